package controlP5;

import java.lang.reflect.Method;
import java.util.*;
import processing.core.PApplet;
import processing.event.*;

/** Stand-in for controlP5: boxes drawn over the sketch, fired by mouse and keys. */
public class ControlP5 {

	PApplet app;
	List<Controller> controllers = new ArrayList<>();
	Controller focus;

	public ControlP5(PApplet app) {
		this.app = app;
		for (String method : new String[] { "draw", "mouseEvent", "keyEvent" }) {
			app.registerMethod(method, this);
		}
	}

	public Radio addRadio(String name, int x, int y) { return (Radio) new Radio().init(this, name, 0, x, y, 50, 10); }
	/**
	 * controlP5's addTextfield returns the new Textfield; this stub returns nothing.
	 */
	public void addTextfield(String name, int x, int y, int width, int height) { controllers.add(new Controller().init(this, name, 0, x, y, width, height)); }
	public MultiList addMultiList(String name, int x, int y, int width, int height) { return (MultiList) new MultiList().init(this, name, 0, x, y, width, height); }

	public void draw() {
		app.pushStyle();
		app.textSize(10);
		controllers.forEach(c -> c.draw(app));
		app.popStyle();
	}

	public void mouseEvent(MouseEvent e) {
		if (e.getAction() == MouseEvent.PRESS) {
			focus = null;
			controllers.stream().filter(c -> c.contains(e.getX(), e.getY())).forEach(Controller::press);
		}
	}

	public void keyEvent(KeyEvent e) {
		char key = e.getKey();
		if (focus != null && e.getAction() == KeyEvent.PRESS && key != PApplet.CODED) {
			if (key == '\n') {
				fire(focus);
			} else { // a backspace takes a character away
				focus.text = (focus.text + key).replaceAll(".?\b", "");
			}
		}
	}

	void fire(Controller c) {
		for (Method m : app.getClass().getMethods()) {
			try {
				if (m.getName().equals("controlEvent")) {
					m.invoke(app, new ControlEvent(c));
				} else if (m.getName().equals(c.name)) {
					m.invoke(app, (int) c.value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

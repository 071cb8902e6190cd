package controlP5;

import java.awt.Rectangle;
import processing.core.PApplet;

/** Stand-in for controlP5's Controller: a box, in a list a button, alone a text field. */
public class Controller extends Rectangle {

	ControlP5 cp5;
	MultiList holder;
	String name, label, text = "";
	float value;
	int colorBackground = 0xff003652, colorActive = 0xff00a0d0;

	Controller init(ControlP5 cp5, String name, float value, int x, int y, int width, int height) {
		setBounds(x, y, width, height);
		this.cp5 = cp5;
		this.name = label = name;
		this.value = value;
		return this;
	}

	public String name() { return name; }
	public String stringValue() { return text; }
	public void setLabel(String label) { this.label = label; }
	public void setColorBackground(int color) { colorBackground = color; }
	public void setColorActive(int color) { colorActive = color; }

	void press() {
		if (holder == null) {
			cp5.focus = this;
		} else {
			holder.choose(this);
		}
	}

	void draw(PApplet app) {
		if (holder == null || holder.showsButtonsAt(app.mouseX, app.mouseY)) {
			app.fill((holder == null ? cp5.focus : holder.active) == this ? (holder instanceof Radio ? holder : this).colorActive : colorBackground);
			app.rect(x, y, width, height);
			app.fill(255);
			app.text(holder == null ? text : label, x + 3, y + height - 2);
			app.text(holder == null ? name : "", x, y + height + 12);
		}
	}
}

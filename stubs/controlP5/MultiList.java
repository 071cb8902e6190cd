package controlP5;

import java.awt.Rectangle;

/** Stand-in for controlP5's MultiList: buttons one under another, the last pressed active. */
public class MultiList extends Controller {

	Controller active;
	int rows;

	public MultiListButton add(String name, int value) {
		MultiListButton button = new MultiListButton();
		button.init(cp5, name, value, x, y + rows++ * (height + 1), width, height);
		button.holder = this;
		button.rows = 1;
		cp5.controllers.add(button);
		return button;
	}

	void choose(Controller button) {
		active = button;
		cp5.fire(button);
	}

	boolean showsButtonsAt(int mx, int my) { return holder == null || new Rectangle(x, y, width, rows * (height + 1)).contains(mx, my); }
}

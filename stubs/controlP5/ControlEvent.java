package controlP5;

/** Stand-in for controlP5's ControlEvent. */
public class ControlEvent {

	Controller controller;

	ControlEvent(Controller controller) { this.controller = controller; }

	public Controller controller() { return controller; }
	public float value() { return controller.value; }
}

package controlP5;

/** Stand-in for controlP5's Radio: a list that fires itself with the item's value. */
public class Radio extends MultiList {

	public void deactivateAll() { active = null; }
	public void activate(String label) { cp5.controllers.stream().filter(c -> c.holder == this && c.name.equals(label)).forEach(c -> active = c); }

	void choose(Controller item) {
		active = item;
		value = item.value;
		cp5.fire(this);
	}
}

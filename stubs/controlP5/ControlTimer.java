package controlP5;

/** Stand-in for controlP5's ControlTimer. */
public class ControlTimer {

	long start = System.currentTimeMillis();
	float speed = 1;

	public void setSpeedOfTime(float speed) { this.speed = speed; }
	public long time() { return (long) ((System.currentTimeMillis() - start) * speed); }
	public void reset() { start = System.currentTimeMillis(); }
}

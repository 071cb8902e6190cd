package oscP5;

import java.util.*;

/** Stand-in for oscP5's OscMessage: an address and arguments. */
public class OscMessage {

	String address;
	List<Object> arguments = new ArrayList<>();

	public OscMessage(String address) { this.address = address; }
	public void add(float argument) { arguments.add(argument); }
}

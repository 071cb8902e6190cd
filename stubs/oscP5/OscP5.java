package oscP5;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.transport.OSCPortOut;
import netP5.NetAddress;

/** Stand-in for oscP5 over JavaOSC: sends each message as one OSC packet over UDP. */
public class OscP5 {

	public OscP5(Object parent, int port) {}

	public void send(OscMessage message, NetAddress to) {
		try {
			OSCPortOut out = new OSCPortOut(to);
			out.send(new OSCMessage(message.address, message.arguments));
			out.close();
		} catch (Exception e) {
			System.err.println(e);
		}
	}
}

/*
 * Drives the sketch end to end: it starts the sketch, clicks and types into its on-screen controls
 * by posting Processing events, feeds MIDI clock ticks straight into midiMessage, and listens on a
 * local UDP socket for the OSC packets sent back. start() must run first, since it binds the
 * socket and types the socket's address and port into two fields; both tests then share press()
 * and beat().
 */
import static org.junit.Assert.*;

import java.net.*;
import javax.sound.midi.ShortMessage;
import org.junit.*;
import processing.event.*;

public class MidiClockTest {

	static MidiClock_2_OSC_ver_1_3 sketch = new MidiClock_2_OSC_ver_1_3();
	static DatagramSocket beats;

	@BeforeClass
	public static void start() throws Exception {
		sketch.runSketch(new String[] { "MidiClock" }, sketch);
		// Gives the sketch's thread time to run setup() and draw frames before anything is posted.
		Thread.sleep(3000);
		assertTrue("setup() did not finish", sketch.frameCount > 1);
		// Port 0 lets the system choose a free port, which is then typed in below as the
		// destination.
		beats = new DatagramSocket(0, InetAddress.getByName("127.0.0.2"));
		press(50, 26, ""); // "Midi Inputs": no input
		press(340, 110, "127.0.0.2\n");
		press(340, 150, beats.getLocalPort() + "\n");
	}

	static void press(int x, int y, String keys) throws Exception {
		// 37 is Processing's LEFT button code; only the action and the position matter to the
		// ControlP5 stub.
		sketch.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, x, y, 37, 1));
		for (char c : keys.toCharArray()) {
			sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, c, c));
		}
		// Posted events are handled on the sketch's own thread, so this pause lets them take
		// effect before the next step.
		Thread.sleep(200);
	}

	static String beat(int ms) throws Exception {
		DatagramPacket p = new DatagramPacket(new byte[99], 99);
		beats.setSoTimeout(ms);
		try {
			beats.receive(p);
			return new String(p.getData(), 0, p.getLength(), "ISO-8859-1");
		} catch (SocketTimeoutException e) {
			return null;
		}
	}

	/**
	 * Returns the 1-based number of the tick that brought a datagram within 20 ms, or 0 if none of
	 * `most` ticks did.
	 */
	static int ticksToBeat(int most) throws Exception {
		for (int i = 1; i <= most; i++) {
			sketch.midiMessage(new ShortMessage(248));
			if (beat(20) != null) {
				return i;
			}
		}
		return 0;
	}

	@Test
	public void beatOnThe24thTickOrOnTheRadiosDividerEvenLoweredMidBeat() throws Exception {
		ticksToBeat(96);
		sketch.midiMessage(new ShortMessage(ShortMessage.NOTE_ON, 60, 100));
		assertEquals(0, ticksToBeat(23));
		sketch.midiMessage(new ShortMessage(248));
		// NUL-padded address, the type tag ",f", then float 1.0 as big-endian bytes 3F 80 00 00.
		assertEquals("/Traktor.Deck1.Beat\0,f\0\0?\u0080\0\0", beat(20));
		press(15, 129, ""); // "* 0,25"
		assertEquals(0, ticksToBeat(30));
		press(15, 107, ""); // "* 1"
		// 30 ticks have passed since the last beat, yet the first tick after switching back is
		// expected to beat.
		assertEquals(1, ticksToBeat(96));
	}

	@Test
	public void clockChosenInTheListBeatsTillInputsIsPressedAndABadPortIsIgnored() throws Exception {
		// The stub deletes the port's last digit and appends "x", leaving a non-numeric port.
		press(340, 150, "\bx\n");
		press(50, 39, ""); // "1 MIDI clock"
		assertNotNull(beat(2000));
		press(50, 26, "");
		// Drains a packet that may still be in flight, so the next wait sees only new ones.
		beat(300);
		assertNull(beat(1200));
	}
}

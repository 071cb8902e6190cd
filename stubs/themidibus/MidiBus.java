package themidibus;

import java.util.*;
import javax.sound.midi.*;
import processing.core.PApplet;

/** Stand-in for The MidiBus: hands an input's messages to the sketch's midiMessage. */
public class MidiBus implements Receiver {

	PApplet parent;
	List<MidiDevice> opened = new ArrayList<>();

	public MidiBus(PApplet parent) { this.parent = parent; }

	public static List<MidiDevice> inputs() {
		List<MidiDevice> devices = new ArrayList<>();
		try {
			for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
				MidiDevice device = MidiSystem.getMidiDevice(info);
				if (device.getMaxTransmitters() != 0) {
					devices.add(device);
				}
			}
		} catch (MidiUnavailableException e) {
			System.err.println(e);
		}
		return devices;
	}

	public static void list() {
		List<MidiDevice> inputs = inputs();
		for (int i = 0; i < inputs.size(); i++) {
			System.out.println("MIDI input " + i + ": " + inputs.get(i).getDeviceInfo().getName());
		}
	}

	public void clearInputs() {
		opened.forEach(MidiDevice::close);
		opened.clear();
	}

	public void addInput(int index) {
		try {
			if (index >= 0) {
				MidiDevice device = inputs().get(index);
				device.getTransmitter().setReceiver(this);
				device.open();
				opened.add(device);
			}
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	public void send(MidiMessage message, long timeStamp) {
		try {
			parent.getClass().getMethod("midiMessage", MidiMessage.class).invoke(parent, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing, whereas The MidiBus's close closes the connections it opened.
	 */
	public void close() {}
}

package promidi;

import processing.core.PApplet;
import themidibus.MidiBus;

/** Stand-in for proMIDI's MidiIO: names of the MIDI inputs. */
public class MidiIO {

	public static MidiIO getInstance(PApplet parent) { return new MidiIO(); }
	public int numberOfInputDevices() { return MidiBus.inputs().size(); }
	public String getInputDeviceName(int index) { return MidiBus.inputs().get(index).getDeviceInfo().getName(); }
}

/*
 * Turns an incoming MIDI clock into OSC beat messages and shows the tempo in a small window. setup
 * builds the widgets and opens MIDI and OSC. controlEvent applies the chosen MIDI input and
 * broadcast address, and radio() applies the pulse divider. midiMessage counts clock ticks and,
 * after a full beat's worth, sends one OSC message, stores the beat length and restarts the timer.
 * draw, at 25 frames per second, reads the shared msecPerBeat and eRadius to print the tempo and
 * flash a circle.
 */
import controlP5.ControlEvent;
import controlP5.ControlP5;
import controlP5.ControlTimer;
import controlP5.MultiList;
import controlP5.MultiListButton;
import controlP5.Radio;

import javax.sound.midi.MidiMessage;

import netP5.NetAddress;
import netP5.NetAddressList;

import oscP5.OscMessage;
import oscP5.OscP5;

import processing.core.PApplet;

import promidi.MidiIO;

import themidibus.MidiBus;

public class MidiClock_2_OSC_ver_1_3 extends PApplet {

	MidiBus myBus; // The MidiBus

	ControlP5 controlP5;
	MultiList midiInputList;
	MidiIO midiIO;

	ControlTimer timer;

	OscP5 oscP5;
	NetAddress myBroadcastLocation;

	volatile float eRadius;
	float inputSelection = -1;
	int pulseCount;
	/**
	 * Clock ticks per sent beat; 24 is one quarter note at the MIDI clock's standard 24 pulses per
	 * quarter note.
	 */
	int pulsesPerBeat = 24;
	int BPM;
	volatile long msecPerBeat = 500;
	int inputIndex;

	public String textValue = "";

	// Multiple IP
	NetAddressList myNetAddressList = new NetAddressList();

	int myBroadcastPort = 12000;
	long portAsLong = myBroadcastPort;

	int index;

	String myBroadcastIp = "127.0.0.1";

	public void setup() {

		size(400, 200);
		background(0);
		smooth();
		frameRate(25);

		// the ControlTimer measures the time between two beats.
		timer = new ControlTimer();

		// you can change the speed of time with the .setSpeedOfTime
		// method.
		// use .reset() to restart time.
		timer.setSpeedOfTime(1);

		textFont(loadFont("Georgia-Bold-48.vlw"), 15);

		ellipseMode(RADIUS);

		eRadius = 20;

		controlP5 = new ControlP5(this);

		midiIO = MidiIO.getInstance(this);

		MidiBus.list(); // List all available Midi devices on STDOUT. This will show each device's index and name.

		myBus = new MidiBus(this); // Create a new MidiBus without any input or output device attached.

		// start oscP5, telling it to listen for incoming messages at the
		// broadcast port
		oscP5 = new OscP5(this, myBroadcastPort);

		myBroadcastLocation = new NetAddress(myBroadcastIp, myBroadcastPort);

		// add Radio
		Radio r = controlP5.addRadio("radio", 10, 80);

		r.deactivateAll();
		r.add("* 4", 0);
		r.add("* 2", 1);
		r.add("* 1", 2);
		r.add("* 0,5", 3);
		r.add("* 0,25", 4);
		r.setColorActive(color(128, 0, 128));
		r.activate("* 1");
		// add textfields to adjust the broadcast IP and port.
		controlP5.addTextfield("BroadCast IP", 300, 100, 88, 20);
		controlP5.addTextfield("Port", 300, 140, 88, 20);

		// we attach the MultList controller to the ControlP5 instance.
		midiInputList = controlP5.addMultiList("myList", 0, 20, 175, 12);

		// we can now start adding lists and buttons to the MultiList
		MultiListButton midiNodeDevices = midiInputList.add("Midi Inputs", 1);

		// add the MidiInputs to the ControlP5 MidiNode
		for (int i = 0; i < midiIO.numberOfInputDevices(); i++) {
			// Each button's value is 21 plus the device index, which controlEvent subtracts back
			// out.
			MultiListButton midiDevice = midiNodeDevices.add("Midi Input", 20 + i + 1);
			midiDevice.setLabel((i + 1) + " " + midiIO.getInputDeviceName(i));
			midiDevice.setColorBackground(color(128 + 18 * i, 0, 0));
			midiDevice.setColorActive(color(128, 128, 0));
		}

	}

	// the index value of the Radio button ranges between 0 - 4.
	public void radio(int val) {
		// Fewer pulses per beat means more OSC beats: index 0 sends every 6 ticks (four per
		// quarter note), index 4 every 96 ticks.
		switch (val) {
			case 0:
				pulsesPerBeat = 6;
				break;
			case 1:
				pulsesPerBeat = 12;
				break;
			case 2:
				pulsesPerBeat = 24;
				break;
			case 3:
				pulsesPerBeat = 48;
				break;
			case 4:
				pulsesPerBeat = 96;
				break;
		}
	}

	public void controlEvent(ControlEvent theEvent) {
		// a controller has been changed. contains
		// information from ALL controllers.
		println(index);

		println(theEvent.controller().name() + " = " + theEvent.value());

		println(" : " + theEvent.controller().name() + "': " + theEvent.controller().stringValue());

		if (theEvent.controller().name() == "BroadCast IP") {
			myBroadcastIp = theEvent.controller().stringValue();
		}

		if (theEvent.controller().name() == "Port") {
			// A non-numeric entry makes Integer.parseInt throw here, before the address below is
			// rebuilt.
			myBroadcastPort = Integer.parseInt(theEvent.controller().stringValue());
		}

		if (theEvent.controller().name() == "Midi Input") {
			// Button value 23 gives input 2, the third device, matching its 1-based label "3".
			inputSelection = theEvent.value() - 21;
		}

		if (theEvent.controller().name() == "Midi Inputs") {
			myBus.clearInputs();
			inputSelection = -1;
		}

		inputIndex = (int) inputSelection;

		myBus.clearInputs();
		myBus.addInput(inputIndex);

		// Rebuilt so the next beat goes to the edited IP and port; oscP5 keeps listening on the
		// port given in setup.
		myBroadcastLocation = new NetAddress(myBroadcastIp, myBroadcastPort);
	}

	public void draw() {
		background(0);
		fill(255);

		text("BroadCast to - " + myBroadcastIp + " : " + myBroadcastPort, 10, 190);

		text("MidiClock 2 OSC Vers.1.3", 90, 15);

		text(msecPerBeat + " msec", 10, 50);
		// A minute divided by the beat length, e.g. 60000 / 500 = 120 BPM.
		text(60000 / msecPerBeat + " BPM", 320, 50);

		// Alpha follows the radius, 20 giving 60 and 80 giving 255, so a fresh beat at radius 70
		// draws at about 222.
		fill(60, 255, 0, map(eRadius, 20, 80, 60, 255));

		ellipse(width / 2, height / 2, eRadius, eRadius);

		// Halve the ellipse size every frame
		eRadius *= 0.5;

		// With this floor a beat flash lasts two frames: 70, then 35, then 17.5 raised back to 20.
		if (eRadius < 20) {
			eRadius = 20;
		}
	}

	public void midiMessage(MidiMessage message) {
		// Status 248 is the MIDI timing clock byte; other messages leave the count unchanged.
		if (message.getStatus() == 248) { // MIDI clock tick
			pulseCount = pulseCount + 1;
		}

		// Reaching or passing pulsesPerBeat closes a beat, so a divider lowered mid-beat still
		// closes it on the next tick.
		if (pulseCount >= pulsesPerBeat) {
			pulseCount = 0;
			eRadius = 70;

			// Time since the previous reset, the length of the beat just finished; the reset below
			// starts timing the next one.
			msecPerBeat = timer.time();
			OscMessage myMessage = new OscMessage("/Traktor.Deck1.Beat");

			myMessage.add(1f); /* add an float to the osc message */

			oscP5.send(myMessage, myBroadcastLocation);

			timer.reset();
		}
	}

	public static void main(String args[]) {
		PApplet.main(new String[] { "--bgcolor=#F0F0F0", MidiClock_2_OSC_ver_1_3.class.getName() });
	}
}

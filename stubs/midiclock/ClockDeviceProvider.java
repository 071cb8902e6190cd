package midiclock;

import java.util.List;
import java.util.concurrent.*;
import javax.sound.midi.*;
import javax.sound.midi.spi.MidiDeviceProvider;

/** Stand-in for MIDI hardware: "MIDI clock", 24 ticks a quarter note at -Dclock.bpm (120). */
public class ClockDeviceProvider extends MidiDeviceProvider {

	public MidiDevice.Info[] getDeviceInfo() { return new MidiDevice.Info[] { Clock.INFO }; }
	/**
	 * Ignores info and always gives the clock, while MidiDeviceProvider.getDevice throws
	 * IllegalArgumentException for an unsupported info.
	 */
	public MidiDevice getDevice(MidiDevice.Info info) { return Clock.CLOCK; }
}

class Clock implements MidiDevice, Transmitter {

	static final Info INFO = new Info("MIDI clock", "", "", "") {};
	static final MidiMessage TICK = new ShortMessage(new byte[] { (byte) ShortMessage.TIMING_CLOCK }) {};
	static final Clock CLOCK = new Clock();
	ScheduledExecutorService ticker;
	Receiver receiver;

	public void open() {
		if (ticker == null) {
			long nanos = Math.round(60e9 / 24 / Double.parseDouble(System.getProperty("clock.bpm", "120")));
			ticker = Executors.newSingleThreadScheduledExecutor();
			ticker.scheduleAtFixedRate(() -> {
				if (receiver != null) {
					receiver.send(TICK, -1);
				}
			}, nanos, nanos, TimeUnit.NANOSECONDS);
		}
	}

	public void close() {
		if (ticker != null) {
			ticker.shutdownNow();
			ticker = null;
		}
	}

	public boolean isOpen() { return ticker != null; }
	public Info getDeviceInfo() { return INFO; }
	public long getMicrosecondPosition() { return -1; }
	public int getMaxReceivers() { return 0; }
	public int getMaxTransmitters() { return -1; }
	public Receiver getReceiver() { return receiver; }
	public List<Receiver> getReceivers() { return List.of(); }
	public Transmitter getTransmitter() { return this; }
	public List<Transmitter> getTransmitters() { return List.of(this); }
	public void setReceiver(Receiver receiver) { this.receiver = receiver; }
}

/*
 * Bonds one scanner to the Robolectric Bluetooth adapter and puts an SsiScannerStandIn on the
 * other end of its RFCOMM socket. The constructor sets up the adapter and device, then calls
 * powerOn to build the first link. Tests call powerOn again whenever the SDK must open a new
 * socket. Events is an SDK delegate that records each event as a line of text in a queue, so tests
 * can read the events back in order.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/** A scanner bonded to the Robolectric Bluetooth adapter, its serial link played by the SSI stand-in. */
public class BondedScanner {
	/**
	 * The address the constructor gives the device, which the tests compare with the hardware IDs
	 * the SDK reports.
	 */
	public static final String ADDRESS = "00:11:22:33:44:55";
	public final BluetoothDevice device;
	/**
	 * Replaced on every powerOn, so callers must read it again after reconnecting.
	 */
	public SsiScannerStandIn scanner;

	public BondedScanner(String name) throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// The device is given the imaging major class as well as a name, and is then made the only
		// bonded device.
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(name);
		shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
				ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		powerOn();
	}

	/** A fresh serial link (Robolectric hands out one socket at a time) with the scanner at its far end. */
	public SsiScannerStandIn powerOn() throws Exception {
		// Resets the Bluetooth device shadows, so the socket created next is new rather than one
		// used before.
		ShadowBluetoothDevice.reset();
		final BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// Like a real link, the scanner takes a moment to accept the connection.
		shadowOf(socket).blockConnect();
		// Waits for the SDK's connect to make the socket report connected, then 300 ms more, then
		// releases the blocked connect. If interrupted, it returns without releasing.
		new Thread(() -> {
			try {
				while (!socket.isConnected())
					Thread.sleep(10);
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(socket).unblockConnect();
		}).start();
		// The scanner reads what the SDK writes to the socket and feeds what the SDK reads. The
		// model number is set before start so the first query finds it.
		scanner = new SsiScannerStandIn(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		scanner.setAttribute(ScannerBase.ATTRIBUTE_MODEL_NUMBER, 'S', "DS3678-SR".getBytes());
		scanner.start();
		return scanner;
	}

	/** Records the delegate's events as text, such as "appeared 1" or "barcode 1 3 ABC". */
	public static class Events implements IDcsSdkApiDelegate {
		/**
		 * Filled by the delegate callbacks, which may run on SDK threads, so a blocking queue is
		 * used.
		 */
		public final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();

		/**
		 * Waits up to 30 seconds and returns "nothing" on timeout, so an event that never comes
		 * fails as a text mismatch.
		 */
		public String next() throws InterruptedException {
			String event = queue.poll(30, TimeUnit.SECONDS);
			return event == null ? "nothing" : event;
		}

		public void dcssdkEventScannerAppeared(DCSScannerInfo scanner) { queue.add("appeared " + scanner.getScannerName()); }
		public void dcssdkEventScannerDisappeared(int id) { queue.add("disappeared " + id); }
		public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo scanner) { queue.add("established " + scanner.getScannerID()); }
		public void dcssdkEventCommunicationSessionTerminated(int id) { queue.add("terminated " + id); }
		public void dcssdkEventBarcode(byte[] data, int type, int id) { queue.add("barcode " + id + " " + type + " " + new String(data)); }
		public void dcssdkEventImage(byte[] data, int id) { }
		public void dcssdkEventVideo(byte[] data, int id) { }
		public void dcssdkEventBinaryData(byte[] data, int id) { }
		public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent event) { }
		public void dcssdkEventAuxScannerAppeared(DCSScannerInfo a, DCSScannerInfo b) { }
	}
}

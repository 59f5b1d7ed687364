package com.zebra.scannercontrol;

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

/** A scanner bonded to Robolectric's Bluetooth adapter, the SSI stand-in at the far end of its serial link. */
public class BondedScanner {
	public final BluetoothDevice device;
	public final SsiScannerStandIn scanner;

	public BondedScanner(String name) throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName(name);
		shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
				ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		ShadowBluetoothDevice.reset();
		final BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// The link comes up a moment after the host asks for it, once the host waits for it.
		shadowOf(socket).blockConnect();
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
		scanner = new SsiScannerStandIn(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		scanner.setAttribute(Scanner.ATTRIBUTE_MODEL_NUMBER, 'S', "DS3678-SR".getBytes());
		scanner.start();
	}

	/** Records the delegate's events as text, such as "appeared DS3678" or "barcode 1 3 ABC". */
	public static class Events implements IDcsSdkApiDelegate {
		private final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();

		public String next() throws InterruptedException {
			String event = queue.poll(20, TimeUnit.SECONDS);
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
		public void dcssdkEventAuxScannerAppeared(DCSScannerInfo a, DCSScannerInfo b) { }

		public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent event) {
			queue.add(event.getEventType() + " " + event.getCurrentRecord() + "/" + event.getMaxRecords() + " " + event.getStatus());
		}
	}
}

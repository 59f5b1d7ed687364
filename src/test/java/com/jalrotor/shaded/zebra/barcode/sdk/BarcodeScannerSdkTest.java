/*
 * Checks the scanner SDK's public surface end to end against one bonded Bluetooth scanner built by
 * BondedScanner. Each listener turns the events it hears into a line of text in the shared `seen`
 * queue, and the test reads them back in order with next(). Every step calls through the SDK's
 * factories, so what connects the layers is the event order those factories produce. A small part
 * drives the trigger through the LegacySdkProxy handler, and one raw Android broadcast ends the
 * test.
 */
package com.jalrotor.shaded.zebra.barcode.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.jalrotor.shaded.zebra.scannercontrol.BondedScanner;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerSdkTest {
	/**
	 * Filled by every listener in the test and drained in arrival order by next(), so each
	 * assertion must name the next event produced, not any later one.
	 */
	private final BlockingQueue<String> seen = new LinkedBlockingQueue<String>();

	/**
	 * Waits up to 30 seconds for the next event; on timeout it returns "nothing", so a missing
	 * event fails as a readable mismatch instead of a null.
	 */
	private String next() throws InterruptedException {
		String event = seen.poll(30, TimeUnit.SECONDS);
		return event == null ? "nothing" : event;
	}

	@Test
	public void watcherAndBarcodeListenersHearTheScanner() throws Exception {
		// The device and its serial link are set up before the SDK gets its context, so the
		// scanner is already bonded when the watcher and manager look for it.
		BondedScanner bonded = new BondedScanner("RS5100 7");
		BarcodeScannerSdk.setContext(RuntimeEnvironment.getApplication());
		BarcodeScannerSdk.getBarcodeScannerWatcherServicesFactory().create(BarcodeScannerType.BLUETOOTH)
				.addBarcodeScannerWatcherEventsListener(new BarcodeScannerWatcherEventsListener() {
					public void onScannerAppeared(ScannerAppearedEventArgs args) { seen.add("appeared " + args.getScannerInfo().getName()); }
					public void onScannerDisappeared(ScannerDisappearedEventArgs args) { seen.add("disappeared " + args.getScannerInfo().getId()); }
					public void onScannerConnected(ScannerConnectedEventArgs args) { seen.add("connected"); }
					public void onScannerDisconnected(ScannerDisconnectedEventArgs args) { seen.add("disconnected"); }
				});
		// The assertion that follows expects this listing to produce the "appeared" event, and
		// expects its first scanner's hardware ID to be the bonded device's address.
		ArrayList<BarcodeScannerInfo> scanners = BarcodeScannerSdk.getBarcodeScannerManagementServicesFactory()
				.createBarcodeScannerManager(BarcodeScannerType.BLUETOOTH).getScanners();
		assertEquals("appeared RS5100 7", next());
		assertEquals(BondedScanner.ADDRESS, scanners.get(0).getHardwareId());

		BarcodeScanner scanner = BarcodeScannerSdk.getBarcodeScannerFactory().create(scanners.get(0));
		scanner.addBarcodeDataListener(new BarcodeDataListener() {
			public void onBarcodeDataReceived(BarcodeDataEventArgs args) {
				seen.add("barcode " + args.getBarcodeType() + " " + new String(args.getBarcodeData()));
			}
		});
		scanner.connect();
		assertEquals("connected", next());
		// Queues a barcode of type 2 on the scanner; it only goes out when the trigger is pulled
		// below, and the assertion expects type 2 to read as CODE_128.
		bonded.scanner.present(2, "A40156B");
		// Goes through the legacy handler because the new API shown here has no trigger call; the
		// XML addresses scanner ID 1, the ID later seen in "disappeared 1".
		LegacySdkProxy.getSdkHandler().dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, "<inArgs><scannerID>1</scannerID></inArgs>");
		assertEquals("barcode CODE_128 A40156B", next());
		scanner.disconnect();
		assertEquals("disconnected", next());
		assertTrue(!scanner.isConnected());

		// Bluetooth going off takes the scanner away, as the system tells every receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
		// Runs the main looper's queue so the receivers registered for the broadcast get it before
		// the next event is awaited.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("disappeared 1", next());
	}
}

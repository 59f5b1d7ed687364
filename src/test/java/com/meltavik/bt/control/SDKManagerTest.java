/*
 * Drives SDKManager through Robolectric's Bluetooth shadows and checks which events reach the
 * listener adapter, read back from the call log that Runtime.calls() keeps. Each test sets the
 * protocol first, because search and connect take the BLE or SPP path by it, and then plays the
 * scanner's side. For discovery it sends broadcasts; for BLE it uses ShadowBluetoothGatt
 * notifications and a direct onCharacteristicChanged call; for SPP it uses the shadow socket's
 * feeder and sink. The main looper is idled after each simulated event so that receivers and GATT
 * callbacks posted there run before the asserts. SPP events arrive without idling, so those tests
 * poll with waitFor.
 */
package com.meltavik.bt.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import com.jalrotor.shaded.zebra.scannercontrol.BarCodeView;
import com.jalrotor.shaded.zebra.scannercontrol.Code128Encoder;
import com.meltavik.bt.control.ble.BleModelManager;
import com.meltavik.bt.control.common.SuperDefs;
import com.meltavik.bt.control.spp.SppModelManager;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import mono.android.Runtime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The scanner SDK as the app drives it, with its events going to the app's listener peer. The
 * scanner is played over Robolectric's Bluetooth: a GATT UART service whose RX characteristic
 * notifies the barcodes, or an SPP socket that streams them.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
	/**
	 * Per-test state is built fresh in setUp; listener is the peer that heard() and last() filter
	 * the recorded calls by.
	 */
	private Application app;
	private SDKManager sdk;
	private sellania.MertechX21RingBarcodeScanner_SdkListenerAdapter listener;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The shadow adapter is switched on before the SDK is created, so discovery and connects
		// run against an enabled adapter.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		sdk = new SDKManager(app);
		listener = new sellania.MertechX21RingBarcodeScanner_SdkListenerAdapter();
		// Registering the adapter routes the SDK's events to it, and calls on it are recorded in
		// Runtime.calls(), which the helpers below read.
		sdk.setGlobalSdkListener(listener);
	}

	/**
	 * Returns the names of the calls made on the listener, in recorded order; calls on other peers
	 * are skipped, so an empty list means no event reached the listener.
	 */
	private List<String> heard() {
		List<String> events = new ArrayList<>();
		for (Runtime.Call call : Runtime.calls())
			if (call.peer == listener)
				events.add(call.method);
		return events;
	}

	/**
	 * Scans the whole log and keeps the latest match, so a repeated event yields its newest
	 * arguments. If nothing matched, the assertion fails and its message lists what was heard.
	 */
	private Runtime.Call last(String method) {
		Runtime.Call found = null;
		for (Runtime.Call call : Runtime.calls())
			if (call.peer == listener && call.method.equals(method))
				found = call;
		assertNotNull(method + " not heard; heard " + heard(), found);
		return found;
	}

	/**
	 * Builds a remote device through the shadow adapter and sets the name and device type the SDK
	 * filters on; for example, name X21-SL with DEVICE_TYPE_CLASSIC passes the SPP search.
	 */
	private static BluetoothDevice scanner(String address, String name, int type) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		ShadowBluetoothDevice shadow = shadowOf(device);
		shadow.setName(name);
		shadow.setType(type);
		return device;
	}

	/**
	 * Delivers a discovery result as the system would, then idles the main looper so the SDK's
	 * receiver runs before the caller asserts.
	 */
	private void found(BluetoothDevice device) {
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void manualSearchReportsTheScannersFound() {
		sdk.setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP);
		sdk.startManualSearch();
		// For SPP, the manual search starts classic discovery on the adapter.
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		BluetoothDevice ring = scanner("00:11:22:33:44:55", "X21-SL", BluetoothDevice.DEVICE_TYPE_CLASSIC);
		found(scanner("00:11:22:33:44:66", "Headset", BluetoothDevice.DEVICE_TYPE_CLASSIC)); // filtered out by name
		found(scanner("00:11:22:33:44:77", "X22-SL", BluetoothDevice.DEVICE_TYPE_LE)); // no SPP
		found(ring);
		// Ending discovery is what produces eventDiscoveryFinshed; only the ring passed both
		// filters, so exactly one search event comes before it.
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(List.of("eventScannerSearch", "eventDiscoveryFinshed"), heard());
		// The first argument of the search event is the BluetoothDevice itself, not its address.
		assertEquals(ring, last("eventScannerSearch").arguments[0]);
	}

	@Test
	public void bleScannerConnectsSendsBarcodesTakesCommandsAndDisconnects() throws Exception {
		sdk.setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE);
		BluetoothDevice device = scanner("00:11:22:33:44:88", "X21-SL", BluetoothDevice.DEVICE_TYPE_LE);
		sdk.connectScanner(device);
		// The connecting event fires inside connectScanner, before any GATT callback, with the
		// address as its first argument.
		assertEquals("00:11:22:33:44:88", last("eventScannerConnectting").arguments[0]);

		// Builds the UART service that the BLE path looks for: TX is writable for commands, while
		// RX notifies barcodes and carries the client configuration descriptor.
		BluetoothGattService uart = new BluetoothGattService(BleModelManager.UART_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(BleModelManager.TX_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(BleModelManager.RX_UUID,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		rx.addDescriptor(new BluetoothGattDescriptor(BleModelManager.CLIENT_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
		uart.addCharacteristic(tx);
		uart.addCharacteristic(rx);
		// This is the GATT client the SDK opened in connectScanner; its shadow plays the scanner's
		// side of the link.
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
		ShadowBluetoothGatt link = shadowOf(gatt);
		// The service is added before the connection is reported, so a discovery started on
		// connection finds it.
		link.addDiscoverableService(uart);
		link.notifyConnection(device.getAddress());
		// Idling runs the connection callbacks; the connected event carries the device as its
		// second argument.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(device, last("eventScannerConnected").arguments[1]);
		assertTrue(link.isConnected());

		// Commands go out as a GATT write, and the shadow keeps its bytes as the latest written.
		sdk.writeData("BEEP".getBytes());
		assertArrayEquals("BEEP".getBytes(), link.getLatestWrittenBytes());

		rx.setValue("4600000000017".getBytes());
		link.getGattCallback().onCharacteristicChanged(gatt, rx); // the scanner notifies RX
		// The notification's bytes arrive as eventBarcode, with the raw bytes as the first
		// argument and the device address as the third.
		shadowOf(Looper.getMainLooper()).idle();
		Runtime.Call barcode = last("eventBarcode");
		assertArrayEquals("4600000000017".getBytes(), (byte[]) barcode.arguments[0]);
		assertEquals(device.getAddress(), barcode.arguments[2]);

		// Disconnecting reports the event inside the call and closes the GATT client, so no idling
		// is needed here.
		sdk.disconnectScanner();
		assertEquals(device.getAddress(), last("eventScannerDisconnected").arguments[0]);
		assertTrue(link.isClosed());
	}

	@Test
	public void bleManualSearchThatRunsItsPeriodOutEndsWithDiscoveryFinished() {
		sdk.setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE);
		sdk.startManualSearch();
		// Idling 15 seconds of looper time lets the BLE search run out its period; with no device
		// found, the finish event is the only one heard.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(List.of("eventDiscoveryFinshed"), heard());
	}

	@Test
	public void bleScannerThatTheUserDisconnectsIsNotReconnected() {
		// Auto-connect is what makes a dropped link schedule a reconnect.
		sdk.setIsAutoConnect(true);
		sdk.setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE);
		BluetoothDevice device = scanner("00:11:22:33:44:BB", "X21-SL", BluetoothDevice.DEVICE_TYPE_LE);
		sdk.connectScanner(device);
		ShadowBluetoothGatt link = shadowOf(shadowOf(device).getBluetoothGatts().get(0));
		link.notifyConnection(device.getAddress());
		shadowOf(Looper.getMainLooper()).idle();
		link.notifyDisconnection(device.getAddress()); // out of range: a reconnect is scheduled
		shadowOf(Looper.getMainLooper()).idle();

		// A user disconnect after the drop is expected to cancel that pending reconnect: after a
		// full minute of looper time, the device still has only the one GATT client from
		// connectScanner.
		sdk.disconnectScanner();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(1, shadowOf(device).getBluetoothGatts().size());
	}

	@Test
	public void sppScannerConnectsSendsBarcodesTakesCommandsAndDisconnects() throws Exception {
		sdk.setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP);
		BluetoothDevice device = scanner("00:11:22:33:44:99", "X21-SL", BluetoothDevice.DEVICE_TYPE_CLASSIC);
		// The test keeps a socket for the same device and SPP UUID so it can feed barcodes in and
		// read commands out.
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SppModelManager.SPP_UUID);
		sdk.connectScanner(device);
		// The SPP connect completes without the main looper being idled, so the test polls for the
		// event.
		waitFor("eventScannerConnected");
		assertEquals(device.getAddress(), last("eventScannerConnectting").arguments[0]);

		// Bytes written to the feeder are what the SDK reads from the socket.
		shadowOf(socket).getInputStreamFeeder().write("4600000000017".getBytes());
		waitFor("eventBarcode");
		assertArrayEquals("4600000000017".getBytes(), (byte[]) last("eventBarcode").arguments[0]);

		sdk.writeData("LED1".getBytes());
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		byte[] written = new byte[4];
		// Exactly the four command bytes are expected in the sink.
		assertEquals(4, sink.read(written));
		assertArrayEquals("LED1".getBytes(), written);

		sdk.disconnectScanner();
		// Closing the feeder ends the socket input after disconnectScanner, and only then is the
		// disconnect event awaited.
		shadowOf(socket).getInputStreamFeeder().close();
		waitFor("eventScannerDisconnected");
	}

	/**
	 * Polls the log up to 100 times at 20 ms each, about two seconds, then calls last() so that a
	 * missing event fails with the heard list.
	 */
	private void waitFor(String method) throws InterruptedException {
		for (int i = 0; i < 100 && !heard().contains(method); i++)
			Thread.sleep(20);
		last(method);
	}

	@Test
	public void scanToConnectEndsWithStcDisonnectAndTheSearchFindsScannersAgain() {
		sdk.setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP);
		// Starting and then stopping scan-to-connect is expected to leave the discovery receiver
		// in place, so a scanner found afterwards is still reported.
		sdk.stcConnect();
		sdk.stcDisonnect();
		found(scanner("00:11:22:33:44:AA", "X21-SL", BluetoothDevice.DEVICE_TYPE_CLASSIC));
		assertEquals(List.of("eventScannerSearch"), heard());
	}

	@Test
	public void generateCodeGivesThePairingBarcodeOfTheStoredAddress() {
		sdk.setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP);
		// Without a stored SPP address there is no pairing barcode.
		assertEquals(null, sdk.generateCode());
		sdk.setSppSystemBtAddress("AA:BB:CC:DD:EE:FF");
		// Views have no content equality, so the SDK's view is compared with one built from
		// Code128 of "SPP-" plus the address by what each one draws.
		assertEquals(bars(new BarCodeView(app, new Code128Encoder("SPP-AA:BB:CC:DD:EE:FF"))), bars(sdk.generateCode()));
	}

	/** The bars and spaces that a barcode view draws, left to right. */
	private static List<String> bars(View barcode) {
		List<String> drawn = new ArrayList<>();
		// A canvas subclass that reports a fixed 1000 by 300 size and records each rectangle
		// instead of drawing it, so both views are laid out on the same surface.
		barcode.draw(new Canvas() {
			public int getWidth() {
				return 1000;
			}

			public int getHeight() {
				return 300;
			}

			public void drawRect(RectF rect, Paint paint) {
				// Each entry is the left edge plus the width, followed by "bar" for black paint
				// and "space" otherwise, for example 10.0+2.0 bar.
				drawn.add(rect.left + "+" + rect.width() + (paint.getColor() == Color.BLACK ? " bar" : " space"));
			}
		});
		return drawn;
	}
}

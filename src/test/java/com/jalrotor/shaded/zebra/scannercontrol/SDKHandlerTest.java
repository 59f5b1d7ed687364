/*
 * Drives SDKHandler and the Bluetooth and USB classes beneath it against a scanner bonded by
 * BondedScanner. Most tests begin with start(), set an operational mode, and read the delegate's
 * events in order from a shared BondedScanner.Events. Bluetooth changes reach the handler as
 * broadcasts, and the tests idle the main looper so those broadcasts are delivered. The firmware
 * tests reach private fields and the USB CDC receiver by reflection, and wait up to 5 seconds for
 * background threads.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SDKHandlerTest {
	/**
	 * One queue per test instance, and every assertion reads the next event in order.
	 */
	private final BondedScanner.Events events = new BondedScanner.Events();

	/**
	 * Sets the delegate and subscribes to every event in the 0xFF mask before turning on
	 * detection, so "appeared" events are not lost.
	 */
	private SDKHandler start() {
		SDKHandler sdk = new SDKHandler(RuntimeEnvironment.getApplication());
		sdk.dcssdkSetDelegate(events);
		sdk.dcssdkSubsribeForEvents(0xFF);
		sdk.dcssdkEnableAvailableScannersDetection(true);
		return sdk;
	}

	@Test
	public void connectsDisconnectsAndReestablishesTheSession() throws Exception {
		// The scanner must be bonded before the handler is made, and it is the only bonded device,
		// which is why it appears as scanner 1.
		BondedScanner bonded = new BondedScanner("DS3678 1");
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		assertEquals("appeared DS3678 1", events.next());

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(1));
		assertEquals("established 1", events.next());
		assertEquals("DS3678-SR", sdk.dcssdkGetActiveScannersList().get(0).getScannerModel());
		assertEquals(true, bonded.scanner.scanEnabled);

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkTerminateCommunicationSession(1));
		assertEquals("terminated 1", events.next());
		assertEquals(0, sdk.dcssdkGetActiveScannersList().size());

		// Each session uses up its socket, so a fresh link is built before connecting again.
		bonded.powerOn();
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(1));
		assertEquals("established 1", events.next());
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEnableAutomaticSessionReestablishment(true, 1));
		// the link drops, and the scanner comes back
		bonded.powerOn();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, bonded.device));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("terminated 1", events.next());
		assertEquals("established 1", events.next());
	}

	@Test
	public void connectFailsWhenTheSocketCannotBeMade() throws Exception {
		BondedScanner bonded = new BondedScanner("DS3678 1");
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		assertEquals("appeared DS3678 1", events.next());
		// The Bluetooth connect permission is withdrawn, so making the RFCOMM socket throws.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		shadowOf(bonded.device).setShouldThrowSecurityExceptions(true);
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_FAILURE, sdk.dcssdkEstablishCommunicationSession(1));
	}

	@Test
	public void addsAScannerBondedAfterAConnectToAnUnknownId() throws Exception {
		new BondedScanner("DS3678 1");
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		assertEquals("appeared DS3678 1", events.next());
		sdk.dcssdkStartScanForAvailableDevices();
		// No scanner has ID 7, so this fails as not available.
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE, sdk.dcssdkEstablishCommunicationSession(7));

		BluetoothDevice paired = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
		shadowOf(paired).setName("RS6000 2");
		// Reports a BONDING to BONDED change for a new device. After the looper runs, it is
		// expected to appear under its name.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, paired)
				.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED).putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("appeared RS6000 2", events.next());
	}

	/**
	 * Wraps arguments in the XML the command calls take, always addressed to scanner ID 1.
	 */
	private static String command(String args) {
		return "<inArgs><scannerID>1</scannerID><cmdArgs>" + args + "</cmdArgs></inArgs>";
	}

	@Test
	public void runsCommandsAndAttributesOnTheScanner() throws Exception {
		BondedScanner bonded = new BondedScanner("DS3678 1");
		// The READ_WEIGHT reply at the end of the test comes from this attribute.
		bonded.scanner.setAttribute(ScannerBase.ATTRIBUTE_SCALE_WEIGHT, 'A', new byte[] {0, 2, 0, 0, 0x03, (byte) 0xE8});
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		StringBuilder out = new StringBuilder();
		// Before any session, scanner 1 is known but not active, while ID 2 is unknown.
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, command(""), out, 1));
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, command(""), out, 2));
		sdk.dcssdkEstablishCommunicationSession(1);
		// "appeared" was queued when the mode was set, so it is read ahead of "established".
		assertEquals("appeared DS3678 1", events.next());
		assertEquals("established 1", events.next());

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_SET,
				command("<arg-xml><attrib_list><attribute><id>140</id><datatype>B</datatype><value>7</value></attribute></attrib_list></arg-xml>"), out, 1));
		assertArrayEquals(new byte[] {7}, bonded.scanner.getAttribute(140));
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET,
				command("<arg-xml><attrib_list>533,140</attrib_list></arg-xml>"), out, 1));
		ArrayList<ScannerAttribute> read = new ArrayList<ScannerAttribute>();
		ScannerXmlParser.parseAttributes(out.toString(), read);
		assertEquals((short) 7, read.get(0).getValue());
		assertEquals("DS3678-SR", read.get(1).getValue());

		sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, command("<arg-int>4</arg-int>"), out, 1);
		sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, command("<arg-int>43</arg-int>"), out, 1);
		// The two actions take effect asynchronously, so this polls for up to 5 seconds until a
		// beep and an LED change have been recorded.
		for (int i = 0; i < 250 && (bonded.scanner.beeps.isEmpty() || bonded.scanner.leds == 0); i++)
			Thread.sleep(20);
		assertEquals(Arrays.asList(4), bonded.scanner.beeps);
		assertEquals(1, bonded.scanner.leds);

		bonded.scanner.present(3, "4006381333931");
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, command(""), out, 1));
		assertEquals("barcode 1 3 4006381333931", events.next());

		// Clears the earlier replies so the weight check only sees the READ_WEIGHT output.
		out.setLength(0);
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_READ_WEIGHT, command(""), out, 1));
		assertTrue(out.toString(), out.toString().contains("<weight>1.0</weight><weight_mode>Metric</weight_mode><status>0</status>"));
	}

	@Test
	public void discoversBondedAndUsbScanners() throws Exception {
		new BondedScanner("DS3678 1");
		UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		// Three USB devices are added: two HID and one COMM, each with its own product ID. The
		// assertions expect three scanners in all, so only one of the two HID devices joins the
		// Bluetooth scanner.
		shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 0x1900, UsbConstants.USB_CLASS_HID), true);
		shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", 0x1701, UsbConstants.USB_CLASS_COMM), true);
		shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/004", 0x1234, UsbConstants.USB_CLASS_HID), true);
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);

		HashMap<String, DCSSDKDefs.DCSSDK_CONN_TYPES> found = new HashMap<String, DCSSDKDefs.DCSSDK_CONN_TYPES>();
		for (DCSScannerInfo info : sdk.dcssdkGetAvailableScannersList())
			found.put(info.getScannerName(), info.getConnectionType());
		assertEquals(3, found.size());
		assertEquals(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL, found.get("DS3678 1"));
		// A SNAPI scanner is listed under its device path, while a CDC scanner is listed under the
		// product name that usbDevice builds from the product ID.
		assertEquals(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI, found.get("/dev/bus/usb/001/002"));
		assertEquals(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC, found.get("Scanner 0x1701"));
	}

	@Test
	public void usbCdcJoinsABarcodeSplitAcrossTwoTransfers() throws Exception {
		USBCDCScanner usbCdc = new USBCDCScanner(RuntimeEnvironment.getApplication());
		usbCdc.setDelegate(events);
		usbCdc.setNotificationEventsMask(0xFF);
		// ResponseReceiver is a private inner class, so its constructor takes the USBCDCScanner it
		// belongs to and is reached by reflection.
		Constructor<?> responses = Class.forName(USBCDCScanner.class.getName() + "$ResponseReceiver").getDeclaredConstructor(USBCDCScanner.class);
		responses.setAccessible(true);
		BroadcastReceiver receiver = (BroadcastReceiver) responses.newInstance(usbCdc);
		// decode data of code type 3: length, opcode, source, status, data, checksum
		byte[] decode = new byte[20];
		// Length 18 covers every byte before the two-byte checksum. Byte 4 is code type 3, and
		// bytes 5 to 17 hold the 13 digits.
		decode[0] = 18;
		decode[1] = (byte) 0xF3;
		decode[4] = 3;
		System.arraycopy("4006381333931".getBytes(), 0, decode, 5, 13);
		int sum = 0;
		for (int i = 0; i < 18; i++)
			sum += decode[i] & 0xFF;
		// The checksum is the two's complement of the sum of bytes 0 to 17, high byte then low
		// byte, so the 18 bytes plus the checksum sum to zero in 16 bits.
		decode[18] = (byte) (-sum >> 8);
		decode[19] = (byte) -sum;
		// two USB transfers, each broadcast on its own
		for (byte[] part : new byte[][] {Arrays.copyOfRange(decode, 0, 8), Arrays.copyOfRange(decode, 8, 20)})
			receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(USBCDCScanner.USB_CDC_RESPONSE_ACTION).putExtra("response", part));
		assertEquals("barcode 0 3 4006381333931", events.next());
	}

	@Test
	public void disconnectClosesTheBulkFirmwareConnection() throws Exception {
		BondedScanner bonded = new BondedScanner("DS3678 1");
		BluetoothManager manager = new BluetoothManager(RuntimeEnvironment.getApplication());
		BluetoothScanner scanner = new BluetoothScanner(RuntimeEnvironment.getApplication());
		// The scanner is set directly because disconnect below is given this same instance.
		manager.scanner = scanner;
		manager.startFirmwareUpdateThread(bonded.device);
		// The private socket and thread are read after startFirmwareUpdateThread has set them.
		BluetoothSocket bulk = ReflectionHelpers.getField(manager, "socket");
		Thread thread = ReflectionHelpers.getField(manager, "firmwareUpdateThread");
		// connected, its stream handed to the scanner, and polling the socket
		for (int i = 0; i < 250 && thread.getState() != Thread.State.TIMED_WAITING; i++)
			Thread.sleep(20);
		assertTrue(bulk.isConnected());

		manager.disconnect(scanner);
		thread.join(5000);
		assertFalse(bulk.isConnected());
		assertFalse(thread.isAlive());
	}

	@Test
	public void connectToAnotherScannerClosesTheOldBulkFirmwareConnection() throws Exception {
		BondedScanner bonded = new BondedScanner("DS3678 1");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice old = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(old, bonded.device)));
		SDKHandler sdk = start();
		BluetoothManager manager = new BluetoothManager(RuntimeEnvironment.getApplication());
		manager.setSdkHandler(sdk);
		// The old scanner and its bulk connection use the other bonded device.
		manager.scanner = new BluetoothScanner(RuntimeEnvironment.getApplication()).initConnection(old.getAddress(), "DS3678 0", "DS3678", sdk);
		manager.startFirmwareUpdateThread(old);
		BluetoothSocket bulk = ReflectionHelpers.getField(manager, "socket");
		Thread thread = ReflectionHelpers.getField(manager, "firmwareUpdateThread");
		for (int i = 0; i < 250 && thread.getState() != Thread.State.TIMED_WAITING; i++)
			Thread.sleep(20);
		assertTrue(bulk.isConnected());

		// Connecting to a different scanner is expected to close the old bulk socket and end its
		// thread within the 5-second join.
		assertTrue(manager.connect(new BluetoothScanner(RuntimeEnvironment.getApplication()).initConnection(BondedScanner.ADDRESS, "DS3678 1", "DS3678", sdk)));
		thread.join(5000);
		assertFalse(bulk.isConnected());
		assertFalse(thread.isAlive());
		// Stops the manager so no threads remain for the next test.
		manager.stop();
	}

	private static UsbDevice usbDevice(String name, int productId, int interfaceClass) {
		UsbInterface usbInterface = new UsbInterface(0, 0, null, interfaceClass, 0, 0);
		// One interrupt endpoint, 0x81, which is IN endpoint 1 in USB addressing, on a single
		// interface of the given class.
		usbInterface.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 32, 1)});
		UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
		configuration.setInterfaces(new UsbInterface[] {usbInterface});
		// The product name is "Scanner 0x" plus the hex product ID, the name the CDC scanner is
		// expected to be listed under.
		return new UsbDevice.Builder(name, 0x05E0, productId, 0, 0, 0, "Zebra", "Scanner 0x" + Integer.toHexString(productId), "1.0",
				new UsbConfiguration[] {configuration}, "S1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Stub() {
			public String getSerial(String packageName) { return "S1"; }
		});
	}

	@Test
	public void makesThePairingBarcodeAndReadsTheVersion() {
		SDKHandler sdk = start();
		assertEquals("1.0", sdk.dcssdkGetVersion());
		// The address is set first because it is part of the pairing barcode's data.
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkSetBTAddress("01:23:45:67:89:AB"));
		BarCodeView view = sdk.dcssdkGetPairingBarcode(DCSSDKDefs.DCSSDK_BT_PROTOCOL.SSI_BT_CRADLE_HOST, DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG.SET_FACTORY_DEFAULTS);
		final ArrayList<Float> bars = new ArrayList<Float>();
		// The Canvas fixes the size and records each rectangle's width. Dividing by the narrowest
		// width turns every width into a whole module count.
		view.draw(new Canvas() {
			public int getWidth() { return 2000; }
			public int getHeight() { return 500; }
			public void drawColor(int color) { }
			public void drawRect(RectF rect, Paint paint) { bars.add(rect.width()); }
		});
		StringBuilder modules = new StringBuilder();
		for (float bar : bars)
			modules.append(Math.round(bar / java.util.Collections.min(bars)));
		// FNC3 "PDFH16A" and the address: start B, FNC3, 'P', ... the check character (77) and stop
		assertEquals(6 * 23 + 1, modules.length());
		assertTrue(modules.toString(), modules.toString().startsWith("211214" + "114311" + "313121"));
		assertTrue(modules.toString(), modules.toString().endsWith("413111" + "2331112"));
	}
}

package com.zebra.scannercontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKHandlerTest {
	private final BondedScanner.Events events = new BondedScanner.Events();

	private SDKHandler start() {
		SDKHandler sdk = new SDKHandler(RuntimeEnvironment.getApplication());
		sdk.dcssdkSetDelegate(events);
		sdk.dcssdkSubsribeForEvents(0xFF);
		sdk.dcssdkEnableAvailableScannersDetection(true);
		return sdk;
	}

	@Test
	public void connectsAndDisconnectsAScanner() throws Exception {
		new BondedScanner("DS3678 1");
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		assertEquals("appeared DS3678 1", events.next());

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(1));
		assertEquals("established 1", events.next());
		assertEquals("DS3678-SR", sdk.dcssdkGetActiveScannersList().get(0).getScannerModel());
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE, sdk.dcssdkEstablishCommunicationSession(1));

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkTerminateCommunicationSession(1));
		assertEquals("terminated 1", events.next());
		assertEquals(0, sdk.dcssdkGetActiveScannersList().size());
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE, sdk.dcssdkTerminateCommunicationSession(1));
	}

	private static UsbDevice usbDevice(String name, int productId, int interfaceClass) {
		UsbInterface usbInterface = new UsbInterface(0, 0, null, interfaceClass, 0, 0);
		usbInterface.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 32, 1)});
		UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
		configuration.setInterfaces(new UsbInterface[] {usbInterface});
		return new UsbDevice.Builder(name, 0x05E0, productId, 0, 0, 0, "Zebra", "Scanner " + productId, "1.0",
				new UsbConfiguration[] {configuration}, "S1", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Stub() {
			public String getSerial(String packageName) { return "S1"; }
		});
	}

	@Test
	public void discoversBondedAndUsbScanners() throws Exception {
		new BondedScanner("DS3678 1");
		UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 0x1900, UsbConstants.USB_CLASS_HID), true);
		shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", 0x1701, UsbConstants.USB_CLASS_COMM), true);
		shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/004", 0x1234, UsbConstants.USB_CLASS_HID), true);
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);

		TreeMap<String, DCSSDK_CONN_TYPES> found = new TreeMap<String, DCSSDK_CONN_TYPES>();
		for (DCSScannerInfo info : sdk.dcssdkGetAvailableScannersList())
			found.put(info.getScannerName(), info.getConnectionType());
		assertEquals("{/dev/bus/usb/001/002=DCSSDK_CONNTYPE_USB_SNAPI, DS3678 1=DCSSDK_CONNTYPE_BT_NORMAL, Scanner 5889=DCSSDK_CONNTYPE_USB_CDC}", found.toString());
		assertEquals(0, sdk.dcssdkGetActiveScannersList().size());
	}

	private static String command(String args) {
		return "<inArgs><scannerID>1</scannerID><cmdArgs>" + args + "</cmdArgs></inArgs>";
	}

	private SDKHandler connect(BondedScanner bonded) throws Exception {
		SDKHandler sdk = start();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(1));
		assertEquals("appeared DS3678 1", events.next());
		assertEquals("established 1", events.next());
		return sdk;
	}

	@Test
	public void getsAndSetsAttributesAndSendsCommands() throws Exception {
		BondedScanner bonded = new BondedScanner("DS3678 1");
		SDKHandler sdk = start();
		StringBuilder out = new StringBuilder();
		sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, command(""), out, 1));
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, command(""), out, 2));
		sdk.dcssdkEstablishCommunicationSession(1);

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_SET,
				command("<arg-xml><attrib_list><attribute><id>140</id><datatype>B</datatype><value>7</value></attribute>"
						+ "<attribute><id>616</id><datatype>A</datatype><value>0x01 0xFF</value></attribute></attrib_list></arg-xml>"), out));
		assertArrayEquals(new byte[] {7}, bonded.scanner.getAttribute(140));
		assertArrayEquals(new byte[] {1, -1}, bonded.scanner.getAttribute(616));
		String attributes = sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET, command("<arg-xml><attrib_list>616,533,140</attrib_list></arg-xml>"));
		ArrayList<RSMAttribute> read = new ArrayList<RSMAttribute>();
		ParamHelper.parseAttributes(attributes, read);
		assertEquals((short) 7, read.get(0).getAttributeValue());
		assertEquals("DS3678-SR", read.get(1).getAttributeValue());
		assertEquals(Arrays.asList((byte) 1, (byte) -1), read.get(2).getAttributeValue());
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ParamHelper.parseAttributeList(sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GETALL, command("")), ids);
		// 1698, the supervision timeout, was set when the session began.
		assertEquals(Arrays.asList(140, 533, 616, 1698), ids);

		// Beeper and LED actions go out as SSI commands, other actions as the action attribute.
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteSSICommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, command("<arg-int>4</arg-int>"), out, 1));
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteSSICommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, command("<arg-int>43</arg-int>"), out, 1));
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, command("<arg-int>43</arg-int>"), out, 1));
		Thread.sleep(300);
		assertEquals(Collections.singletonList(4), bonded.scanner.beeps);
		assertEquals(1, bonded.scanner.leds);
		assertArrayEquals(new byte[] {43, 0}, bonded.scanner.getAttribute(6000));

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_DISABLE, command(""), out, 1));
		assertEquals(false, bonded.scanner.scanEnabled);
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, command(""), out, 1));
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_RELEASE_TRIGGER, command(""), out, 1));
	}

	@Test
	public void sendsTheFirmwareRecordByRecord() throws Exception {
		BondedScanner bonded = new BondedScanner("DS3678 1");
		SDKHandler sdk = connect(bonded);
		byte[] firmware = new byte[600];
		new java.util.Random(1).nextBytes(firmware);
		File file = File.createTempFile("firmware", ".DAT");
		Files.write(file.toPath(), firmware);

		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_UPDATE_FIRMWARE,
				command("<arg-string>" + file + "</arg-string>"), new StringBuilder(), 1));
		assertArrayEquals(firmware, bonded.scanner.firmware.toByteArray());
		for (String event : new String[] {"SESS_START 0/3", "DL_START 0/3", "DL_PROGRESS 1/3", "DL_PROGRESS 2/3", "DL_PROGRESS 3/3", "DL_END 3/3", "SESS_END 3/3"})
			assertEquals("SCANNER_UF_" + event + " DCSSDK_RESULT_SUCCESS", events.next());
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_START_NEW_FIRMWARE, command(""), new StringBuilder(), 1));
		assertEquals(true, bonded.scanner.newFirmwareStarted);
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_UPDATE_FIRMWARE,
				command("<arg-string>" + file + ".missing</arg-string>"), new StringBuilder(), 1));
	}

	@Test
	public void drawsThePairingBarcodeInCode128() {
		SDKHandler sdk = start();
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS, sdk.dcssdkSetBTAddress("01:23:45:67:89"));
		assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkSetBTAddress("01:23:45:67:89:AB"));
		BarCodeView view = sdk.dcssdkGetPairingBarcode(DCSSDKDefs.DCSSDK_BT_PROTOCOL.SSI_BT_CRADLE_HOST, DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG.SET_FACTORY_DEFAULTS);
		final ArrayList<Float> bars = new ArrayList<Float>();
		view.draw(new Canvas() {
			public int getWidth() { return 2000; }
			public int getHeight() { return 500; }
			public void drawColor(int color) { }
			public void drawRect(RectF rect, Paint paint) { bars.add(rect.width()); }
		});
		StringBuilder modules = new StringBuilder();
		for (float bar : bars)
			modules.append(Math.round(bar / Collections.min(bars)));
		// Start B, FNC3 (the ETX), "PDFH16A0123456789AB", the check character (77) and stop.
		assertEquals("2112141143113131211123131323112311131232212231121113231231221232212232112211322212312132122231123121313112223211221113231311234131112331112", modules.toString());
	}
}

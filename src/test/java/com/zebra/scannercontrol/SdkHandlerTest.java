package com.zebra.scannercontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class SdkHandlerTest {
    public static final String ADDRESS = "00:11:22:33:44:55";
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    final Map<Integer, byte[]> attributes = new LinkedHashMap<>();
    SsiScannerStandIn scanner;
    SDKHandler sdk;

    /** A bonded Bluetooth scanner whose socket is the stand-in's pipe, and an SDK listening to every event. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        attributes.put(533, string("RS5100-SR"));
        attributes.put(534, string("S19"));
        scanner = bondedScanner(app, attributes);
        sdk = new SDKHandler(app);
        sdk.dcssdkSetDelegate(new Recorder());
        sdk.dcssdkSubsribeForEvents(0xFF);
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL));
    }

    /** A bonded Bluetooth scanner whose socket is the pipe of a running stand-in. */
    public static SsiScannerStandIn bondedScanner(Application app, Map<Integer, byte[]> attributes) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("RS5100 Ring");
        shadowOf(device).setBluetoothClass(new BluetoothClass(0x0500));
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket pipe = shadowOf(socket);
        // Like a real link, the scanner takes a moment: the link comes up once the caller waits.
        pipe.blockConnect();
        Thread caller = Thread.currentThread();
        Thread link = new Thread(() -> {
            while (caller.getState() != Thread.State.WAITING)
                LockSupport.parkNanos(1000000);
            pipe.unblockConnect();
        });
        link.setDaemon(true);
        link.start();
        SsiScannerStandIn scanner = new SsiScannerStandIn(pipe.getOutputStreamSink(), pipe.getInputStreamFeeder(), attributes);
        Thread thread = new Thread(scanner);
        thread.setDaemon(true);
        thread.start();
        return scanner;
    }

    private static UsbDevice usbDevice(String name, int productId, int interfaceClass) {
        UsbInterface usbInterface = new UsbInterface(0, 0, null, interfaceClass, 0, 0);
        usbInterface.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new UsbInterface[] {usbInterface});
        return new UsbDevice.Builder(name, 0x05E0, productId, 0, 0, 0, "Maker", name + " product", "1.0", new UsbConfiguration[] {configuration},
                "S1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return "S1";
                    }
                });
    }

    @After
    public void tearDown() {
        sdk.dcssdkClose();
    }

    static byte[] string(String value) {
        byte[] entry = new byte[value.length() + 3];
        entry[0] = 'S';
        entry[2] = (byte) value.length();
        System.arraycopy(value.getBytes(), 0, entry, 3, value.length());
        return entry;
    }

    private int connect() {
        int id = sdk.dcssdkGetAvailableScannersList().get(0).getScannerID();
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(id));
        return id;
    }

    private String command(DCSSDK_COMMAND_OPCODE opcode, String args, DCSSDK_RESULT expected) {
        StringBuilder out = new StringBuilder();
        assertEquals(expected, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(opcode, "<inArgs><scannerID>1</scannerID><cmdArgs>" + args + "</cmdArgs></inArgs>", out));
        return out.toString();
    }

    /** Whether the scanner got a frame starting with these bytes (opcode, data) within 2 s. */
    private boolean received(int... frame) throws InterruptedException {
        for (int wait = 0; wait < 40 && !sent(frame); wait++)
            Thread.sleep(50);
        return sent(frame);
    }

    private boolean sent(int... frame) {
        for (byte[] sent : new ArrayList<>(scanner.received)) {
            boolean same = sent.length >= frame.length;
            for (int i = 0; same && i < frame.length; i++)
                same = (sent[i] & 0xFF) == frame[i];
            if (same)
                return true;
        }
        return false;
    }

    @Test
    public void discoversBondedBluetoothAndUsbSnapiAndCdcScanners() {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 0x1900, UsbConstants.USB_CLASS_HID), true);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/003", 0x1701, UsbConstants.USB_CLASS_COMM), true);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/004", 0x1234, UsbConstants.USB_CLASS_COMM), true);
        sdk.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
        sdk.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);

        List<String> found = new ArrayList<>();
        for (DCSScannerInfo info : sdk.dcssdkGetAvailableScannersList())
            found.add(info.getConnectionType() + " " + info.getScannerName() + " " + info.getScannerID());
        Collections.sort(found);
        assertEquals("[DCSSDK_CONNTYPE_BT_NORMAL RS5100 Ring 1, DCSSDK_CONNTYPE_USB_CDC /dev/bus/usb/001/003 product 3,"
                + " DCSSDK_CONNTYPE_USB_SNAPI /dev/bus/usb/001/002 2]", found.toString());
        assertTrue(sdk.dcssdkGetActiveScannersList().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1100dp-h800dp")
    public void pairingBarcodeIsCode128OfThePairingString() {
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkSetBTAddress(ADDRESS));
        BarCodeView view = sdk.dcssdkGetPairingBarcode(DCSSDKDefs.DCSSDK_BT_PROTOCOL.SSI_BT_CRADLE_HOST, DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG.SET_FACTORY_DEFAULTS);
        Bitmap bitmap = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, 1000, 200);
        view.draw(new Canvas(bitmap));
        // Bar and space widths across the middle row, in modules: 255 of them from the first bar to the last.
        boolean[] black = new boolean[1000];
        int first = -1;
        int last = -1;
        for (int x = 0; x < 1000; x++) {
            black[x] = Color.red(bitmap.getPixel(x, 100)) < 128;
            if (black[x]) {
                first = first < 0 ? x : first;
                last = x;
            }
        }
        double module = (last - first + 1) / 255.0;
        StringBuilder widths = new StringBuilder();
        for (int x = first + 1, start = first; x <= last + 1; x++) {
            if (x > last || black[x] != black[x - 1]) {
                widths.append(Math.round((x - start) / module));
                start = x;
            }
        }
        // ETX (FNC3), "PDF" (factory defaults), "H16A" (cradle host) and the address: start B, the
        // symbols, check symbol 33 and stop, widths from the Code 128 symbol table.
        assertEquals("211214" + "114311" + "313121" + "112313" + "132311" + "231113" + "123221" + "223112" + "111323" + "123122" +
                "123122" + "123221" + "123221" + "223211" + "223211" + "221132" + "221132" + "221231" + "221231" + "213212" +
                "213212" + "111323" + "2331112", widths.toString());
    }

    @Test
    public void connectsWithHostInitAndDisconnects() throws Exception {
        List<DCSScannerInfo> available = sdk.dcssdkGetAvailableScannersList();
        assertEquals(1, available.size());

        int id = connect();
        assertEquals("RS5100-SR", sdk.dcssdkGetActiveScannersList().get(0).getScannerModel());
        assertTrue(received(0x90));
        assertTrue(events.contains("established " + id));
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE, sdk.dcssdkEstablishCommunicationSession(id));

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkTerminateCommunicationSession(id));
        assertTrue(events.contains("terminated " + id));
        assertTrue(sdk.dcssdkGetActiveScannersList().isEmpty());
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE, sdk.dcssdkTerminateCommunicationSession(id));
    }

    @Test
    public void connectFailsWhenTheSocketCannotBeMade() {
        int id = sdk.dcssdkGetAvailableScannersList().get(0).getScannerID();
        // The Bluetooth connect permission is withdrawn, so making the RFCOMM socket throws.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next()).setShouldThrowSecurityExceptions(true);
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_FAILURE, sdk.dcssdkEstablishCommunicationSession(id));
    }

    @Test
    public void getsAndSetsAttributesAndSendsBeepLedAndTriggerCommands() throws Exception {
        connect();
        String model = command(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET, "<arg-xml><attrib_list>533</attrib_list></arg-xml>", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertTrue(model, model.contains("<attribute><id>533</id><datatype>S</datatype><value>RS5100-SR</value></attribute>"));

        command(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_SET, "<arg-xml><attrib_list><attribute><id>8</id><datatype>W</datatype><value>700</value></attribute></attrib_list></arg-xml>", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertArrayEquals(new byte[] {'W', 2, (byte) 188}, attributes.get(8));
        String set = command(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET, "<arg-xml><attrib_list>8</attrib_list></arg-xml>", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertTrue(set, set.contains("<id>8</id><datatype>W</datatype><value>700</value>"));
        assertTrue(command(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GETALL, "", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS).contains("<attrib_list>533,534,1698,8</attrib_list>"));

        command(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, "<arg-int>2</arg-int>", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertTrue(received(0xE6, 2));
        command(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, "<arg-int>43</arg-int>", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertTrue(received(0xE7, 1));
        command(DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION, "<arg-int>44</arg-int>", DCSSDK_RESULT.DCSSDK_RESULT_FAILURE);
        command(DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, "", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertTrue(received(0xE4));
    }

    @Test
    public void sendsFirmwareRecordByRecordAndReportsProgress() throws Exception {
        connect();
        byte[] firmware = new byte[450];
        for (int i = 0; i < firmware.length; i++)
            firmware[i] = (byte) (i * 7);
        File file = File.createTempFile("firmware", ".dat");
        Files.write(file.toPath(), firmware);
        events.clear();
        command(DCSSDK_COMMAND_OPCODE.DCSSDK_UPDATE_FIRMWARE, "<arg-string>" + file + "</arg-string>", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertArrayEquals(firmware, scanner.flash.toByteArray());
        assertEquals("[SCANNER_UF_SESS_START 0/3, SCANNER_UF_DL_START 0/3, SCANNER_UF_DL_PROGRESS 1/3, SCANNER_UF_DL_PROGRESS 2/3,"
                + " SCANNER_UF_DL_PROGRESS 3/3, SCANNER_UF_DL_END 3/3, SCANNER_UF_SESS_END 3/3]", events.toString());
        command(DCSSDK_COMMAND_OPCODE.DCSSDK_START_NEW_FIRMWARE, "", DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS);
        assertTrue(received(0x80, 0, 4, 101));

        command(DCSSDK_COMMAND_OPCODE.DCSSDK_UPDATE_FIRMWARE, "<arg-string>/no/such/file</arg-string>", DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS);
    }

    private BluetoothScanner listenedScanner() {
        BluetoothScanner bluetoothScanner = new BluetoothScanner(RuntimeEnvironment.getApplication());
        bluetoothScanner.setDelegate(new Recorder());
        bluetoothScanner.setNotificationEventsMask(0xFF);
        events.clear();
        return bluetoothScanner;
    }

    @Test
    public void reportsANewBarcodeSentWithTheRetransmitFlag() {
        BluetoothScanner bluetoothScanner = listenedScanner();
        byte[] first = SsiScannerStandIn.frame(0xF3, 0, new byte[] {3, 'A', 'B', 'C'});
        byte[] second = SsiScannerStandIn.frame(0xF3, 1, new byte[] {3, 'X', 'Y', 'Z'});
        bluetoothScanner.readDataFromScanner(first, first.length);
        bluetoothScanner.readDataFromScanner(second, second.length);
        assertEquals("[barcode ABC 3, barcode XYZ 3]", events.toString());
    }

    @Test
    public void multipacketBarcodeDataStartsAfterTheBarcodeType() {
        BluetoothScanner bluetoothScanner = listenedScanner();
        // packet 0 of 1: number, payload type (decode data), total length 4, barcode type 3, data
        byte[] packet = SsiScannerStandIn.frame(0x73, 0, new byte[] {0, (byte) 0xF3, 0, 0, 0, 4, 3, 'W', 'X', 'Y', 'Z'});
        bluetoothScanner.readDataFromScanner(packet, packet.length);
        assertEquals("[barcode WXYZ 3]", events.toString());
    }

    @Test
    public void usbCdcBatchBarcodeKeepsItsZeroByte() {
        USBCDCScanner usbCdcScanner = new USBCDCScanner(RuntimeEnvironment.getApplication());
        usbCdcScanner.setDelegate(new Recorder());
        usbCdcScanner.setNotificationEventsMask(0xFF);
        events.clear();
        // one batch record: length 3, barcode type 3, data 'A' 0 'B'
        byte[] batch = SsiScannerStandIn.frame(0xD6, 0, new byte[] {3, 3, 'A', 0, 'B'});
        usbCdcScanner.readDataFromScanner(batch, batch.length);
        assertEquals("[barcode A\0B 3]", events.toString());
        // the Bluetooth scanner parses batches the same way
        listenedScanner().readDataFromScanner(batch, batch.length);
        assertEquals("[barcode A\0B 3]", events.toString());
    }

    @Test
    public void usbCdcJoinsABarcodeSplitAcrossTwoTransfers() {
        USBCDCScanner usbCdcScanner = new USBCDCScanner(RuntimeEnvironment.getApplication());
        usbCdcScanner.setDelegate(new Recorder());
        usbCdcScanner.setNotificationEventsMask(0xFF);
        events.clear();
        byte[] decode = SsiScannerStandIn.frame(0xF3, 0, "\u00034006381333931".getBytes());
        // the read thread took the first 8 bytes; the rest came in the next transfer
        usbCdcScanner.postData(Arrays.copyOfRange(decode, 8, decode.length));
        usbCdcScanner.readData(Arrays.copyOfRange(decode, 0, 8));
        assertEquals("[barcode 4006381333931 3]", events.toString());
    }

    @Test
    public void disconnectClosesTheBulkFirmwareConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothManager manager = new BluetoothManager(app);
        BluetoothScanner bluetoothScanner = new BluetoothScanner(app);
        manager.connectedScanner = bluetoothScanner;
        manager.startFirmwareUpdateThread(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        BluetoothSocket bulk = ReflectionHelpers.getField(manager, "socket");
        Thread thread = ReflectionHelpers.getField(manager, "firmwareUpdateThread");
        // connected, its stream handed to the scanner, and polling the socket
        for (int i = 0; i < 250 && thread.getState() != Thread.State.TIMED_WAITING; i++)
            Thread.sleep(20);
        assertTrue(bulk.isConnected());

        manager.disconnect(bluetoothScanner);
        thread.join(5000);
        assertFalse(bulk.isConnected());
        assertFalse(thread.isAlive());
    }

    @Test
    public void connectToAnotherScannerClosesTheOldBulkFirmwareConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice old = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(old, adapter.getBondedDevices().iterator().next())));
        BluetoothManager manager = new BluetoothManager(app);
        manager.setNotifier(sdk);
        manager.connectedScanner = new BluetoothScanner(app).initAsBTDevice(old.getAddress(), "RS5100 Old", "RS5100", sdk);
        manager.startFirmwareUpdateThread(old);
        BluetoothSocket bulk = ReflectionHelpers.getField(manager, "socket");
        Thread thread = ReflectionHelpers.getField(manager, "firmwareUpdateThread");
        for (int i = 0; i < 250 && thread.getState() != Thread.State.TIMED_WAITING; i++)
            Thread.sleep(20);
        assertTrue(bulk.isConnected());

        assertTrue(manager.connect(new BluetoothScanner(app).initAsBTDevice(ADDRESS, "RS5100 Ring", "RS5100", sdk)));
        thread.join(5000);
        assertFalse(bulk.isConnected());
        assertFalse(thread.isAlive());
        manager.stop();
    }

    @Test
    public void announcesACdcScannerAttachedInCdcOnlyMode() {
        sdk.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);
        UsbDevice device = usbDevice("/dev/bus/usb/001/003", 0x1701, UsbConstants.USB_CLASS_COMM);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("appeared /dev/bus/usb/001/003 product"));
    }

    @Test
    public void leScannerWithALongManufacturerDataStructureAppears() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_LE));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName("Scanner LE");
        // An extended advertisement: flags, appearance, then 144 bytes of manufacturer data
        // (type 0xFF, company F1 01, the address and more).
        byte[] record = new byte[152];
        System.arraycopy(new byte[] {2, 1, 6, 3, 0x19, 0, 0, (byte) 0x90, (byte) 0xFF, (byte) 0xF1, 1, 0x66, 0x44, 0x33, 0x22, 0x11, 0}, 0, record, 0, 17);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0);
        BluetoothLeScanner leScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        for (ScanCallback callback : shadowOf(leScanner).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        assertTrue(events.toString(), events.contains("appeared Scanner LE"));
    }

    class Recorder implements IDcsSdkApiDelegate {
        public void dcssdkEventScannerAppeared(DCSScannerInfo scanner) { events.add("appeared " + scanner.getScannerName()); }
        public void dcssdkEventScannerDisappeared(int id) { events.add("disappeared " + id); }
        public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo scanner) { events.add("established " + scanner.getScannerID()); }
        public void dcssdkEventCommunicationSessionTerminated(int id) { events.add("terminated " + id); }
        public void dcssdkEventBarcode(byte[] data, int type, int id) { events.add("barcode " + new String(data) + " " + type); }
        public void dcssdkEventImage(byte[] data, int id) { }
        public void dcssdkEventVideo(byte[] data, int id) { }
        public void dcssdkEventBinaryData(byte[] data, int id) { }
        public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent event) {
            events.add(event.getEventType() + " " + event.getCurrentRecord() + "/" + event.getMaxRecords());
        }
        public void dcssdkEventAuxScannerAppeared(DCSScannerInfo newTopology, DCSScannerInfo oldTopology) { }
    }
}

package com.zebra.scannercontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SdkHandlerTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    final Map<Integer, byte[]> attributes = new LinkedHashMap<>();
    SsiScannerStandIn scanner;
    SDKHandler sdk;

    /** A bonded Bluetooth scanner whose socket is the stand-in's pipe, and an SDK listening to every event. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("RS5100 Ring");
        shadowOf(device).setBluetoothClass(new BluetoothClass(0x0500));
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        attributes.put(533, string("RS5100-SR"));
        attributes.put(534, string("S19"));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket pipe = shadowOf(socket);
        scanner = new SsiScannerStandIn(pipe.getOutputStreamSink(), pipe.getInputStreamFeeder(), attributes);
        Thread thread = new Thread(scanner);
        thread.setDaemon(true);
        thread.start();

        sdk = new SDKHandler(app);
        sdk.dcssdkSetDelegate(new Recorder());
        sdk.dcssdkSubsribeForEvents(0xFF);
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL));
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
    public void connectsWithHostInitAndDisconnects() throws Exception {
        List<DCSScannerInfo> available = sdk.dcssdkGetAvailableScannersList();
        assertEquals(1, available.size());
        assertEquals("RS5100 Ring", available.get(0).getScannerName());
        assertEquals(ADDRESS, available.get(0).getScannerHWSerialNumber());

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

        command(DCSSDK_COMMAND_OPCODE.DCSSDK_UPDATE_FIRMWARE, "<arg-string>/no/such/file</arg-string>", DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS);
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

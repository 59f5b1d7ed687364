package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The reader jobs through the API, with the reader stand-in on the Bluetooth transport.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    static final String EPC1 = "E2801160600002054CC2C6A1";
    static final String EPC2 = "E2801160600002054CC2C6B2";
    AsciiReaderStandIn reader;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        reader = new AsciiReaderStandIn("RFD4031-1").tag(EPC1, "E280116020000001", "11112222")
                .tag(EPC2, "E280116020000002", "33334444");
        API3TransportWrapper.transports.put(ENUM_TRANSPORT.BLUETOOTH.name(), reader);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        for (String[] device : new String[][]{{"00:11:22:33:44:55", "RFD4031-1"}, {"00:11:22:33:44:66", "Headset"}}) {
            BluetoothDevice bt = adapter.getRemoteDevice(device[0]);
            shadowOf(bt).setName(device[1]);
            bonded.add(bt);
        }
        shadowOf(adapter).setBondedDevices(bonded);
    }

    RFIDReader connected() throws Exception {
        ArrayList<ReaderDevice> list = new Readers(RuntimeEnvironment.getApplication(), ENUM_TRANSPORT.BLUETOOTH).GetAvailableRFIDReaderList();
        RFIDReader rfid = list.get(0).getRFIDReader();
        rfid.connect();
        return rfid;
    }

    @Test
    public void findsOnlyPairedReadersOnBluetooth() throws Exception {
        ArrayList<ReaderDevice> list = new Readers(RuntimeEnvironment.getApplication(), ENUM_TRANSPORT.ALL).GetAvailableRFIDReaderList();
        assertEquals(1, list.size());
        assertEquals("RFD4031-1", list.get(0).getName());
        assertEquals("00:11:22:33:44:55", list.get(0).getSerialNumber());
        assertEquals(ENUM_TRANSPORT.BLUETOOTH.name(), list.get(0).getTransport());
    }

    @Test
    public void connectsDisconnectsAndReconnects() throws Exception {
        RFIDReader rfid = connected();
        assertTrue(rfid.isConnected());
        assertEquals("RFD4031-1-SN", rfid.ReaderCapabilities.getSerialNumber());
        assertEquals(1, rfid.ReaderCapabilities.getNumAntennaSupported());
        assertEquals(2, rfid.Config.GPI.getLength());
        rfid.disconnect();
        assertFalse(rfid.isConnected());
        assertFalse(reader.isConnected());
        rfid.reconnect();
        assertTrue(rfid.isConnected());
        rfid.disconnect();
    }

    @Test
    public void inventoryReportsTagsToListenerAndGetReadTags() throws Exception {
        RFIDReader rfid = connected();
        List<String> events = new CopyOnWriteArrayList<>();
        rfid.Events.addEventsListener(new RfidEventsListener() {
            @Override
            public void eventReadNotify(RfidReadEvents e) {
                events.add(e.getReadEventData().tagData.getTagID());
            }

            @Override
            public void eventStatusNotify(RfidStatusEvents e) {
                events.add(e.StatusEventData.getStatusEventType().toString());
            }
        });
        rfid.Events.setAttachTagDataWithReadEvent(true);
        rfid.Events.setTagReadEvent(true);
        rfid.Events.setInventoryStartEvent(true);
        rfid.Events.setInventoryStopEvent(true);
        rfid.Actions.Inventory.perform();
        await(events, 3);
        rfid.Actions.Inventory.stop();
        await(events, 4);
        assertEquals(List.of("INVENTORY_START_EVENT", EPC1, EPC2, "INVENTORY_STOP_EVENT"), events);

        rfid.Events.setTagReadEvent(false);
        rfid.Actions.Inventory.perform();
        rfid.Actions.Inventory.stop();
        TagData[] tags = rfid.Actions.getReadTags(10);
        assertEquals(2, tags.length);
        assertEquals(EPC2, tags[1].getTagID());
        assertEquals(-52, tags[1].getPeakRSSI());
        rfid.disconnect();
    }

    static void await(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++)
            TimeUnit.MILLISECONDS.sleep(10);
    }
}

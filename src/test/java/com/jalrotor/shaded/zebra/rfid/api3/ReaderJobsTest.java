package com.jalrotor.shaded.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The reader jobs through the first commit's API, with the reader stand-in (TransportBT) behind
 * the Bluetooth transport. The API picks its Android path by java.vendor.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    @BeforeClass
    public static void androidRuntime() {
        System.setProperty("java.vendor", "The Android Project");
    }

    static RFIDReader findAndConnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("RFD8500-123");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ArrayList<ReaderDevice> found = new Readers(app, ENUM_TRANSPORT.BLUETOOTH).GetAvailableRFIDReaderList();
        assertEquals(1, found.size());
        assertEquals("RFD8500-123", found.get(0).getName());
        RFIDReader reader = found.get(0).getRFIDReader();
        reader.connect();
        return reader;
    }

    @Test
    public void findConnectReconnectDisconnect() throws Exception {
        RFIDReader reader = findAndConnect();
        assertTrue(reader.isConnected());
        assertEquals("RFD8500-1", reader.ReaderCapabilities.B);
        reader.reconnect();
        assertTrue(reader.isConnected());
        reader.disconnect();
        assertFalse(reader.isConnected());
    }
}

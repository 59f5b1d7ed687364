/*
 * Drives the Bluetooth reader against Robolectric's shadowed GATT, with a DeviceAPI UHF module
 * answering every frame the reader writes. Each test resets DeviceAPI, initialises and connects
 * the reader, and only then calls serve. serve needs the BluetoothGatt that connect created: it
 * adds the data characteristic, reports the connection and starts a daemon thread that turns each
 * write into a notification. One test checks settings and replies on both ends; the other sends
 * each answer after a corrupted copy of it.
 */
package com.rscja.team.qcom.deviceapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.rscja.deviceapi.interfaces.ConnectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The Bluetooth reader over Robolectric's GATT, the stand-in's module answering its writes. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothReaderTest {
    static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * Builds a full UUID from a 16-bit one on the Bluetooth base UUID; for example, 0xFFE0 gives
     * 0000ffe0-0000-1000-8000-00805f9b34fb, since %04x pads to four lower-case hex digits.
     */
    static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    /**
     * Brings the reader's GATT link up with the module's data characteristic and answers each
     * write with the module's reply; with spoil set, a copy of the reply spoilt in its BCC comes
     * first.
     */
    static void serve(DeviceAPI.UhfModule sled, boolean spoil) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last GATT recorded for the device is the one the latest connect opened, which is why
        // serve must run after reader.connect.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(uuid(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(uuid(0xFFE1),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(data);
        link.addDiscoverableService(service);
        // Notification is allowed and the connection reported only after the service is
        // discoverable, so the discovery that follows the connection finds the data
        // characteristic.
        link.allowCharacteristicNotification(data);
        link.notifyConnection(ADDRESS);

        ReaderLinks.daemon(() -> {
            byte[] last = null;
            while (true) {
                byte[] written = link.getLatestWrittenBytes();
                // The comparison is by reference, so an array already answered is skipped and each
                // returned array is answered once, however often the loop polls.
                if (written != null && written != last) {
                    last = written;
                    byte[] answer = sled.answer(written);
                    if (spoil) {
                        byte[] spoilt = answer.clone();
                        // Flipping bits in the third byte from the end spoils the check byte, so
                        // the reader has to reject this frame and take the intact one sent right
                        // after it.
                        spoilt[spoilt.length - 3] ^= 0x55;
                        link.getGattCallback().onCharacteristicChanged(gatt, data, spoilt);
                    }
                    link.getGattCallback().onCharacteristicChanged(gatt, data, answer);
                }
                // Polls about once a millisecond; because daemon marks the thread as a daemon, it
                // does not keep the test JVM alive after the test ends.
                Thread.sleep(1);
            }
        });
    }

    @Test
    public void connectBeepScanAndBattery() throws Exception {
        DeviceAPI.UhfModule sled = DeviceAPI.reset().uhf;
        QcomBluetoothReader reader = QcomBluetoothReader.getInstance();
        assertTrue(reader.init(RuntimeEnvironment.getApplication()));
        List<ConnectionStatus> statuses = new ArrayList<>();
        reader.connect(ADDRESS, (status, device) -> statuses.add(status));

        serve(sled, false);
        assertEquals(ConnectionStatus.CONNECTED, reader.getConnectStatus());
        // The listener's latest status must agree with the reader's own state, so a listener that
        // stopped at an intermediate status would fail this check.
        assertEquals(ConnectionStatus.CONNECTED, statuses.get(statuses.size() - 1));

        assertTrue(reader.setBeep(true));
        // The beep setting is checked on the module side: the first byte of its beep parameter
        // must be 1 after setBeep(true).
        assertEquals(1, sled.params.get(PrimaryProtocolParser.PARAM_BEEP)[0]);
        // The barcode and battery level the module reports are set just before the call that asks
        // for them, so each reply must carry the new value.
        sled.barcode = "6901234567892".getBytes();
        assertEquals("6901234567892", reader.scanBarcode());
        sled.battery = 80;
        assertEquals(80, reader.getBattery());
        assertTrue(reader.triggerBeep(300));
        assertEquals(300, sled.lastBeepMs);

        reader.disconnect();
        assertEquals(ConnectionStatus.DISCONNECTED, reader.getConnectStatus());
    }

    @Test
    public void replyAfterARejectedFrameIsTaken() throws Exception {
        DeviceAPI.UhfModule sled = DeviceAPI.reset().uhf;
        QcomBluetoothReader reader = QcomBluetoothReader.getInstance();
        assertTrue(reader.init(RuntimeEnvironment.getApplication()));
        reader.connect(ADDRESS, (status, device) -> { });

        // Each answer comes after a copy of it spoilt in its BCC, which the reader must drop.
        serve(sled, true);
        sled.battery = 80;
        // 80 can only come from the second, intact frame, so a reader that returned on the first
        // frame, or gave up on it, would not pass.
        assertEquals(80, reader.getBattery());
        reader.disconnect();
    }
}

package com.jalrotor.shaded.urovo.v1.usdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.IRfidCallback;
import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.RfidDate;
import com.rfid.RFIDReaderHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RodinBell reader over its serial module, with the module SDK's stand-in holding one tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RFIDRodinBellImplTest {
    @Test
    public void connectInventoryAndReadTag() throws Exception {
        RFIDReaderHelper.getDefaultHelper().putTag("E2801160600002084E5B1E3C", "0000000000000000",
                "00003000E2801160600002084E5B1E3C", "E2806894", "1234ABCD");
        BlockingQueue<String> inventoried = new LinkedBlockingQueue<>();
        BlockingQueue<String> read = new LinkedBlockingQueue<>();
        RFIDRodinBellImpl reader = new RFIDRodinBellImpl(RuntimeEnvironment.getApplication());
        assertTrue(reader.connectCom("/dev/ttyS1", 115200));
        reader.registerCallback(new IRfidCallback() {
            public void refreshSetting(RfidDate setting) {
            }

            public void onInventoryTag(byte cmd, String pc, String crc, String epc, byte antId, String rssi, String freq, int phase, int count, String readId) {
                inventoried.add(epc);
            }

            public void onInventoryTagEnd(int currentAnt, int tagCount, int readRate, int totalRead, byte cmd) {
            }

            public void onInventory(String first, String second, String third) {
            }

            public void onOperationTag(String pc, String crc, String epc, String data, int dataLen, byte antId, byte cmd) {
                read.add(epc + " " + data);
            }

            public void onOperationTagEnd(int operationTagCount) {
            }

            public void onExeCMDStatus(byte cmd, byte status) {
            }
        }, 0);

        assertEquals(0, reader.customizedSessionTargetInventory((byte) 0xFF, (byte) 1, (byte) 0, (byte) 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E2801160600002084E5B1E3C", inventoried.poll(5, TimeUnit.SECONDS));
        reader.stopInventory();

        assertEquals(0, reader.readTag((byte) 0xFF, (byte) 2, (byte) 1, (byte) 1, new byte[4]));
        assertEquals("E2801160600002084E5B1E3C 6894", read.poll(5, TimeUnit.SECONDS));
        reader.disConnect();
        assertTrue(!reader.isConnected());
    }
}

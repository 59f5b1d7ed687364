/*
 * Drives RFIDRodinBellImpl through a serial connection whose RFIDReaderHelper default helper holds
 * two tags: connect, register a callback, inventory, accesses limited by an EPC match, raw
 * commands, kill, an EPC rewrite, settings and disconnect. Each callback method pushes a string or
 * setting into a blocking queue, and each assertion polls with a five-second wait, so results from
 * another thread are taken in the order they come. Steps depend on those before them: the match
 * set, the data written, the killed tag and the rewritten EPC all carry forward.
 */
package com.jalrotor.shaded.urovo.v1.usdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.IRfidCallback;
import com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl.RfidDate;
import com.rfid.RFIDReaderHelper;

import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The RodinBell reader over its serial module, with the module SDK's stand-in holding two tags.
 */
@RunWith(RobolectricTestRunner.class)
public class RFIDRodinBellImplTest {
    @Test
    public void connectInventoryAndTagAccess() throws Exception {
        // The third value is the tag's EPC after two leading words; the reads below return word 1
        // of the fourth value (6894) and the fifth value whole.
        RFIDReaderHelper.getDefaultHelper().putTag("E2801160600002084E5B1E3C", "0000000000000000",
                "00003000E2801160600002084E5B1E3C", "E2806894", "1234ABCD");
        RFIDReaderHelper.getDefaultHelper().putTag("300833B2DDD9014000000000", "0000000000000000",
                "00003000300833B2DDD9014000000000", "E2801100", "55556666");
        BlockingQueue<String> inventoried = new LinkedBlockingQueue<>();
        BlockingQueue<String> read = new LinkedBlockingQueue<>();
        // Receives each RfidDate passed to refreshSetting, the replies used in the settings steps
        // at the end.
        BlockingQueue<RfidDate> settings = new LinkedBlockingQueue<>();
        RFIDRodinBellImpl reader = new RFIDRodinBellImpl(RuntimeEnvironment.getApplication());
        assertTrue(reader.connectCom("/dev/ttyS1", 115200));
        reader.registerCallback(new IRfidCallback() {
            public void refreshSetting(RfidDate setting) {
                settings.add(setting);
            }

            // Records only the EPC, which is enough to check which tags answered and in what
            // order.
            public void onInventoryTag(byte cmd, String pc, String crc, String epc, byte antId, String rssi, String freq, int phase, int count, String readId) {
                inventoried.add(epc);
            }

            public void onInventoryTagEnd(int currentAnt, int tagCount, int readRate, int totalRead, byte cmd) {
                inventoried.add("end " + tagCount);
            }

            public void onInventory(String first, String second, String third) {
            }

            public void onOperationTag(String pc, String crc, String epc, String data, int dataLen, byte antId, byte cmd) {
                read.add(epc + " " + data);
            }

            public void onOperationTagEnd(int operationTagCount) {
            }

            public void onExeCMDStatus(byte cmd, byte status) {
                if (status != 16) { // 16: done, after each tag reported
                    read.add("status " + cmd + " " + status);
                }
            }
        }, 0);

        // A return of 0 starts the inventory; idling lets callbacks posted to the main looper run
        // before the polls.
        assertEquals(0, reader.customizedSessionTargetInventory((byte) 0xFF, (byte) 1, (byte) 0, (byte) 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E2801160600002084E5B1E3C", inventoried.poll(5, TimeUnit.SECONDS));
        assertEquals("300833B2DDD9014000000000", inventoried.poll(5, TimeUnit.SECONDS));
        // Both tags answered in the order they were added, and the round reports a count of 2.
        assertEquals("end 2", inventoried.poll(5, TimeUnit.SECONDS));
        reader.stopInventory();

        // The EPC match set selects the one tag that the accesses reach.
        reader.setAccessEpcMatch((byte) 0xFF, (byte) 12, HexFormat.of().parseHex("E2801160600002084E5B1E3C"));
        assertEquals(0, reader.readTag((byte) 0xFF, (byte) 2, (byte) 1, (byte) 1, new byte[4]));
        // Word 1 of the fourth putTag value, E2806894, is 6894.
        assertEquals("E2801160600002084E5B1E3C 6894", read.poll(5, TimeUnit.SECONDS));
        reader.writeTag((byte) 0xFF, new byte[4], (byte) 3, (byte) 1, (byte) 1, new byte[] {(byte) 0xAB, (byte) 0xCD});
        // ABCD goes to word 1 of the bank that held 1234ABCD, so the two-word read below still
        // returns 1234ABCD.
        assertEquals("E2801160600002084E5B1E3C ABCD", read.poll(5, TimeUnit.SECONDS));
        reader.readTag((byte) 0xFF, (byte) 3, (byte) 0, (byte) 2, new byte[4]);
        assertEquals("E2801160600002084E5B1E3C 1234ABCD", read.poll(5, TimeUnit.SECONDS));
        reader.readTag((byte) 0xFF, (byte) 4, (byte) 0, (byte) 1, new byte[4]); // a bank the tag lacks
        // The command byte is signed, so 0x81 prints as -127; a failed access reports its status
        // instead of a tag line.
        assertEquals("status -127 17", read.poll(5, TimeUnit.SECONDS));
        // Raw commands: readId, the command code, then that command's parameters.
        reader.sendCommand(new byte[] {(byte) 0xFF, (byte) 0x82, 0, 0, 0, 0, 3, 0, 1, 0x56, 0x78});
        assertEquals("E2801160600002084E5B1E3C 5678", read.poll(5, TimeUnit.SECONDS));
        reader.sendCommand(new byte[] {(byte) 0xFF, (byte) 0x81, 3, 0, 2, 0, 0, 0, 0});
        // The raw read returns 5678ABCD: the raw write's 5678 followed by the ABCD from before.
        assertEquals("E2801160600002084E5B1E3C 5678ABCD", read.poll(5, TimeUnit.SECONDS));
        reader.sendCommand(new byte[] {(byte) 0xFF, 0x70});
        // Command 0x70 prints as 112, reported with status 17 and no tag line before it.
        assertEquals("status 112 17", read.poll(5, TimeUnit.SECONDS));
        reader.killTag((byte) 0xFF, new byte[4]);
        // The kill reports the tag with empty data; the tag is missing from the later inventory.
        assertEquals("E2801160600002084E5B1E3C ", read.poll(5, TimeUnit.SECONDS));
        // A new EPC written to the EPC bank is the tag's EPC in the next inventory and match.
        reader.setAccessEpcMatch((byte) 0xFF, (byte) 12, HexFormat.of().parseHex("300833B2DDD9014000000000"));
        // Writing six words from word 2 replaces all twelve EPC bytes of the second tag.
        reader.writeTag((byte) 0xFF, new byte[4], (byte) 1, (byte) 2, (byte) 6, HexFormat.of().parseHex("111122223333444455556666"));
        assertEquals("300833B2DDD9014000000000 111122223333444455556666", read.poll(5, TimeUnit.SECONDS));
        reader.readTag((byte) 0xFF, (byte) 2, (byte) 0, (byte) 2, new byte[4]); // the old EPC: no tag has it
        assertEquals("status -127 17", read.poll(5, TimeUnit.SECONDS));
        reader.iso180006BReadTag((byte) 0xFF, HexFormat.of().parseHex("E004010012345678"), (byte) 0, (byte) 4); // no 6B tag has this UID
        // 0x85 as a signed byte prints as -123.
        assertEquals("status -123 17", read.poll(5, TimeUnit.SECONDS));
        reader.setAccessEpcMatch((byte) 0xFF, (byte) 12, HexFormat.of().parseHex("111122223333444455556666"));
        reader.readTag((byte) 0xFF, (byte) 2, (byte) 0, (byte) 2, new byte[4]);
        // The new EPC selects the tag, and word 1 of bank 2 now reads back as the tag's fourth
        // putTag value.
        assertEquals("111122223333444455556666 E2801100", read.poll(5, TimeUnit.SECONDS));
        // The match is cleared before the next round.
        reader.cancelAccessEpcMatch((byte) 0xFF);
        inventoried.clear();
        reader.customizedSessionTargetInventory((byte) 0xFF, (byte) 1, (byte) 0, (byte) 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("111122223333444455556666", inventoried.poll(5, TimeUnit.SECONDS));
        // One tag answers with its new EPC; the killed tag is gone, so the count is 1.
        assertEquals("end 1", inventoried.poll(5, TimeUnit.SECONDS));
        reader.stopInventory();

        settings.clear();
        reader.setOutputPower((byte) 0xFF, (byte) 27);
        // Discards the reply to the set, so the next poll takes the reply to getOutputPower.
        settings.poll(5, TimeUnit.SECONDS);
        reader.getOutputPower((byte) 0xFF);
        // btAryOutputPower is read by reflection from that reply and holds the power just set.
        assertArrayEquals(new byte[] {27}, ReflectionHelpers.getField(settings.poll(5, TimeUnit.SECONDS), "btAryOutputPower"));
        reader.setReaderAddress((byte) 0xFF, (byte) 5);
        // Waits for the reply to the address change before getReadId is checked.
        settings.poll(5, TimeUnit.SECONDS);
        assertEquals(5, reader.getReadId());
        reader.disConnect();
        assertTrue(!reader.isConnected());
    }
}

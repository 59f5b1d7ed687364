/*
 * Exercises the ISO15693, ISO14443B and LF card readers against cards placed in DeviceAPI's
 * fields, which resetDriver clears before each test. Each test puts a card in a field, calls the
 * reader and checks both the replies and the failure cases: access past a tag's memory, a locked
 * AFI, an empty field, an unknown APDU and input that is not hex.
 */
package com.rscja.team.qcom.deviceapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rscja.deviceapi.RFIDWithISO15693;
import com.rscja.deviceapi.RFIDWithLF;
import com.rscja.deviceapi.entity.AnimalEntity;
import com.rscja.deviceapi.entity.ISO15693Entity;
import com.rscja.deviceapi.exception.RFIDNotFoundException;
import com.rscja.deviceapi.exception.RFIDReadFailureException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HF (ISO15693, ISO14443B) and LF readers with the cards put in the stand-in's field. */
@RunWith(RobolectricTestRunner.class)
public class HfLfCardsTest {
    private DeviceAPI api;

    @Before
    public void resetDriver() {
        api = DeviceAPI.reset();
    }

    @Test
    public void iso15693InventoryReadAndWrite() throws Exception {
        // The tag has 8 blocks; the UID, AFI and DSFID given here must come back from inventory,
        // with AFI and DSFID as two-digit hex strings.
        api.tag15693 = new DeviceAPI.Tag15693("E004010012345678", 0x07, 0x01, 8);
        RFIDWithISO15693 reader = RFIDWithISO15693.getInstance();
        assertTrue(reader.init());
        ISO15693Entity tag = reader.inventory();
        assertEquals("E004010012345678", tag.getUID());
        assertEquals("07", tag.getAFI());
        assertEquals("01", tag.getDSFID());

        // Writes two blocks starting at block 2; 16 hex digits make 8 bytes, four per block, and
        // the read must return the same digits.
        assertTrue(reader.write(2, 2, "1122334455667788"));
        assertEquals("1122334455667788", reader.read(2, 2).getData());
        try {
            // This asks for blocks 7 and 8, and with blocks numbered 0 to 7, block 8 is out of
            // range; the read throws, while the matching write only returns false.
            reader.read(7, 2);
            fail("block 8 is past the tag's memory");
        } catch (RFIDReadFailureException expected) {
        }
        assertFalse("block 8 is past the tag's memory", reader.write(7, 2, "1122334455667788"));
        assertTrue(reader.lockAFI());
        // Once the AFI is locked, writing a new AFI must be refused.
        assertFalse(reader.writeAFI(0x10));
        assertTrue(reader.free());

        api.tag15693 = null;
        // init still succeeds with an empty field; the missing tag only shows on the next access,
        // as an RFIDNotFoundException.
        assertTrue(reader.init());
        try {
            reader.write(0, "00000000");
            fail("no tag in the field");
        } catch (RFIDNotFoundException expected) {
        }
    }

    @Test
    public void iso14443BUidAndCommand() throws Exception {
        ISO14443BReader reader = ISO14443BReader.getInstance();
        // With no card set yet, getUID returns null rather than throwing.
        assertNull(reader.getUID());
        api.card14443B = new DeviceAPI.Card14443B("1A2B3C4D", "3B8F8001").reply("0084000008", "0102030405060708" + "9000");
        assertEquals("1A2B3C4D", reader.getUID());
        assertEquals("3B8F8001", reader.reset());
        // Only the registered APDU gets its prepared reply; any other command, such as 00A4040000,
        // gets the status 6D00, and input that is not hex gives null.
        assertEquals("01020304050607089000", reader.sendCommand("0084000008"));
        assertEquals("6D00", reader.sendCommand("00A4040000"));
        assertNull(reader.sendCommand("not hex"));
    }

    @Test
    public void lfAnimalAndOtherTags() throws Exception {
        RFIDWithLF reader = RFIDWithLF.getInstance();
        assertTrue(reader.init());
        api.lfTag = new DeviceAPI.LfTag(RFIDWithLFImpl.TYPE_FDX_B, "0000000000000000");
        // Configures the FDX-B tag with country code 999 and national ID 123456789012; 0 means
        // success, and the reads that follow must decode the same numbers.
        assertEquals(0, reader.configFDXTag("999".toCharArray(), "123456789012".toCharArray()));
        AnimalEntity animal = reader.readAnimalTags(0);
        assertEquals(999, animal.getCountryCode());
        assertEquals(123456789012L, animal.getNationalID());
        // The needle-tag read joins the two numbers: 999 followed by 123456789012.
        assertEquals("999123456789012", reader.readWithNeedleTag());

        api.lfTag = new DeviceAPI.LfTag(RFIDWithLFImpl.TYPE_EM4305, "A1B2C3D4");
        // Only block 5 exists on this EM4305 tag, so the later write to block 9 must fail.
        api.lfTag.blocks.put(5, new byte[4]);
        assertNull("not an animal tag", reader.readAnimalTags(0));
        assertTrue(reader.writeDataWith4305Card(5, "DEADBEEF"));
        assertEquals("DEADBEEF", reader.readDataWith4305Card(5));
        assertFalse("no block 9", reader.writeDataWith4305Card(9, "DEADBEEF"));

        api.lfTag = new DeviceAPI.LfTag(RFIDWithLFImpl.TYPE_HID, "00BC614E");
        // 0x00BC614E is 12345678 in decimal, which getUIDWithHID returns as an int.
        assertEquals(12345678, reader.getUIDWithHID());
        assertTrue(reader.free());
        // After free, the reader returns -1 even though the HID tag is still in the field.
        assertEquals(-1, reader.getUIDWithHID());
    }
}

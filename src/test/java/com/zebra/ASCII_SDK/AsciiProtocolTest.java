/*
 * Checks the ASCII command classes' ToString and FromString against each other and against fixed
 * text. It also checks Response_TagData.FromString, which splits a comma-separated tag row by the
 * columns of a METADATA_TagData header into the EPC, the RSSI and one entry per access result.
 */
package com.zebra.ASCII_SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The reader's ASCII protocol: commands to text and back, tag reports parsed against their header.
 */
public class AsciiProtocolTest {

    @Test
    public void commandsRoundTripThroughText() {
        Command_Lock lock = new Command_Lock();
        lock.setPassword(0x1A2B);
        lock.setUserMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
        String text = lock.ToString();
        // The password goes out as upper-case hex, 0x1A2B as 1A2B, and each set option as a dotted
        // keyword.
        assertEquals("lock .password 1A2B .usermem permaccessible", text);
        Command_Lock parsed = new Command_Lock();
        parsed.FromString(text);
        assertEquals(0x1A2B, parsed.getPassword());
        assertEquals(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE, parsed.getUserMem());

        Param_SelectRecord record = new Param_SelectRecord();
        record.setMaskBank(ENUM_MEMORY_BANK.EPC);
        record.setMaskStartPos((short) 32);
        record.setMatchPattern(new byte[]{(byte) 0xE2, 0x01});
        // The lengths count bits: a 16-bit match for the two pattern bytes, starting at bit 32.
        record.setMatchLength((short) 16);
        record.setTarget(ENUM_TARGET.SL_FLAG);
        record.setAction(ENUM_ACTION.INV_B_OR_DSRT_SL);
        Command_SetSelectRecords select = new Command_SetSelectRecords();
        select.SelectRecord = new Param_SelectRecord[]{record};
        Command_SetSelectRecords back = new Command_SetSelectRecords();
        back.FromString(select.ToString());
        assertArrayEquals(new byte[]{(byte) 0xE2, 0x01}, back.SelectRecord[0].getMatchPattern());
        assertEquals(ENUM_ACTION.INV_B_OR_DSRT_SL, back.SelectRecord[0].getAction());
        assertEquals(32, back.SelectRecord[0].getMaskStartPos());

        Command_Write write = new Command_Write();
        // Hex data 0A0B becomes two bytes, and a keyword given without a value, .doblockwrite,
        // sets its flag to true.
        write.FromString("write .bank user .offset 2 .data 0A0B .doblockwrite");
        assertEquals(ENUM_MEMORY_BANK.USER, write.getBank());
        assertArrayEquals(new byte[]{0x0A, 0x0B}, write.getData());
        assertEquals(true, write.getDoBlockWrite());
    }

    @Test
    public void tagReportsAreReadByTheirHeaderColumns() {
        METADATA_TagData header = METADATA_TagData.parse("Command:read,Status:OK,EPCId:,PC:,RSSI:,readStatus:,USER:,writeStatus:,words:");
        // The row lines up with the header: empty Command and Status, then EPC E200A1, PC 3000,
        // RSSI -48, empty readStatus, USER 11223344, empty writeStatus and words 2. This yields a
        // read of USER and a second entry with two words written.
        Response_TagData tag = Response_TagData.FromString(",,E200A1,3000,-48,,11223344,,2", header);
        assertEquals("E200A1", tag.EPCId);
        assertEquals("-48", tag.RSSI);
        assertEquals("read", tag.tagAcessOprations[0].opration);
        assertEquals("USER", tag.tagAcessOprations[0].memoryBank);
        assertEquals("11223344", tag.tagAcessOprations[0].memoryBankData);
        assertEquals(2, tag.tagAcessOprations[1].wordsOperationSucceeded);

        // Here readStatus holds the error, so the read entry keeps the status but no bank data,
        // and no second entry is made.
        Response_TagData failed = Response_TagData.FromString(",,E200A1,3000,-48,Memory Locked,0,,2", header);
        assertEquals(1, failed.tagAcessOprations.length);
        assertEquals("Memory Locked", failed.tagAcessOprations[0].operationStatus);
        assertNull(failed.tagAcessOprations[0].memoryBankData);
    }

    @Test
    public void aFailedWriteWhoseStatusEndsTheRowIsReported() {
        METADATA_TagData header = METADATA_TagData.parse("Command:write,Status:OK,EPCId:,PC:,RSSI:,writeStatus:,words:");
        // The row stops after writeStatus, with no value for the header's words column.
        Response_TagData tag = Response_TagData.FromString(",,E200A1,3000,-48,Memory Locked", header);
        assertEquals("E200A1", tag.EPCId);
        assertEquals("write", tag.tagAcessOprations[0].opration);
        assertEquals("Memory Locked", tag.tagAcessOprations[0].operationStatus);
    }
}

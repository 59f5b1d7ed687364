/*
 * Tests the ASCII protocol used to talk to the reader: command objects are written to text by
 * ASCIIProcessor.getCommandString and read back with FromString or getReplyMsg, and reader lines
 * are parsed by getReplyMsg into statuses, metadata, tag rows and notifications. A tag-data row
 * means nothing on its own; getReplyMsg needs the MetaData parsed from the header line before it,
 * whose columns name the row's fields.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Commands written as ASCII protocol text and read back, and the reader's lines parsed into
 * statuses, metadata, rows, notifications and reported configurations.
 */
public class AsciiProtocolTest {
    @Test
    public void commandsRoundTripThroughTheirText() {
        Command_Read read = new Command_Read();
        read.setBank(ENUM_MEMORY_BANK.USER);
        read.setOffset((short) 2);
        read.setPassword(0x1A2BL);
        read.AccessConfig = new Param_AccessConfig();
        read.AccessConfig.setDoSelect(true);
        String text = ASCIIProcessor.getCommandString(read);
        // Only what was set appears: doselect from AccessConfig first, then bank, offset, and the
        // password as hex without a prefix, so 0x1A2B becomes 1A2B.
        assertEquals("read .doselect .bank user .offset 2 .password 1A2B", text);
        Command_Read back = new Command_Read();
        back.FromString(text);
        assertEquals(0x1A2BL, back.getPassword());
        // Parsing and writing again gives back the identical text.
        assertEquals(text, back.ToString());

        assertEquals("setstarttrigger .current", ASCIIProcessor.getCommandConfig(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT));
        // Command text passed to getReplyMsg becomes the matching command object; .repeat with no
        // value sets the flag true.
        Command_SetStartTrigger start = (Command_SetStartTrigger) ASCIIProcessor.getReplyMsg("setstarttrigger .startdelay 250 .repeat", null);
        assertEquals(250, start.getStartDelay());
        assertTrue(start.getRepeat());
    }

    @Test
    public void readerLinesAreParsed() {
        Response_Status status = (Response_Status) ASCIIProcessor.getReplyMsg("Command:abort,Status:No Radio Operation in Progress", null);
        assertEquals("abort", status.command);
        assertEquals("No Radio Operation in Progress", status.Status);

        // The header names the columns EPCId, PC and readStatus followed by the bank read, and
        // marks the rows that follow as TAGDATA.
        MetaData meta = (MetaData) ASCIIProcessor.getReplyMsg("Command:read,Status:OK,EPCId:,PC:,readStatus:,user", null);
        assertEquals(RESPONSE_TYPE.TAGDATA, meta.getResponseType());
        // Fields match the header by position: E2001122 is the EPC, 3000 the PC, the empty field
        // the read status, and ABCD the user bank data of the read.
        Response_TagData row = (Response_TagData) ASCIIProcessor.getReplyMsg("E2001122,3000,,ABCD", meta);
        assertEquals("E2001122", row.EPCId);
        assertEquals("3000", row.PC);
        assertEquals("read", row.tagAcessOprations[0].opration);
        assertEquals("user", row.tagAcessOprations[0].memoryBank);
        assertEquals("ABCD", row.tagAcessOprations[0].memoryBankData);

        Notification_TriggerEvent trigger = (Notification_TriggerEvent) ASCIIProcessor.getReplyMsg("Notification:TriggerEvent,TriggerValue:0", null);
        // TriggerValue 0 maps to TRIGGER_PRESS.
        assertEquals(ENUM_TRIGGER_ID.TRIGGER_PRESS, trigger.TriggerValue);
        // An empty line yields null even with metadata given.
        assertNull(ASCIIProcessor.getReplyMsg("", meta));
    }

    @Test
    public void aReadWhoseStatusEndsTheRowIsReported() {
        MetaData meta = (MetaData) ASCIIProcessor.getReplyMsg("Command:read,Status:OK,EPCId:,PC:,readStatus:,user", null);
        // The row stops after an empty read status, with no bank data, and is still parsed; the
        // read's status is reported as "ok".
        Response_TagData row = (Response_TagData) ASCIIProcessor.getReplyMsg("E2001122,3000,", meta);
        assertEquals("E2001122", row.EPCId);
        assertEquals("read", row.tagAcessOprations[0].opration);
        assertEquals("ok", row.tagAcessOprations[0].operationStatus);
    }
}

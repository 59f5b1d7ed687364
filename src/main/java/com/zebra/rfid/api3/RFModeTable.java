package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * One RF mode table of a protocol.
 */
public class RFModeTable {
    int protocolID;
    ArrayList<RFModeTableEntry> m_RFModeTableEntries = new ArrayList<RFModeTableEntry>();
}

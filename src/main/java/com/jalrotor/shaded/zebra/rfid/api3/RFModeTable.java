package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * One table of RF modes (link profiles) the reader supports: its protocol ID and entries.
 */
public class RFModeTable {
    int protocolID;
    ArrayList<RFModeTableEntry> m_RFModeTableEntries = new ArrayList<>();
}

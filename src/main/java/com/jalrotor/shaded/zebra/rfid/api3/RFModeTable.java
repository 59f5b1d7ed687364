package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * One table of RF modes (link profiles) the reader supports: its index (a) and entries (b).
 */
public class RFModeTable {
    int a;
    ArrayList<RFModeTableEntry> b = new ArrayList<>();
}

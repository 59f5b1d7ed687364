package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * The RF mode tables a reader supports.
 */
public class RFModes {
    ArrayList<RFModeTable> m_RFModeTables = new ArrayList<RFModeTable>();
}

package com.zebra.rfid.api3;

/**
 * One RF mode: modulation, divide ratio, link modulation, tari range and data rate.
 */
public class RFModeTableEntry {
    int modeIdentifer;
    MODULATION modulation;
    DIVIDE_RATIO divideRatio;
    FORWARD_LINK_MODULATION forwardLinkModulationType;
    int pieValue;
    int minTariValue;
    int maxTariValue;
    int stepTariValue;
    int bdrValue;
    boolean epcHAGTCConformance;
    SPECTRAL_MASK_INDICATOR spectralMaskIndicator;
}

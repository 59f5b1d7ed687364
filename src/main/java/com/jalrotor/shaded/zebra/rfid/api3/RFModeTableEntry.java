package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * One RF mode (link profile): its index, backscatter data rate, modulation, divide
 * ratio, forward link modulation, pulse-interval encoding, the minimum, maximum and
 * step Tari, spectral mask indicator and EPC HAG T&amp;C conformance.
 */
public class RFModeTableEntry {
    long modeIdentifer;
    long bdrValue;
    MODULATION modulation;
    DIVIDE_RATIO divideRatio;
    FORWARD_LINK_MODULATION forwardLinkModulationType;
    long pieValue;
    long minTariValue;
    long maxTariValue;
    long stepTariValue;
    SPECTRAL_MASK_INDICATOR spectralMaskIndicator;
    boolean epcHAGTCConformance;
}

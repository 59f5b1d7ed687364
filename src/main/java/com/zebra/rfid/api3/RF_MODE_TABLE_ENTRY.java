/*
 * Holds one RF mode. Each enum-typed field has an int field beside it for that enum's raw code, so
 * the typed value and the raw code are stored separately; the other fields are plain ints and one
 * flag.
 */
package com.zebra.rfid.api3;

/**
 * One RF mode; the library returns its enums as raw ints.
 */
class RF_MODE_TABLE_ENTRY {
    public int modeIdentifer;
    public MODULATION modulation;
    public int enumModulation;
    public DIVIDE_RATIO divideRatio;
    public int enumDivideRatio;
    public FORWARD_LINK_MODULATION forwardLinkModulationType;
    public int enumForwardLinkModulationType;
    public int pieValue;
    public int minTariValue;
    public int maxTariValue;
    public int stepTariValue;
    public int bdrValue;
    public boolean epcHAGTCConformance;
    public SPECTRAL_MASK_INDICATOR spectralMaskIndicator;
    public int enumSpectralMaskIndicator;
}

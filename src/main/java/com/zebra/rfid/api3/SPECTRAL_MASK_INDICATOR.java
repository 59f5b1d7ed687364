/*
 * Four spectral mask indicators, numbered 0 to 3, of the kind an RFModeTableEntry holds as its
 * spectralMaskIndicator. Each prints its name, and a map from the number back to the indicator is
 * filled by the static block at the end of the class.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class SPECTRAL_MASK_INDICATOR {
    public static final SPECTRAL_MASK_INDICATOR SMI_UNKNOWN = new SPECTRAL_MASK_INDICATOR("SMI_UNKNOWN", 0);
    public static final SPECTRAL_MASK_INDICATOR SMI_SI = new SPECTRAL_MASK_INDICATOR("SMI_SI", 1);
    public static final SPECTRAL_MASK_INDICATOR SMI_MI = new SPECTRAL_MASK_INDICATOR("SMI_MI", 2);
    public static final SPECTRAL_MASK_INDICATOR SMI_DI = new SPECTRAL_MASK_INDICATOR("SMI_DI", 3);
    private final String name;
    public final int ordinal;
    private static TreeMap indicatorsByValue = new TreeMap();

    private SPECTRAL_MASK_INDICATOR(String regionName, int regionValue) {
        this.name = regionName;
        this.ordinal = regionValue;
    }

    /**
     * Returns null for any number outside 0 to 3, so a caller mapping an unknown raw value must
     * handle null.
     */
    public static SPECTRAL_MASK_INDICATOR GetSpectralMaskIndicatorValue(int value) {
        return (SPECTRAL_MASK_INDICATOR)indicatorsByValue.get(new Integer(value));
    }

    /**
     * Compares the raw number only; because it is an overload, equals(Object) still compares
     * identity.
     */
    public boolean equals(int indicatorValue) {
        return indicatorValue == this.ordinal ? true : false;
    }

    public int getValue() {
        return this.ordinal;
    }

    public String toString() {
        return this.name;
    }


    static {
        indicatorsByValue.put(new Integer(SMI_UNKNOWN.ordinal), SMI_UNKNOWN);
        indicatorsByValue.put(new Integer(SMI_SI.ordinal), SMI_SI);
        indicatorsByValue.put(new Integer(SMI_MI.ordinal), SMI_MI);
        indicatorsByValue.put(new Integer(SMI_DI.ordinal), SMI_DI);
    }
}

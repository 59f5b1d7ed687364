/*
 * Defines three forward link modulation constants with codes 0 to 2, plus a static table that
 * turns a raw code back into its constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class FORWARD_LINK_MODULATION {
   public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_PR_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_PR_ASK", 0);
   public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_SSB_ASK = new  FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_SSB_ASK", 1);
   public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_DSB_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_DSB_ASK", 2);

    private static TreeMap forwardLinkModulationMap = new TreeMap();
    /**
     * Runs once at class initialisation, after the constants and the map field above have been
     * built, so every constant is registered before any lookup.
     */
    static
    {
        forwardLinkModulationMap.put(new Integer(FORWARD_LINK_MODULATION_PR_ASK.ordinal), FORWARD_LINK_MODULATION_PR_ASK);
        forwardLinkModulationMap.put(new Integer(FORWARD_LINK_MODULATION_SSB_ASK.ordinal), FORWARD_LINK_MODULATION_SSB_ASK);
        forwardLinkModulationMap.put(new Integer(FORWARD_LINK_MODULATION_DSB_ASK.ordinal), FORWARD_LINK_MODULATION_DSB_ASK);
    }
    /**
     * Boxes v and looks it up in the table, returning null for any code not registered; for
     * example 1 gives the SSB constant and 5 gives null.
     */
    public static FORWARD_LINK_MODULATION GetForwardLinkModulationMapValue(int v) {
        return (FORWARD_LINK_MODULATION)forwardLinkModulationMap.get(new Integer(v));
    }

   private final String name;
    public final int ordinal;
    private FORWARD_LINK_MODULATION(String s,int ordinal)
    {
        name = s;
        this.ordinal = ordinal;
    }

    /**
     * Compares only the code, so FORWARD_LINK_MODULATION_DSB_ASK.equals(2) is true.
     */
    public boolean equals(int i)
    {
        return(i == this.ordinal);
    }
    public int getValue() { return this.ordinal; }

    @Override
    public String toString()
    {
        return this.name;
    }
}

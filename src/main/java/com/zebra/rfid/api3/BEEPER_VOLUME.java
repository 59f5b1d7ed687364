/*
 * Defines four beeper-volume constants, each pairing a name with a code from 0 to 3, and keeps
 * them in a static map keyed by that code.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class BEEPER_VOLUME {
    public static final BEEPER_VOLUME HIGH_BEEP = new BEEPER_VOLUME("HIGH_BEEP", 0);
    public static final BEEPER_VOLUME MEDIUM_BEEP = new BEEPER_VOLUME("MEDIUM_BEEP", 1);
    public static final BEEPER_VOLUME LOW_BEEP = new BEEPER_VOLUME("LOW_BEEP", 2);
    public static final BEEPER_VOLUME QUIET_BEEP = new BEEPER_VOLUME("QUIET_BEEP", 3);
    private final String name;
    public final int ordinal;
    /**
     * Filled in the static block after all four constants are created, with each code as the key,
     * for example 3 mapping to QUIET_BEEP.
     */
    private static TreeMap beeperVolumeMap;
    static {
        beeperVolumeMap = new TreeMap();
        beeperVolumeMap.put(new Integer(BEEPER_VOLUME.HIGH_BEEP.ordinal), BEEPER_VOLUME.HIGH_BEEP);
        beeperVolumeMap.put(new Integer(BEEPER_VOLUME.MEDIUM_BEEP.ordinal), BEEPER_VOLUME.MEDIUM_BEEP);
        beeperVolumeMap.put(new Integer(BEEPER_VOLUME.LOW_BEEP.ordinal), BEEPER_VOLUME.LOW_BEEP);
        beeperVolumeMap.put(new Integer(BEEPER_VOLUME.QUIET_BEEP.ordinal), BEEPER_VOLUME.QUIET_BEEP);
    }

    private BEEPER_VOLUME(String s, int i) {
        name = s;
        ordinal = i;
    }

    /**
     * Compares only the int code, so MEDIUM_BEEP.equals(1) is true; equals(Object) is not
     * overridden, and instances still compare by identity.
     */
    public boolean equals(int value) {
        return (value == ordinal);
    }

    public int getValue() {
        return ordinal;
    }

    public String toString() {
        return name;
    }
}

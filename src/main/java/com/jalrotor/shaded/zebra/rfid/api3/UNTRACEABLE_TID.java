/*
 * Three TID visibility modes, SHOW_TID at 0, HIDE_SOME_TID at 1 and HIDE_ALL_TID at 2, resolved
 * from an ordinal through a map or from a keyword string.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

public class UNTRACEABLE_TID {
    public static final UNTRACEABLE_TID SHOW_TID = new UNTRACEABLE_TID(
            "SHOW_TID", 0);
    public static final UNTRACEABLE_TID HIDE_SOME_TID = new UNTRACEABLE_TID(
            "HIDE_SOME_TID", 1);
    public static final UNTRACEABLE_TID HIDE_ALL_TID = new UNTRACEABLE_TID(
            "HIDE_ALL_TID", 2);

    private static TreeMap valuesByOrdinal;

    static {
        valuesByOrdinal = new TreeMap();
        valuesByOrdinal.put(new Integer(SHOW_TID.ordinal), SHOW_TID);
        valuesByOrdinal.put(new Integer(HIDE_SOME_TID.ordinal), HIDE_SOME_TID);
        valuesByOrdinal.put(new Integer(HIDE_ALL_TID.ordinal), HIDE_ALL_TID);
    }

    public final int ordinal;

    /**
     * Only the ordinal is kept; the name argument is dropped.
     */
    private UNTRACEABLE_TID(String name, int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Returns null for ordinals outside 0 to 2.
     */
    public static UNTRACEABLE_TID GetUntraceableTidValue(int ordinal) {
        return (UNTRACEABLE_TID) valuesByOrdinal.get(new Integer(ordinal));
    }

    /**
     * Keywords are matched after lowercasing, with no separators: "HideAll" becomes "hideall" and
     * returns HIDE_ALL_TID, while "hide_all" or "hide all" return null; a null argument throws
     * NullPointerException.
     */
    public static UNTRACEABLE_TID GetUntraceableTidValue(String value) {
        UNTRACEABLE_TID result = null;
        switch (value.toLowerCase()) {
            case "show":
                result = (UNTRACEABLE_TID) valuesByOrdinal.get(new Integer(0));
                break;
            case "hidesome":
                result = (UNTRACEABLE_TID) valuesByOrdinal.get(new Integer(1));
                break;
            case "hideall":
                result = (UNTRACEABLE_TID) valuesByOrdinal.get(new Integer(2));
                break;
        }
        return result;
    }
}

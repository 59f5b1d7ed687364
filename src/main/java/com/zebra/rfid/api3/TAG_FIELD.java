package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * A field of a tag report. ordinal is the field's bit in the JNI library's tag field mask.
 */
public enum TAG_FIELD {
    ANTENNA_ID,
    FIRST_SEEN_TIME_STAMP,
    LAST_SEEN_TIME_STAMP,
    PC,
    PEAK_RSSI,
    TAG_SEEN_COUNT,
    CRC,
    XPC,
    PHASE_INFO,
    CHANNEL_INDEX,
    ALL_TAG_FIELDS;

    public final int ordinal = 1 << ordinal();

    static TAG_FIELD[] getTagField(short mask) {
        ArrayList<TAG_FIELD> fields = new ArrayList<TAG_FIELD>();
        for (TAG_FIELD field : values()) {
            if ((mask & field.ordinal) != 0)
                fields.add(field);
        }
        return fields.toArray(new TAG_FIELD[0]);
    }
}

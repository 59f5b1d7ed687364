package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * A field the reader can report with each tag. Each field is one bit; ALL_TAG_FIELDS has them all.
 */
public enum TAG_FIELD {
    ANTENNA_ID(1),
    FIRST_SEEN_TIME_STAMP(2),
    LAST_SEEN_TIME_STAMP(4),
    PEAK_RSSI(8),
    TAG_SEEN_COUNT(16),
    PC(32),
    CRC(64),
    XPC(128),
    PHASE_INFO(256),
    CHANNEL_INDEX(512),
    ALL_TAG_FIELDS(1023);

    public final int ordinal;

    TAG_FIELD(int bit) {
        this.ordinal = bit;
    }

    /**
     * The fields whose bits are set in mask; a full mask gives ALL_TAG_FIELDS alone.
     */
    public static TAG_FIELD[] getTagField(int mask) {
        if ((mask & ALL_TAG_FIELDS.ordinal) == ALL_TAG_FIELDS.ordinal) {
            return new TAG_FIELD[] {ALL_TAG_FIELDS};
        }
        ArrayList<TAG_FIELD> fields = new ArrayList<>();
        for (TAG_FIELD field : values()) {
            if (field != ALL_TAG_FIELDS && (mask & field.ordinal) != 0) {
                fields.add(field);
            }
        }
        return fields.toArray(new TAG_FIELD[0]);
    }
}

/*
 * Lists communication standard codes 0 to 9 as plain int constants with the same values as the
 * COMMUNICATION_STANDARD constants. The instance members mirror that class, but the only
 * constructor is private and nothing in this class calls it.
 */
package com.zebra.rfid.api3;

/**
 * Defines the list of Communication Standard values.
 */
public class CommunicationStandardT {

    /** Unspecified */
    public static final int UNSPECIFIED = 0;

    /** US FCC part 15 */
    public static final int US_FCC_PART_15 = 1;

    /** ETSI 302 208 */
    public static final int ETSI_302_208 = 2;

    /** ETSI 300 220 */
    public static final int ETSI_300_220 = 3;

    /** Australia LIPD 1W */
    public static final int AUSTRALIA_LIPD_1W = 4;

    /** Australia LIPD 4W */
    public static final int AUSTRALIA_LIPD_4W = 5;

    /** JAPAN_ARIB_STD_T89 */
    public static final int JAPAN_ARIB_STD_T89 = 6;

    /** HONGKONG_OFTA_1049 */
    public static final int HONGKONG_OFTA_1049 = 7;

    /** TAIWAN_DGT_LP0002 */
    public static final int TAIWAN_DGT_LP0002 = 8;

    /** KOREA_MIC_ARTICLE_5_2 */
    public static final int KOREA_MIC_ARTICLE_5_2 = 9;

    private final String name;
    public final int ordinal;

    private CommunicationStandardT(String communicationStandard, int IntVal) {
        name = communicationStandard;
        ordinal = IntVal;
    }

    /**
     * True only when typeId equals this object's code. This is an int overload beside
     * Object.equals, not a replacement.
     */
    public boolean equals(int typeId) {
        if (typeId == ordinal) {
            return true;
        }
        return false;
    }

    public int getValue() {
        return ordinal;
    }

    public String toString() {
        return name;
    }
}

package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Values indicate success or a variety of error conditions for various tag access operation.
 */
public class ACCESS_OPERATION_STATUS
{
    /**
     * Operation was successful
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_SUCCESS = new ACCESS_OPERATION_STATUS("ACCESS_SUCCESS", 0);
    /**
     * Tags replied with invalid crc code error
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_CRC_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_CRC_ERROR", 1);
    /**
     * Tag access operation finished with unspecified error.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_UNSPECIFIED_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_UNSPECIFIED_ERROR", 2);
    /**
     * No response from a tags to the tag access operations.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_NO_RESPONSE_FROM_TAG = new ACCESS_OPERATION_STATUS("ACCESS_NO_RESPONSE_FROM_TAG", 3);
    /**
     * Tag is inadequate power supply to execute operation
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_INSUFFICIENT_POWER = new ACCESS_OPERATION_STATUS("ACCESS_INSUFFICIENT_POWER", 4);
    /**
     * Tags memory is in locked state during operation
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_MEMORY_LOCKED_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_MEMORY_LOCKED_ERROR", 5);
    /**
     * Tag memory is over run error while tag access operation is proceeded
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_MEMORY_OVERRUN_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_MEMORY_OVERRUN_ERROR", 6);
    /**
     * Length of the data to read is to long. So the tag access operation misses for this
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_READ_LENGTH_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_READ_LENGTH_ERROR", 7);
    /**
     * Criteria for specified tag access is not matching.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_CRITERIA_NOT_MATCHING_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_CRITERIA_NOT_MATCHING_ERROR", 8);
    /**
     * Tag password error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_PASSWORD_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_PASSWORD_ERROR", 9);
    /**
     * Barker error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_BARKER_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_BARKER_ERROR", 10);
    /**
     * Length bit parity error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_LENGTH_BIT_PARITY_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_LENGTH_BIT_PARITY_ERROR", 11);
    /**
     * Regulatory region timeout error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_REGULATORY_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_REGULATORY_TIMEOUT_ERROR", 12);
    /**
     * OLIO timeout error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_OLIO_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_OLIO_TIMEOUT_ERROR", 13);
    /**
     * Radio dwell timeout error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_RADIO_DWELL_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_RADIO_DWELL_TIMEOUT_ERROR", 14);
    /**
     * IO stop error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_IO_STOP_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_IO_STOP_ERROR", 15);
    /**
     * Stop request error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_STOP_REQUEST_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_STOP_REQUEST_ERROR", 16);
    /**
     * Cause Unknown error while tag access is proceeded.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_CAUSE_UNKNOWN_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_CAUSE_UNKNOWN_ERROR", 17);
    /**
     * Failed to start RF module for inventory operation.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_RADIO_START_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_RADIO_START_ERROR", 18);
    /**
     * Zero kill password error and it is not provided with command
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_ZERO_KILL_PASSWORD_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_ZERO_KILL_PASSWORD_ERROR", 19);
    /**
     * Tag access regulatory timeout error
     */
    public static final ACCESS_OPERATION_STATUS TAG_ACCESS_REGULATORY_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("TAG_ACCESS_REGULATORY_TIMEOUT_ERROR", 20);
    /**
     * Reader non specific error.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_READER_NON_SPECIFIC_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_READER_NON_SPECIFIC_ERROR", 21);
    /**
     * Tag non specific error.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_NON_SPECIFIC_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_NON_SPECIFIC_ERROR", 22);
    /**
     * Display text returned by toString; it is not used for lookups.
     */
    private String name;
    /**
     * Numeric status code and the key in accessOperationStatusMap. It must be unique: a duplicate
     * code would overwrite the earlier constant in the map.
     */
    public final int ordinal;

    /**
     * The constructor is private, so the constants above are the only instances and identity
     * comparison between them holds.
     */
    private ACCESS_OPERATION_STATUS(String name, int ordinal)
    {
        this.name = name;
        this.ordinal = ordinal;
    }

    /**
     * Raw TreeMap from Integer code to constant. It is filled once in the static block below and
     * is never changed afterwards.
     */
    private static TreeMap accessOperationStatusMap = new TreeMap();

    /**
     * This block must stay after the constant declarations. Static initializers run in textual
     * order, so moving it above them would dereference null constants.
     */
    static
    {
        // Every new constant needs a matching put here, or the int lookup returns null for its
        // code.
        accessOperationStatusMap.put(new Integer(ACCESS_SUCCESS.ordinal), ACCESS_SUCCESS);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_CRC_ERROR.ordinal), ACCESS_TAG_CRC_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_UNSPECIFIED_ERROR.ordinal), ACCESS_TAG_UNSPECIFIED_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_NO_RESPONSE_FROM_TAG.ordinal), ACCESS_NO_RESPONSE_FROM_TAG);
        accessOperationStatusMap.put(new Integer(ACCESS_INSUFFICIENT_POWER.ordinal), ACCESS_INSUFFICIENT_POWER);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_MEMORY_LOCKED_ERROR.ordinal), ACCESS_TAG_MEMORY_LOCKED_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_MEMORY_OVERRUN_ERROR.ordinal), ACCESS_TAG_MEMORY_OVERRUN_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_READ_LENGTH_ERROR.ordinal), ACCESS_READ_LENGTH_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_CRITERIA_NOT_MATCHING_ERROR.ordinal), ACCESS_CRITERIA_NOT_MATCHING_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_PASSWORD_ERROR.ordinal), ACCESS_TAG_PASSWORD_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_BARKER_ERROR.ordinal), ACCESS_BARKER_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_LENGTH_BIT_PARITY_ERROR.ordinal), ACCESS_LENGTH_BIT_PARITY_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal), ACCESS_REGULATORY_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_OLIO_TIMEOUT_ERROR.ordinal), ACCESS_OLIO_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_RADIO_DWELL_TIMEOUT_ERROR.ordinal), ACCESS_RADIO_DWELL_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_IO_STOP_ERROR.ordinal), ACCESS_IO_STOP_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_STOP_REQUEST_ERROR.ordinal), ACCESS_STOP_REQUEST_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_CAUSE_UNKNOWN_ERROR.ordinal), ACCESS_CAUSE_UNKNOWN_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_RADIO_START_ERROR.ordinal), ACCESS_RADIO_START_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_ZERO_KILL_PASSWORD_ERROR.ordinal), ACCESS_ZERO_KILL_PASSWORD_ERROR);
        accessOperationStatusMap.put(new Integer(TAG_ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal), TAG_ACCESS_REGULATORY_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_READER_NON_SPECIFIC_ERROR.ordinal), ACCESS_READER_NON_SPECIFIC_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_NON_SPECIFIC_ERROR.ordinal), ACCESS_TAG_NON_SPECIFIC_ERROR);
    }

    /**
     * Gets the access operation status value.
     *
     * @param value integer value
     * @return access operation status enum object.
     */
    public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(int value)
    {
        // Returns null for any code not registered above, such as -1 or 23.
        return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(value));
    }

    /**
     * Maps a status message reported by the reader to its access operation status.
     * Unknown messages map to ACCESS_CAUSE_UNKNOWN_ERROR.
     */
    public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(String status)
    {
        // A null status throws NullPointerException. Matching ignores case because every case
        // label is lower case, but it needs an exact match otherwise. Surrounding spaces are not
        // trimmed and fall through to default.
        switch (status.toLowerCase())
        {
            // The case bodies look up literal codes, so these numbers must stay equal to the
            // ordinals of the constants. For example, 17 is ACCESS_CAUSE_UNKNOWN_ERROR.
            case "tag access cause unknown error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(17));
            case "access criteria not matching":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(8));
            case "tag locked error":
            // Two reader texts both map to ACCESS_TAG_MEMORY_LOCKED_ERROR (5).
            case "error: tag returned error code 0x04 = memory locked":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(5));
            case "no response from tag":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(3));
            case "tag response crc error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(1));
            // "success", "ok" and "access_success" all map to ACCESS_SUCCESS (0).
            case "success":
            case "ok":
            case "access_success":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(0));
            case "tag password error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(9));
            case "tag insufficient power":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(4));
            case "radio operation start error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(18));
            case "read length error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(7));
            case "tag access length bit parity error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(11));
            case "tag access barker error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(10));
            // This text maps to 12, ACCESS_REGULATORY_TIMEOUT_ERROR, not to
            // TAG_ACCESS_REGULATORY_TIMEOUT_ERROR (20).
            case "tag access regulatory timeout error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(12));
            case "tag access memory over run error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(6));
            case "tag access olio timeout error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(13));
            case "tag access radio dwell timeout error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(14));
            case "tag access stop request error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(16));
            case "tag access unspecified error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(2));
            case "tag access io stop error":
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(15));
            // Any other text, including the empty string, maps to ACCESS_CAUSE_UNKNOWN_ERROR. This
            // overload therefore never returns null while code 17 is registered. Codes 19 to 22
            // have no text mapping and are never returned here.
            default:
                return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(17));
        }
    }

    /**
     * Gets whether the current enum object is equal to the specified value.
     *
     * @param value value object which is need to be compared with corresponding object
     * @return return whether current objects is equal to the specified object or not
     */
    public boolean equals(int value)
    {
        // Overloads equals for an int and does not override Object.equals(Object), so comparisons
        // between objects stay by identity.
        return value == ordinal;
    }

    /**
     * Gets integer value of corresponding object.
     *
     * @return integer value associated with the access operation status.
     */
    public int getValue()
    {
        return this.ordinal;
    }

    /**
     * Returns the constant's own name, for example "ACCESS_TAG_CRC_ERROR".
     */
    public String toString()
    {
        return name;
    }

}

/*
 * Lists the status codes that reader calls return, from 0 for success to 35. Each constant carries
 * a value equal to its position in the declaration. getValue gives a constant's code, and
 * GetRfidStatusValue maps a code back by indexing the constants array.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Result of a reader call. RFID_API_SUCCESS is 0; the int value is what the int-returning calls
 * hand back, and GetRfidStatusValue turns it into the result again.
 */
public enum RFIDResults {
    /**
     * The values run from 0 to 35 with no gaps, in declaration order. GetRfidStatusValue depends
     * on this, so a new constant must take the next value and be placed last.
     */
    RFID_API_SUCCESS(0),
    RFID_API_COMMAND_TIMEOUT(1),
    RFID_API_PARAM_ERROR(2),
    RFID_API_PARAM_OUT_OF_RANGE(3),
    RFID_API_CANNOT_ALLOC_MEM(4),
    RFID_API_UNKNOWN_ERROR(5),
    RFID_API_BUFFER_TOO_SMALL(6),
    RFID_API_LOCK_ACQUIRE_FAILURE(7),
    RFID_READER_FUNCTION_UNSUPPORTED(8),
    RFID_READER_REGION_NOT_CONFIGURED(9),
    RFID_COMM_OPEN_ERROR(10),
    RFID_COMM_SEND_ERROR(11),
    RFID_COMM_NO_CONNECTION(12),
    RFID_INVALID_SOCKET(13),
    RFID_CONNECTION_PASSWORD_ERROR(14),
    RFID_RECONNECT_FAILED(15),
    RFID_BATCHMODE_IN_PROGRESS(16),
    RFID_OPERATION_IN_PROGRESS(17),
    RFID_NO_INVENTORY_IN_PROGRESS(18),
    RFID_NO_READ_TAGS(19),
    RFID_CHARGING_COMMAND_NOT_ALLOWED(20),
    RFID_FILTER_NO_FILTER(21),
    RFID_FILTER_INVALID_INDEX(22),
    RFID_FILTER_MAX_FILTERS_EXCEEDED(23),
    RFID_ACCESS_IN_PROGRESS(24),
    RFID_ACCESS_SEQUENCE_IN_USE(25),
    RFID_ACCESS_SEQUENCE_ADDITION_FAILED(26),
    RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED(27),
    RFID_ACCESS_DPO_ENABLED_ERROR(28),
    RFID_ACCESS_TAG_READ_FAILED(29),
    RFID_ACCESS_TAG_WRITE_FAILED(30),
    RFID_ACCESS_TAG_LOCK_FAILED(31),
    RFID_ACCESS_TAG_KILL_FAILED(32),
    RFID_ACCESS_TAG_BLOCK_ERASE_FAILED(33),
    RFID_ACCESS_TAG_BLOCK_WRITE_FAILED(34),
    RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED(35);

    private final int value;

    RFIDResults(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns RFID_API_UNKNOWN_ERROR for a value that names no result.
     */
    public static RFIDResults GetRfidStatusValue(int value) {
        // Indexes values() directly, so 29 gives RFID_ACCESS_TAG_READ_FAILED. Any code outside
        // 0..35, such as -1 or 36, falls back to RFID_API_UNKNOWN_ERROR instead of throwing.
        return value >= 0 && value < values().length ? values()[value] : RFID_API_UNKNOWN_ERROR;
    }
}

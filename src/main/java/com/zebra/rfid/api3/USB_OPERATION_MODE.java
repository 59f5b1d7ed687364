package com.zebra.rfid.api3;

/**
 * A USB operation mode as the JNI library numbers it; the names of the numbers are not known here.
 */
public class USB_OPERATION_MODE {
    public final int ordinal;

    private USB_OPERATION_MODE(int ordinal) {
        this.ordinal = ordinal;
    }

    static USB_OPERATION_MODE GetUsbOperationModeValue(int value) {
        return new USB_OPERATION_MODE(value);
    }
}

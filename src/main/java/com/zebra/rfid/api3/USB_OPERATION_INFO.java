package com.zebra.rfid.api3;

/**
 * The USB operation mode; the library returns the mode as enumMode.
 */
class USB_OPERATION_INFO {
    public boolean allowLLRPConnectionOverride;
    public USB_OPERATION_MODE mode;
    public int enumMode;
}

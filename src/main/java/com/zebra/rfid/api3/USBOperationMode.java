package com.zebra.rfid.api3;

/**
 * The reader's USB operation mode, and whether an LLRP connection may override it.
 */
public class USBOperationMode {
    private boolean allowLLRPConnectionOverride;
    private USB_OPERATION_MODE mode;

    public boolean getAllowLLRPConnectionOverride() {
        return allowLLRPConnectionOverride;
    }

    public void setAllowLLRPConnectionOverride(boolean allow) {
        allowLLRPConnectionOverride = allow;
    }

    public USB_OPERATION_MODE getMode() {
        return mode;
    }

    public void setMode(USB_OPERATION_MODE mode) {
        this.mode = mode;
    }
}

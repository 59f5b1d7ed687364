package com.zebra.rfid.api3;

/**
 * A GPI port and the level that fires the trigger, with a timeout.
 */
public class GPITrigger {
    private int portNumber;
    private boolean gpiEvent;
    private int timeoutMilliseconds;

    public int getPortNumber() {
        return portNumber;
    }

    public boolean isGPIEvent() {
        return gpiEvent;
    }

    public int getTimeout() {
        return timeoutMilliseconds;
    }
}

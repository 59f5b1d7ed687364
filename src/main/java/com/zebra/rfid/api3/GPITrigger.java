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

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public boolean isGPIEvent() {
        return gpiEvent;
    }

    public void setGPIEvent(boolean gpiEvent) {
        this.gpiEvent = gpiEvent;
    }

    public int getTimeout() {
        return timeoutMilliseconds;
    }

    public void setTimeoutMilliseconds(int timeoutMilliseconds) {
        this.timeoutMilliseconds = timeoutMilliseconds;
    }
}

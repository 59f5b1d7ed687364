/*
 * Holds a GPI port number, a timeout in milliseconds and an event flag, each readable only through
 * its getter.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class GPITrigger {
    private int portNumber;
    private int timeoutMilliseconds;
    private boolean gpiEvent;

    public int getPortNumber() {
        return portNumber;
    }

    public int getTimeout() {
        return timeoutMilliseconds;
    }

    public boolean isGPIEvent() {
        return gpiEvent;
    }
}

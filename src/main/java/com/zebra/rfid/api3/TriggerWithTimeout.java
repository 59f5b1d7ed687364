/*
 * Holds a count and a timeout, both zero at first; getN and setN read and write the count, and
 * only code in this package can construct one.
 */
package com.zebra.rfid.api3;

public class TriggerWithTimeout {
    private int timeout;
    private short count;

    TriggerWithTimeout() {
        count = 0;
        timeout = 0;
    }

    public short getN() {
        return count;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setN(short n) {
        this.count = n;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}

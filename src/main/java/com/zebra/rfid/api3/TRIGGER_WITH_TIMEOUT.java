package com.zebra.rfid.api3;

/**
 * A count (attempts or tags seen) with its timeout.
 */
class TRIGGER_WITH_TIMEOUT {
    public short n;
    public int timeoutMilliseconds;
}

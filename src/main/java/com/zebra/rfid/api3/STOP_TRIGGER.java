package com.zebra.rfid.api3;

/**
 * A stop trigger's type and the value that type uses.
 */
class STOP_TRIGGER {
    public STOP_TRIGGER_TYPE type;
    public STOP_TRIGGER_VALUE value;
}

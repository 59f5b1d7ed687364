package com.zebra.rfid.api3;

/**
 * A start trigger's type and the value that type uses.
 */
class START_TRIGGER {
    public START_TRIGGER_TYPE type;
    public START_TRIGGER_VALUE value;
}

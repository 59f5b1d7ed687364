package com.zebra.rfid.api3;

/**
 * The duty cycle values; numValues of them are filled.
 */
class DUTY_CYCLE_TABLE {
    public short numValues;
    public short[] dutyCycleValueList;
}

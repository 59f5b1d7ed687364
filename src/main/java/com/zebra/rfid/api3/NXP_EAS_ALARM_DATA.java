package com.zebra.rfid.api3;

/**
 * An NXP EAS alarm and the antenna that saw it.
 */
class NXP_EAS_ALARM_DATA {
    public long alarmCode;
    public short antennaID;
}

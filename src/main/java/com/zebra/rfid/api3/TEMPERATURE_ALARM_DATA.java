package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.TEMPERATURE_SOURCE;

/**
 * A temperature alarm; the library returns its enums as raw ints.
 */
class TEMPERATURE_ALARM_DATA {
    public TEMPERATURE_SOURCE sourceName;
    public int enumSourceName;
    public ALARM_LEVEL alarmLevel;
    public int enumAlarmLevel;
    public short currentTemperature;
}

package com.zebra.rfid.api3.common;

import com.zebra.rfid.api3.ALARM_LEVEL;

public class TemperatureAlarmData {
    private TEMPERATURE_SOURCE source;
    private ALARM_LEVEL alarmLevel;
    private short currentTemperature;

    public void setSourceName(TEMPERATURE_SOURCE source) {
        this.source = source;
    }

    public TEMPERATURE_SOURCE getSourceName() {
        return source;
    }

    public void setAlarmLevel(ALARM_LEVEL alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public ALARM_LEVEL getAlarmLevel() {
        return alarmLevel;
    }

    public void setCurrentTemperature(short currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public short getCurrentTemperature() {
        return currentTemperature;
    }
}

/*
 * Each status event has a type plus payload holders; the GPI, antenna and disconnection holders
 * are created up front, while the temperature alarm and operation-end summary start null.
 */
package com.zebra.rfid.api3.common;

import com.zebra.rfid.api3.OPERATION_END_SUMMARY;

/**
 * A status event of the sled's inventory worker and the data of its type.
 */
public class StatusEventData {
    private STATUS_EVENT_TYPE statusEventType;
    public GPIEventData GPIEventData = new GPIEventData();
    public AntennaEventData AntennaEventData = new AntennaEventData();
    public DisconnectionEventData disconnectionEventData = new DisconnectionEventData();
    /**
     * This stays null until assigned, so readers must check it.
     */
    public TemperatureAlarmData temperatureAlarmData;
    public OPERATION_END_SUMMARY operationEndSummary;

    public STATUS_EVENT_TYPE getStatusEventType() {
        return statusEventType;
    }

    public void setStatusEventType(STATUS_EVENT_TYPE statusEventType) {
        this.statusEventType = statusEventType;
    }
}

package com.zebra.rfid.api3.common;

public class AntennaEventData {
    private short antennaID;
    private ANTENNA_EVENT_TYPE eventType;

    public void SetAntennaEventData(short antennaID, ANTENNA_EVENT_TYPE eventType) {
        this.antennaID = antennaID;
        this.eventType = eventType;
    }

    public short getAntennaID() {
        return antennaID;
    }

    public ANTENNA_EVENT_TYPE getAntennaEvent() {
        return eventType;
    }
}

/*
 * Keeps a reference to a DISCONNECTION_EVENT_DATA and reads the event type through it.
 */
package com.zebra.rfid.api3.common;

public class DisconnectionEventData {
    private DISCONNECTION_EVENT_DATA data;

    public void setDisconnectionEvent(DISCONNECTION_EVENT_DATA data) {
        this.data = data;
    }

    /**
     * A null wrapper gives null rather than throwing.
     */
    public DISCONNECTION_EVENT_TYPE getDisconnectionEvent() {
        return data == null ? null : data.eventInfo;
    }
}

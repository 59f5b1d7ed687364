package com.zebra.rfid.api3.eventHandling;

import com.zebra.rfid.api3.common.StatusEventData;

import java.util.EventObject;

/**
 * A status event of the sled and its data.
 */
public class StatusEvents extends EventObject {
    private StatusEventData statusEventData;

    public StatusEvents(Object source) {
        super(source);
    }

    public StatusEventData getStatusEventData() {
        return statusEventData;
    }

    public void setStatusEventData(StatusEventData statusEventData) {
        this.statusEventData = statusEventData;
    }
}

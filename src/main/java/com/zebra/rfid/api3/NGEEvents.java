package com.zebra.rfid.api3;

import com.zebra.rfid.api3.eventHandling.StatusEvents;

/**
 * An event the inventory worker queues for NGEApi: its type and status data.
 */
public class NGEEvents {
    public final NGE_EVENT_TYPE type;
    public final StatusEvents statusEvents;

    public NGEEvents(NGE_EVENT_TYPE type, StatusEvents statusEvents) {
        this.type = type;
        this.statusEvents = statusEvents;
    }
}

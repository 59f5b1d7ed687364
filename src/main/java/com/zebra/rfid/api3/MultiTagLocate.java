package com.zebra.rfid.api3;

/**
 * Locating several tags at once. Events asks it whether a tag read goes to the read listeners,
 * which it does while no multi-tag locate runs.
 */
public class MultiTagLocate {
    private Events events;
    private boolean performing;

    void setEventsObj(Events events) {
        this.events = events;
    }

    public boolean isMultiTagLocatePerforming() {
        return performing;
    }

    boolean filterTagList(boolean fromLocate) {
        return !performing;
    }
}

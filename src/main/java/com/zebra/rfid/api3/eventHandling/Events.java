/*
 * Forwards read and status notifications to at most one listener; setting a listener replaces the
 * previous one, and with none set, notifications are dropped.
 */
package com.zebra.rfid.api3.eventHandling;

import com.zebra.rfid.api3.common.StatusEventData;

/**
 * Hands the sled's inventory events to the listener set on it.
 */
public class Events {
    /**
     * Volatile, so a listener set on one thread is seen by the threads that notify.
     */
    private volatile Listener listener;

    public interface Listener {
        void readEvent();

        void statusEvent(StatusEventData statusEventData);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyReadEvent() {
        if (listener != null)
            listener.readEvent();
    }

    public void notifyStatusEvent(StatusEventData statusEventData) {
        if (listener != null)
            listener.statusEvent(statusEventData);
    }
}

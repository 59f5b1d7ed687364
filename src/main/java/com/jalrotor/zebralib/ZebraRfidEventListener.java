/*
 * Converts each Zebra RFID API3 event into plain values for the app's CallbackListener: flags, tag
 * ID, error text, bank ordinal, RSSI, reader host name, antenna, phase and channel index. The
 * reader's host name comes from the event source, which is cast to Events. Read events and
 * inventory start and stop share one callback, and its first two flags tell them apart.
 */
package com.jalrotor.zebralib;

import com.zebra.rfid.api3.ACCESS_OPERATION_CODE;
import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS;
import com.zebra.rfid.api3.Events;
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE;
import com.zebra.rfid.api3.IEvents;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.TagData;

/**
 * Hands the reader's events to the CallbackListener: each tag read (with the outcome of an access
 * on it) and the start and stop of an inventory through onTagReadEvent, other status events
 * through onStatusEvent.
 */
public class ZebraRfidEventListener implements RfidEventsListener {
    private final CallbackListener callback;

    public ZebraRfidEventListener(CallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void eventReadNotify(RfidReadEvents e) {
        IEvents.ReadEventData data = e.getReadEventData();
        // A read event with no callback or no read data is dropped without notice.
        if (callback == null || data == null)
            return;
        TagData tag = data.tagData;
        ACCESS_OPERATION_STATUS status = tag.getOpStatus();
        // A read with no access operation has a null status and counts as a success; any other
        // status than ACCESS_SUCCESS marks the read failed, and that status's name becomes the
        // error text.
        boolean failed = status != null && status != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
        // Locked is true only for a lock operation that succeeded, so a failed lock reports false.
        boolean locked = !failed && tag.getOpCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
        // With no memory bank, -1 replaces the ordinal, the same value the inventory start and
        // stop calls pass.
        int bank = tag.getMemoryBank() == null ? -1 : tag.getMemoryBank().ordinal;
        callback.onTagReadEvent(false, false, failed, tag.getTagID(), failed ? status.toString() : "",
                bank, locked, tag.getPeakRSSI(), ((Events) e.getSource()).getHostName(), tag.getAntennaID(),
                tag.getPhase(), tag.getChannelIndex());
    }

    @Override
    public void eventStatusNotify(RfidStatusEvents e) {
        if (callback == null)
            return;
        STATUS_EVENT_TYPE type = e.StatusEventData.getStatusEventType();
        String reader = ((Events) e.getSource()).getHostName();
        // Inventory start and stop reuse the tag callback with no tag, so the tag fields are null,
        // empty, -1 or 0; a handheld trigger passes true only when pressed, and any other type
        // passes false, false.
        if (type == STATUS_EVENT_TYPE.INVENTORY_START_EVENT || type == STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT)
            callback.onTagReadEvent(type == STATUS_EVENT_TYPE.INVENTORY_START_EVENT, type == STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT,
                    false, null, "", -1, false, 0, reader, 0, 0, 0);
        else if (type == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT)
            callback.onStatusEvent(type.toString(), e.StatusEventData.HandheldTriggerEventData.getHandheldEvent()
                    == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED, false);
        else
            callback.onStatusEvent(type.toString(), false, false);
    }
}

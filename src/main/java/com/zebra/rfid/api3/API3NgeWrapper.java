package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.Events;

import java.util.List;

/**
 * The reader calls on the RE40 sled: API3NgeService carries its packets, NGEApi reads them into
 * QueuingPackets and InventoryOperations turns them into tags and events. The event and handle
 * bookkeeping is the ASCII back end's; the calls not overridden here are its ASCII commands, which
 * the sled's transport refuses.
 */
class API3NgeWrapper extends API3ASCIIWrapper {
    private API3NgeService service;
    private NGEApi api;
    private InventoryOperations inventory;

    @Override
    protected RFIDResults Connect(int[] readerHandle, String hostname, int port, int port2, SecureConnectionInfo secureConnectionInfo, String NULL, String NULL2, String NULL3) {
        service = new API3NgeService();
        if (!service.isConnected())
            return RFIDResults.RFID_COMM_OPEN_ERROR;
        Events events = new Events();
        events.setListener(new Events.Listener() {
            @Override
            public void readEvent() {
                signal(RFID_EVENT_TYPE.TAG_READ_EVENT);
            }

            /**
             * The sled ends an operation with its summary.
             */
            @Override
            public void statusEvent(StatusEventData statusEventData) {
                if (statusEventData.getStatusEventType() == STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT)
                    signal(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
            }
        });
        QueuingPackets packets = new QueuingPackets();
        api = new NGEApi(service, packets, events);
        inventory = new InventoryOperations(packets, api);
        api.start();
        new Thread(inventory, "InventoryOperations").start();
        readerHandle[0] = 1;
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults Disconnect(int readerhandle) {
        inventory.setContinuePrinting(false);
        api.stop();
        return super.Disconnect(readerhandle);
    }

    /**
     * The sled's capabilities query is not in the tree: they stay unset.
     */
    @Override
    protected RFIDResults GetReaderCaps(int readerhandle, ReaderCapabilities readerCaps) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * The start is reported before the command goes, so that it comes before the tags.
     */
    @Override
    protected RFIDResults PerformInventory(int readerhandle, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        inventory.setInventoryOperation(true);
        signal(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
        return send(Packets.INVENTORY_START);
    }

    @Override
    protected RFIDResults StopInventory(int readerhandle) {
        return send(Packets.INVENTORY_STOP);
    }

    private RFIDResults send(int type) {
        byte[] frame = Packets.frame(type, new byte[0]);
        return service.serialWriteData(frame, 0, frame.length) == NGE_API_STATUS.NGE_API_STATUS_SUCCESS
                ? RFIDResults.RFID_API_SUCCESS : RFIDResults.RFID_COMM_SEND_ERROR;
    }

    @Override
    protected RFIDResults GetReadTag(int readerhandle, TagData tagData, int sinceTime, boolean uptimeRequested) {
        TagData tag = inventory.GetTagData();
        if (tag == null)
            return RFIDResults.RFID_NO_READ_TAGS;
        copy(tag, tagData);
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected TagData[] GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested) {
        List<TagData> tags = inventory.GetTagData(tagCount);
        return tags.toArray(new TagData[0]);
    }
}

package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.common.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.Events;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The reader calls on the RE40 sled: API3NgeService carries its packets, NGEApi reads them into
 * QueuingPackets and InventoryOperations turns them into tags, events and access results. The
 * event and handle bookkeeping is the ASCII back end's, and so are the calls not overridden here:
 * their ASCII command lines go to the sled in frames, and the lines of its answers come back from
 * the command queue to the ASCII back end's receiver.
 */
class API3NgeWrapper extends API3ASCIIWrapper {
    private API3NgeService service;
    private NGEApi api;
    private InventoryOperations inventory;
    private Thread replies;
    /**
     * The summaries the sled owes, one for each stop and access sent, and the last one handled.
     */
    private int pending;
    private OPERATION_END_SUMMARY summary;

    @Override
    protected RFIDResults Connect(int[] readerHandle, String hostname, int port, int port2, SecureConnectionInfo secureConnectionInfo, String NULL, String NULL2, String NULL3) {
        RFIDResults result = super.Connect(readerHandle, hostname, port, port2, secureConnectionInfo, NULL, NULL2, NULL3);
        service = new API3NgeService();
        if (result != RFIDResults.RFID_API_SUCCESS)
            return RFIDResults.RFID_COMM_OPEN_ERROR;
        if (!service.isConnected()) {
            super.Disconnect(readerHandle[0]);
            return RFIDResults.RFID_COMM_OPEN_ERROR;
        }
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
        pending = 0;
        replies = new Thread(() -> {
            for (NGE_packet_s reply; (reply = packets.takeCommandPacket()) != null; )
                if (reply.type == Packets.ASCII_LINE)
                    dataQueue.add(NGEFrameViewer.decodeNgePacket(reply));
        }, "NgeReplies");
        replies.setDaemon(true);
        api.start();
        new Thread(inventory, "InventoryOperations").start();
        replies.start();
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults Disconnect(int readerhandle) {
        inventory.setContinuePrinting(false);
        replies.interrupt();
        api.stop();
        return super.Disconnect(readerhandle);
    }

    /**
     * The start is reported before the command goes, so that it comes before the tags.
     */
    @Override
    protected synchronized RFIDResults PerformInventory(int readerhandle, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        awaitEnds();
        inventory.setInventoryOperation(true);
        signal(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
        return send(Packets.INVENTORY_START, new byte[0]);
    }

    @Override
    protected synchronized RFIDResults StopInventory(int readerhandle) {
        RFIDResults result = send(Packets.INVENTORY_STOP, new byte[0]);
        if (result == RFIDResults.RFID_API_SUCCESS)
            pending++;
        return result;
    }

    private RFIDResults send(int type, byte[] payload) {
        byte[] frame = Packets.frame(type, payload);
        return service.serialWriteData(frame, 0, frame.length) == NGE_API_STATUS.NGE_API_STATUS_SUCCESS
                ? RFIDResults.RFID_API_SUCCESS : RFIDResults.RFID_COMM_SEND_ERROR;
    }

    /**
     * Waits until the inventory worker has handled the summaries the sled owes, so that none of
     * them ends a later operation; false when one does not come in time.
     */
    private synchronized boolean awaitEnds() {
        try {
            while (pending > 0) {
                NGEEvents end = api.getEventsQueue().poll(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (end == null) {
                    pending = 0;
                    return false;
                }
                if (end.type == NGE_EVENT_TYPE.INVENTORY_SMART_RESUME_EVENT) {
                    pending--;
                    summary = inventory.GetOperationEndSummaryData();
                }
            }
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * InventoryOperations' number of each kind of access; a block write is reported as a write.
     */
    private static final HashMap<ACCESS_OPERATION_CODE, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ, 1);
        TYPES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE, 11);
        TYPES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE, 11);
        TYPES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL, 3);
        TYPES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK, 4);
        TYPES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE, 7);
    }

    /**
     * The access goes to the sled in an ACCESS frame, on the tags the select records choose, and
     * InventoryOperations reads its results: a sequence's by their operation's place in
     * AccessOptInfo, a single operation's by AccessOperationType. The form with a tag ID takes its
     * result once the summary is handled; the event form's results are reported as tag reads.
     */
    @Override
    protected synchronized RFIDResults C1G2AccessOperation(int readerhandle, String tagID, AccessOperationParams accessOperationParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagDataStruct, int sinceTime, boolean uptimeRequested, boolean useDefaultTrigger, boolean uptime) {
        RFIDResults result = select(tagID, accessFilter);
        if (result != RFIDResults.RFID_API_SUCCESS)
            return result;
        List<AccessOperationParams> operations = operations(accessOperationParams);
        String line = accessLine(operations);
        boolean wait = tagID != null && !tagID.isEmpty();
        boolean sequence = accessOperationParams.isPerformingAccessSequence;
        // InventoryOperations reports a single block erase (type 7) as a tag read only, never apart.
        if (line == null || (wait && !sequence && TYPES.get(operations.get(0).m_AccessOperationCode) == 7))
            return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        if (!awaitEnds())
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        inventory.setInventoryOperation(false);
        inventory.setIsAccessOperation(wait || sequence);
        inventory.clearAccessInfo();
        inventory.AccessOptInfo.clear();
        for (AccessOperationParams params : operations) {
            boolean read = params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
            int bank = (read ? params.m_ReadAccessParams.getMemoryBank() : bankOf(params)).ordinal;
            AccessOperations operation = new AccessOperations();
            operation.AccessOpType = TYPES.get(params.m_AccessOperationCode);
            operation.ReadStruct.membank = operation.multiWordWriteStruct.membank = operation.blockEraseStruct.membank = bank;
            if (sequence) {
                inventory.AccessOptInfo.add(operation);
            } else {
                inventory.setAccessOperationType(operation.AccessOpType);
                inventory.setExpectedAccessPackets(1);
                inventory.setSelectedMemoryBankAccessOperation(bank);
                inventory.setMemoryBankOffSet(read ? params.m_ReadAccessParams.getOffset() : 0);
            }
        }
        result = send(Packets.ACCESS, line.getBytes(StandardCharsets.US_ASCII));
        if (result != RFIDResults.RFID_API_SUCCESS)
            return result;
        pending++;
        if (!wait)
            return result;
        if (!awaitEnds())
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        if (summary.getTotalTags() == 0)
            return RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
        TagData tag = inventory.getAcccessInfoTag();
        if (tag == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        if (tagData != null)
            copy(tag, tagData);
        if (tag.getOpStatus() != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
            return FAILURES.getOrDefault(tag.getOpCode(), RFIDResults.RFID_API_UNKNOWN_ERROR);
        return result;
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

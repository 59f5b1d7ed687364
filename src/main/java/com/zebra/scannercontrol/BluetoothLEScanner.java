/*
 * Drives a scanner over Bluetooth LE by framing SSI commands and parsing the SSI packets it sends
 * back. Each command frame (length, opcode, source, status, payload, negated 16-bit checksum) goes
 * through writeData, which prepends a two-byte transport length, tops up connection credits and
 * passes chunks of at most 20 bytes to writeCharacteristic, which waits up to 5 s per chunk.
 * readDataFromScanner checks each received packet's checksum, and processData dispatches it by
 * type. Acks, naks and management replies set the static iCommandStatus and notify static monitors
 * that blocking command methods wait on. Barcode data collects in static buffers, goes out through
 * barcodeEvent, and is acknowledged later by LEScannerHandler.
 */
package com.zebra.scannercontrol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * State is split in two. The decode and management buffers, iCommandStatus and both monitors are
 * static, so every instance shares them. The multi-packet counters, characteristics, GATT object
 * and handler belong to each instance.
 */
class BluetoothLEScanner extends Scanner {

    private static String TAG;

    /**
     * Waits for an ack or nak (8 s) and for a management reply (5 s) are given in milliseconds to
     * Object.wait.
     */
    private final int STATUS_WAITING_TIMEOUT = 8000 ; // 8 seconds
    private final int RESPONSE_WAITING_TIMEOUT = 5000;
    /**
     * Values held in iCommandStatus. A blocking method first sets TIMEOUT, and that value is what
     * it returns if nothing changes it before its wait ends. Callers such as
     * processInterfaceCommand test for 1.
     */
    private static final int SSI_STATUS_TIMEOUT = -1;
    private static final int SSI_STATUS_SUCCESS = 1;
    private static final int SSI_STATUS_FAILED = 0;
    /**
     * Message.what codes posted to LEScannerHandler. They let acknowledgements go out after a
     * delay, outside the packet-parsing call.
     */
    private static final int BARCODE_PROCESSED = 1;
    private static final int MULTI_PACKET_BARCODE_PROCESSED = 2;
    private static final int MULTI_PACKET_ACK = 3;
    private static final int BYTE_MAX = 255;
    /**
     * Monitors that parse-side methods notify and command methods wait on. One carries ack and nak
     * results; the other carries management replies.
     */
    private static final Object WAIT_OBJECT_CMD_ACK_NACK=new Object();
    private static final Object WAIT_OBJECT_SSI_MGMT_RSP=new Object();
    /**
     * Single status slot shared by every command and every instance. Any ack, nak or management
     * reply overwrites it, whichever command is waiting.
     */
    private static int iCommandStatus;
    private static ByteArrayOutputStream decodeData;
    /**
     * Collects decode payload bytes across continuation or multi-packet transfers until a barcode
     * is complete. It is reset after each barcodeEvent.
     */
    private static ByteArrayOutputStream rawDecodeData;
    /**
     * Barcode type read from byte 6 of the first multi-packet packet. It is reported once the
     * whole transfer has arrived.
     */
    private int barcodeType = 0;


    /**
     * Management reply bytes appended by processMgmtData. processInterfaceCommand copies them into
     * the response and resets the buffer.
     */
    private static ByteArrayOutputStream mgmtData;
    /**
     * Latch that writeCharacteristic awaits after each GATT write. It is replaced before every
     * write, so it has to be counted down for the current write.
     */
    CountDownLatch signalCharacteristicWrite;
    /**
     * Number of the last accepted multi-packet packet. -1 means no transfer is open, so the next
     * packet must be number 0.
     */
    private int lastPacketNumber;
    /**
     * Bytes counted so far against the total length that the first packet announces. The transfer
     * ends when the count reaches that total.
     */
    private int multiPacketDataCurrentLen;
    private int multiPacketDataTotalLen;
    /**
     * Payload type from byte 1 of the first packet. Only 0xF3 payloads are stored and
     * acknowledged.
     */
    private int multiPacketPayloadType;

    /**
     * Record type bytes inside SSI+ raw decode data. ASCII records are extracted; pause records
     * are two bytes long and are skipped.
     */
    private static final byte ADF_ASCII = 0x01;
    private static final byte ADF_PAUSE = (byte) 0xc0;

    /**
     * Copy of the last completed single-packet decode payload. A retransmitted final packet whose
     * payload is byte-for-byte equal to it produces no barcode event.
     */
    private static ByteArrayOutputStream previousDecodeData;

    /**
     * Characteristic that all framed commands are written to. writeData calls getUuid on it
     * outside any try block, so it must be set before the first command.
     */
    private BluetoothGattCharacteristic mOutCharacteristic;

    // Characteristic used to grant the scanner connection credits.
    // writeData tops the credits up to 60 once 30 or fewer remain.
    private BluetoothGattCharacteristic mOutCharacteristicCredit;
    BluetoothDevice hwDevice;
    /**
     * Posts delayed acknowledgements and host results. processMultiPacketData and
     * processDecodeData schedule them.
     */
    private LEScannerHandler leScannerHandler;

    /**
     * Replaces the static decode and management buffers, so building another instance throws away
     * partial data held for an earlier one. Multi-packet state starts closed (-1).
     */
    BluetoothLEScanner(Context context, BluetoothDevice device) {
        super(context);
        TAG = this.getClass().getSimpleName();
        initDecodeDataBuffers();
        mgmtData = new ByteArrayOutputStream();
        lastPacketNumber = -1;
        multiPacketDataCurrentLen = 0;
        multiPacketDataTotalLen = 0;
        multiPacketPayloadType = 0;
        hwDevice=device;
        leScannerHandler = new LEScannerHandler(this);
        signalCharacteristicWrite = new CountDownLatch(1);
    }

    private boolean isSsiPlusSupport() {
        return ssiPlusSupport;
    }

    int getConnectionDirection() {
        return connectionDirection;
    }

    void setConnectionDirection(int connectionDirection) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "setConnectionDirection to " + connectionDirection);
        this.connectionDirection = connectionDirection;
    }

    @Override
    public void cleanUp() {

    }

    /**
     * Allocates new streams rather than resetting them. Elsewhere clearDecodeDataBuffers only
     * resets them.
     */
    private void initDecodeDataBuffers(){
        decodeData = new ByteArrayOutputStream();
        rawDecodeData = new ByteArrayOutputStream();
    }

    /**
     * Parses the SSI packets of a received buffer. The first two bytes hold the transport length and are skipped.
     */
    protected void readDataFromScanner(byte[] buffer, int numRead) {
        int offset = 0; // read from beginning of byte array
        // The parser never reads the two transport-length bytes. It works from numRead, so those
        // bytes are only stripped off.
        int COMMAND_LENGTH_OFFSET = 2; // skip the scanner length field
        int scannerLength = 0;
        int length = numRead - COMMAND_LENGTH_OFFSET;
        int state = 0; // set initial state to the length state
        Packet packet = null;
        char nextChar;
        // A null buffer, a buffer shorter than the prefix, or a numRead past the array end is
        // dropped without any reply.
        if (buffer == null || numRead < COMMAND_LENGTH_OFFSET || numRead > buffer.length) {
            return;
        }
        byte[] buff = new byte[length];

        System.arraycopy(buffer, COMMAND_LENGTH_OFFSET, buff, 0, length);
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "readDataFromScanner processing buffer ", DebugConfig.GetLogHexString(buff));
        
        // When the type position (byte 1) holds 'p', 'r' or 0x93, the whole buffer goes to
        // processDeltaCommand. No length or checksum check is done and nothing after it is parsed.
        if (length >= 2 && isDeltaCommand((char) (buff[1] & 0xFF))) {
            processDeltaCommand(buff, length);
            return;
        }

        // State machine over the packet bytes. 0 length, 1 type, 2 source, 3 status, 4 data, 5 and
        // 6 checksum, 7 stop. One buffer may hold several packets back to back.
        for (scannerLength = offset; scannerLength < length; scannerLength++) {
            nextChar = (char) (buff[scannerLength] & 0xFF);
            switch (state) {
                case 0: // length
                    packet = new Packet();
                    packet.setLength(nextChar);

                    // A length below 4 cannot even cover the header. Stepping the index back lets
                    // state 7 end the loop on the next pass, so the rest of the buffer is
                    // discarded.
                    if (packet.getLength() < 4 || packet.getLength() > BYTE_MAX) {
                        state = 7;
                        scannerLength--;
                        break;
                    }

                    // The running checksum starts at 0x10000 and loses every header and data byte.
                    // It ends as the 16-bit two's complement of the byte sum, which is what
                    // senders append.
                    packet.setComputedChecksum(0x10000);
                    packet.setComputedChecksum(packet.getComputedChecksum() - nextChar);
                    state = 1;
                    break;

                case 1: // type
                    packet.setType(nextChar);
                    packet.setComputedChecksum(packet.getComputedChecksum() - nextChar);
                    state = 2;
                    break;

                case 2: // source
                    packet.setSource(nextChar);
                    packet.setComputedChecksum(packet.getComputedChecksum() - nextChar);
                    state = 3;
                    break;

                case 3: // status
                    packet.setStatus(nextChar);
                    packet.setComputedChecksum(packet.getComputedChecksum() - nextChar);
                    packet.setBytesReceived(4);
                    // The length byte counts the four header bytes but not the checksum. Exactly 4
                    // means no payload follows.
                    if (packet.getLength() == 4)	// we have a four-byte packet, grab the checksum next
                        state = 5;
                    else
                        state = 4;	// we have a data payload, grab it next
                    break;

                case 4: // data
                    // Data bytes fill from index 0. bytesReceived begins at 4 here, so the packet
                    // is complete when it equals the length byte.
                    packet.getData()[packet.getBytesReceived() - 4] = nextChar;
                    packet.setBytesReceived(packet.getBytesReceived() + 1);
                    packet.setComputedChecksum(packet.getComputedChecksum() - nextChar);

                    if (packet.getBytesReceived() == packet.getLength())	// we have all our data, grab the checksum next
                        state = 5;
                    break;

                case 5: // checksum high byte
                    // Puts a zero just after the last data byte (at index 0 for a four-byte
                    // packet) before the checksum is read.
                    packet.getData()[packet.getBytesReceived() - 4] = 0x0;
                    packet.setChecksum((nextChar << 8));
                    state = 6;
                    break;

                case 6: // checksum low byte
                    packet.setChecksum(packet.getChecksum() | nextChar);
                    // Example: bytes 04 D0 04 00 FF 28 give 0x10000 - (4+0xD0+4+0) = 0xFF28, which
                    // equals the received FF 28, so the ack is processed. On a mismatch the packet
                    // is dropped silently.
                    if (packet.getChecksum() == packet.getComputedChecksum())
                        // we read a good packet from the SSI device, pass it along
                        processData(packet);

                    // Parsing moves on to the next packet whether or not this one passed its
                    // checksum. When no bytes remain, the loop simply ends.
                    if (length > (scannerLength + 1)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
                        state = 0;
                    }
                    break;

                // Reached only after a bad length byte. Setting the index to length ends the for
                // loop.
                case 7: // invalid length, stop parsing
                default:
                    scannerLength = length; // break out of the loop
                    break;
            }
        }
    }

    /**
     * The packet created here carries no received data. Each branch answers the scanner with a
     * fixed frame built by the called method.
     */
    private void processDeltaCommand(byte[] buff, int length) {

        // create new Packet
        Packet packet = new Packet();

        switch(buff[1] & 0xFF) {
            case 0x93:         // param_barcode
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SSI_PARAM_BARCODE");
                processParamBarcode(packet);
                break;
            case 'r':          // session lock end
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_END");
                processLockEnd(packet);
                break;
            case 'p':          // session lock request
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_REQ");
                processSessionReq(packet);
                break;
            default:
                break;
        }
    }

    /**
     * Answers with ackParamBarcode's fixed 0xE6 frame carrying value 1. It does not wait for any
     * status.
     */
    private void processParamBarcode(Packet packet) {

        ackParamBarcode();
    }

    /**
     * Types not listed, among them any 0xF3-like value with a bad checksum, never get here.
     * Unknown types are ignored without any reply.
     */
    private void processData(Packet packet) {
        int deviceMsgType = packet.getType();
        switch (deviceMsgType) {
            case 0xF3: // decode data
                processDecodeData(packet);
                break;
            case 0x73: // multi-packet data
                processMultiPacketData(packet);
                break;
            case 0x91:
            case 0xD0: // ack
                processAck();
                break;
            case 0xD1: // nak
                processNack();
                break;
            case 0x80: // management data
                processMgmtData(packet);
                break;
            default:
                break;
        }
    }

    /**
     * Answers with the same four-byte ack frame that cmdAck sends after decode data.
     */
    private void processLockEnd(Packet packet) {

        cmdAck();
    }

    /**
     * Builds the three-byte frame 03 'q' 00. Its byte sum is 3+0x71 = 116, so the checksum bytes
     * are FF 8C (0x10000-116 = 0xFF8C). All five bytes are then written without waiting.
     */
    private void processSessionReq(Packet packet) {
        int len;
        char msgLen = 3;
        char[] msg = new char[257];

        msg[0] = 0;
        msg[1] = 'q';
        msg[2] = 0;

        msg[0] = msgLen;

        int checkSum = 0;

        for (int i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[3] = (char)((checkSum >> 8) & 0xFF);
        msg[4] = (char)(checkSum & 0xFF);

        len = 5;

        try {
            writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reassembles a numbered multi-packet transfer. Each packet is checked against
     * lastPacketNumber and appended to rawDecodeData, then acknowledged after 100 ms. The barcode
     * is raised once the announced total is reached.
     */
    private void processMultiPacketData(Packet packet) {
        int currentPacketNumber = packet.getData()[0];
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultiPacketData: Packet Number =  " + currentPacketNumber + " last packet number = " + lastPacketNumber);
        // The wire number is one byte, so after packet 255 it is replaced by last+1 (256, 257,
        // ...). From then on the sequence check below always passes.
        if (lastPacketNumber >= 255) {
            // The packet number is a single byte, so past 255 keep counting from the last packet number.
            currentPacketNumber = lastPacketNumber + 1;
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultiPacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = " + currentPacketNumber);
        }

        int dataLen = 0;
        //If its first packet, then need to get packet payload type too, which is at first byte of data portion, required to process complete data.
        if (currentPacketNumber == 0) {
            // A packet 0 that arrives while a transfer is still open drops the partial payload and
            // starts over.
            if (lastPacketNumber != -1) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "New processMultiPacketData session while previous is not terminated");
                clearDecodeDataBuffers();
            }
            lastPacketNumber = 0;

            // First-packet data layout: [0] number, [1] payload type, [2..5] big-endian total
            // length, [6] barcode type for 0xF3, payload from [7].
            multiPacketPayloadType = packet.getData()[1];
            multiPacketDataTotalLen = 0;
            multiPacketDataCurrentLen = 0;
            multiPacketDataTotalLen = (packet.getData()[2] << 24) | (packet.getData()[3] << 16) | (packet.getData()[4] << 8) | packet.getData()[5];

            // the header bytes of the first packet are not payload
            if ((0xF3 == multiPacketPayloadType) && isSsiPlusSupport()){
                // Data bytes number length-4. These subtractions, together with the barcode-type
                // byte removed below, give the payload count. Example: length 30 gives 19 bytes at
                // data[7..25] without SSI+, or a count of 16 with 3 bytes added back later.
                dataLen = packet.getLength() - 13;
            }else {
                dataLen = packet.getLength() - 10;
            }

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultiPacketData: First Packet Payload Type =  " + String.format("%02x", multiPacketPayloadType) + " Size =  " + multiPacketDataTotalLen);

        } else {
            // An out-of-order packet gets NAK code 1. Nothing is stored and lastPacketNumber
            // stays, so the scanner can resend the expected one.
            if (currentPacketNumber != (lastPacketNumber + 1)) {
                cmdNak((byte) 1);
                return;
            }
            // Later packets carry only the number byte before the payload, so length-5 bytes
            // follow it.
            dataLen = packet.getLength() - 5;
            if (dataLen < 0) {
                cmdNak((byte) 1);
                return;
            }
            lastPacketNumber = currentPacketNumber;
        }

        // For any other payload type the numbering advances, but nothing is stored and no packet
        // ack is scheduled.
        if (0xF3 == multiPacketPayloadType) {
            try {
                if (currentPacketNumber == 0) {
                    // Dropping the type byte from the count leaves a negative length only for
                    // first packets too short to hold the header. That case ends the transfer with
                    // a NAK.
                    barcodeType = packet.getData()[6];
                    dataLen = dataLen - 1;
                    if (dataLen < 0) {
                        clearDecodeDataBuffers();
                        lastPacketNumber = -1;
                        cmdNak((byte) 1);
                        return;
                    }
                }

                // Both copies start at data[7] of the first packet. The SSI+ copy takes three more
                // bytes than dataLen, and the count below adds them back.
                if (isSsiPlusSupport()){
                    rawDecodeData.write(SSIMultipacketDecodeDataPlus.getRawDecodeData(packet, dataLen, currentPacketNumber));
                }else {
                    rawDecodeData.write(SSIMultipacketDecodeData.getDecodeData(packet, dataLen, currentPacketNumber));
                }
                if (isSsiPlusSupport() && (currentPacketNumber == 0)) {
                    // Example, length 30 with SSI+: dataLen is 16, getRawDecodeData copies 19
                    // bytes, and the running total grows by 16+3 = 19, matching the bytes stored.
                    multiPacketDataCurrentLen = multiPacketDataCurrentLen + dataLen + 3; // the raw SSI+ data of the first packet has 3 more bytes
                } else {
                    multiPacketDataCurrentLen = multiPacketDataCurrentLen + dataLen;
                }
                // arg1 carries the number being acknowledged. The 100 ms delay sends the ack from
                // LEScannerHandler instead of inside this parse call.
                Intent multiPacketforwardingMessage = new Intent();
                Message handlerMsg = leScannerHandler.obtainMessage(MULTI_PACKET_ACK, multiPacketforwardingMessage);
                handlerMsg.arg1 = lastPacketNumber;
                leScannerHandler.sendMessageDelayed(handlerMsg, 100);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Total Received = " + multiPacketDataCurrentLen + " Current Packet Data Length =  " + dataLen + " Total Length = " + multiPacketDataTotalLen);
                // Completion is judged by byte count against the header total, not by packet
                // number. Resetting to -1 means the next transfer has to begin with packet 0.
                if (multiPacketDataCurrentLen >= multiPacketDataTotalLen) {
                    byte[] data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), getOperationMode());
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(data) + " Type = " + barcodeType);
                    barcodeEvent(data, barcodeType);
                    Intent forwardingMessage = new Intent();
                    Message msgMultiPacket = leScannerHandler.obtainMessage(MULTI_PACKET_BARCODE_PROCESSED, forwardingMessage);
                    leScannerHandler.sendMessageDelayed(msgMultiPacket, 4000);
                    clearDecodeDataBuffers();
                    lastPacketNumber = -1;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the reply data under the response monitor, marks success and wakes one waiting
     * mgmtCommand. A reply spread over several packets keeps appending, but the first packet
     * already ends the wait.
     */
    private void processMgmtData(Packet packet) {
        synchronized(WAIT_OBJECT_SSI_MGMT_RSP) {
            try {
                // length-4 is the payload count. Each char holds a single byte value, so the cast
                // keeps it.
                byte[] managementData = new byte[packet.getLength() - 4];
                char[] packetData = packet.getData();

                for (int i = 0; i < managementData.length; ++i)
                    managementData[i] = (byte) packetData[i];

                mgmtData.write(managementData);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.GetLogHexString(managementData));
            } catch (IOException e) {
                e.printStackTrace();
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
            iCommandStatus = SSI_STATUS_SUCCESS;
            WAIT_OBJECT_SSI_MGMT_RSP.notify();
        }
    }

    /**
     * Status bit 0x02 marks a continuation, whose bytes are only buffered. Otherwise the packet is
     * final: its bytes are added, the whole buffer becomes one barcode, and the buffer is cleared.
     */
    private void processDecodeData(Packet packet) {
        //In case of multi-packet transfer, packet will indicate data continuation

        int decodeDataStatus = packet.getStatus();
        // In SSI+ mode getRawDecodeData returns null for packets of length 8 or less, and those
        // add nothing.
        if ((decodeDataStatus & 2) > 0) {
            try {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
                if (isSsiPlusSupport()){
                    byte[] rawdata;
                    rawdata = SSIDecodeDataPlus.getRawDecodeData(packet);
                    if(rawdata !=  null){
                        rawDecodeData.write(rawdata);
                    }
                }else{
                    rawDecodeData.write(SSIDecodeData.getDecodeData(packet));
                }
            } catch (IOException e) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Final packet received");
            try {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
                if (isSsiPlusSupport()){
                    byte[] rawdata;
                    rawdata = SSIDecodeDataPlus.getRawDecodeData(packet);
                    if(rawdata !=  null){
                        rawDecodeData.write(rawdata);
                    }
                }else {
                    rawDecodeData.write(SSIDecodeData.getDecodeData(packet));
                }
            } catch (IOException e) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
                e.printStackTrace();
            }
            // Bit 0x01 marks a retransmission. It is dropped only when the full payload equals the
            // previous barcode's raw bytes; a differing retransmission is still reported.
            if ((decodeDataStatus & 1) > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit");
                if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
                } else {
                    byte[] data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), getOperationMode());
                    // The type is taken from data[0] of the final packet, in SSI+ mode as well.
                    int type = SSIDecodeData.getDecodeDataType(packet);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(data) + " Type = " + type);
                    barcodeEvent(data, type);
                }
            } else {
                byte[] data = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), getOperationMode());
                int type = SSIDecodeData.getDecodeDataType(packet);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(data) + " Type = " + type);
                barcodeEvent(data, type);
            }
            // The copy is kept even when the event was suppressed, so repeated retransmissions of
            // one barcode stay suppressed.
            previousDecodeData = new ByteArrayOutputStream();
            previousDecodeData.write(rawDecodeData.toByteArray(), 0, rawDecodeData.size());
            clearDecodeDataBuffers();
        }
        
        // Every decode packet, continuation or final, schedules BARCODE_PROCESSED. 500 ms later
        // that message sends an ack and then a host result.
        Intent forwardingMessage = new Intent();
        Message msg = leScannerHandler.obtainMessage(BARCODE_PROCESSED, forwardingMessage);
        leScannerHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Resets both static streams without reallocating them. It is used after a completed barcode
     * and when a transfer is abandoned.
     */
    private void clearDecodeDataBuffers(){
        decodeData.reset();
        rawDecodeData.reset();
    }

    /**
     * Wakes a single waiter with FAILED. If no thread is waiting yet, only the stored status
     * records the nak.
     */
    private void processNack() {
        synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
            iCommandStatus = SSI_STATUS_FAILED;
            WAIT_OBJECT_CMD_ACK_NACK.notify();
        }
    }

    /**
     * Ack types 0x91 and 0xD0 both end here and report SUCCESS to one thread waiting on the ack
     * monitor.
     */
    private void processAck() {
        synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
            iCommandStatus = SSI_STATUS_SUCCESS;
            WAIT_OBJECT_CMD_ACK_NACK.notify();
        }
    }

    /**
     * Writes a two-byte little-endian credit count straight to the credit characteristic, with no
     * SSI framing. Example: 40 goes out as 28 00.
     */
    boolean sendConnectionCredits(int number) {
        char[] credits = new char[2];
        boolean isCreditAvailable = false;

        // LSB
        credits[0] = (char)(number & 0xff);
        // MSB
        credits[1] = (char)(number >> 8);

        try {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionCredits: writeCharacteristic Data = " + DebugConfig.GetLogHexString(String.valueOf(credits, 0, 2).getBytes("ISO-8859-1")));
            //writeCharacteristic
            isCreditAvailable = writeCharacteristic(mOutCharacteristicCredit, String.valueOf(credits, 0, 2).getBytes("ISO-8859-1"));

            if (isCreditAvailable) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionCredits:successful ");
                // Success resets the shared credit count to 60, whatever number was sent. Failure
                // leaves the count as it was.
                BluetoothLEManager.localCredits = 60;
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionCredits:failed ");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return isCreditAvailable;
    }

    private int writeData(byte[] buf) {
        int i;
        byte[] totalBuf;
        int bufLen = buf.length;
        int len = 0;
        boolean written = true;

        // Example: with 20 credits left, 40 are requested. If that write fails, the command below
        // is sent anyway.
        if (BluetoothLEManager.localCredits <= 30) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData need some credits. Current credits =  " + BluetoothLEManager.localCredits);
            sendConnectionCredits(60 - BluetoothLEManager.localCredits);
        }

        // PACKET LENGTH FORMAT
        // LSB format
        len = 2 + bufLen;
        // The length counts its own two bytes. A six-byte ack frame therefore goes out as 08 00 04
        // D0 04 00 FF 28.
        totalBuf = new byte[len];
        // LSB
        totalBuf[0] = (byte) (len & 0xff);
        // MSB
        totalBuf[1] = (byte) ((len >> 8) & 0xff);
        // COPY COMMAND PAYLOAD
        System.arraycopy(buf, 0, totalBuf, 2, buf.length);

        // buffers longer than 20 bytes are sent in 20 byte chunks
        if (len > 20) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData length is " + len);
            // Chunk count is len/20 rounded up. Example: 45 bytes go out as 0-19, 20-39 and 40-44;
            // 40 bytes go out as two full chunks.
            int numOfPackets = len / 20;
            if (len % 20 != 0)
                numOfPackets++;

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData num of packets required is " + numOfPackets);
            int startPosition = 0;

            for (i = 0; i < numOfPackets; i++) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData packet # " + (i+1) + " started");
                int numOfByteToSend = 20;

                //First packet to send
                if (i == 0) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData Sending First Packet");
                    byte[] packetToSend = Arrays.copyOfRange(totalBuf, startPosition, startPosition + numOfByteToSend);
                    startPosition = startPosition + numOfByteToSend;
                    Log.i(TAG, "writeData: Set characteristics UUID = " + mOutCharacteristic.getUuid() + " Buffer = " + DebugConfig.GetLogHexString(packetToSend));
                    //writeCharacteristic
                    written &= writeCharacteristic(mOutCharacteristic, packetToSend);
                    } else if (i + 1 == numOfPackets) { //last packet to send
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData Sending Last Packet");

                    byte[] lastPacketToSend = Arrays.copyOfRange(totalBuf, startPosition, len);
                    startPosition = len;
                    Log.i(TAG, "writeData: Set characteristics UUID = " + mOutCharacteristic.getUuid() + " Buffer = " + DebugConfig.GetLogHexString(lastPacketToSend));
                    //writeCharacteristic
                    written &= writeCharacteristic(mOutCharacteristic, lastPacketToSend);
                }
                else //middle packets
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData Sending Intermediate Packet");

                    byte[] middlePacket = Arrays.copyOfRange(totalBuf, startPosition, startPosition + numOfByteToSend);
                    startPosition = startPosition + numOfByteToSend;
                    Log.i(TAG, "writeData: Set characteristics UUID = " + mOutCharacteristic.getUuid() +" Buffer = " + DebugConfig.GetLogHexString(middlePacket));
                    //writeCharacteristic
                    written &= writeCharacteristic(mOutCharacteristic, middlePacket);
                }
                if(startPosition >= len){
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData startPosition is " + startPosition + " breaking loop");
                    break;
                }
            }
        }
         else {
          Log.i(TAG, "writeData: Set characteristics UUID = " + mOutCharacteristic.getUuid() +" Buffer = " + DebugConfig.GetLogHexString(totalBuf));
            //writeCharacteristic
            written &= writeCharacteristic(mOutCharacteristic, totalBuf);
        }

        // A failed chunk does not stop later chunks, but it makes the result 0. Callers treat any
        // value above 0 as sent.
        return written ? 1 : 0;
    }

    /**
     * Returns true only when the stack accepted a write within four attempts and the latch was
     * counted down within 5 s. Any exception, for example from a null GATT object, returns false.
     */
    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        try {
            Log.i(TAG, "writeCharacteristic: started.");
            int retryCount = 0;
            boolean signalWriteBackWithFalse = false;
            // A fresh latch keeps a count already spent on an earlier write from letting await
            // return at once.
            signalCharacteristicWrite = new CountDownLatch(1);

            characteristic.setValue(data);

            // Attempts 0 through 3 give up to four immediate tries, with no delay between them.
            while (retryCount <= 3) {
                signalWriteBackWithFalse = mBluetoothGatt.writeCharacteristic(characteristic);
                if (signalWriteBackWithFalse) {
                    break;
                }
                retryCount++;
            }

            if (signalWriteBackWithFalse) {
                Log.i(TAG, "writeCharacteristic: Write success. waiting.");
                if (signalCharacteristicWrite.await(5, TimeUnit.SECONDS)) {
                    Log.i(TAG, "writeCharacteristic: waiting completed. Write successful. ");
                    return true;
                } else {
                    Log.i(TAG, "writeCharacteristic: Timeout occurred");
                    return false;
                }
            } else {
                Log.i(TAG, "writeCharacteristic: Write Failed.");
                return false;
            }
        }
        catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * These setters supply the characteristics and GATT object that writeData and
     * writeCharacteristic depend on. They must be called before any command is sent.
     */
    public void setOutCharacteristic(BluetoothGattCharacteristic mOutCharacteristic) {
        this.mOutCharacteristic = mOutCharacteristic;
    }

    public void setOutCharacteristicCredit(BluetoothGattCharacteristic mOutCharacteristicCredit) {
        this.mOutCharacteristicCredit = mOutCharacteristicCredit;
    }

    public void setBTGatt(BluetoothGatt gatt) {
        this.mBluetoothGatt = gatt;
    }

    // BT specific related

    private BluetoothGatt mBluetoothGatt;

     /**
      * Fills the base Scanner with identity, BLE connection type and tunnel address "1". It
      * returns this so the call can be chained after construction.
      */
     public BluetoothLEScanner initAsBTDevice(String scannerSerialNumber,
                              String scannerIdentifier, String btSerialNumber, SDKHandler sdkHandler) {
        super.setScannerName(scannerIdentifier);
        super.setScannerHWSerialNumber(scannerSerialNumber);
        super.setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE);
        super.setTunnelAddress("1");
        setSdkHandler(sdkHandler);
        return this;
    }

    /**
     * Maps SDK opcodes onto SSI frames. Management opcodes send the raw payload in a 0x80 frame
     * and return the collected reply; the 2000-range opcodes send fixed single commands; 6000
     * drives the beeper, LEDs or an action code.
     */
    @Override
    DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(CommandPacket commandPacket, ResponsePacket responsePacket, boolean allowDirect) {
        DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;

        switch (commandPacket.getOpcode()) {
            case 1:
            case 4:
            case 32:
                // On success, every byte gathered in mgmtData becomes the response, and the buffer
                // is reset for the next command. A failed command leaves any gathered bytes in
                // place.
                if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode(commandPacket.getOpcode());
                }
                break;
            case 5:
            case 6:
                if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode(commandPacket.getOpcode());
                }
                break;
            case 2:
                byte[] payload = commandPacket.getManagementPayload();
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.GetLogHexString(payload));
                if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode(commandPacket.getOpcode());
                }
                break;

            case 100:
                byte[] flashPayload = commandPacket.getManagementPayload();
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD payload " + DebugConfig.GetLogHexString(flashPayload));
                // Only this opcode follows the packet's own wait flag and timeout. Without
                // waiting, success means the write went out, and the response may be empty.
                if (1 == mgmtCommand(commandPacket.getManagementPayload(), commandPacket.isWaitForResponse(), false, commandPacket.getResponseWaitingTimeout())) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD response " + DebugConfig.GetLogHexString(responsePacket.getResponseBuffer()));
                    mgmtData.reset();
                    responsePacket.setOpcode((short) 100);
                }
                break;


            // These return 1 as soon as the frame is written (vibration) or once an ack is the
            // last status seen within 8 s (trigger, scan, aim).
            case 2011:
                    if(1 == pullTrigger()) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2012:
                    if(1 == releaseTrigger()) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2014:
                    if(1 == scanEnable()) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2013:
                    if(1 == scanDisable()) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2003:
                if(1 == aimOn()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2002:
                if(1 == aimOff()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2020:
                if(1 == vibrationFeedback()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 101:
                if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode((short) 101);
                }
                break;

            // Only the first parameter is read. A value that is not an integer throws
            // NumberFormatException out of this method.
            case 6000:
                RSMAttribute attributePacket = (RSMAttribute) commandPacket.getParams().get(0);
                int attr = Integer.parseInt((String) attributePacket.getAttributeValue());
                // With allowDirect, values 0 to 26 are sent straight to soundBeeper as the beep
                // value.
                if(attr > -1 && attr < 27 && allowDirect) {
                    if(1 ==  soundBeeper((char)attr)) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    }
                } else if (attr >= 42 && 48 >= attr && allowDirect) {
                    // Pairs of off and on values map to pattern bits: 42 and 43 to 1, 48 and 47 to
                    // 2, 46 and 45 to 4. Value 44 matches no case and returns failure.
                    switch (attr) {
                        case 43:
                            if(1 == ledOn((char)1)) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 42:
                            if(1 == ledOff((char)1)) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 47:
                            if(1 == ledOn((char)2)) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 48:
                            if(1 == ledOff((char)2)) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 45:
                            if(1 == ledOn((char)4)) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 46:
                            if(1 == ledOff((char)4)) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Every other value, and every value when allowDirect is false, becomes a
                    // management action byte. Values above 127 wrap when cast, so 200 is sent as
                    // 0xC8.
                    if (1 == setAction((byte)attr)) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        mgmtData.reset();
                    }
                }
                break;

            default:
                break;
        }


        return result;
    }


    /**
     * Always reports failure on this connection and sends nothing.
     */
    @Override
    DCSSDKDefs.DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] fwBuffer, boolean storeToFlash) {
        DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;

        Log.e(TAG, "Try to perform faster firmware update with BLE connection. This is not supported yet");
        return result;
    }

    @Override
    boolean isSsiPlusSupported() {
        return isSsiPlusSupport();
    }


    /**
     * Send set action packet to scanner
     * @param action action value
     * @return command status
     */
    private int setAction(byte action) {
    	
    	int status = SSI_STATUS_TIMEOUT;    	
    	// The action byte sits at index 7 of a fixed nine-byte management payload. That payload
    	// gets the usual 0x80 frame and a 5 s wait for a reply.
    	byte[] mgmt = new byte[]{0X0, 0X9, 0X5, 0X0, 0X17, 0X70, 0X58, action, 0X0}; 
    		
    	status = mgmtCommand(mgmt, true, false);
    	
        return status;
    }

    /**
     * Sends frame 05 CA 04 00 00. Success only means the write completed; no ack is awaited.
     */
    private int vibrationFeedback() {
        int len;
        char msgLen = 5;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        msg[0] = 0;
        msg[1] = 202;
        msg[2] = 4;
        msg[3] = 0;
        msg[4] = 0;

        msg[0] = msgLen;

        int checkSum = 0;

        // The frame-builder pattern: sum the bytes up to the length in byte 0, negate, and store
        // the high and low bytes after the frame. Here the sum 5+202+4 = 211 gives FF 2D.
        for (int i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[5] = (char)((checkSum >> 8) & 0xFF);
        msg[6] = (char)(checkSum & 0xFF);

        len = 7;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Sends a 0x96 frame with the result byte and a flags byte, then waits up to 8 s for an ack or
     * nak. It returns whatever status those leave, or TIMEOUT.
     */
    private int cmdHostResult(byte result, boolean enterProgmode, boolean isResetMsg) {
        int len;
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char msgLen = 6;
        char[] msg = new char[257];

        int i = 0;

        msg[i++] = msgLen;
        msg[i++] = 0x96;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[i++] = (char) result;

        // Flags: 0x02 for enterProgmode and 0x04 for isResetMsg, so both give 0x06. Example:
        // result 1 with no flags sums to 161, so the checksum is FF 5F.
        msg[i] = 0;
        if( enterProgmode == true){
            msg[i] = 0x02;
        }
        
        if( isResetMsg == true){
            msg[i] |= 0x04;
        }

        int checkSum = 0;

        // The loop leaves i equal to the frame length, which puts the checksum right after the
        // frame and makes len the frame length plus 2.
        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                // An ack that arrives before this thread reaches wait is not seen as a notify. The
                // full timeout then passes, and the status it stored is returned.
                synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "cmdHostResult wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "cmdHostResult Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Fire-and-forget: the write result is ignored and nothing waits for a reply.
     */
    private void cmdAck() {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xD0;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i+1;

        try {
            writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges a multi-packet packet with 04 't' 00 n. It sets SUCCESS when written and never
     * resets the status first.
     */
    private int cmdMPAck(int packetNumber) {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        int i = 0;

        msg[i++] = msgLen;
        msg[i++] = 't';
        msg[i++] = 0;
        // The number is sent as a single byte. Example: packet 300 is acknowledged as 44 and 256
        // as 0.
        msg[i++] = (char) ((packetNumber > 255) ? (packetNumber % 256) : packetNumber);

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Sends 05 D1 04 00 code. NAK code 1 is what the multi-packet path uses for bad order or a
     * short packet.
     */
    private int cmdNak(byte nakCode) {
        int len;
        char msgLen = 5;
        char[] msg = new char[257];
        iCommandStatus = SSI_STATUS_TIMEOUT;
        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xD1;
        msg[i++] = 4;
        msg[i++] = 0;
        msg[i] = (char) nakCode;
        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++) {
            checkSum += msg[i];
        }
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i + 1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Wraps a raw management payload in an 0x80 frame. It can wait for an ack or nak and then for
     * a management reply. It returns 1 only if a notifier set SUCCESS, or if no reply was awaited
     * and the write went out.
     */
    private int mgmtCommand(byte[] writeData, boolean waitForResults, boolean waitForStatus) {
        int mgmtLen = writeData.length;
        byte[] output = new byte[mgmtLen + 6];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        // The one-byte length field is payload+4, so it fits payloads up to 251 bytes. Example:
        // setAction's 9 bytes make a 15-byte frame with length byte 13.
        output[0] = (byte)(mgmtLen + 4);
        output[1] = (byte) 0x80;
        output[2] = 4;
        output[3] = 0;

        System.arraycopy(writeData, 0, output, 4, writeData.length);

        int checksum = 0;

        // Bytes are masked to 0..255 before summing, because Java bytes are signed.
        for (int i = 0; i < (output.length - 2); i++)
            checksum += output[i] & 0x00FF;

        checksum = -checksum;

        output[output.length - 2] = (byte)((checksum >> 8) & 0xFF);
        output[output.length - 1] = (byte)(checksum & 0xFF);

        try {
            int bytesWritten = writeData(output);

            if (bytesWritten > 0) {
                // With status waiting, an ack or nak must come within 8 s. The reply wait
                // afterwards can still overwrite the status.
                if(waitForStatus){
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");

                    synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                            WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // During the reply wait, iCommandStatus stays TIMEOUT unless processMgmtData
                // changes it. An ack or nak handled in the meantime also writes it.
                if(waitForResults) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
                    synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
                            WAIT_OBJECT_SSI_MGMT_RSP.wait(RESPONSE_WAITING_TIMEOUT);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                        iCommandStatus = SSI_STATUS_SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Same framing as the three-argument version. The reply wait uses the caller's timeout and is
     * skipped when reply bytes have already arrived.
     */
    private int mgmtCommand(byte[] writeData, boolean waitForResults, boolean waitForStatus, int timeout) {
        int mgmtLen = writeData.length;
        byte[] output = new byte[mgmtLen + 6];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        output[0] = (byte)(mgmtLen + 4);
        output[1] = (byte) 0x80;
        output[2] = 4;
        output[3] = 0;

        System.arraycopy(writeData, 0, output, 4, writeData.length);

        int checksum = 0;

        for (int i = 0; i < (output.length - 2); i++)
            checksum += output[i] & 0x00FF;

        checksum = -checksum;

        output[output.length - 2] = (byte)((checksum >> 8) & 0xFF);
        output[output.length - 1] = (byte)(checksum & 0xFF);

        try {
            int bytesWritten = writeData(output);

            if (bytesWritten > 0) {
                if(waitForStatus){
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");

                    synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                            WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if(waitForResults) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
                    synchronized(WAIT_OBJECT_SSI_MGMT_RSP) {
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait " + timeout +" or until WAIT_OBJECT_SSI_MGMT_RSP notify");
                            // Reply bytes already present mean processMgmtData ran before this
                            // thread took the lock. Status is then set to SUCCESS here instead of
                            // waiting for a notify that has already happened.
                            if(mgmtData.size() > 0) {
                                iCommandStatus = SSI_STATUS_SUCCESS;
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand no need to wait. We already got data.");
                            } else {
                                WAIT_OBJECT_SSI_MGMT_RSP.wait(timeout);
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                        iCommandStatus = SSI_STATUS_SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Sends 05 E7 04 00 pattern, with the pattern bits chosen in processInterfaceCommand. Success
     * only means it was written.
     */
    private int ledOn(char ledPattern) {
        int len;
        char msgLen = 5;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xE7;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[i] = ledPattern;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Mirrors ledOn with opcode 0xE8, the same pattern bits, and no wait for an ack.
     */
    private int ledOff(char ledPattern) {
        int len;
        char msgLen = 5;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xE8;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[i] = ledPattern;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i + 1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Builds the same 0xE6 frame as soundBeeper, fixed at value 1, and reports success once
     * written.
     */
    private int ackParamBarcode() {
        int len;
        char msgLen = 5;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xE6;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[i] = 0x01;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ackParamBarcode command write successful");
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return iCommandStatus;
    }

    /**
     * The beep value is the only payload byte. processInterfaceCommand limits it to 0..26, and no
     * ack is awaited.
     */
    private int soundBeeper(char soundVal) {
        int len;
        char msgLen = 5;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xE6;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[i] = soundVal;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);

        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "soundBeeper command write successful. Wait for Status.");
                iCommandStatus = SSI_STATUS_SUCCESS;              
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return iCommandStatus;
    }

    /**
     * Sends E9 with 8 in the status byte, then waits up to 8 s for an ack or nak.
     */
    private int scanEnable() {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xE9;
        msg[i++] = 4;
        msg[i++] = 8;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);
        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable command write successful. Wait for Status.");
                synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        // The result is only as good as the notify: a reply that lands before wait
                        // starts costs the full 8 s but still leaves its status.
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Same as scanEnable with opcode 0xEA.
     */
    private int scanDisable() {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xEA;
        msg[i++] = 4;
        msg[i++] = 8;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);
        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable command write successful. Wait for Status.");
                synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Opcode 0xC4 with a plain zero status byte, waiting up to 8 s for an ack or nak.
     */
    private int aimOff() {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xC4;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);
        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff command write successful. Wait for Status.");
                synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Opcode 0xC5, otherwise identical to aimOff.
     */
    private int aimOn() {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xC5;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);
        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn command write successful. Wait for Status.");
                synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Opcode 0xE4, waiting for an ack or nak like the other trigger and aim commands.
     */
    private int pullTrigger() {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xE4;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);
        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger command write successful. Wait for Status.");
                synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        // Skips the wait when an ack or nak has already replaced TIMEOUT between
                        // the write and this block.
                        if (iCommandStatus == SSI_STATUS_TIMEOUT)
                            WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Opcode 0xE5, waiting the full time with no check for an early ack.
     */
    private int releaseTrigger() {
        int len;
        char msgLen = 4;
        char[] msg = new char[257];

        iCommandStatus = SSI_STATUS_TIMEOUT;

        int i = 0;

        msg[i++] = 0;
        msg[i++] = 0xE5;
        msg[i++] = 4;
        msg[i++] = 0;

        msg[0] = msgLen;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char)((checkSum >> 8) & 0xFF);
        msg[i] = (char)(checkSum & 0xFF);
        len = i+1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger command write successful. Wait for Status.");
                synchronized(WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Wraps one RSMAttribute (id 1698, type 'W', value 8000) in an opcode 5 command and passes it
     * to setStoreAttributes. Its result is discarded.
     */
    public void setBTSupervisionTimeout() {
        ArrayList param = new ArrayList<>();
        RSMAttribute timeout = new RSMAttribute(1698,
                'W',
                8000,
                (byte) 0x0);

        param.add(timeout);
        CommandPacket cmdPacket = new CommandPacket((short) 5, param);
        setStoreAttributes(cmdPacket);

    }

    /**
     * Sends a fixed 0x90 frame and waits up to 8 s for an ack or nak. It returns the status they
     * leave, or TIMEOUT.
     */
    public int sendHostInit() {
        iCommandStatus = SSI_STATUS_TIMEOUT;

        char[] msg = new char[257];
        int len = 0;

        int i = 0;
        // HOST_INIT packet
        msg[i++] = 0;
        msg[i++] = 0x90;
        msg[i++] = 0x04;
        msg[i++] = 0x00;
        msg[i++] = 00;
        msg[i++] = 0x02;
        msg[i++] = 0x00;
        msg[i++] = 0x05;
        // The length comes from the index after eight bytes, so it is 8. The checksum then fills
        // bytes 8 and 9, and len becomes 10.
        msg[0] = (char) i;

        int checkSum = 0;

        for (i = 0; i < msg[0]; i++)
            checkSum += msg[i];
        checkSum = -checkSum;

        msg[i++] = (char) ((checkSum >> 8) & 0xFF);
        msg[i] = (char) (checkSum & 0xFF);
        len = i + 1;

        try {
            int bytesWritten = writeData(String.valueOf(msg, 0, len).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit command write successful. Wait for Status.");
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Swallows interruption, so a retry loop that calls it keeps going.
     */
    private void Sleep(int iMiliSeconds) {
        try {
            Thread.sleep(iMiliSeconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built through Handler's no-argument constructor, so messages run on the Looper of the thread
     * that created the scanner. Each blocking wait and sleep below holds up that thread.
     */
    private static class LEScannerHandler extends Handler {

    	BluetoothLEScanner bluetoothLEScanner = null;
    	
    	LEScannerHandler(final BluetoothLEScanner service){
    		bluetoothLEScanner = service;
    	}    	
    	
        @Override
        public void handleMessage(Message message) {
        	int status = SSI_STATUS_TIMEOUT;
        	int retryCount;
        	
            switch (message.what) {
				// Sends the packet-number ack, with arg1 set by processMultiPacketData.
				case MULTI_PACKET_ACK:
					int packetNumber = message.arg1;
					bluetoothLEScanner.cmdMPAck(packetNumber);
					break;

				case MULTI_PACKET_BARCODE_PROCESSED:
					status = SSI_STATUS_TIMEOUT;
					retryCount = 0;
					// Retries while the host result is not SUCCESS. Four failed calls end the loop
					// after three 2 s sleeps; each call can wait up to 8 s.
					while ((status = bluetoothLEScanner.cmdHostResult((byte) 1, false, false)) != SSI_STATUS_SUCCESS) {
						retryCount++;
						if (retryCount > 3) {
							break;
						}

						bluetoothLEScanner.Sleep(2000);
					}
					break;

				// Acknowledges the decode packet first, then after 500 ms sends the host result.
				// Retries follow the same four-call limit with 1 s sleeps.
				case BARCODE_PROCESSED:
					bluetoothLEScanner.cmdAck();
					bluetoothLEScanner.Sleep(500);
					status = SSI_STATUS_TIMEOUT;
					retryCount = 0;
					while ((status = bluetoothLEScanner.cmdHostResult((byte) 1, false, false)) != SSI_STATUS_SUCCESS) {
						retryCount++;
						if (retryCount > 3) {
							break;
						}

						bluetoothLEScanner.Sleep(1000);
					}
					break;
            }
        }
    }

    /**
     * Delta types are recognised by byte 1 of the stripped buffer, before any packet framing is
     * parsed.
     */
    private boolean isDeltaCommand(char cmd) {
        switch (cmd) {
            case 'p' :
            case 'r' :
            case 0x93 :
                return true;
            default:
                return false;
        }
    }

    /**
     * Combines two signed bytes as an unsigned big-endian value. Example: 0x01, 0x2C gives 300.
     */
    private static int getInt(byte msb, byte lsb) {
        return (((msb & 0xff) << 8) | (lsb & 0xff));
    }

    /**
     * No masking is applied, so both chars must already hold values up to 0xFF.
     */
    private int getInt(char msb, char lsb) {
        return ((msb << 8) | lsb);
    }

    /**
     * Set from outside; it changes how decode packets are sliced and converted.
     */
    private boolean ssiPlusSupport;

    public void setSsiPlusSupport(boolean isSupport){
        ssiPlusSupport = isSupport;
    }

    private int connectionDirection;

    /**
     * Copies the payload of a non-SSI+ multi-packet packet: from data[7] on the first packet,
     * after the header and type bytes, and from data[1] on later ones.
     */
    private static class SSIMultipacketDecodeData{
        static byte[] getDecodeData(Packet packet, int dataLen, int lastPacketNumber){
            byte[] rawDecodeDataFromSSI = new byte[dataLen];
            char[] packetData = packet.getData();

            for (int i = 0; i < dataLen; ++i) {
                if (lastPacketNumber == 0) {
                    rawDecodeDataFromSSI[i] = (byte) packetData[i + 7];
                } else {
                    rawDecodeDataFromSSI[i] = (byte) packetData[i + 1];
                }
            }
            return rawDecodeDataFromSSI;
        }
    }

    private static class SSIMultipacketDecodeDataPlus{
        /**
         * Starts the first-packet copy at data[10], three bytes past where getRawDecodeData
         * begins, so the three bytes that the raw copy keeps are left out.
         */
        public static byte[] getDecodeData(Packet packet, int dataLen, int lastPacketNumber){
            byte[] decodedDataFromSSI = new byte[dataLen];
            char[] packetData = packet.getData();

            for (int i = 0; i < dataLen; ++i) {
                if (lastPacketNumber == 0) {
                    decodedDataFromSSI[i] = (byte) packetData[i + 10];
                } else {
                    decodedDataFromSSI[i] = (byte) packetData[i + 1];
                }
            }
            return decodedDataFromSSI;
        }

        /**
         * On the first packet, three more bytes than dataLen are copied from data[7]. Example:
         * dataLen 16 gives 19 bytes, data[7..25].
         */
        static byte[] getRawDecodeData(Packet packet, int dataLen, int lastPacketNumber) {
            int packetLen = dataLen;
            if (lastPacketNumber == 0) {
                packetLen = dataLen + 3;
            }
            byte[] rawDecodeDataFromSSI = new byte[packetLen];
            char[] packetData = packet.getData();

            for (int i = 0; i < packetLen; ++i) {
                if (lastPacketNumber == 0) {
                    rawDecodeDataFromSSI[i] = (byte) packetData[i + 7];
                } else {
                    rawDecodeDataFromSSI[i] = (byte) packetData[i + 1];
                }
            }
            return rawDecodeDataFromSSI;
        }


    }

    /**
     * Slices plain SSI decode packets, where data[0] is the barcode type and the rest is barcode
     * data.
     */
    private static class SSIDecodeData{

        static byte[] getDecodeData(Packet packet) {
            // the first data byte holds the barcode type and is skipped
            int dataStartIndex = 1;
            // Example: length 10 holds 6 data bytes; skipping the type copies indices 1..5, which
            // is 5 bytes. Length 4 yields an empty array.
            int dataLen = packet.getLength() - 5;
            byte[] decodedDataFromSSI = new byte[Math.max(dataLen, 0)];
            char[] packetData = packet.getData();
            for (int i = dataStartIndex; i <= dataLen; ++i) {
                decodedDataFromSSI[i - dataStartIndex] = (byte) packetData[i];
            }

            return decodedDataFromSSI;
        }

        //Get decode type, this function should be called after checking Decode Data packet.
        static int getDecodeDataType(Packet packet) {
            return (packet.getData()[0]);
        }

    }

    public static class SSIDecodeDataPlus {

        static byte[] getRawDecodeData(Packet packet) {

            byte[] rawData = null;
            // Packets of length 8 or less return null. The caller then writes nothing for them.
            if (packet.getLength() > 8) {
                // the first data byte holds the barcode type and is skipped
                int dataStartIndex = 1;
                int dataLen = packet.getLength() - 5;
                rawData = new byte[dataLen];
                char[] packetData = packet.getData();
                for (int i = dataStartIndex; i <= dataLen; ++i) {
                    rawData[i - dataStartIndex] = (byte) packetData[i];
                }
            }

            return rawData;
        }

        //Get decode type, this function should be called after checking Decode Data packet.
        public static int getDecodeDataType(Packet packet) {
            return (packet.getData()[0]);
        }


        /**
         * Walks type, big-endian 16-bit length and data records, keeping the data of ASCII records
         * only. Example: 01 00 03 41 42 43 C0 05 01 00 01 44 yields 41 42 43 44.
         */
        public static ByteArrayOutputStream getASCIIDataFromRawData(ByteArrayOutputStream rawDecodeData) {
            ByteArrayOutputStream asciiData = new ByteArrayOutputStream();
            byte[] dataBytes = rawDecodeData.toByteArray();
            
            for (int i = 0; i < dataBytes.length;) {
                switch (dataBytes[i]) {
                    case ADF_ASCII:
                        // A record header cut short by the end of the data stops the walk. Data
                        // running past the end is clipped by Math.min, and the index then passes
                        // the end.
                        if (i + 2 >= dataBytes.length) {
                            i = dataBytes.length;
                            break;
                        }
                        try{
                            int dataLen = getInt(dataBytes[i + 1], dataBytes[i + 2]);
                            i = i + 3;
                            asciiData.write(Arrays.copyOfRange(dataBytes, i, Math.min(i + dataLen, dataBytes.length)));
                            i += dataLen;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        break;
                    // Pause records have no length field; they are a fixed two bytes.
                    case ADF_PAUSE:
                        i = i + 2;
                        break;
                    default:
                        // Other record types are stepped over by their own length, so their data
                        // never reaches the output.
                        if (i + 2 >= dataBytes.length) {
                            i = dataBytes.length;
                            break;
                        }
                        int dataLen = getInt(dataBytes[i + 1], dataBytes[i + 2]);
                        i = i + 3;
                        i += dataLen;
                        break;
                }
            }
            return asciiData;
        }
    
        /**
         * The same record walk, but the data of every non-pause record is kept, whatever its type.
         */
        public static ByteArrayOutputStream getADFDataFromRawData(ByteArrayOutputStream rawDecodeData) {
            ByteArrayOutputStream adfData = new ByteArrayOutputStream();
            byte[] dataBytes = rawDecodeData.toByteArray();

            int i = 0;
            while (i < dataBytes.length) {
                switch (dataBytes[i]) {
                    case ADF_PAUSE:
                        i = i + 2;
                        break;
                    default:
                        // Fewer than three bytes left cannot form a record header, so the rest is
                        // ignored.
                        if (i + 2 >= dataBytes.length) {
                            i = dataBytes.length;
                            break;
                        }
                        try{
                            int dataLen = getInt(dataBytes[i + 1], dataBytes[i + 2]);
                            i = i + 3;    // skip the type and length bytes
                            adfData.write(Arrays.copyOfRange(dataBytes, i, Math.min(i + dataLen, dataBytes.length)));
                            i += dataLen;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            return adfData;
        }
    }
}

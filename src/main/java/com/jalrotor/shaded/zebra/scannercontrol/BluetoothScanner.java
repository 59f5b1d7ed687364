package com.jalrotor.shaded.zebra.scannercontrol;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

class BluetoothScanner extends ScannerBase {
    private static String logTag;
    private static OutputStream primaryStream;
    private static OutputStream secondaryStream;
    private static int lastResult;
    private static ByteArrayOutputStream rawBuffer;
    private static ByteArrayOutputStream decodeBuffer;
    private static ByteArrayOutputStream mgmtBuffer;
    private static ByteArrayOutputStream prevDecodeBuffer;
    private static ByteArrayOutputStream imageBuffer;
    static boolean flowReady;
    private static final Object cmdAckLock = new Object();
    private static final Object mgmtRspLock = new Object();
    private int parseState;
    private boolean ssiPlus;
    private int pendingPackets = 0;
    private int pendingLength = 0;
    private int connectionDirection;
    private int barcodeType = 0;
    private int bulkOffset = 0;
    private int bulkSize = 0;
    private int lastPacketNumber;
    private int totalLength;
    private int totalReceived;
    private int payloadType;
    private byte[] pendingBuffer;

    public BluetoothScanner(Context context) {
        super(context);
        logTag = BluetoothScanner.class.getSimpleName();
        this.initStreams();
        mgmtBuffer = new ByteArrayOutputStream();
        imageBuffer = new ByteArrayOutputStream();
        this.lastPacketNumber = -1;
        this.totalReceived = 0;
        this.totalLength = 0;
        this.payloadType = 0;
        this.pendingBuffer = new byte[1320 * 2];
    }

    private int pullTrigger() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 228;
        buff[2] = 4;
        buff[3] = 0;
        buff[0] = 4;
        int i = 0;
        char tmp = 0;

        // checksum is the negated sum of the packet bytes
        for(tmp = 0; tmp < buff[0]; ++tmp) {
            i += buff[tmp];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "pullTrigger command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "pullTrigger Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int releaseTrigger() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 229;
        buff[2] = 4;
        buff[3] = 0;
        buff[0] = 4;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "releaseTrigger command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "releaseTrigger Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int scanDisable() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 234;
        buff[2] = 4;
        buff[3] = 8;
        buff[0] = 4;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanDisable command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanDisable Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int scanEnable() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 233;
        buff[2] = 4;
        buff[3] = 8;
        buff[0] = 4;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanEnable command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "scanEnable Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int vibrationFeedback() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 202;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = 0;
        buff[0] = 5;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[5] = (char)(tempChkSum >> 8 & 255);
        buff[6] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int sendByteCommand(byte cmd) {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 209;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = (char)cmd;
        buff[0] = 5;
        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[5] = (char)(i >> 8 & 255);
        buff[6] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int sendFlagsCommand(byte flags, boolean withCts, boolean withFlush) {
        char[] buff = new char[257];
        buff[0] = 6;
        buff[1] = 150;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = (char)flags;
        buff[5] = 0;
        if (withCts) {
            buff[5] = (char) 2;
        }

        if (withFlush) {
            buff[5] |= 4;
        }

        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[6] = (char)(i >> 8 & 255);
        buff[7] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 8).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int combineChars(char c1, char c2) {
        return c1 << 8 | c2;
    }

    private int readSecondInt(ScanBuffer scanBuffer) {
        byte[] byteArray = new byte[4];
        System.arraycopy(this.toBytes(scanBuffer.getData()), 4, byteArray, 0, 4);
        return this.bytesToInt(byteArray);
    }

    private int sendMgmtCommand(byte[] cmd, boolean expectResponse, boolean checkAck) {
        lastResult = -1;
        int size = cmd.length + 4;
        byte[] buff = new byte[cmd.length + 6];
        int i = 0;
        buff[0] = (byte)size;
        buff[1] = -128;
        buff[2] = 4;
        buff[3] = 0;
        System.arraycopy(cmd, 0, buff, 4, cmd.length);

        int sum;
        for(sum = 0; i < size; ++i) {
            sum += buff[i] & 255;
        }

        sum = -sum;
        buff[size] = (byte)(sum >> 8 & 255);
        buff[size + 1] = (byte)(sum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(buff);
            if (bytesWritten > 0) {
                if (checkAck) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Status.");
                    synchronized(cmdAckLock) {
                        try {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                            cmdAckLock.wait(8000L);
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (expectResponse) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Results.");
                    synchronized(mgmtRspLock) {
                        try {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
                            mgmtRspLock.wait(5000L);
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    lastResult = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand returning " + lastResult);
        return lastResult;
    }

    private int sendMgmtCommandTimed(byte[] bytes, boolean expectResponse, boolean checkAck, int timeout) {
        lastResult = -1;
        int size = bytes.length + 4;
        byte[] buff = new byte[bytes.length + 6];
        int i = 0;
        buff[0] = (byte)size;
        buff[1] = -128;
        buff[2] = 4;
        buff[3] = 0;
        System.arraycopy(bytes, 0, buff, 4, bytes.length);

        int sum;
        for(sum = 0; i < size; ++i) {
            sum += buff[i] & 255;
        }

        sum = -sum;
        buff[size] = (byte)(sum >> 8 & 255);
        buff[size + 1] = (byte)(sum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(buff);
            if (bytesWritten > 0) {
                if (checkAck) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Status.");
                    synchronized(cmdAckLock) {
                        try {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                            cmdAckLock.wait(8000L);
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (expectResponse) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand command write successful. Wait for Results.");
                    synchronized(mgmtRspLock) {
                        try {
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand wait " + timeout + " or until WAIT_OBJECT_SSI_MGMT_RSP notify");
                            mgmtRspLock.wait((long)timeout);
                            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    lastResult = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mgmtCommand returning " + lastResult);
        return lastResult;
    }

    private boolean isDeltaCommand(char data) {
        return 'p' == data || 'r' == data || '\u0093' == data;
    }

    private byte[] toBytes(char[] charData) {
        byte[] result = new byte[charData.length];

        for(int i = 0; i < charData.length; ++i) {
            result[i] = (byte)(charData[i] & 255);
        }

        return result;
    }

    private int sendByteSetting(byte setting) {
        byte[] cmd = new byte[]{0, 9, 5, 0, 23, 112, 88, setting, 0};
        boolean expectResponse = true;
        return this.sendMgmtCommand(cmd, expectResponse, false);
    }

    private static int combineBytes(byte b1, byte b2) {
        return (b1 & 255) << 8 | b2 & 255;
    }

    private int ledOff(char param) {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 232;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = param;
        buff[0] = 5;
        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[5] = (char)(i >> 8 & 255);
        buff[6] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int readFirstInt(ScanBuffer scanBuffer) {
        byte[] byteArray = new byte[4];
        System.arraycopy(this.toBytes(scanBuffer.getData()), 0, byteArray, 0, 4);
        return this.bytesToInt(byteArray);
    }

    private int ledOn(char param) {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 231;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = param;
        buff[0] = 5;
        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[5] = (char)(i >> 8 & 255);
        buff[6] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 255) << 24) + ((bytes[1] & 255) << 16) + ((bytes[2] & 255) << 8) + (bytes[3] & 255);
    }

    private void checkFasterFirmware(ScanBuffer toBuffer) {
        int fasterFirmwareQueueSize = 0;
        if (toBuffer.getData().length > 36) {
            fasterFirmwareQueueSize = Integer.parseInt(String.format("%04x", (int)toBuffer.getData()[36]), 16);
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Faster Firmware Update queue size: " + fasterFirmwareQueueSize);
        }

        if (fasterFirmwareQueueSize != 0) {
            ScannerBase.FASTER_FIRMWARE_SUPPORTED = true;
        } else {
            ScannerBase.FASTER_FIRMWARE_SUPPORTED = false;
        }

        ScannerBase.FASTER_FIRMWARE_THREAD_STARTED = false;
    }

    private void processDeltaCommand(byte[] bytes, int length) {
        ScanBuffer scanBuffer = new ScanBuffer();
        char data = (char)(bytes[1] & 255);
        switch(data) {
            case 'p':
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processDeltaCommand SESSION_LOCK_REQ");
                this.processSessionLockReq(scanBuffer);
                break;
            case 'r':
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processDeltaCommand SESSION_LOCK_END");
                this.processSessionLockEnd(scanBuffer);
                break;
            case '\u0093':
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processDeltaCommand SSI_PARAM_BARCODE");
                this.processParamBarcode(scanBuffer);
        }

    }

    private int soundBeeper(char setting) {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 230;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = setting;
        buff[0] = 5;
        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[5] = (char)(i >> 8 & 255);
        buff[6] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "soundBeeper command write successful. Wait for Status.");
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private void processData(ScanBuffer packetData) {
        switch(packetData.getOffset()) {
            case 208:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData CMD_ACK");
                this.notifyAck();
                break;
            case 209:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData CMD_NAK");
                this.notifyNak();
                break;
            case 243:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData DECODE_DATA");
                this.processDecodeData(packetData);
                break;
            case 247:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData IMAGER_MODE");
                this.processImagerMode(packetData);
                break;
            case 115:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData SSI_MULTIPACKET");
                this.processMultipacketData(packetData);
                break;
            case 121:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData SSI_BT_BULK_PAUSE");
                this.bulkOffset = this.readFirstInt(packetData);
                this.bulkSize = this.readSecondInt(packetData);
                flowReady = true;
                break;
            case 145:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData SSI_SCANNER_INIT");
                this.notifyAck();
                this.checkFasterFirmware(packetData);
                break;
            case 128:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData SSI_MGMT_COMMAND");
                this.processMgmtData(packetData);
                break;
            default:
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Error: processData default case reached.");
        }

    }

    private void processDecodeData(ScanBuffer scanBuffer) {
        if ((scanBuffer.getMarker() & 2) > 0) {
            try {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
                if (this.isSsiPlusSupport()) {
                    byte[] data1 = BluetoothScanner.SSIDecodeDataPlus.getRawDecodeData(scanBuffer);
                    if (data1 != null) {
                        decodeBuffer.write(data1);
                    }
                } else {
                    decodeBuffer.write(BluetoothScanner.MultipacketPayload.extract(scanBuffer));
                }
            } catch (IOException e) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Final packet received");

            try {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
                if (this.isSsiPlusSupport()) {
                    byte[] data1 = BluetoothScanner.SSIDecodeDataPlus.getRawDecodeData(scanBuffer);
                    if (data1 != null) {
                        decodeBuffer.write(data1);
                    }
                } else {
                    decodeBuffer.write(BluetoothScanner.MultipacketPayload.extract(scanBuffer));
                }
            } catch (IOException e) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
                e.printStackTrace();
            }

            boolean ignoreRetransmit = false;
            if ((scanBuffer.getMarker() & 1) > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA retransmit");
                if (prevDecodeBuffer != null && Arrays.equals(prevDecodeBuffer.toByteArray(), decodeBuffer.toByteArray())) {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
                    ignoreRetransmit = true;
                }
            }

            if (!ignoreRetransmit) {
                byte[] decodeData = DecodeDataProcessor.getDecodeDataForBarcodeEvent(decodeBuffer, this.isSsiPlusSupport(), this.getDecodeDataFormat());
                int decodeType = BluetoothScanner.MultipacketPayload.getBarcodeType(scanBuffer);
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.getDebugDataString(decodeData) + " Type = " + decodeType);
                this.barcodeEvent(decodeData, decodeType);
            }

            prevDecodeBuffer = new ByteArrayOutputStream();
            byte[] prevData = decodeBuffer.toByteArray();
            prevDecodeBuffer.write(prevData, 0, prevData.length);
            this.resetBuffers();
            if (this.isSsiPlusSupport()) {
                this.sendFlagsCommand((byte) 1, false, false);
            }
        }

        if (!this.isSsiPlusSupport()) {
            this.sendAck();
        }

    }

    private void processImagerMode(ScanBuffer scanBuffer) {
        char imagerMode = scanBuffer.getData()[0];
        this.sendAck();
    }

    private void processSessionLockEnd(ScanBuffer toBuffer) {
        this.sendAck();
    }

    private void processMgmtData(ScanBuffer mgmtData) {
        synchronized(mgmtRspLock) {
            try {
                int dataLength = mgmtData.getCapacity() - 4;
                byte[] dataBytes = new byte[dataLength];
                char[] charData = mgmtData.getData();

                for(int i = 0; i < dataLength; ++i) {
                    dataBytes[i] = (byte)charData[i];
                }

                mgmtBuffer.write(dataBytes);
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.getDebugDataString(dataBytes));
            } catch (IOException e) {
                e.printStackTrace();
            }

            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
            lastResult = 1;
            mgmtRspLock.notify();
        }
    }

    private void processMultipacketData(ScanBuffer scanBuffer) {
        int dataLength;
        int currentPacketNumber = scanBuffer.getData()[0];
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMultipacketData: Packet Number =  " + currentPacketNumber + " last packet number = " + this.lastPacketNumber);
        if (this.lastPacketNumber >= 255) {
            currentPacketNumber = this.lastPacketNumber + 1;
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMultipacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = " + currentPacketNumber);
        }

        int previousPacketNumber = this.lastPacketNumber;
        if (currentPacketNumber == 0) {
            if (previousPacketNumber != -1) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "New processMultipacketData session while previous is not terminated");
                this.resetBuffers();
                imageBuffer.reset();
            }

            this.lastPacketNumber = 0;
            this.payloadType = scanBuffer.getData()[1];
            this.totalLength = 0;
            this.totalReceived = 0;
            this.totalLength = this.totalLength | scanBuffer.getData()[2] << 24;
            this.totalLength = this.totalLength | scanBuffer.getData()[3] << 16;
            this.totalLength = this.totalLength | scanBuffer.getData()[4] << 8;
            this.totalLength |= scanBuffer.getData()[5];
            if (243 == this.payloadType && this.isSsiPlusSupport()) {
                dataLength = scanBuffer.getCapacity() - 13;
            } else {
                dataLength = scanBuffer.getCapacity() - 10;
            }

            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMultipacketData: First Packet Payload Type =  " + String.format("%02x", this.payloadType) + " Size =  " + this.totalLength);
        } else {
            if (currentPacketNumber != previousPacketNumber + 1) {
                this.sendByteCommand((byte) 1);
                return;
            }

            dataLength = scanBuffer.getCapacity() - 5;
            this.lastPacketNumber = currentPacketNumber;
        }

        int minimumLength = 0;
        if (currentPacketNumber == 0 && 243 == this.payloadType) {
            minimumLength = 1;
        } else if (currentPacketNumber == 0 && 177 == this.payloadType) {
            minimumLength = 10;
        }

        if (dataLength < minimumLength) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processMultipacketData: packet too short, data length = " + dataLength);
            this.resetBuffers();
            imageBuffer.reset();
            this.lastPacketNumber = -1;
            return;
        }

        try {
            if (243 == (long)this.payloadType) {
                if (currentPacketNumber == 0) {
                    this.barcodeType = scanBuffer.getData()[6];
                    --dataLength;
                }

                if (this.isSsiPlusSupport()) {
                    decodeBuffer.write(BluetoothScanner.PlusPayloadExtractor.extract(scanBuffer, dataLength, currentPacketNumber));
                } else {
                    decodeBuffer.write(BluetoothScanner.PayloadExtractor.extract(scanBuffer, dataLength, currentPacketNumber));
                }

                if (this.isSsiPlusSupport() && currentPacketNumber == 0) {
                    this.totalReceived += dataLength + 3;
                    this.combineChars(scanBuffer.getData()[8], scanBuffer.getData()[9]);
                } else {
                    this.totalReceived += dataLength;
                }

                this.cmdMPAck(this.lastPacketNumber);
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Total Received = " + this.totalReceived + " Current Packet Data Length =  " + dataLength + " Total Length = " + this.totalLength);
                if (this.totalReceived >= this.totalLength) {
                    this.sendFlagsCommand((byte) 1, false, false);
                    byte[] decodeData = DecodeDataProcessor.getDecodeDataForBarcodeEvent(decodeBuffer, this.isSsiPlusSupport(), this.getDecodeDataFormat());
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.getDebugDataString(decodeData) + " Type = " + this.barcodeType);
                    this.barcodeEvent(decodeData, this.barcodeType);
                    this.resetBuffers();
                    this.lastPacketNumber = -1;
                }
            } else if (177 == (long)this.payloadType) {
                this.totalReceived += dataLength;
                if (0 == currentPacketNumber) {
                    dataLength -= 10;
                    FieldReader.readFieldAt14(scanBuffer);
                }

                imageBuffer.write(BluetoothScanner.DataPayloadExtractor.extract(scanBuffer, dataLength, currentPacketNumber));
                this.cmdMPAck(this.lastPacketNumber);
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Total Received = " + this.totalReceived + " Current Packet Data Length =  " + dataLength + " Total Length = " + this.totalLength);
                if (this.totalReceived >= this.totalLength) {
                    this.sendFlagsCommand((byte) 1, false, false);
                    this.imageEvent(imageBuffer.toByteArray());
                    imageBuffer.reset();
                    this.lastPacketNumber = -1;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void processParamBarcode(ScanBuffer scanBuffer) {
        this.ackParamBarcode();
    }

    private void processSessionLockReq(ScanBuffer toBuffer) {
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 113;
        buff[2] = 0;
        buff[0] = 3;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[3] = (char)(tempChkSum >> 8 & 255);
        buff[4] = (char)(tempChkSum & 255);

        try {
            this.sendSsiPacket(String.valueOf(buff, 0, 5).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private int ackParamBarcode() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 230;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = 1;
        buff[0] = 5;
        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[5] = (char)(i >> 8 & 255);
        buff[6] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ackParamBarcode command write successful");
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int aimOff() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 196;
        buff[2] = 4;
        buff[3] = 0;
        buff[0] = 4;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "aimOff command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "aimOff Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int aimOn() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 197;
        buff[2] = 4;
        buff[3] = 0;
        buff[0] = 4;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "aimOn command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "aimOn Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int captureImageWait() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 247;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = 0;
        buff[0] = 5;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[5] = (char)(tempChkSum >> 8 & 255);
        buff[6] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "captureImage command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "captureImage wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "captureImage Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private int captureImage() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 247;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = 1;
        buff[0] = 5;
        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[5] = (char)(i >> 8 & 255);
        buff[6] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 7).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "captureImage command write successful");
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    private void resetBuffers() {
        rawBuffer.reset();
        decodeBuffer.reset();
    }

    private void sendAck() {
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 208;
        buff[2] = 4;
        buff[3] = 0;
        buff[0] = 4;
        int i = 0;
        char index = 0;

        for(index = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private void initStreams() {
        rawBuffer = new ByteArrayOutputStream();
        decodeBuffer = new ByteArrayOutputStream();
    }

    private void notifyAck() {
        synchronized(cmdAckLock) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
            lastResult = 1;
            cmdAckLock.notify();
        }
    }

    private void notifyNak() {
        synchronized(cmdAckLock) {
            DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
            lastResult = 0;
            cmdAckLock.notify();
        }
    }

    protected int sendSsiPacket(byte[] buffer) {
        try {
            Log.i(logTag, buffer.length + " SSI bytes sent: " + DebugConfig.getDebugDataString(buffer));
            if (ScannerBase.FASTER_FIRMWARE_SUPPORTED) {
                // wait until all bulk data sent so far has been released by the scanner
                for(; bulkCredit != maxBulkCredit; bulkCredit = this.getBulkRemaining(this.bulkBytesSent)) {
                    while(!flowReady) {
                        Thread.sleep(10L);
                        if (flowReady) {
                            break;
                        }
                    }
                }
            }

            primaryStream.write(buffer);
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public BluetoothScanner initConnection(String address, String appName, String serialNumber, SDKHandler sdkHandler) {
        setScannerName(appName);
        setScannerHWSerialNumber(address);
        this.setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL);
        this.setScannerId("1");
        ScannerBase.setSdkHandler(sdkHandler);
        this.pendingBuffer = new byte[1320 * 2];
        return this;
    }

    @Override
    DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(ScannerMessage toScannerMessage, ByteArrayBuilder bab, boolean timedCommand) {
        DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        switch(toScannerMessage.getOpcode()) {
            case 1:
                if (1 == this.sendMgmtCommand(toScannerMessage.toByteArray(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    bab.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    bab.setOpcode((short)1);
                }
                break;
            case 2:
                byte[] payload = toScannerMessage.toByteArray();
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.getDebugDataString(payload));
                if (1 == this.sendMgmtCommand(toScannerMessage.toByteArray(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    bab.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    bab.setOpcode((short)2);
                }
                break;
            case 4:
                if (1 == this.sendMgmtCommand(toScannerMessage.toByteArray(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    bab.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    bab.setOpcode((short)4);
                }
                break;
            case 5:
            case 6:
                if (1 == this.sendMgmtCommand(toScannerMessage.toByteArray(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    bab.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    bab.setOpcode(toScannerMessage.getOpcode());
                }
                break;
            case 32:
                if (1 == this.sendMgmtCommand(toScannerMessage.toByteArray(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    bab.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    bab.setOpcode((short)32);
                }
                break;
            case 100:
                byte[] recordPayload = toScannerMessage.toByteArray();
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD payload " + DebugConfig.getDebugDataString(recordPayload));
                if (1 == this.sendMgmtCommandTimed(toScannerMessage.toByteArray(), toScannerMessage.getEnabled(), false, toScannerMessage.getDataLength())) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    bab.append(mgmtBuffer.toByteArray());
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "processInterfaceCommand FLASH_RECORD response " + DebugConfig.getDebugDataString(bab.toByteArray()));
                    mgmtBuffer.reset();
                    bab.setOpcode((short)100);
                }
                break;
            case 101:
                if (1 == this.sendMgmtCommand(toScannerMessage.toByteArray(), true, false)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    bab.append(mgmtBuffer.toByteArray());
                    mgmtBuffer.reset();
                    bab.setOpcode((short)101);
                }
                break;
            case 2002:
                if (1 == this.aimOff()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2003:
                if (1 == this.aimOn()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2011:
                if (1 == this.pullTrigger()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2012:
                if (1 == this.releaseTrigger()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2013:
                if (1 == this.scanDisable()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2014:
                if (1 == this.scanEnable()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2020:
                if (1 == this.vibrationFeedback()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 3000:
                if (1 == this.captureImage()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 3500:
                if (1 == this.captureImageWait()) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 6000:
                String value = (String) ((ScannerAttribute)toScannerMessage.getList().get(0)).getValue();
                int command = Integer.parseInt(value);
                if (command >= 42 && 48 >= command && timedCommand) {
                    switch(command) {
                        case 42:
                            if (1 == this.ledOff('\u0001')) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 43:
                            if (1 == this.ledOn('\u0001')) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 44:
                        default:
                            break;
                        case 45:
                            if (1 == this.ledOn('\u0004')) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 46:
                            if (1 == this.ledOff('\u0004')) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 47:
                            if (1 == this.ledOn('\u0002')) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 48:
                            if (1 == this.ledOff('\u0002')) {
                                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                    }
                } else if (0 <= command && 26 >= command && timedCommand) {
                    if (1 == this.soundBeeper((char)command)) {
                        result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    }
                } else if (1 == this.sendByteSetting((byte) command)) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    mgmtBuffer.reset();
                }
        }

        return result;
    }

    @Override
    DCSSDKDefs.DCSSDK_RESULT sendBulkData(byte[] bytes, boolean flush) {
        DCSSDKDefs.DCSSDK_RESULT result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;

        try {
            if (this.pendingPackets >= 10) {
                // queue full: send the queued chunks together with this one
                int offset = this.pendingLength;
                int newArrayLen = offset + bytes.length;
                byte[] newArray = new byte[newArrayLen];
                System.arraycopy(bytes, 0, this.pendingBuffer, offset, bytes.length);
                System.arraycopy(this.pendingBuffer, 0, newArray, 0, newArray.length);
                int ret = this.sendBulkPacket(newArray);
                if (ret > 0) {
                    result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }

                this.pendingBuffer = new byte[1320 * 2];
                this.pendingLength = 0;
                this.pendingPackets = 0;
                return result;
            }

            this.pendingLength += bytes.length;
            System.arraycopy(bytes, 0, this.pendingBuffer, this.pendingLength - bytes.length, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        ++this.pendingPackets;
        if (!flush) {
            return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
        }

        try {
            byte[] pending = new byte[this.pendingLength];
            System.arraycopy(this.pendingBuffer, 0, pending, 0, pending.length);
            int sent = this.sendBulkPacket(pending);
            if (sent > 0) {
                result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
        } catch (Exception e) {
            result = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
            e.printStackTrace();
            this.pendingBuffer = new byte[1320 * 2];
            this.pendingLength = 0;
            this.pendingPackets = 0;
            return result;
        }

        this.pendingBuffer = new byte[1320 * 2];
        this.pendingLength = 0;
        this.pendingPackets = 0;
        return result;
    }

    public void setBulkOutputStream(OutputStream out) {
        secondaryStream = out;
    }

    public int getBulkRemaining(int i) {
        return this.bulkSize - (i - this.bulkOffset);
    }

    protected int sendBulkPacket(byte[] buffer) {
        try {
            Log.i(logTag, buffer.length + " SSI bytes sent: " + DebugConfig.getDebugDataString(buffer));

            // wait for the scanner to grant enough room for this chunk
            while(buffer.length >= bulkCredit) {
                while(!flowReady) {
                    Thread.sleep(10L);
                    if (flowReady) {
                        break;
                    }
                }

                bulkCredit = this.getBulkRemaining(this.bulkBytesSent);
                flowReady = false;
            }

            secondaryStream.write(buffer);
            bulkCredit -= buffer.length;
            this.bulkBytesSent += buffer.length;
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void setOutputStream(OutputStream out) {
        primaryStream = out;
    }

    protected void processReceivedData(byte[] buffer, int dataLength) {
        if (dataLength >= 2) {
            char start = (char)(buffer[1] & 255);
            if (this.isDeltaCommand(start)) {
                this.processDeltaCommand(buffer, dataLength);
                return;
            }
        }

        ScanBuffer scanBuffer = null;
        this.parseState = 0;

        for(int i = 0; i < dataLength; ++i) {
            char value = (char)(buffer[i] & 255);
            switch(this.parseState) {
                case 0:
                    scanBuffer = new ScanBuffer();
                    scanBuffer.setCapacity(value);
                    if (scanBuffer.getCapacity() >= 4 && scanBuffer.getCapacity() <= 255) {
                        scanBuffer.setPosition(65536);
                        scanBuffer.setPosition(scanBuffer.getPosition() - value);
                        this.parseState = 1;
                    } else if (scanBuffer.getCapacity() >= 2 && dataLength > i + 1 && this.isDeltaCommand((char)(buffer[i + 1] & 255))) {
                        byte[] deltaCommand = Arrays.copyOfRange(buffer, i, scanBuffer.getCapacity() + i + 2);
                        this.processDeltaCommand(deltaCommand, deltaCommand.length);
                        i += scanBuffer.getCapacity() + 1;
                    } else {
                        // invalid length: revisit this byte in state 7, which stops parsing
                        --i;
                        this.parseState = 7;
                    }
                    break;
                case 1:
                    scanBuffer.setOffset(value);
                    scanBuffer.setPosition(scanBuffer.getPosition() - value);
                    this.parseState = 2;
                    break;
                case 2:
                    scanBuffer.writeChar(value);
                    this.parseState = 3;
                    scanBuffer.setPosition(scanBuffer.getPosition() - value);
                    break;
                case 3:
                    scanBuffer.setMarker(value);
                    scanBuffer.setPosition(scanBuffer.getPosition() - value);
                    if (scanBuffer.getCapacity() == 4) {
                        this.parseState = 5;
                    } else {
                        this.parseState = 4;
                    }

                    scanBuffer.setCount(4);
                    break;
                case 4:
                    scanBuffer.getData()[scanBuffer.getCount() - 4] = value;
                    scanBuffer.setCount(scanBuffer.getCount() + 1);
                    scanBuffer.setPosition(scanBuffer.getPosition() - value);
                    if (scanBuffer.getCount() == scanBuffer.getCapacity()) {
                        this.parseState = 5;
                    }
                    break;
                case 5:
                    scanBuffer.getData()[scanBuffer.getCount() - 4] = 0;
                    scanBuffer.setLimit(value << 8);
                    this.parseState = 6;
                    break;
                case 6:
                    scanBuffer.setLimit(scanBuffer.getLimit() | value);
                    if (scanBuffer.getLimit() == scanBuffer.getPosition()) {
                        this.processData(scanBuffer);
                    }

                    if (dataLength > i + 1) {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
                        this.parseState = 0;
                    } else {
                        this.parseState = 0;
                    }
                    break;
                case 7:
                    dataLength = 0;
                    break;
                default:
                    break;
            }
        }

    }

    void setConnectionDirection(int mConnectionDirection) {
        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "setConnectionDirection to " + mConnectionDirection);
        this.connectionDirection = mConnectionDirection;
    }

    @Override
    public void cleanUp() {
    }

    public int cmdMPAck(int seqNum) {
        char[] buff = new char[257];
        buff[0] = 4;
        buff[1] = 116;
        buff[2] = 0;
        buff[3] = (char)(seqNum > 255 ? seqNum % 256 : seqNum);
        int i = 0;
        char tmp = 0;

        for(tmp = 0; tmp < buff[0]; ++tmp) {
            i += buff[tmp];
        }

        int tempChkSum = -i;
        buff[4] = (char)(tempChkSum >> 8 & 255);
        buff[5] = (char)(tempChkSum & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 6).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                lastResult = 1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    @Override
    boolean supportsSsiPlus() {
        return this.isSsiPlusSupport();
    }

    public boolean isSsiPlusSupport() {
        return this.ssiPlus;
    }

    int getConnectionDirection() {
        return this.connectionDirection;
    }

    public void sendWaitConfig() {
        ArrayList mgdObjects = new ArrayList();
        ScannerAttribute scannerAttribute = new ScannerAttribute(1698, (char)87, 8000, (byte)0);
        mgdObjects.add(scannerAttribute);
        short opcode = 5;
        ScannerMessage scannerMessage = new ScannerMessage(opcode, mgdObjects);
        this.executeCommand(scannerMessage);
    }

    public int sendHostInit() {
        lastResult = -1;
        char[] buff = new char[257];
        buff[0] = 0;
        buff[1] = 144;
        buff[2] = 4;
        buff[3] = 0;
        buff[4] = 0;
        buff[5] = 2;
        buff[6] = 0;
        buff[7] = 5;
        buff[8] = 0;
        buff[9] = 9;
        buff[10] = 2;
        buff[11] = 40;
        buff[0] = 12;
        byte index = 0;

        int i;
        for(i = 0; index < buff[0]; ++index) {
            i += buff[index];
        }

        i = -i;
        buff[12] = (char)(i >> 8 & 255);
        buff[13] = (char)(i & 255);

        try {
            int bytesWritten = this.sendSsiPacket(String.valueOf(buff, 0, 14).getBytes("ISO-8859-1"));
            if (bytesWritten > 0) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "sendHostInit command write successful. Wait for Status.");
                synchronized(cmdAckLock) {
                    try {
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        cmdAckLock.wait(8000L);
                        DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "sendHostInit Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lastResult;
    }

    public void setSsiPlusSupport(boolean ssiPlusFlag) {
        this.ssiPlus = ssiPlusFlag;
    }

    private static class FieldReader {
        public static char readFieldAt14(ScanBuffer toBuffer) {
            return toBuffer.getData()[14];
        }
    }

    private static class DataPayloadExtractor {
        public static byte[] extract(ScanBuffer toBuffer, int dataLength, int packetNumber) {
            byte[] dataBytes = new byte[dataLength];
            char[] charData = toBuffer.getData();

            for(int i = 0; i < dataLength; ++i) {
                if (packetNumber == 0) {
                    dataBytes[i] = (byte)charData[i + 16];
                } else {
                    dataBytes[i] = (byte)charData[i + 1];
                }
            }

            return dataBytes;
        }
    }

    public static class SSIDecodeDataPlus {

        public static ByteArrayOutputStream getASCIIDataFromRawData(ByteArrayOutputStream barcodeBuffer) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            try {
                byte[] rawData = barcodeBuffer.toByteArray();

                for(int i = 0; i < rawData.length; ++i) {
                    switch(rawData[i]) {
                        case 1:
                            int elementSize1 = BluetoothScanner.combineBytes(rawData[i + 1], rawData[i + 2]);
                            output.write(Arrays.copyOfRange(rawData, i + 3, i + 3 + elementSize1));
                            i += elementSize1 + 2;
                            continue;
                        case -64:
                            ++i;
                            continue;
                    }

                    int elementSize2 = BluetoothScanner.combineBytes(rawData[i + 1], rawData[i + 2]);
                    i += elementSize2 + 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return output;
        }

        public static byte[] getRawDecodeData(ScanBuffer scanBuffer) {
            if (scanBuffer.getCapacity() > 8) {
                int dataLength = scanBuffer.getCapacity() - 5;
                byte[] dataBytes = new byte[dataLength];
                char[] charData = scanBuffer.getData();

                for(int i = 0; i < dataLength; ++i) {
                    dataBytes[i] = (byte)charData[i + 1];
                }

                return dataBytes;
            } else {
                return null;
            }
        }
    }

    private static class MultipacketPayload {
        public static byte[] extract(ScanBuffer scanBuffer) {
            int dataLength = scanBuffer.getCapacity() - 5;
            byte[] payload = new byte[dataLength];
            char[] rawData = scanBuffer.getData();

            for(int i = 1; i <= dataLength; ++i) {
                payload[i - 1] = (byte)rawData[i];
            }

            return payload;
        }

        public static int getBarcodeType(ScanBuffer scanBuffer) {
            return scanBuffer.getData()[0];
        }
    }

    private static class PayloadExtractor {
        public static byte[] extract(ScanBuffer toBuffer, int dataLength, int packetNumber) {
            byte[] dataBytes = new byte[dataLength];
            char[] charData = toBuffer.getData();

            for(int i = 0; i < dataLength; ++i) {
                if (packetNumber == 0) {
                    dataBytes[i] = (byte)charData[i + 7];
                } else {
                    dataBytes[i] = (byte)charData[i + 1];
                }
            }

            return dataBytes;
        }
    }

    private static class PlusPayloadExtractor {
        public static byte[] extract(ScanBuffer toBuffer, int dataLength, int packetNumber) {
            if (packetNumber == 0) {
                dataLength += 3;
            }

            byte[] dataBytes = new byte[dataLength];
            char[] charData = toBuffer.getData();

            for(int i = 0; i < dataLength; ++i) {
                if (packetNumber == 0) {
                    dataBytes[i] = (byte)charData[i + 7];
                } else {
                    dataBytes[i] = (byte)charData[i + 1];
                }
            }

            return dataBytes;
        }
    }
}

/*
 * Wraps a static NGE transport (API3TransportWrapper) in an object whose constructor opens the
 * link and whose methods pass raw packets through it. serialWriteData sends a byte frame, logging
 * it as uppercase hex, as lowercase spaced hex and as a decoded frame. serialReadData copies each
 * received chunk out of a shared static buffer and logs it the same way. The connection flag is
 * refreshed only by isConnected and cleared by closePort, and queued host events are fetched as an
 * index-to-string map.
 */
package com.zebra.rfid.api3;

import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

public class API3NgeService
{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(API3NgeService.class.getSimpleName());

    /**
     * Cached link state; only isConnected refreshes it and closePort resets it, so it can lag
     * behind the transport between those calls.
     */
    private boolean mConnectedToReader = false;

    /**
     * Lookup tables indexed by a 4-bit nibble (0..15) to get its hex digit.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final char[] hexLowercaseArray = "0123456789abcdef".toCharArray();

    private static final String NGE_BINARY_CMD_WELCOME_HEX_STRING_RESPONSE = "AAAB0810001257656C636F6D6520746F20746865204E474532E4";

    private static final int BUFFER_SIZE_READ_WRITE_NGE_CMD = 2048;
    /**
     * Static, so every instance reads into the same array; serialReadData copies out the filled
     * part so the caller's array survives the next read.
     */
    private static final byte[] buffer = new byte[BUFFER_SIZE_READ_WRITE_NGE_CMD];
    private static final long TIMEOUT_CONNECTION = 1000;

    String portname="";

    public API3NgeService(){

        // The connection is opened as soon as the object is built, so no separate connect call is
        // needed.
        API3TransportWrapper.Connect("NGE", 0, "");

    }

    public boolean ProgramBaudRate(int baudrate){
        return API3TransportWrapper.ProgramBaudRate(baudrate);
    }

    public boolean isConnected(){
        mConnectedToReader = API3TransportWrapper.isConnected();
        return mConnectedToReader;
    }

    public void closePort(){
        try{
            if(API3TransportWrapper.isConnected())
                API3TransportWrapper.Disconnect();
        }finally {
            // In finally, so the flag is cleared even when Disconnect throws.
            mConnectedToReader = false;
        }
    }

    public void ClearQueue(){

    }

    public HashMap<Integer, String> getHostEventsFromQueue() {
        return API3TransportWrapper.queueEvents();
    }

    public  byte[] serialReadData(int TIMEOUT_CONNECTION) {

        byte[] localBuffer = buffer;
        int bytesRead = 0;
        bytesRead = API3TransportWrapper.ReadData(localBuffer, -1);
        // A zero or negative count yields null, letting callers tell "nothing read" from a real
        // packet.
        if (bytesRead <= 0)
            return null;
        byte[] result_bytes = Arrays.copyOfRange(localBuffer, 0, bytesRead);
        LOGGER.log(Level.INFO, "< NGE_PKT " + byteArrayToHexString(result_bytes));
        LOGGER.log(Level.INFO, "< NGE_PKT_Factory " + byteArrayToHexStringInLowerCase(result_bytes));
        return result_bytes;
    }

    public  NGE_API_STATUS serialWriteData(byte[] sendBuffer, int offset, int length) {
        // Starts as an error code; only a successful write turns it into success, so any failed
        // write reports this default.
        NGE_API_STATUS status = NGE_API_STATUS.NGE_API_ERROR_UNSUPPORTED_PARAMID;
        LOGGER.log(Level.INFO, "> NGE_PKT " + byteArrayToHexString(sendBuffer));
        LOGGER.log(Level.INFO, "> NGE_PKT_Factory " + byteArrayToHexStringInLowerCase(sendBuffer));
        LOGGER.log(Level.INFO, "> NGE_PKT"+NGEFrameViewer.decodeFrame(sendBuffer,false));

        boolean IsWriteSuccess = API3TransportWrapper.writeData(sendBuffer);
        if(IsWriteSuccess)
            status= NGE_API_STATUS.NGE_API_STATUS_SUCCESS;

        return status;
    }

    public boolean wakeUpPeripheral() {
        return API3TransportWrapper.wakeUp();
    }

    public static String byteArrayToHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns a signed byte such as -1 into 255, so both nibble shifts index within
            // 0..15.
            int v = bytes[j] & 0xFF;
            // Example: 0x3C gives v>>>4 = 3 and v&0x0F = 12, producing "3C".
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    public String byteArrayToHexStringInLowerCase(byte[] buffer1) {
        // Three characters per byte, the third a space, so {0x0A, 0xFF} becomes "0a ff " with a
        // trailing space.
        char[] chars = new char[buffer1.length * 3];
        for (int j = 0; j < buffer1.length; j++) {
            int v = buffer1[j] & 0xFF;
            chars[j * 3] = hexLowercaseArray[v >>> 4];
            chars[j * 3 + 1] = hexLowercaseArray[v & 0x0F];
            chars[j * 3 + 2] = ' ';
        }
        return new String(chars);
    }
}

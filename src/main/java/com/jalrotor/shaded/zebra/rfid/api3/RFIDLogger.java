/*
 * Sends library log messages to Android's Log at debug priority under an info tag or an error tag,
 * and keeps named ON/OFF settings in a map. getLogger hands out one shared instance. The reader
 * log methods reach the device through the static reader that setRFIDReader stores, which
 * RFIDReader.initialize sets when it first assigns a reader's Logger.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;

public class RFIDLogger {
    private static RFIDLogger instance;
    /**
     * Static, so the last reader passed to setRFIDReader serves every call to getRfidReaderLogs
     * and setRfidReaderLog, whichever logger is used.
     */
    static RFIDReader reader;
    public boolean mDebugLoggerState = false;
    public boolean mBufferedLogState = false;
    private Map<String, String> logConfigs;
    private boolean debugEnabled = false;

    public RFIDLogger() {
        logConfigs = new HashMap<String, String>();
    }

    /**
     * The name is ignored; every call returns the same lazily created instance.
     */
    public static RFIDLogger getLogger(String name) {
        if (instance == null) {
            instance = new RFIDLogger();
        }
        return instance;
    }

    public void EnableDebugLogs(boolean value) {
        if (value) {
            debugEnabled = true;
        } else {
            debugEnabled = false;
        }
    }

    public void addHandler(MemoryHandler handler) {
    }

    public String getLogConfig(String key) {
        String ret;
        if (logConfigs != null && logConfigs.containsKey(key)) ret = logConfigs.get(key);
            /**
             * If no value has been previously set, return "OFF" as default;
             */
        else ret = "OFF";
        return ret;
    }

    public void getRfidReaderLogs(String filePath, boolean clear_flag)
            throws InvalidUsageException, OperationFailureException {
        reader.Config.getreaderlog(filePath, clear_flag);
    }

    /**
     * INFO is logged only after EnableDebugLogs(true), WARNING always goes to the error tag, and
     * any other level is dropped by this overload.
     */
    public void log(Level level, String msg) {
        if (debugEnabled && level == Level.INFO) {
            Log.d("RFIDAPI3info", msg);
        }
        if (level == Level.WARNING) {
            Log.d("RFIDAPI3Error", msg);
        }
    }

    /**
     * Both three-argument overloads log under the error tag whatever the level or debug setting.
     */
    public void log(Level level, String msg, Exception e) {
        Log.d("RFIDAPI3Error", msg);
        Log.d("RFIDAPI3Error", e.toString());
    }

    public void log(Level level, String msgID, String msg) {
        Log.d("RFIDAPI3Error", msgID);
        Log.d("RFIDAPI3Error", msg);
    }

    public void setLevel(Level level) {
    }

    /**
     * Always returns true; the flag is stored as "ON" or "OFF", so setLogConfig("k", true) makes
     * getLogConfig("k") return "ON".
     */
    public boolean setLogConfig(String key, boolean value) {
        if (logConfigs != null) logConfigs.put(key, value ? "ON" : "OFF");
        return true;
    }

    public void setRFIDReader(RFIDReader rfidReader) {
        reader = rfidReader;
    }

    public void setRfidReaderLog(String filePath, boolean bAppend)
            throws InvalidUsageException, OperationFailureException {
        reader.Config.setreaderlog(filePath, bAppend);
    }
}

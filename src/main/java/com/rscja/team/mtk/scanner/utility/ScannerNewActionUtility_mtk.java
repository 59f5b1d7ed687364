/*
 * Turns each IScanner call into one broadcast to the scanner service. The action is the prefix
 * given at construction plus a command name, and send packs the name, value argument pairs into
 * the intent's extras by their runtime type. No method waits for an answer: the one query,
 * isUhfWorking, reads a system setting instead of broadcasting. Subclasses keep every command and
 * change only the prefix.
 */
package com.rscja.team.mtk.scanner.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.OnUhfWorkStateListener;

/**
 * Talks to the scanner service (version 7 and later): each call is a broadcast whose action names
 * the command, the arguments riding as extras named after them. The service tells whether UHF is
 * reading through the system setting UHF_WORKING.
 */
public class ScannerNewActionUtility_mtk implements IScanner {
    /**
     * Each action is this prefix followed by the command, so open on this instance broadcasts
     * com.rscja.scanner.action.OPEN.
     */
    public static final String ACTION_PREFIX = "com.rscja.scanner.action.";
    /**
     * Name of the Settings.System integer that isUhfWorking reads: 1 means UHF is reading, and any
     * other value or an absent setting means it is not.
     */
    static final String UHF_WORKING = "com.rscja.scanner.uhf_working";
    private static ScannerNewActionUtility_mtk instance;
    /**
     * Fixed at construction; ScannerOldActionUtility_mtk passes its own prefix here, so the same
     * command names go out under its older actions.
     */
    private final String actionPrefix;

    /**
     * Protected so a subclass can supply another prefix; every command method builds its action
     * from that field.
     */
    protected ScannerNewActionUtility_mtk(String actionPrefix) {
        this.actionPrefix = actionPrefix;
    }

    /**
     * Creates the instance on the new prefix at first use. A subclass's static getScannerInerface
     * hides this method rather than overriding it, so which instance a caller gets depends on the
     * class named in the call.
     */
    public static synchronized IScanner getScannerInerface() {
        if (instance == null) {
            instance = new ScannerNewActionUtility_mtk(ACTION_PREFIX);
        }
        return instance;
    }

    /** Broadcasts the command with its arguments as name, value pairs. */
    protected void send(Context context, String command, Object... args) {
        Bundle extras = new Bundle();
        // Arguments are read in pairs, name then value. An odd count makes args[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < args.length; i += 2) {
            Object value = args[i + 1];
            String name = (String) args[i];
            // The extra's type follows the value's runtime type: Integer, Boolean and int[] get
            // typed extras, and anything else is cast to String. A null value fails every
            // instanceof and goes out as a null string extra; any other type throws
            // ClassCastException.
            if (value instanceof Integer) {
                extras.putInt(name, (Integer) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(name, (Boolean) value);
            } else if (value instanceof int[]) {
                extras.putIntArray(name, (int[]) value);
            } else {
                extras.putString(name, (String) value);
            }
        }
        // For example, setScanKey(context, 1, codes) broadcasts prefix plus SET_SCAN_KEY with an
        // int extra keyType of 1 and an int-array extra keyCodes.
        context.sendBroadcast(new Intent(actionPrefix + command).putExtras(extras));
    }

    @Override
    public void open(Context context) {
        // Commands without arguments still carry an extras bundle, an empty one.
        send(context, "OPEN");
    }

    @Override
    public void close(Context context) {
        send(context, "CLOSE");
    }

    @Override
    public void getLastDecImage(Context context) {
        send(context, "GET_LAST_DEC_IMAGE");
    }

    @Override
    public void startScan(Context context, int timeout) {
        send(context, "START_SCAN", "timeout", timeout);
    }

    @Override
    public void stopScan(Context context, int delayMillis) {
        send(context, "STOP_SCAN", "delayMillis", delayMillis);
    }

    @Override
    public void resetScan(Context context) {
        send(context, "RESET_SCAN");
    }

    @Override
    public void setScanResultBroadcast(Context context, String action, String key) {
        // Two pairs make two String extras, action and key; a null for either goes out as a null
        // string extra.
        send(context, "SET_SCAN_RESULT_BROADCAST", "action", action, "key", key);
    }

    @Override
    public void setScanFailureBroadcast(Context context, boolean bBoolean) {
        // Every on/off command sends its boolean under the same extra name, enable; only the
        // action tells them apart.
        send(context, "SET_SCAN_FAILURE_BROADCAST", "enable", bBoolean);
    }

    @Override
    public void enablePlaySuccessSound(Context context, boolean bBoolean) {
        send(context, "ENABLE_PLAY_SUCCESS_SOUND", "enable", bBoolean);
    }

    @Override
    public void enablePlayFailureSound(Context context, boolean bBoolean) {
        send(context, "ENABLE_PLAY_FAILURE_SOUND", "enable", bBoolean);
    }

    @Override
    public void enableVibrate(Context context, boolean bBoolean) {
        send(context, "ENABLE_VIBRATE", "enable", bBoolean);
    }

    @Override
    public void setScanOutTime(Context context, int timeout) {
        send(context, "SET_SCAN_OUT_TIME", "timeout", timeout);
    }

    @Override
    public void enableFunction(Context context, int function) {
        send(context, "ENABLE_FUNCTION", "function", function);
    }

    @Override
    public void disableFunction(Context context, int function) {
        send(context, "DISABLE_FUNCTION", "function", function);
    }

    @Override
    public void setUHFPower(Context context, int power) {
        send(context, "SET_UHFPOWER", "power", power);
    }

    @Override
    public void setScanKey(Context context, int keyType, int[] keyCodes) {
        // keyCodes travels whole as an int-array extra. A null array fails the int[] test and is
        // sent as a null string extra instead.
        send(context, "SET_SCAN_KEY", "keyType", keyType, "keyCodes", keyCodes);
    }

    @Override
    public ScannerParameterEntity getScannerParameter(Context context) {
        return null;
    }

    @Override
    public void filterCharacter(Context context, String text) {
        send(context, "FILTER_CHARACTER", "text", text);
    }

    @Override
    public void interceptTrimLeft(Context context, int count) {
        send(context, "INTERCEPT_TRIM_LEFT", "count", count);
    }

    @Override
    public void interceptTrimRight(Context context, int count) {
        send(context, "INTERCEPT_TRIM_RIGHT", "count", count);
    }

    @Override
    public void setPrefix(Context context, String prefix) {
        // The prefix and the suffix both travel as an extra named text, as the character filter
        // does.
        send(context, "SET_PREFIX", "text", prefix);
    }

    @Override
    public void setSuffix(Context context, String suffix) {
        send(context, "SET_SUFFIX", "text", suffix);
    }

    @Override
    public void setBarcodeEncodingFormat(Context context, int format) {
        send(context, "SET_BARCODE_ENCODING_FORMAT", "format", format);
    }

    @Override
    public void setRFIDEncodingFormat(Context context, int format) {
        send(context, "SET_RFIDENCODING_FORMAT", "format", format);
    }

    @Override
    public void setGroupSeparator(Context context, boolean enable) {
        send(context, "SET_GROUP_SEPARATOR", "enable", enable);
    }

    @Override
    public void setContinuousScan(Context context, boolean b) {
        send(context, "SET_CONTINUOUS_SCAN", "enable", b);
    }

    @Override
    public void setReleaseScan(Context context, boolean b) {
        send(context, "SET_RELEASE_SCAN", "enable", b);
    }

    @Override
    public void setContinuousScanTimeOut(Context context, int time) {
        send(context, "SET_CONTINUOUS_SCAN_TIME_OUT", "time", time);
    }

    @Override
    public void setContinuousScanIntervalTime(Context context, int time) {
        send(context, "SET_CONTINUOUS_SCAN_INTERVAL_TIME", "time", time);
    }

    @Override
    public void enableEnter(Context context, boolean b) {
        send(context, "ENABLE_ENTER", "enable", b);
    }

    @Override
    public void enableTAB(Context context, boolean b) {
        send(context, "ENABLE_TAB", "enable", b);
    }

    @Override
    public void enableAuxiliaryLight(Context context, boolean b) {
        send(context, "ENABLE_AUXILIARY_LIGHT", "enable", b);
    }

    @Override
    public void setOutputMode(Context context, int mode) {
        send(context, "SET_OUTPUT_MODE", "mode", mode);
    }

    @Override
    public void enableBarcodeNotRepeat(Context context, boolean b) {
        send(context, "ENABLE_BARCODE_NOT_REPEAT", "enable", b);
    }

    @Override
    public void enableScanOnRelease(Context context, boolean b) {
        send(context, "ENABLE_SCAN_ON_RELEASE", "enable", b);
    }

    @Override
    public void setContinuousScanRFID(Context context, boolean b) {
        send(context, "SET_CONTINUOUS_SCAN_RFID", "enable", b);
    }

    @Override
    public void setContinuousScanTimeOutRFID(Context context, int time) {
        send(context, "SET_CONTINUOUS_SCAN_TIME_OUT_RFID", "time", time);
    }

    @Override
    public void setContinuousScanIntervalTimeRFID(Context context, int time) {
        send(context, "SET_CONTINUOUS_SCAN_INTERVAL_TIME_RFID", "time", time);
    }

    @Override
    public void setVirtualScanButton(Context context, int value) {
        send(context, "SET_VIRTUAL_SCAN_BUTTON", "value", value);
    }

    @Override
    public void setScanResultBroadcastRFID(Context context, String action, String key) {
        send(context, "SET_SCAN_RESULT_BROADCAST_RFID", "action", action, "key", key);
    }

    @Override
    public void setUHFMode(Context context, int mode) {
        send(context, "SET_UHFMODE", "mode", mode);
    }

    @Override
    public boolean isUhfWorking(Context context) {
        // Reads a setting written by the service and sends no command. If the setting was never
        // written, the default of 0 makes this return false.
        return Settings.System.getInt(context.getContentResolver(), UHF_WORKING, 0) == 1;
    }

    @Override
    public void setBarcodeContinuousMode(Context context, int interval) {
        send(context, "SET_BARCODE_CONTINUOUS_MODE", "interval", interval);
    }

    @Override
    public void enableBlockScankey(Context context, boolean b) {
        send(context, "ENABLE_BLOCK_SCANKEY", "enable", b);
    }

    @Override
    public void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener listener) {
    }

    @Override
    public void setParam_zebra(Context context, int key, int value) {
        // Key and value go together as two int extras in one broadcast.
        send(context, "SET_PARAM_ZEBRA", "key", key, "value", value);
    }
}

/*
 * Every call takes a Context; only isUhfWorking and getScannerParameter return anything. Several
 * barcode settings have RFID counterparts: continuous scan, its timeout and interval, and the
 * result broadcast. UHF power and mode go to the same service as the barcode settings.
 */
package com.rscja.scanner;

import android.content.Context;

import com.rscja.deviceapi.entity.ScannerParameterEntity;

/**
 * The settings of the handheld's barcode scanner service (the keyboard emulator), which scans and
 * delivers results as key input or broadcasts. Each call passes the setting to that service.
 */
public interface IScanner {
    void open(Context context);

    void close(Context context);

    void getLastDecImage(Context context);

    /**
     * startScan takes a timeout, and stopScan takes a delay in milliseconds.
     */
    void startScan(Context context, int timeout);

    void stopScan(Context context, int delayMillis);

    void resetScan(Context context);

    /**
     * action and key set how scan results are broadcast; setScanResultBroadcastRFID takes the same
     * pair for RFID.
     */
    void setScanResultBroadcast(Context context, String action, String key);

    void setScanFailureBroadcast(Context context, boolean bBoolean);

    void enablePlaySuccessSound(Context context, boolean bBoolean);

    void enablePlayFailureSound(Context context, boolean bBoolean);

    void enableVibrate(Context context, boolean bBoolean);

    void setScanOutTime(Context context, int timeout);

    void enableFunction(Context context, int function);

    void disableFunction(Context context, int function);

    void setUHFPower(Context context, int power);

    void setScanKey(Context context, int keyType, int[] keyCodes);

    /**
     * ScannerParameterEntity has no fields, so the object returned carries no settings.
     */
    ScannerParameterEntity getScannerParameter(Context context);

    void filterCharacter(Context context, String text);

    void interceptTrimLeft(Context context, int count);

    void interceptTrimRight(Context context, int count);

    void setPrefix(Context context, String prefix);

    void setSuffix(Context context, String suffix);

    void setBarcodeEncodingFormat(Context context, int format);

    void setRFIDEncodingFormat(Context context, int format);

    void setGroupSeparator(Context context, boolean enable);

    /**
     * Continuous barcode scanning is tuned by setContinuousScanTimeOut and
     * setContinuousScanIntervalTime; the RFID forms follow setContinuousScanRFID.
     */
    void setContinuousScan(Context context, boolean b);

    void setReleaseScan(Context context, boolean b);

    void setContinuousScanTimeOut(Context context, int time);

    void setContinuousScanIntervalTime(Context context, int time);

    void enableEnter(Context context, boolean b);

    void enableTAB(Context context, boolean b);

    void enableAuxiliaryLight(Context context, boolean b);

    void setOutputMode(Context context, int mode);

    void enableBarcodeNotRepeat(Context context, boolean b);

    void enableScanOnRelease(Context context, boolean b);

    void setContinuousScanRFID(Context context, boolean b);

    void setContinuousScanTimeOutRFID(Context context, int time);

    void setContinuousScanIntervalTimeRFID(Context context, int time);

    void setVirtualScanButton(Context context, int value);

    void setScanResultBroadcastRFID(Context context, String action, String key);

    void setUHFMode(Context context, int mode);

    boolean isUhfWorking(Context context);

    /**
     * Takes an interval, whereas setContinuousScan takes only a boolean.
     */
    void setBarcodeContinuousMode(Context context, int interval);

    void enableBlockScankey(Context context, boolean b);

    /**
     * Pairs with isUhfWorking: isUhfWorking polls the UHF work state, and this registers a
     * listener for it.
     */
    void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener listener);

    void setParam_zebra(Context context, int key, int value);
}

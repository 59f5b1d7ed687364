/*
 * Routes every scanner request on MTK devices to one of two IScanner implementations, held by a
 * single shared instance. The constructor picks the newer implementation on API level 28 and above
 * and the older one below it. On older devices, the first forwarded call that passes a non-null
 * Context reads a scanner version name from system settings. If its major number is 7 or more, the
 * instance switches to the newer implementation. Most methods run that check and then forward to
 * the selected delegate, while the UHF-mode, UHF-state, continuous-barcode and block-scan-key
 * calls always go to the newer one, and a few methods have empty bodies.
 */
package com.rscja.team.mtk.scanner.utility;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.OnUhfWorkStateListener;

@SuppressWarnings("unused")
public class ScannerUtility_mtk implements IScanner {
    String TAG = "DeviceAPI_ScannerUtil";

    /**
     * Both delegates are fetched when the instance is built, so a later switch is only a change of
     * reference.
     */
    private IScanner oldActionUtility = ScannerOldActionUtility_mtk.getScannerInerface();
    private IScanner newActionUtility = ScannerNewActionUtility_mtk.getScannerInerface();
    /**
     * The delegate that forwarded calls use. It only moves from the older to the newer
     * implementation and never back, since nothing assigns the older one after construction.
     */
    private IScanner iScanner = null;

    /**
     * Stays true until the settings check has run once with a non-null Context. After that the
     * check is skipped, even if it failed or found a version below 7.
     */
    private boolean isFirst = true;

    private ScannerUtility_mtk() {
        if (isNewScanner()) {
            iScanner = newActionUtility;
        } else {
            iScanner = oldActionUtility;
        }
    }

    /**
     * Declared volatile so that the double-checked locking in getScannerInerface never hands
     * another thread a partly built instance.
     */
    private static volatile ScannerUtility_mtk scannerInerface = null;


    public static ScannerUtility_mtk getScannerInerface() {
        if (scannerInerface == null) {
            synchronized (ScannerUtility_mtk.class) {
                // The second null test inside the lock stops two threads that both saw null from
                // each building an instance.
                if (scannerInerface == null) {
                    scannerInerface = new ScannerUtility_mtk();
                }
            }
        }
        return scannerInerface;
    }

    private static boolean isNewScanner() {
        // API level 28 is Android 9. Below it, the choice can still change later through
        // setScanner.
        return Build.VERSION.SDK_INT >= 28;
    }

    private void setScanner(Context context) {
        // This is an identity comparison against the newer delegate. Once that delegate is
        // selected, by the constructor or by setScanner70, every later call returns here without
        // reading settings.
        if (iScanner != newActionUtility) { // 使用的是旧版本
            Log.d(TAG, "iScanner != newActionUtility");
            // A null Context leaves isFirst true, so the check is put off until the next call that
            // supplies one.
            if (isFirst && null != context) {
                try {
                    String strName = Settings.System.getString(context.getContentResolver(), "Scanner_versionName");
                    // The version code is only logged and plays no part in the decision.
                    int code = Settings.System.getInt(context.getContentResolver(), "Scanner_versionCode", 0);
                    Log.d(TAG, "strName=" + strName + " code=" + code);
                    // Only the part before the first dot is compared. For example, "7.2.1" splits
                    // into 7, 2 and 1, giving 7 and a switch, while "6.9" gives 6 and keeps the
                    // older delegate. A name with no dot, such as "7", is not examined at all.
                    if (strName != null && strName.contains(".") && strName.length() >= 2) {
                        String[] split = strName.split("\\.");
                        int version = Integer.parseInt(split[0]);
                        if (version >= 7) {
                            setScanner70();
                        }
                    }
                } catch (Exception ex) {
                    // A major part that is not a number, such as "V7.1", throws
                    // NumberFormatException, which is logged here, and the older delegate stays in
                    // use.
                    Log.d(TAG, "setScanner ex=" + ex.toString());
                }
                // This runs after the try, so a parse failure still uses up the single attempt.
                isFirst = false;
            }
        }
    }

    /**
     * Public, so callers can force the newer delegate directly. Doing so also makes setScanner
     * skip its settings check from then on.
     */
    public void setScanner70() {
        Log.d(TAG, "setScanner70");
        iScanner = newActionUtility;
    }

    @Override
    public void open(Context context) {
        // Selection happens before forwarding, so even the first call reaches the chosen delegate.
        setScanner(context);
        iScanner.open(context);

    }

    @Override
    public void close(Context context) {
        setScanner(context);
        iScanner.close(context);
    }

    /**
     * Empty body: nothing is forwarded and the version check is not triggered.
     */
    @Override
    public void getLastDecImage(Context context) {
    }

    @Override
    public void startScan(Context context, int timeout) {
        setScanner(context);
        iScanner.startScan(context, timeout);
    }

    @Override
    public void stopScan(Context context, int delayMillis) {
        setScanner(context);
        iScanner.stopScan(context, delayMillis);
    }

    @Override
    public void resetScan(Context context) {
        setScanner(context);
        iScanner.resetScan(context);
    }

    @Override
    public void setScanResultBroadcast(Context context, String action, String key) {
        setScanner(context);
        iScanner.setScanResultBroadcast(context, action, key);
    }

    @Override
    public void setScanFailureBroadcast(Context context, boolean bBoolean) {
        setScanner(context);
        iScanner.setScanFailureBroadcast(context, bBoolean);
    }

    @Override
    public void enablePlaySuccessSound(Context context, boolean bBoolean) {
        setScanner(context);
        iScanner.enablePlaySuccessSound(context, bBoolean);
    }

    @Override
    public void enablePlayFailureSound(Context context, boolean bBoolean) {
        setScanner(context);
        iScanner.enablePlayFailureSound(context, bBoolean);
    }

    @Override
    public void enableVibrate(Context context, boolean bBoolean) {
        setScanner(context);
        iScanner.enableVibrate(context, bBoolean);
    }

    @Override
    public void setScanOutTime(Context context, int timeout) {
        setScanner(context);
        iScanner.setScanOutTime(context, timeout);
    }

    @Override
    public void enableFunction(Context context, int function) {
        setScanner(context);
        iScanner.enableFunction(context, function);
    }

    @Override
    public void disableFunction(Context context, int function) {
        setScanner(context);
        iScanner.disableFunction(context, function);
    }

    @Override
    public void setUHFPower(Context context, int power) {
        setScanner(context);
        iScanner.setUHFPower(context, power);
    }

    @Override
    public void setScanKey(Context context, int keyType, int[] keyCodes) {
        setScanner(context);
        iScanner.setScanKey(context, keyType, keyCodes);
    }

    @Override
    public ScannerParameterEntity getScannerParameter(Context context) {
        // Always returns null without consulting either delegate, so callers must handle a null
        // result.
        return null;
    }

    @Override
    public void filterCharacter(Context context, String text) {
        setScanner(context);
        iScanner.filterCharacter(context, text);
    }

    @Override
    public void interceptTrimLeft(Context context, int count) {
        setScanner(context);
        iScanner.interceptTrimLeft(context, count);
    }

    @Override
    public void interceptTrimRight(Context context, int count) {
        setScanner(context);
        iScanner.interceptTrimRight(context, count);
    }

    @Override
    public void setPrefix(Context context, String prefix) {
        setScanner(context);
        iScanner.setPrefix(context, prefix);
    }

    @Override
    public void setSuffix(Context context, String suffix) {
        setScanner(context);
        iScanner.setSuffix(context, suffix);
    }

    @Override
    public void setBarcodeEncodingFormat(Context context, int format) {
        setScanner(context);
        iScanner.setBarcodeEncodingFormat(context, format);
    }

    @Override
    public void setRFIDEncodingFormat(Context context, int format) {
        setScanner(context);
        iScanner.setRFIDEncodingFormat(context, format);
    }

    @Override
    public void setGroupSeparator(Context context, boolean enable) {
        setScanner(context);
        iScanner.setGroupSeparator(context, enable);
    }

    @Override
    public void setContinuousScan(Context context, boolean b) {
        setScanner(context);
        iScanner.setContinuousScan(context, b);
    }

    @Override
    public void setReleaseScan(Context context, boolean b) {
        setScanner(context);
        iScanner.setReleaseScan(context, b);
    }

    @Override
    public void setContinuousScanTimeOut(Context context, int time) {
        setScanner(context);
        iScanner.setContinuousScanTimeOut(context, time);
    }

    @Override
    public void setContinuousScanIntervalTime(Context context, int time) {
        setScanner(context);
        iScanner.setContinuousScanIntervalTime(context, time);
    }

    @Override
    public void enableEnter(Context context, boolean b) {
        setScanner(context);
        iScanner.enableEnter(context, b);
    }

    @Override
    public void enableTAB(Context context, boolean b) {
        setScanner(context);
        iScanner.enableTAB(context, b);
    }

    @Override
    public void enableAuxiliaryLight(Context context, boolean b) {
        setScanner(context);
        iScanner.enableAuxiliaryLight(context, b);
    }

    @Override
    public void setOutputMode(Context context, int mode) {
        setScanner(context);
        iScanner.setOutputMode(context, mode);
    }

    @Override
    public void enableBarcodeNotRepeat(Context context, boolean b) {
        setScanner(context);
        iScanner.enableBarcodeNotRepeat(context, b);
    }

    @Override
    public void enableScanOnRelease(Context context, boolean b) {
        // 暂不实现
    }

    @Override
    public void setContinuousScanRFID(Context context, boolean b) {
        setScanner(context);
        iScanner.setContinuousScanRFID(context, b);
    }

    @Override
    public void setContinuousScanTimeOutRFID(Context context, int time) {
        setScanner(context);
        iScanner.setContinuousScanTimeOutRFID(context, time);
    }

    @Override
    public void setContinuousScanIntervalTimeRFID(Context context, int time) {
        setScanner(context);
        iScanner.setContinuousScanIntervalTimeRFID(context, time);
    }

    /**
     * Like getLastDecImage, this has no effect and does not trigger the version check.
     */
    @Override
    public void setVirtualScanButton(Context context, int value) {
    }

    @Override
    public void setScanResultBroadcastRFID(Context context, String action, String key) {
        setScanner(context);
        iScanner.setScanResultBroadcastRFID(context, action, key);
    }

    /**
     * These four calls bypass setScanner and iScanner. They reach the newer delegate even on a
     * device where the older one is selected.
     */
    @Override
    public void setUHFMode(Context context, int mode) {
        newActionUtility.setUHFMode(context, mode); // 暂时支持新方案
    }

    @Override
    public boolean isUhfWorking(Context context) {
        return newActionUtility.isUhfWorking(context);// 暂时支持新方案
    }

    @Override
    public void setBarcodeContinuousMode(Context context, int interval) {
        newActionUtility.setBarcodeContinuousMode(context, interval); // 暂时支持新方案
    }

    @Override
    public void enableBlockScankey(Context context, boolean b) {
        newActionUtility.enableBlockScankey(context, b); // 暂时支持新方案
    }

    @Override
    public void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener listener) {
        // MTK平台暂不实现
    }

    @Override
    public void setParam_zebra(Context context, int key, int value) {
        setScanner(context);
        iScanner.setParam_zebra(context, key, value);
    }

}

/*
 * Declares the scan service's calls for single and loop scanning, symbology and decoder-tag
 * settings, output text, scan keys, lights, notifications, profiles, settings import and export,
 * licensing and suspending the service. Results come back through the callbacks the three register
 * methods take: one kind carries only the text and the other carries symbology and text. Stub
 * binds a local implementation to DESCRIPTOR, and asInterface finds it again by that string.
 */
package com.obnovia.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tools.XCImage;

/**
 * Binder interface of the scan service, as XcBarcodeScanner and XcScannerManager call it.
 * asInterface answers only a binder that holds the interface itself (a service in this process):
 * no proxy to another process is made, since the service's transaction layout is not known here.
 */
public interface IScanner extends IInterface {
    /**
     * Every call may throw RemoteException, the checked exception Binder calls use when a call
     * into the service fails.
     */
    void activateLicense() throws RemoteException;

    boolean deleteEffectiveProfile(String barcodeFormat) throws RemoteException;

    void disableBarcodeType(String symbology) throws RemoteException;

    void enableBarcodeType(String symbology) throws RemoteException;

    void enableSuccessIndicator(boolean enable) throws RemoteException;

    boolean exportSettings(String exportPath) throws RemoteException;

    void forceNetWorkActivate() throws RemoteException;

    int getDecoderTagValue(int decoderTag) throws RemoteException;

    XCImage getLastDecodeImage() throws RemoteException;

    int getLicenseState() throws RemoteException;

    String getScanTriggerMode() throws RemoteException;

    String getServiceVersion() throws RemoteException;

    boolean getUseAimidInResult() throws RemoteException;

    void importSettingsByProfileName(String importPath, String profileName) throws RemoteException;

    boolean isBarcodeTypeEnabled(String symbology) throws RemoteException;

    boolean isLoopScanRunning() throws RemoteException;

    boolean isScanServiceSuspending() throws RemoteException;

    void loadSettings() throws RemoteException;

    /**
     * registerCallback and registerInnerCallback take the text-only callback kind, and
     * registerSymbologyResultCallback takes the kind that also carries the symbology.
     */
    void registerCallback(IScannerCallBack callback) throws RemoteException;

    void registerInnerCallback(IScannerCallBack callback) throws RemoteException;

    void registerSymbologyResultCallback(IScannerSymResultCallBack callback) throws RemoteException;

    void resetSettings() throws RemoteException;

    void resumeScanService() throws RemoteException;

    void saveSettings() throws RemoteException;

    boolean saveSettingsByProfileName(String profileName, String profileValue) throws RemoteException;

    void setAimerLightsMode(int mode) throws RemoteException;

    void setDataMatrixMaxOutputLength(int length) throws RemoteException;

    void setDataMatrixWithSeparators(boolean enable) throws RemoteException;

    void setDecoderTag(int decoderTag, int decoderTagValue) throws RemoteException;

    void setEffectiveProfile(boolean searchInSetActivity, boolean isManualSet, String barcodeType, String profileName, String barcodeLengthMin, String barcodeLengthMax, String barcodeFormat) throws RemoteException;

    void setFailNotification(String failNotification) throws RemoteException;

    void setFlashLightsMode(int mode) throws RemoteException;

    void setFrontScanKeyEnable(boolean enable) throws RemoteException;

    void setLeftScanKeyEnable(boolean enable) throws RemoteException;

    void setLoopScanInterval(int intervalTime) throws RemoteException;

    void setMultiBarcodes(int num, boolean enable) throws RemoteException;

    void setOutputMethod(String method) throws RemoteException;

    void setPoGoScanKeyEnable(boolean enable) throws RemoteException;

    void setRightScanKeyEnable(boolean enable) throws RemoteException;

    void setScanRegionSize(int mode) throws RemoteException;

    void setScanResultBroadcast(String extraName, String action) throws RemoteException;

    void setScanTriggerMode(String mode) throws RemoteException;

    void setScanVolume(float volume) throws RemoteException;

    void setStrobeLightBrightness(int brightness) throws RemoteException;

    void setSuccessNotification(String successNotification) throws RemoteException;

    void setTextCase(String text) throws RemoteException;

    void setTextPrefix(String text) throws RemoteException;

    void setTextPrefix2(String text) throws RemoteException;

    void setTextSuffix(String text) throws RemoteException;

    void setTextSuffix2(String text) throws RemoteException;

    void setTimeout(int timeout) throws RemoteException;

    void setUseAimidInResult(boolean use) throws RemoteException;

    void startLoopScan() throws RemoteException;

    void startScan() throws RemoteException;

    void stopLoopScan() throws RemoteException;

    void stopScan() throws RemoteException;

    void suspendScanService() throws RemoteException;

    /**
     * Implementations extend this and supply every IScanner method; being a Binder, the object
     * serves as its own binder.
     */
    abstract class Stub extends Binder implements IScanner {
        /**
         * The constructor registers under this string and asInterface looks it up by the same
         * constant, so both stay in step.
         */
        static final String DESCRIPTOR = "com.obnovia.scanner.IScanner";

        public Stub() {
            // attachInterface records this object under DESCRIPTOR, which lets queryLocalInterface
            // on this binder return it.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null, and so does a binder with nothing attached under DESCRIPTOR,
         * so callers must check the result; the cast holds because Stub attaches itself, which is
         * an IScanner.
         */
        public static IScanner asInterface(IBinder binder) {
            return binder == null ? null : (IScanner) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}

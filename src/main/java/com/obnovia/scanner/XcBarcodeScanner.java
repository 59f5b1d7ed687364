/*
 * Wraps a remote scanner service, reached over Android service binding, in static methods: init
 * binds to the service, and the connection callback stores the proxy in scanService and registers
 * one listener for scan results. That listener forwards each result to the callback stored in a
 * static field, and only while activated is true. Every other method passes straight to the proxy
 * when it is bound, returns a fixed default when it is not, and rethrows RemoteException as an
 * unchecked RuntimeException. Call init before anything else and deInit to tear down. Binding is
 * asynchronous, so calls made right after init may hit the unbound case.
 */
package com.obnovia.scanner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tools.XCImage;

/**
 * 条码扫描控制
 */
public class XcBarcodeScanner {
    /**
     * Binder proxy for the service. It is null until onServiceConnected runs and is set back to
     * null in onServiceDisconnected; every wrapper below checks it before calling.
     */
    public static IScanner scanService;
    /**
     * Read by the listener that the ScannerResult overload of init registers, at the moment each
     * result arrives. Replacing this field therefore redirects results without registering a new
     * listener with the service.
     */
    public static ScannerResult resultCallback;
    /**
     * Read the same way by the listener that the ScannerSymResult overload of init registers. It
     * receives the symbology name together with the data.
     */
    public static ScannerSymResult symResultCallback;
    /**
     * Non-null means a bind has been requested. Both init overloads return early when it is set,
     * so a second init never binds twice; deInit clears it after unbinding.
     */
    public static ServiceConnection serviceConnection;
    // 为 true 时才把扫描结果转发给已注册的回调；init 时置为 true，deInit 时置为 false
    public static boolean activated = false;

    /**
     * Registers an extra listener, and only when init has already run and the service is
     * connected; otherwise it does nothing. The listener captures the callback argument itself,
     * not a static field. deInit therefore does not detach it; it only stops forwarding, because
     * activated becomes false.
     */
    @Deprecated
    public static void registerInnerCallback(ScannerResult callback) {
        if (serviceConnection != null) {
            if (null != scanService) {
                try {
                    scanService.registerInnerCallback(new IScannerCallBack.Stub() {
                        @Override
                        public void onResult(String s) throws RemoteException {
                            Log.d("XcBarcodeScanner", "registerInnerCallback isActivate="+activated);
                            // The flag is checked at delivery time, so results that arrive after
                            // deInit are dropped even though the remote listener may still be
                            // registered.
                            if (activated) {
                                callback.onResult(s);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    // Unlike the listener setup inside init, which only prints the exception, a
                    // failure here reaches the caller as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * The callback and the flag are stored before the early return. Calling init again while
     * already bound swaps in the new callback and reactivates forwarding. The service registration
     * happens only once, for whichever overload ran first; a later call with the other overload
     * stores its callback but registers nothing with the service.
     */
    public static void init(Context context, ScannerSymResult callback) {
        XcBarcodeScanner.symResultCallback = callback;
        activated = true;

        // A connection already exists, so the listener registered on the first connect will read
        // the updated symResultCallback field.
        if (serviceConnection != null) {
            return;
        }

        // Runs on connect: it stores the proxy and then registers the listener. The listener must
        // be registered after scanService is assigned, because it is a call on that proxy.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                scanService = IScanner.Stub.asInterface(service);

                try {
                    scanService.registerSymbologyResultCallback(new IScannerSymResultCallBack.Stub() {
                        @Override
                        public void onResult(String symbology, String data) throws RemoteException {
                            Log.d("XcBarcodeScanner", "init registerSymbologyResultCallback XcBarcodeScanner.scannerSymResult is null="+(symResultCallback == null)+" isActivate="+activated);
                            // Both checks are needed: deInit sets symResultCallback to null, and
                            // the other overload of init can leave this field unset.
                            if (symResultCallback != null && XcBarcodeScanner.activated) {
                                symResultCallback.onResult(symbology, data);
                            }

                        }
                    });
                } catch (RemoteException e) {
                    // A failed registration leaves scanService bound but with no result listener.
                    // The wrapper methods still work, but no results are delivered.
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After this, all wrappers fall back to their defaults until the system reconnects
                // and onServiceConnected runs again.
                scanService = null;
            }
        };

        // The explicit action plus package identify the remote service. Setting the package makes
        // the intent explicit, which bindService requires on newer Android versions.
        Intent intent = new Intent();
        intent.setAction("com.obnovia.scannere3.scanservice");
        intent.setPackage("com.obnovia.scannere3");
        // BIND_AUTO_CREATE starts the service if it is not running. The call returns at once;
        // onServiceConnected fires later.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Mirrors the ScannerSymResult overload, but uses registerCallback and delivers only the data
     * string, through resultCallback.
     */
    public static void init(Context context, ScannerResult callback) {
        XcBarcodeScanner.resultCallback = callback;
        activated = true;

        // Same early return as the other overload: only the callback field and the flag change
        // here.
        if (serviceConnection != null) {
            return;
        }

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                scanService = IScanner.Stub.asInterface(service);

                try {
                    scanService.registerCallback(new IScannerCallBack.Stub() {
                        @Override
                        public void onResult(String s) throws RemoteException {
                            Log.d("XcBarcodeScanner", "init registerCallback XcBarcodeScanner.scannerResult is null="+(resultCallback == null)+" isActivate="+activated);
                            // Both checks are needed for the same reasons as in the symbology
                            // overload.
                            if (resultCallback != null && XcBarcodeScanner.activated) {
                                resultCallback.onResult(s);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                scanService = null;
            }
        };

        Intent intent = new Intent();
        intent.setAction("com.obnovia.scannere3.scanservice");
        intent.setPackage("com.obnovia.scannere3");
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Does nothing if init was never called. The context passed here must be one whose binding can
     * be released by unbindService, usually the same context given to init.
     */
    public static void deInit(Context context) {
        if (serviceConnection != null) {
            // This unbinds and then clears serviceConnection, so a later init performs a fresh
            // bind instead of returning early.
            context.unbindService(serviceConnection);
            serviceConnection = null;
            // Clearing both callbacks and the flag stops delivery through the listeners that init
            // registered, even if the service sends another result.
            symResultCallback = null;
            resultCallback = null;
            activated = false;
        }
    }

    /**
     * Typical wrapper: it is a silent no-op while unbound, and any RemoteException becomes a
     * RuntimeException, which crashes the calling thread unless it is caught.
     */
    public static void setSuccessNotification(String successNotification) {
        if (null != scanService) {
            try {
                scanService.setSuccessNotification(successNotification);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setFailNotification(String failNotification) {
        if (null != scanService) {
            try {
                scanService.setFailNotification(failNotification);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // 运行端控制
    public static void startScan() {
        // Does nothing until onServiceConnected has run, so a scan requested right after init is
        // dropped without error.
        if (null != scanService) {
            try {
                scanService.startScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // 运行端控制
    public static void stopScan() {
        if (null != scanService) {
            try {
                scanService.stopScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Loop scanning is started here and stopped by stopLoopScan; isLoopScanRunning reports its
     * state while bound.
     */
    public static void startLoopScan() {
        if (null != scanService) {
            try {
                scanService.startLoopScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void stopLoopScan() {
        if (null != scanService) {
            try {
                scanService.stopLoopScan();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns false while unbound, so callers cannot tell "not running" apart from "not
     * connected".
     */
    public static boolean isLoopScanRunning() {
        if (null != scanService) {
            try {
                return scanService.isLoopScanRunning();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /**
     * The interval is passed through without range checks.
     */
    public static void setLoopScanInterval(int intervalTime) {
        if (null != scanService) {
            try {
                scanService.setLoopScanInterval(intervalTime);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * This and the three wrappers that follow each enable or disable one scan key. The argument
     * goes straight to the service.
     */
    public static void setPoGoScanKeyEnable(boolean enable) {
        if (null != scanService) {
            try {
                scanService.setPoGoScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setLeftScanKeyEnable(boolean enable) {
        if (null != scanService) {
            try {
                scanService.setLeftScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setRightScanKeyEnable(boolean enable) {
        if (null != scanService) {
            try {
                scanService.setRightScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setFrontScanKeyEnable(boolean enable) {
        if (null != scanService) {
            try {
                scanService.setFrontScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void saveSettings() {
        if (null != scanService) {
            try {
                scanService.saveSettings();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void loadSettings() {
        if (null != scanService) {
            try {
                scanService.loadSettings();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void resetSettings() {
        if (null != scanService) {
            try {
                scanService.resetSettings();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制，取值 0~8，其余值按 0 处理
    public static void setScanRegionSize(int mode) {
        // Values 0 through 8 fall through unchanged; for example, 12 or -1 becomes 0 before it is
        // sent.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            default:
                mode = 0;
                break;
        }
        // The value is normalised even when unbound; in that case the call still does nothing.
        if (null != scanService) {
            try {
                scanService.setScanRegionSize(mode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void setEffectiveProfile(boolean searchInSetActivity, boolean isManualSet, String barcodeType, String profileName, String barcodeLengthMin, String barcodeLengthMax, String barcodeFormat) {
        // All seven arguments are forwarded as given; this wrapper does no validation.
        if (null != scanService) {
            try {
                scanService.setEffectiveProfile(searchInSetActivity, isManualSet, barcodeType, profileName, barcodeLengthMin, barcodeLengthMax, barcodeFormat);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static boolean deleteEffectiveProfile(String barcodeFormat) {
        // Returns false while unbound, which looks the same as a deletion the service reports as
        // failed.
        if (null != scanService) {
            try {
                return scanService.deleteEffectiveProfile(barcodeFormat);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    // service 控制
    public static void enableBarcodeType(String symbology, boolean enable) {
        if (null != scanService) {
            try {
                // One boolean selects between two remote methods: true calls enableBarcodeType,
                // false calls disableBarcodeType.
                if (enable)
                    scanService.enableBarcodeType(symbology);
                else
                    scanService.disableBarcodeType(symbology);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static boolean isBarcodeTypeEnabled(String symbology) {
        // Returns false while unbound, so a disabled type and a missing connection look the same.
        if (null != scanService) {
            try {
                return scanService.isBarcodeTypeEnabled(symbology);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    // service 控制
    public static void setScanTriggerMode(String mode) {
        if (null != scanService) {
            try {
                scanService.setScanTriggerMode(mode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns an empty string while unbound.
     */
    public static String getScanTriggerMode() {
        if (null != scanService) {
            try {
                return scanService.getScanTriggerMode();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return "";
    }

    // service 控制
    public static void setOutputMethod(String method) {
        if (null != scanService) {
            try {
                scanService.setOutputMethod(method);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * This wrapper and the three text wrappers after it each forward one string to the service
     * method their call names.
     */
    public static void setTextPrefix(String text) {
        if (null != scanService) {
            try {
                scanService.setTextPrefix(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextSuffix1(String text) {
        if (null != scanService) {
            try {
                scanService.setTextSuffix2(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextPrefix2(String text) {
        if (null != scanService) {
            try {
                scanService.setTextPrefix2(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setTextSuffix(String text) {
        if (null != scanService) {
            try {
                scanService.setTextSuffix(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void setTextCase(String text) {
        // The case setting is passed as a string and is not checked here.
        if (null != scanService) {
            try {
                scanService.setTextCase(text);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void setScanVolume(float volume) {
        // The volume float is forwarded without clamping.
        if (null != scanService) {
            try {
                scanService.setScanVolume(volume);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void setMultiBarcodes(int num, boolean enable) {
        // Passes the count and the enable flag together in one remote call.
        if (null != scanService) {
            try {
                scanService.setMultiBarcodes(num, enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // service 控制
    public static void setDataMatrixWithSeparators(boolean enable) {
        if (null != scanService) {
            try {
                scanService.setDataMatrixWithSeparators(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setDataMatrixMaxOutputLength(int length) {
        if (null != scanService) {
            try {
                scanService.setDataMatrixMaxOutputLength(length);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setAimerLightsMode(int mode) {
        if (null != scanService) {
            try {
                scanService.setAimerLightsMode(mode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setFlashLightsMode(int mode) {
        if (null != scanService) {
            try {
                scanService.setFlashLightsMode(mode);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setStrobeLightBrightness(int brightness) {
        if (null != scanService) {
            try {
                scanService.setStrobeLightBrightness(brightness);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setScanResultBroadcast(String extraName, String action) {
        if (null != scanService) {
            try {
                scanService.setScanResultBroadcast(extraName, action);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns false while unbound, the same value as an export the service reports as failed.
     */
    public static boolean exportSettings(String exportPath) {
        if (null != scanService) {
            try {
                return scanService.exportSettings(exportPath);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    public static void importSettingsByProfileName(String importPath, String profileName) {
        if (null != scanService) {
            try {
                scanService.importSettingsByProfileName(importPath, profileName);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns false while unbound; otherwise it returns the service's result.
     */
    public static boolean saveSettingsByProfileName(String profileName, String profileValue) {
        if (null != scanService) {
            try {
                return scanService.saveSettingsByProfileName(profileName, profileValue);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    public static void setDecoderTag(int decoderTag, int decoderTagValue) {
        if (null != scanService) {
            try {
                scanService.setDecoderTag(decoderTag, decoderTagValue);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns -1 while unbound. Callers that compare against -1 should bear in mind that the
     * service could also return that value.
     */
    public static int getDecoderTagValue(int decoderTag) {
        if (null != scanService) {
            try {
                return scanService.getDecoderTagValue(decoderTag);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return -1;
    }

    /**
     * Returns an empty string while unbound, so an empty result means the service is not connected
     * or reported nothing.
     */
    public static String getServiceVersion() {
        if (null != scanService) {
            try {
                return scanService.getServiceVersion();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return "";
    }

    /**
     * Returns 0 while unbound. That value cannot be told apart from a state of 0 reported by the
     * service.
     */
    public static int getLicenseState() {
        if (null != scanService) {
            try {
                return scanService.getLicenseState();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return 0;
    }

    /**
     * Both license calls are fire-and-forget wrappers. Query getLicenseState afterwards to see the
     * outcome.
     */
    public static void activateLicense() {
        if (null != scanService) {
            try {
                scanService.activateLicense();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void forceNetWorkActivate() {
        if (null != scanService) {
            try {
                scanService.forceNetWorkActivate();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns a fixed string. The context is not used and no binding is needed, so this works
     * before init.
     */
    public static String getSdkVersion(Context context) {
        return "1.1.17";
    }

    public static void setUseAimidInResult(boolean use) {
        if (null != scanService) {
            try {
                scanService.setUseAimidInResult(use);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns false while unbound.
     */
    public static boolean getUseAimidInResult() {
        if (null != scanService) {
            try {
                return scanService.getUseAimidInResult();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /**
     * The value is clamped to 1..9 only when bound. For example, 0 becomes 1, 15 becomes 9, and 5
     * is sent unchanged.
     */
    public static void setTimeout(int i) {
        if (null != scanService) {
            if (i <= 0)
                i = 1;
            else if (i > 9)
                i = 9;
            try {
                scanService.setTimeout(i);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void enableSuccessIndicator(boolean enable) {
        if (null != scanService) {
            try {
                scanService.enableSuccessIndicator(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns null while unbound, so callers must null-check the image.
     */
    public static XCImage getLastDecodeImage() {
        XCImage image = null;
        if (null != scanService) {
            try {
                image = scanService.getLastDecodeImage();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return image;
    }

    /**
     * Suspend and resume are paired calls; isScanServiceSuspending reports which state the service
     * is in.
     */
    public static void suspendScanService() {
        if (null != scanService) {
            try {
                scanService.suspendScanService();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void resumeScanService() {
        if (null != scanService) {
            try {
                scanService.resumeScanService();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns false while unbound, the same as a service that is running normally.
     */
    public static boolean isScanServiceSuspending() {
        if (null != scanService) {
            try {
                return scanService.isScanServiceSuspending();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}

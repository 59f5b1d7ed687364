/*
 * Wraps a remote scanner service in a process-wide client that binds to a fixed service package
 * and forwards each call over Binder to an IScanner proxy. One of the init overloads creates the
 * shared ServiceConnection and binds. onServiceConnected stores the proxy, registers a result
 * callback and links a death recipient, and binderDied drops the dead proxy and rebinds after a
 * delay. The proxy and the connection are static, so every instance and the static key setters
 * share them. Until a connection arrives, most calls do nothing and getters return false, 0, null
 * or an empty string.
 */
package com.obnovia.scanner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.tools.XCImage;

public class XcScannerManager {

    private static final String TAG = "XcScannerManager";
    /**
     * Kept as the application context so the binding does not hold on to an Activity that was
     * passed in and can outlive it.
     */
    private Context context;
    /**
     * Holds the result of the most recent bindService call, which is true when the bind request
     * was accepted, not when the service has connected.
     */
    private boolean isBind = false;

    /**
     * Static, so it is shared by getInstance's object, any object made directly with the
     * constructor, and the static key setters. It is null before the first connection and after
     * reconnectService clears a dead proxy.
     */
    private static IScanner iScannerManager;


    /**
     * Static, and it doubles as the initialised flag: each init overload creates and binds only
     * while this is null, and deInit resets it to null.
     */
    private static ServiceConnection mServiceConnection;

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile XcScannerManager instance;

    /**
     * Linked to the proxy's binder in onServiceConnected. Its callback runs on a Binder thread
     * when the service process dies.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // A null proxy means no live connection to recover, so no rebind is scheduled.
            if (iScannerManager == null) {
                return;
            }
            reconnectService();
        }
    };

    /**
     * The constructor is public, so it can create further instances. They all share the static
     * proxy and connection, but each has its own death recipient and bind flag.
     */
    public XcScannerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument and return the same object.
     */
    public static XcScannerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (XcScannerManager.class) {
                if (instance == null) {
                    instance = new XcScannerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Unlinks before dropping the proxy so the dead binder releases the recipient. A live proxy,
     * stored by onServiceConnected after the death, is left in place. The rebind
     * reuses the same mServiceConnection, so the callback registration in init runs again when it
     * reconnects.
     */
    private void reconnectService() {
        // Uses the same class lock that onServiceConnected takes when it stores a proxy, so a
        // fresh proxy cannot be cleared here by mistake.
        synchronized (XcScannerManager.class) {
            if (iScannerManager != null && !iScannerManager.asBinder().isBinderAlive()) {
                iScannerManager.asBinder().unlinkToDeath(mDeathRecipient, 0);
                iScannerManager = null;
                // Waits 1000 ms before binding again. The Handler uses the main Looper, because
                // binderDied runs on a Binder thread that has none.
                new Handler(Looper.getMainLooper()).postDelayed(this::bindServiceInvoked, 1000);
            }
        }
    }


    /**
     * The four static key setters can be called without an instance. Unlike most instance methods,
     * they rethrow a RemoteException as an unchecked RuntimeException, so a failed remote call
     * reaches the caller instead of being logged.
     */
    public static void setFrontScanKeyEnable(boolean enable) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setFrontScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setLeftScanKeyEnable(boolean enable) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setLeftScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setPoGoScanKeyEnable(boolean enable) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setPoGoScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void setRightScanKeyEnable(boolean enable) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setRightScanKeyEnable(enable);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Like most instance methods here, it does nothing when unbound and only prints the stack
     * trace of a RemoteException, so the caller cannot tell whether the call succeeded.
     */
    public void activateLicense() {
        if (iScannerManager != null) {
            try {
                iScannerManager.activateLicense();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The intent names both an action and a package, so only a service in that package can match.
     * BIND_AUTO_CREATE starts the service if it is not running. Connection callbacks arrive later
     * on the main thread.
     */
    public void bindServiceInvoked() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.scannere3.scanservice");
        intent.setPackage("com.obnovia.scannere3");
        isBind = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * It unbinds with the given context's application context, which matches the context used to
     * bind. Clearing the connection lets init bind again. The proxy and its death link are left
     * untouched.
     */
    public void deInit(Context context) {
        if (mServiceConnection != null) {
            context.getApplicationContext().unbindService(mServiceConnection);
            mServiceConnection = null;
        }
    }

    /**
     * A single flag picks one of two remote calls: true calls enableBarcodeType and false calls
     * disableBarcodeType with the same string.
     */
    public void enableBarcodeType(String usedString, boolean enable) {
        if (iScannerManager != null) {
            try {
                if (enable) {
                    iScannerManager.enableBarcodeType(usedString);
                } else {
                    iScannerManager.disableBarcodeType(usedString);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void enableSuccessIndicator(boolean enable) {
        if (iScannerManager != null) {
            try {
                iScannerManager.enableSuccessIndicator(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like the static key setters, this turns a RemoteException into a RuntimeException instead of
     * logging it.
     */
    public void forceNetWorkActivate() {
        if (iScannerManager != null) {
            try {
                iScannerManager.forceNetWorkActivate();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns null both when no service is bound and when the remote call fails, so null does not
     * tell the two apart.
     */
    public XCImage getLastDecodeImage() {
        if (iScannerManager == null) {
            return null;
        }
        try {
            return iScannerManager.getLastDecodeImage();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 when unbound and when the remote call fails, so 0 alone does not show that the
     * service reported that state.
     */
    public int getLicenseState() {
        if (iScannerManager != null) {
            try {
                return iScannerManager.getLicenseState();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns a constant held in this class. It makes no remote call, and the context argument is
     * not used.
     */
    public String getSdkVersion(Context context) {
        return "1.1.5";
    }

    /**
     * Only the first init call takes effect, whichever overload it is, until deInit clears the
     * connection. A second call with a different listener is silently ignored.
     */
    public void init(ScannerResult scannerResult) {

        if (mServiceConnection == null) {
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    synchronized (XcScannerManager.class) {
                        // Stored under the class lock so that reconnectService, which checks and
                        // clears the field under that lock, sees either the old proxy or the new
                        // one.
                        iScannerManager = IScanner.Stub.asInterface(service);
                    }

                    try {
                        // The link is set up before the callback is registered. If linking throws,
                        // which happens when the binder is already dead, the nested registration
                        // is skipped and only the log line is written.
                        iScannerManager.asBinder().linkToDeath(mDeathRecipient, 0);

                        try {
                            // A fresh callback stub is registered on every connection, including
                            // rebinds after a service death, because the new service process has
                            // no callbacks. Calls to onResult arrive on a Binder thread, so the
                            // listener runs off the main thread.
                            iScannerManager.registerCallback(new IScannerCallBack.Stub(){
                                @Override
                                public void onResult(String s) throws RemoteException {
                                    scannerResult.onResult(s);
                                }
                            });
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } catch (RemoteException e) {
                        Log.d(TAG, "linkToDeath failed!");
                    }
                }

                // Left empty. Recovery from a lost service relies on the death recipient rather
                // than this callback.
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };

            bindServiceInvoked();
        }
    }


    /**
     * Returns false both for a disabled type and for an unbound or failed call.
     */
    public boolean isBarcodeTypeEnabled(String barcodeType) {
        if (iScannerManager != null) {
            try {
                return iScannerManager.isBarcodeTypeEnabled(barcodeType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isLoopScanRunning() {
        if (iScannerManager != null) {
            try {
                return iScannerManager.isLoopScanRunning();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isScanServiceSuspending() {
        if (iScannerManager != null) {
            try {
                return iScannerManager.isScanServiceSuspending();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void loadSettings() {
        if (iScannerManager != null) {
            try {
                iScannerManager.loadSettings();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers only when the connection and the proxy both exist. The callback is not registered
     * again after a rebind, so it must be called again after a reconnection.
     */
    @Deprecated
    public void registerInnerCallback(ScannerResult scannerResult) {
        if (mServiceConnection != null && iScannerManager != null) {
            try {
                iScannerManager.registerInnerCallback(new IScannerCallBack.Stub() {
                    @Override
                    public void onResult(String s) throws RemoteException {
                                scannerResult.onResult(s);
                            }

                    });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void resetSettings() {
        if (iScannerManager != null) {
            try {
                iScannerManager.resetSettings();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void resumeScanService() {
        if (iScannerManager != null) {
            try {
                iScannerManager.resumeScanService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveSettings() {
        if (iScannerManager != null) {
            try {
                iScannerManager.saveSettings();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAimerLightsMode(int mode) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setAimerLightsMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDataMatrixMaxOutputLength(int length) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setDataMatrixMaxOutputLength(length);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDataMatrixWithSeparators(boolean enable) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setDataMatrixWithSeparators(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setFlashLightsMode(int mode) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setFlashLightsMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoopScanInterval(int interval) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setLoopScanInterval(interval);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setMultiBarcodes(int num, boolean cycle) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setMultiBarcodes(num, cycle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOutputMethod(String method) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setOutputMethod(method);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, 5 is sent unchanged, while 12 or -1 is sent as 0. The value is adjusted even
     * when unbound, but it is then discarded.
     */
    public void setScanRegionSize(int sizeType) {
        // Sizes outside 0..8 fall back to 0
        switch (sizeType) {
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
                sizeType = 0;
        }
        if (iScannerManager != null) {
            try {
                iScannerManager.setScanRegionSize(sizeType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setScanResultBroadcast(String action, String method) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setScanResultBroadcast(action, method);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSuccessNotification(String type) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setSuccessNotification(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTextCase(String type) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setTextCase(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTextPrefix(String prefix) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setTextPrefix(prefix);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTextPrefix2(String prefix) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setTextPrefix2(prefix);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTextSuffix(String suffix) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setTextSuffix(suffix);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * It forwards to the remote setTextSuffix2 method, so it is the instance method that reaches
     * that setter.
     */
    public void setTextSuffix1(String suffix) {
        if (iScannerManager != null) {
            try {
                iScannerManager.setTextSuffix2(suffix);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, 0 or -3 becomes 1, 15 becomes 9, and 4 is sent unchanged. Clamping happens only
     * once a proxy exists.
     */
    public void setTimeout(int time) {
        if (iScannerManager != null) {
            // Clamp the timeout to 1..9
            if (time <= 0) {
                time = 1;
            } else {
                if (time > 9) {
                    time = 9;
                }
            }
            try {
                iScannerManager.setTimeout(time);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startLoopScan() {
        if (iScannerManager != null) {
            try {
                iScannerManager.startLoopScan();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startScan() {
        if (iScannerManager != null) {
            try {
                iScannerManager.startScan();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopLoopScan() {
        if (iScannerManager != null) {
            try {
                iScannerManager.stopLoopScan();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopScan() {
        if (iScannerManager != null) {
            try {
                iScannerManager.stopScan();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void suspendScanService() {
        if (iScannerManager != null) {
            try {
                iScannerManager.suspendScanService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty string when unbound and when the remote call fails.
     */
    public String getServiceVersion() {
        if (iScannerManager != null) {
            try {
                return iScannerManager.getServiceVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * This overload shares the one static connection with the other init, so whichever overload
     * runs first decides which listener receives results.
     */
    public void init(ScannerSymResult symResult) {
        if (mServiceConnection == null) {
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    synchronized (XcScannerManager.class) {
                        iScannerManager = IScanner.Stub.asInterface(service);
                    }

                    try {
                        // The callback reports both the decoded text and its symbology. It is
                        // registered on every connection, including rebinds, and like the other
                        // callback it runs on a Binder thread.
                        iScannerManager.registerSymbologyResultCallback(new IScannerSymResultCallBack.Stub() {
                            @Override
                            public void onResult(String result, String symbology) throws RemoteException {
                                symResult.onResult(result, symbology);
                            }
                        });


                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Here the callback is registered before linking, and each step has its
                        // own try block, so a failed link still leaves the callback registered.
                        iScannerManager.asBinder().linkToDeath(mDeathRecipient, 0);
                    } catch (RemoteException e) {
                        Log.d(TAG, "linkToDeath failed!");
                    }
                }

                // Empty for the same reason as in the other overload: a lost service is handled
                // through binderDied.
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };

            bindServiceInvoked();
        }
    }
}

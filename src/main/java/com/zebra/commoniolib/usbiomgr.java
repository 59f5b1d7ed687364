/*
 * Manages one USB serial link to a device found by vendor and product id, through a single shared
 * instance made by getInstance. UsbConnect finds the device, probes a driver and picks the
 * configured port. It then either asks the user for USB permission by broadcast and returns false,
 * or opens the port and starts a background reader on a single-thread executor. Incoming bytes
 * arrive in onNewData and go to the scanner passed to getInstance, and send writes text or bytes
 * out. Write failures and reader errors go to onRunError, which tears everything down through
 * UsbDisconnect so a later UsbConnect starts fresh.
 */
package com.zebra.commoniolib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.zebra.scannercontrol.USBCDCScanner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class usbiomgr implements cmniolistner, SerialInputOutputManager.Listener {
    private static String TAG = "cmniolib";
    /**
     * Single shared instance; the static context, scanner and intent action below are set only by
     * the first getInstance call.
     */
    private static usbiomgr mCmniomgr = null;
    private static Context mContext = null;
    private static USBCDCScanner mUSBCDCScanner = null;
    /**
     * Index into the driver's port list; portNum defaults to PORT_SSI (1), so the device must
     * expose at least two ports.
     */
    public static int PORT_ZETI = 0;
    public static int PORT_SSI = 1;
    public interface UsbPermissionStatusListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }
    /**
     * Static and cleared by every getInstance call, so set it after getting the instance.
     */
    private static UsbPermissionStatusListener usbPermissionStatusListener = null;
    private static String APPLICATION_ID;
    private static String INTENT_ACTION_GRANT_USB;

    private SerialInputOutputManager usbIoManager;
    private ExecutorService usbIoExecutor;
    private UsbSerialPort usbSerialPort;
    private boolean connected = false;

    private enum UsbPermission {Unknown, Requested, Granted, Denied}

    private int deviceId = 1005, portNum = PORT_SSI, baudRate = 921600;
    /**
     * Defaults that UsbConnect matches against; change them with the setters before connecting.
     */
    private int vendorId = 1504;
    private int productId = 5889;

    private static final int WRITE_WAIT_MILLIS = 100;
    private static final int READ_WAIT_MILLIS = 0;

    private boolean withIoManager = true;
    /**
     * Set only to Requested, in UsbConnect, so the permission dialog is requested at most once per
     * instance; later attempts without access end in the permission-denied branch.
     */
    private UsbPermission usbPermission = UsbPermission.Unknown;

    /**
     * Registered by UsbConnect when it requests permission, and reports the user's answer to the
     * status listener.
     */
    private final BroadcastReceiver usbPermissionOnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action carries the package name, e.g. package "com.example.app" gives
            // "com.example.app.GRANT_USB".
            if (INTENT_ACTION_GRANT_USB.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Granted is reported only if the device extra is present and UsbManager
                    // confirms access; a grant without a device gives no callback at all.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                        if (usbDevice != null && usbManager != null && usbManager.hasPermission(usbDevice)) {
                            Log.d(TAG, "usbPermissionOnReceiver() Permission received.");
                            if (null != usbPermissionStatusListener) {
                                usbPermissionStatusListener.onPermissionGranted();
                            }
                        }
                    }else {
                        if (null != usbPermissionStatusListener) {
                            usbPermissionStatusListener.onPermissionDenied();
                        }
                        Log.d(TAG, "usbPermissionOnReceiver() Permission NOT received.");
                    }
                }
            }
        }
    };
    /**
     * Called by the reader started in UsbConnect; the UTF-8 text is for the log only, and the raw
     * bytes go to the scanner.
     */
    public void onNewData(byte[] data) {
        String str = new String(data, StandardCharsets.UTF_8);
        Log.d(TAG, "onNewData: " + str);
        mUSBCDCScanner.postData(data);
    }
    /**
     * The first call wins: later calls ignore their arguments and only clear the permission
     * listener.
     */
    public static usbiomgr getInstance(Context context, USBCDCScanner spp, String packageName) {
        usbPermissionStatusListener = null;
        if (mCmniomgr == null) {
            mCmniomgr = new usbiomgr();
            mContext = context;
            APPLICATION_ID = packageName;
            INTENT_ACTION_GRANT_USB = packageName + ".GRANT_USB";
            mUSBCDCScanner = spp;
        }
        return mCmniomgr;
    }

    /**
     * Takes effect on the next UsbConnect; an index at or past the driver's port count makes it
     * return false.
     */
    public void setPortNum(int portNo) {
        portNum = portNo;
    }

    public void setVendorId(int vId) {
        vendorId = vId;
    }

    public void setProductId(int pId) {
        productId = pId;
    }
    /**
     * Returns false for no matching device, no driver, too few ports, a pending permission request
     * a failed openDevice or a failed port open; otherwise returns true, including when already connected.
     */
    public boolean UsbConnect(Context context) {
        Log.d(TAG, "API3UsbService UsbConnect");
        if (connected) {
            Log.d(TAG, "UsbConnect connected ");
        } else {
            UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            UsbDevice dev = null;
            // If several devices match, the last one in the iteration is used.
            for (UsbDevice uDev : mUsbManager.getDeviceList().values()) {

                Log.d(TAG, "device ID = " + uDev.getDeviceId() + " vId " + uDev.getVendorId() + "pId  " + uDev.getProductId());
                if (uDev.getVendorId() == vendorId && uDev.getProductId() == productId) {
                    dev = uDev;
                }
            }
            if (dev == null) {
                Log.d(TAG, "connection failed: device not found");
                return false;
            }
            final UsbSerialDriver driver = CustomProber.getCustomProber().probeDevice(dev);
            if (driver == null) {
                Log.d(TAG, "connection failed: no driver for device");
                return false;
            }
            Log.d(TAG, "driver.getPorts().size " + driver.getPorts().size());
            // With portNum 1, a two-port driver passes and a one-port driver fails.
            if (driver.getPorts().size() <= portNum) {
                Log.d(TAG, "connection failed: not enough ports at device");
                return false;
            }
            usbSerialPort = driver.getPorts().get(portNum);
            UsbDeviceConnection usbConnection = mUsbManager.openDevice(driver.getDevice());
            // Permission is requested only when opening failed, none was asked for yet and access
            // is missing; the caller should call UsbConnect again after onPermissionGranted.
            if (usbConnection == null && usbPermission == UsbPermission.Unknown && !mUsbManager.hasPermission(driver.getDevice())) {

                usbPermission = UsbPermission.Requested;
                PendingIntent usbPermissionIntent = null;
                Intent intent = new Intent(INTENT_ACTION_GRANT_USB);
                intent.setPackage(context.getPackageName());
                // Android 12 and later require a mutability flag; it is mutable so the system can
                // add the device and grant extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    usbPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                }
                else
                    usbPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                IntentFilter filter = new IntentFilter(INTENT_ACTION_GRANT_USB);
                // Android 13 and later require an export flag for runtime receivers; not exported,
                // so it takes only broadcasts from this app, including its own PendingIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(usbPermissionOnReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(usbPermissionOnReceiver, filter);
                }
                mUsbManager.requestPermission(driver.getDevice(), usbPermissionIntent);
                return false;
            }
            // Both branches return false; they differ only in the logged reason.
            if (usbConnection == null) {
                if (!mUsbManager.hasPermission(driver.getDevice())) {
                    Log.d(TAG, "connection failed: permission denied");
                    return false;
                } else {
                    Log.d(TAG, "connection failed: open failed");
                    return false;
                }
            }
            try {
                usbSerialPort.open(usbConnection);
                // The reader runs on its own thread, sending data to onNewData and errors to
                // onRunError.
                if (withIoManager) {
                    usbIoManager = new SerialInputOutputManager(usbSerialPort, (SerialInputOutputManager.Listener) this);
                    usbIoExecutor = Executors.newSingleThreadExecutor();
                    usbIoExecutor.submit(usbIoManager);
                }
                Log.d(TAG, "connected");
                connected = true;

            } catch (Exception e) {
                Log.d(TAG, "connection failed: " + e.getMessage());
                UsbDisconnect();
                return false;

            }
        }
        return true;
    }

    public void setUsbPermissionStatusListener(UsbPermissionStatusListener listener) {
        usbPermissionStatusListener = listener;
    }
    /**
     * Each resource is null-checked and then cleared, so repeated calls only log and reset the
     * flag; a close IOException is ignored so teardown completes.
     */
    public void UsbDisconnect() {
        Log.d(TAG, "UsbDisconnect");
        // Cleared first so send and read stop at once.
        connected = false;
        if (usbIoManager != null)
            usbIoManager.stop();
        usbIoManager = null;
        if (usbIoExecutor != null)
            usbIoExecutor.shutdown();
        usbIoExecutor = null;
        try {
            if (usbSerialPort != null)
                usbSerialPort.close();
        } catch (IOException ignored) {
        }
        usbSerialPort = null;
    }

    /**
     * Encodes with the platform default charset; any write exception disconnects through
     * onRunError.
     */
    public void send(String str) {
        if (!connected) {
            Log.d(TAG, "not connected");
            return;
        }
        try {
            byte[] data = str.getBytes();
            Log.d(TAG, ">> usb send = " + str);
            usbSerialPort.write(data, WRITE_WAIT_MILLIS);

        } catch (Exception e) {
            onRunError(e);
        }
    }

    public void send(byte[] data) {
        if (!connected) {
            Log.d(TAG, "not connected");
            return;
        }
        try {
            usbSerialPort.write(data, WRITE_WAIT_MILLIS);

        } catch (Exception e) {
            onRunError(e);
        }
    }


    /**
     * Polls the port directly, reading up to 8192 bytes and trimming to the returned length; an
     * IOException disconnects.
     */
    public void read() {
        if (!connected) {
            Log.d(TAG, "not connected");
            return;
        }
        try {
            byte[] buffer = new byte[8192];
            int len = usbSerialPort.read(buffer, READ_WAIT_MILLIS);
            Log.d(TAG, "<<< Read Data = " + buffer.toString());
            receive(Arrays.copyOf(buffer, len));
        } catch (IOException e) {
            Log.d(TAG, "connection lost: ");
            UsbDisconnect();
        }
    }

    /**
     * Only logs the bytes as UTF-8 text when any arrived.
     */
    private void receive(byte[] data) {
        SpannableStringBuilder rbuf = new SpannableStringBuilder();
        rbuf.append("receive " + data.length + " bytes\n");
        if (data.length > 0) {
            String str = new String(data, StandardCharsets.UTF_8);
            Log.d(TAG, "receive data = " + str);
        }
    }

    /**
     * Listener callback also used by send; it clears connected, so the next UsbConnect opens the
     * device again.
     */
    @Override
    public void onRunError(Exception e) {
        Log.d(TAG, "connection lost: " + e.getMessage());
        UsbDisconnect();
    }
}

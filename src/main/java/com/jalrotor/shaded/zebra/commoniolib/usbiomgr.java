/*
 * Manages a single USB serial connection through a shared instance created by getInstance, which
 * fixes the context and permission broadcast action. UsbConnect finds the device by vendor and
 * product id and probes a driver for it, takes port portNum, and asks for USB permission once if
 * needed. It then opens the port and runs a SerialInputOutputManager on a background thread.
 * Incoming bytes are re-broadcast to the app's own package, and any I/O error leads to
 * UsbDisconnect. The setters for ids, port and listener must be called before UsbConnect to take
 * effect.
 */
package com.jalrotor.shaded.zebra.commoniolib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.text.SpannableStringBuilder;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class usbiomgr implements cmniolistner, SerialInputOutputManager.Listener {
    public static int PORT_ZETI = 0;
    public static int PORT_SSI = 1;
    /**
     * These static fields are set only on the first getInstance call and shared by every caller.
     */
    private static Context appContext = null;
    private static String packageName;
    private static UsbPermissionStatusListener permissionListener;
    private static usbiomgr instance = null;
    private static String logTag = "cmniolib";
    private static String grantUsbAction;
    private UsbSerialPort port;
    private SerialInputOutputManager ioManager;
    /**
     * Guards read and send, and makes UsbConnect return at once when already connected.
     */
    private boolean connected = false;
    private int vendorId = 0x5e0;
    private int productId = 0x1701;
    private int portNum = PORT_SSI;
    /**
     * There is no setter for this, so each successful connect starts an I/O manager.
     */
    private boolean autoStartIo = true;
    /**
     * Only moves from Unknown to Requested in this class, so permission is requested at most once
     * per instance.
     */
    private ConnectionState permissionState = ConnectionState.Unknown;

    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // grantUsbAction is the action built by getInstance, matching the PendingIntent sent
            // in UsbConnect.
            if (grantUsbAction.equals(action)) {
                // Locks the receiver object, not the manager.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A missing extra defaults to false, which is treated as denied.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            Log.d(logTag,"usbPermissionOnReceiver() Permission received.");
                            if(permissionListener !=null)
                                permissionListener.onPermissionGranted();
                        }
                    } else {
                        if(permissionListener !=null)
                            permissionListener.onPermissionDenied();
                        Log.d(logTag,"usbPermissionOnReceiver() Permission NOT received.");
                    }
                }
            }
        }
    };

    private enum ConnectionState {Unknown, Requested, Granted, Denied}


    private void logReceivedBytes(byte[] receivedBytes) {
        SpannableStringBuilder spn =  new SpannableStringBuilder();
        spn.append("receive " + receivedBytes.length + " bytes\n");
        if(receivedBytes.length > 0) {
            // Only non-empty reads are logged, decoded as UTF-8.
            Log.d(logTag, "receive data = "+new String(receivedBytes, StandardCharsets.UTF_8));
        }
    }

    /**
     * Clears the permission listener on every call, so setUsbPermissionStatusListener must be
     * called again after each getInstance. The context and package name are taken only on the
     * first call, and later arguments are ignored.
     */
    public static usbiomgr getInstance(Context context,String packageName) {
        permissionListener = null;
        if(instance == null){
            instance = new usbiomgr();
            appContext = context;
            usbiomgr.packageName = packageName;
            // For example, package "a.b" gives the action "a.b.GRANT_USB".
            grantUsbAction = packageName + ".GRANT_USB";
        }
        return instance;
    }

    /**
     * Connects to the USB serial device matching the configured vendor and product id.
     * Requests the USB permission once if it is missing.
     * @return false if the device, driver, port, permission or connection is missing, true otherwise
     */
    public boolean UsbConnect(Context context) {
        Log.d(logTag, "API3UsbService UsbConnect");
        if (connected) {
            Log.d(logTag, "UsbConnect connected ");
            return true;
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = null;

        HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
        // If several devices match, the last one in the map is used.
        for (UsbDevice v : usbDevices.values()) {
            Log.d(logTag, "device ID = " + v.getDeviceId() + " vId " + v.getVendorId() + "pId  " + v.getProductId());
            if (v.getVendorId() == vendorId && v.getProductId() == productId)
                device = v;
        }

        if (device == null) {
            Log.d(logTag, "connection failed: device not found");
            return false;
        }

        UsbSerialDriver driver = CustomProber.getCustomProber().probeDevice(device);
        if (driver == null) {
            Log.d(logTag, "connection failed: no driver for device");
            return false;
        }
        Log.d(logTag, "driver.getPorts().size " + driver.getPorts().size());
        // portNum is zero-based, so PORT_SSI (1) needs at least two ports.
        if (driver.getPorts().size() <= portNum) {
            Log.d(logTag, "connection failed: not enough ports at device");
            return false;
        }
        port = driver.getPorts().get(portNum);
        // Returns null when the app lacks permission or opening fails.
        UsbDeviceConnection usbConnection = usbManager.openDevice(driver.getDevice());

        // Sends the permission request and returns false; the caller must call UsbConnect again
        // after onPermissionGranted. Later calls skip this branch because the state is no longer
        // Unknown.
        if (usbConnection == null && permissionState == ConnectionState.Unknown && !usbManager.hasPermission(driver.getDevice())) {
            permissionState = ConnectionState.Requested;
            PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(grantUsbAction), 0);
            IntentFilter filter = new IntentFilter(grantUsbAction);
            // The receiver is registered only here, once per instance, since this branch runs at
            // most once.
            context.registerReceiver(permissionReceiver, filter);
            usbManager.requestPermission(driver.getDevice(), usbPermissionIntent);
            return false;
        }

        if (usbConnection == null) {
            if (!usbManager.hasPermission(driver.getDevice()))
                Log.d(logTag, "connection failed: permission denied");
            else
                Log.d(logTag, "connection failed: open failed");
            return false;
        }

        try {
            port.open(usbConnection);

            // shutdown lets the submitted manager keep running while refusing new tasks, so the
            // thread ends when the manager's run returns.
            if (autoStartIo) {
                ioManager = new SerialInputOutputManager(port, this);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(ioManager);
                executor.shutdown();
            }
            Log.d(logTag, "connected");
            // Set only after the port opened and I/O started without exception.
            connected = true;
        } catch (Exception e) {
            Log.d(logTag, "connection failed: " + e.getMessage());
            // Cleanup closes the port that may already be open.
            UsbDisconnect();
            return false;
        }
        return true;
    }

    /**
     * disconnect from the Usb driver and close it
     */
    public void UsbDisconnect() {
        Log.d(logTag, "UsbDisconnect");
        // Cleared first so that read and send reject calls while teardown proceeds.
        connected = false;
        if (ioManager != null) {
            ioManager.stop();
        }
        ioManager = null;
        if (port != null) {
            try {
                // Close errors are ignored, and the port is dropped either way.
                port.close();
            } catch (IOException ignored) {
            }
        }
        port = null;
    }

    @Override
    public void onNewData(byte[] data) {
        String packtData = new String(data, StandardCharsets.UTF_8);
        Log.d(logTag, "onNewData: " + packtData);

        // Raw bytes go in the "response" extra; setPackage limits delivery to this app.
        Intent intent = new Intent("response_action");
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("response", data);
        appContext.sendBroadcast(intent);
    }

    @Override
    public void onRunError(Exception e) {
        // Reached from the I/O manager and from failed writes, and always tears the connection
        // down.
        Log.d(logTag, "connection lost: " + e.getMessage());
        UsbDisconnect();
    }

    /**
     * Reads pending data from the port and logs it
     */
    public void read() {
        if (!connected) {
            Log.d(logTag, "not connected");
            return;
        }
        try {
            // Waits up to 100 ms for at most 8192 bytes, and only the first leng bytes are logged.
            byte dataBuffer[] = new byte[8192];
            int leng;
            leng = port.read(dataBuffer, 100);
            Log.d(logTag, "<<< Read Data = " + dataBuffer.toString());
             logReceivedBytes(Arrays.copyOf(dataBuffer, leng));
        } catch (IOException e) {
            Log.d(logTag, "connection lost: ");
            UsbDisconnect();
        }
    }

    /**
     * Send the text to the device
     * @param data String of the text to send
     */
    public void send(String data) {
        if (!connected) {
            Log.d(logTag, "not connected");
            return;
        }
        try {
            // Encodes with the platform default charset.
            byte[] dataBuffer = data.getBytes();
            Log.d(logTag, ">> usb send = " + data);
            // Write timeout is 100 ms; a failure goes through onRunError and disconnects.
            port.write(dataBuffer, 100);
        } catch (Exception e) {
            onRunError(e);
        }
    }

    /**
     * Send the bytes array to the device
     * @param data the byte array to send
     */
    public void send(byte data[]){
        if (!connected) {
            Log.d(logTag, "not connected");
            return;
        }
        try {
            port.write(data, 100);
        } catch (Exception e) {
            onRunError(e);
        }
    }

    /**
     * Used on the next UsbConnect and has no effect on an open connection.
     */
    public void setPortNum(int portNum){
        this.portNum = portNum;
    }

    public void setProductId(int productId){
        this.productId = productId;
    }

    public void setUsbPermissionStatusListener(UsbPermissionStatusListener listener){
        // Static, so it is shared across callers and is cleared by the next getInstance.
        usbiomgr.permissionListener = listener;
    }

    public void setVendorId(int vendorId){
        this.vendorId = vendorId;
    }
    /**
     * Called from the permission broadcast receiver when the user answers the request; a grant
     * with no device extra calls neither method.
     */
    public interface UsbPermissionStatusListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }
}

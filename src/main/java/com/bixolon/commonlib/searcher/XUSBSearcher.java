/*
 * Lists attached USB devices whose vendor and product ids match the filter. discover reports each
 * match once, with whether permission is held, then ends with searchComplete(4).
 * requestUsbPermission asks the system through a PendingIntent. The answer arrives at
 * broadcastReceiver, which reports the device again with its new permission state. Every
 * UsbManager use first passes isUsbSupport, which reports an error when the system gave no
 * UsbManager.
 */
package com.bixolon.commonlib.searcher;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class XUSBSearcher extends XSearcher {
    private final String TAG = XUSBSearcher.class.getSimpleName();
    /**
     * The same action string builds the PendingIntent and filters the receiver, so the two must
     * stay equal.
     */
    private final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private UsbManager usbManager;
    /**
     * Devices reported by the current discover, refilled from empty on each call.
     */
    private HashSet<UsbDevice> devices;
    // Whether broadcastReceiver is already registered.
    private boolean receiverRegistered = false;

    public XUSBSearcher(Context context, SearcherCallback searcherCallback) {
        super(context, searcherCallback);
        init();
    }

    @Override
    public void init() {
        super.init();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if(usbManager != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(ACTION_USB_PERMISSION);
            // Registered only when a UsbManager exists, and once however often init runs.
            if (!receiverRegistered) {
                // From API 34 a receiver of broadcasts other than the system's must say whether it
                // is exported. The permission answer comes through this app's own PendingIntent.
                if (Build.VERSION.SDK_INT >= 33) { //Build.VERSION_CODES.TIRAMISU
                    context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(broadcastReceiver, filter);
                }
                receiverRegistered = true;
            }
        }
        devices = new HashSet<>();
        // The defaults admit any product from either vendor id.
        setFilter(new String[] { "VID_1504", "VID_0D8F" });
    }

    @Override
    public boolean isFilterJam(String vid_pid) {
        String[] filter = getFilter();
        // With no filter every device is admitted.
        if((filter == null) || (filter.length == 0)) {
            return true;
        }
        String[] src_vid_pid = vid_pid.split("&");
        // An id with no "&" or with more than one is rejected.
        if(src_vid_pid.length != 2) {
            return false;
        }
        String src_vid = src_vid_pid[0];
        String src_pid = src_vid_pid[1];
        for(String s: filter) {
            String[] dst_vid_pid = s.split("&");
            // Entries with three or more parts never match. The comparison is case-sensitive, and
            // discover writes hex in upper case, so filter entries need upper-case hex.
            switch(dst_vid_pid.length) {
                case 1:
                    if(dst_vid_pid[0].startsWith("VID")) {
                        if(dst_vid_pid[0].equals(src_vid)) {
                            return true;
                        }
                    }
                    else if(dst_vid_pid[0].startsWith("PID")) {
                        if(dst_vid_pid[0].equals(src_pid)) {
                            return true;
                        }
                    }
                    break;
                case 2:
                    if(dst_vid_pid[0].startsWith("VID")) {
                        if(dst_vid_pid[0].equals(src_vid)) {
                            if(dst_vid_pid[1].startsWith("PID")) {
                                if(dst_vid_pid[1].equals(src_pid)) {
                                    return true;
                                }
                            }
                        }
                    }
                    break;
            }
        }
        return false;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the permission answer is acted on. Other actions in the filter are ignored
            // here.
            if ((action != null) && (action.equals(ACTION_USB_PERMISSION))) {
                UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    // Permission is read again from UsbManager rather than taken from the intent's
                    // extras.
                    searcherCallback.searchedDevice(usbDevice, hasUsbPermission(usbDevice));
                }
            }
        }
    };

    /**************************** Interface method ***********************************/
    @Override
    public void discover(int timeout) {
        // Without a UsbManager there is no searchComplete, only the error from isUsbSupport.
        if(!isUsbSupport()) {
            return;
        }
        devices.clear();
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            // For example, vendor 0x1504 and product 6 give "VID_1504&PID_0006".
            String vidpid = String.format(Locale.getDefault(), "VID_%04X&PID_%04X", device.getVendorId(), device.getProductId());
            if (isFilterJam(vidpid)) {
                // add is false for a device already in the set, so each device is reported once
                // per discover.
                if (devices.add(device)) {
                    searcherCallback.searchedDevice(device, usbManager.hasPermission(device));
                }
            }
        }
        // Ends the listing with searchComplete(4) before discover returns.
        cancelDiscover();
    }

    @Override
    public void cancelDiscover() {
        if(!isUsbSupport()) {
            return;
        }
        // 4 is the USB search type
        searcherCallback.searchComplete(4);
    }

    @Override
    public Object[] getScanDevices() {
        // A snapshot of the last discover's matches.
        return devices.toArray(new UsbDevice[0]);
    }

    @Override
    public boolean hasUsbPermission(UsbDevice device) {
        if(!isUsbSupport()) {
            return false;
        }
        return usbManager.hasPermission(device);
    }

    @Override
    public void requestUsbPermission(UsbDevice device) {
        if(!isUsbSupport()) {
            return;
        }
        // From API 31 the PendingIntent must be mutable, so the system can add the device extra
        // that onReceive reads.
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 31) { //Build.VERSION_CODES.S
            flags = PendingIntent.FLAG_MUTABLE;
        }
        @SuppressLint("WrongConstant")
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), flags);
        // When permission is already held, no request is made, so no broadcast and no second
        // callback follow.
        if (!usbManager.hasPermission(device)) {
            usbManager.requestPermission(device, pendingIntent);
        }
    }

    /*******************************  protected methods ********************************/
    protected boolean isUsbSupport() {
        // The error is reported on every guarded call while the manager is missing.
        if(usbManager == null) {
            searcherCallback.errorOccurred("Not supported API.(UsbManager is null)");
        }
        return usbManager != null;
    }
    /*******************************  protected methods ********************************/
}

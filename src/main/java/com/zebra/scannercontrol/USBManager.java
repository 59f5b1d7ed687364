/*
 * Finds scanners attached over USB to the Android host by vendor and product ID, turns each one
 * the app may already use into an initialized scanner object, and adds it to a set the caller
 * passes in. The SNAPI scan and the CDC scan follow the same path. Each fetches the UsbManager,
 * walks its device list, skips devices the SDK handler already tracks, and sends a permission
 * request for devices it may not yet use. A permission answer comes back as a broadcast to the
 * inner receiver, which hands a granted device to the handler's usbDeviceAppeared, so those
 * scanners never reach the caller's set. setNotifier must run before any scan or answer, because
 * every path calls the shared handler.
 */
package com.zebra.scannercontrol;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Set;

class USBManager {

    /**
     * Fetched again at every scan and passed to the handler by the receiver, so a permission
     * answer uses the manager from the most recent scan.
     */
    private static UsbManager mUSBManager;
    /**
     * Static, so the context from the most recently constructed instance serves every instance.
     */
    private static Context context;
    /**
     * Set only by setNotifier and called directly by both scans and the receiver, so it must be
     * set before either runs.
     */
    private static SDKHandler sdkHandler;
    /**
     * The PendingIntent and the IntentFilter both use this action; if they differed, the receiver
     * would never see the permission answer.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * Product IDs that pick the scan: 0x1900 is matched by getAvailableScannersList and 0x1701 by
     * getAvailableCdcScannersList, both with the vendor ID below.
     */
    public static final int SNAPI_PRODUCT_ID = 0x1900;
    public static final int USB_CDC_PRODUCT_ID = 0x1701;
    public static final int SYMBOL_VENDOR_ID = 0x05E0;

    private static String TAG;

    // Whether mUsbPermissionReceiverInit is already registered.
    private boolean mReceiverRegistered = false;

    // Registers mUsbPermissionReceiverInit on the first permission request only.
    private void registerPermissionReceiverOnce(Context context, IntentFilter filter) {
        if (mReceiverRegistered)
            return;
        // The overload with an export flag is used from API 33 on, where Context.RECEIVER_EXPORTED
        // exists; older levels take the two-argument form.
        if (Build.VERSION.SDK_INT >= 33)
        {
            context.registerReceiver(mUsbPermissionReceiverInit, filter, Context.RECEIVER_EXPORTED);
        }
        else
        {
            context.registerReceiver(mUsbPermissionReceiverInit, filter);
        }
        // Set only after registration, so later permission requests from either scan reuse the
        // receiver already registered.
        mReceiverRegistered = true;
    }

    /**
     * Handles the answer to requestPermission; a grant for a known device is passed to the
     * handler, and a denial is only logged.
     */
    private final BroadcastReceiver mUsbPermissionReceiverInit = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action))  {
                synchronized (this)
                {
                    // EXTRA_DEVICE names the device this answer is about; a grant without it is
                    // ignored.
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // A missing EXTRA_PERMISSION_GRANTED reads as false and is treated as a
                    // denial.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    {
                        if (usbDevice != null)
                        {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mUsbPermissionReceiverInit() Permission received. Scanner appeared event sent");
                            //If use provides the permission, USB scanner will connect. Also sending the 'device appeared' message to the application.
                            sdkHandler.usbDeviceAppeared(usbDevice,mUSBManager);
                        }
                    }
                    else
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mUsbPermissionReceiverInit() Permission NOT received.");
                    }
                }
            }
        }
    };

    /**
     * Only stores the tag and context; the UsbManager is looked up at each scan rather than here.
     */
    public USBManager(Context context)
    {
        this.TAG = this.getClass().getSimpleName();
        this.context = context;
    }

    /**
     * Adds to the given set each SNAPI scanner that has permission, is not yet known to the
     * handler, and initializes. The set is never cleared, so entries from earlier calls remain,
     * and the closing log counts the whole set.
     */
    public void getAvailableScannersList(Set<USBScanner> mUsbScannerList)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Started");

        // If the USB service is unavailable, this is null and the method returns without touching
        // the set or requesting anything.
        mUSBManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);

        if(mUSBManager != null)
        {
            HashMap<String, UsbDevice> deviceList = mUSBManager.getDeviceList();

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() System has " + deviceList .size() + " USB devices");

            for (UsbDevice device : deviceList.values())
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Device " + device.getDeviceName() + " vendorID is " +
                        device.getVendorId() + " productID is " + device.getProductId() );

                // Both IDs must match: vendor 0x05E0 with product 0x1900 qualifies, while the same
                // vendor with 0x1701 is left to the CDC scan.
                if( (device.getVendorId() == SYMBOL_VENDOR_ID) && (device.getProductId() == SNAPI_PRODUCT_ID) )
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found");

                    //If the application have permission of communicate with the device.
                    if(mUSBManager.hasPermission(device))
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() manager has permissions to communicate with the device");

                        //If the device is already available
                        if(sdkHandler.isAlreadyAvailable(device))
                        {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Device is already available");
                        }
                        else
                        {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Creating a new USB device object");

                            USBScanner usbScanner = new USBScanner(context);
                            // Display name and internal name both take the device path from
                            // getDeviceName.
                            usbScanner.setScannerName(device.getDeviceName());
                            usbScanner.setInternalName(device.getDeviceName());
                            usbScanner.setProductID(device.getProductId());
                            usbScanner.setVendorID(device.getVendorId());
                            usbScanner.setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI);
                            usbScanner.setmUSBManager(mUSBManager);
                            usbScanner.setmHWDevice(device);
                            // Nothing records a failed initialize, so the device is tried again on
                            // the next scan.
                            if( usbScanner.initialize(sdkHandler) )
                            {
                                mUsbScannerList.add(usbScanner);
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() " + usbScanner.getScannerName() + " has added in to the scannerList");
                            }
                            else
                            {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() " + usbScanner.getScannerName() + " Unable to initialize. Ignore that. ");
                            }

                        }
                    }
                    else
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found and permission requested");
                        // setPackage limits the permission broadcast to this app's package.
                        Intent intentUSBPermissionResponse = new Intent(ACTION_USB_PERMISSION);
                        intentUSBPermissionResponse.setPackage(context.getPackageName());
                        PendingIntent mPermissionIntent;
                        // From API 31 a mutability flag is required, and FLAG_MUTABLE lets the
                        // system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED. With request code
                        // 0 and FLAG_UPDATE_CURRENT, every request shares one PendingIntent.
                        if (Build.VERSION.SDK_INT >= 31)
                        {
                            mPermissionIntent = PendingIntent.getBroadcast(context, 0, intentUSBPermissionResponse, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        else
                        {
                            mPermissionIntent = PendingIntent.getBroadcast(context, 0, intentUSBPermissionResponse, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                        // The receiver is registered before requestPermission, so it is listening
                        // when the answer is sent.
                        registerPermissionReceiverOnce(context, filter);
                        mUSBManager.requestPermission(device, mPermissionIntent);
                    }
                }
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Completed and found " + mUsbScannerList.size() + " USB Scanners that has permissions");
        }
    }

    /**
     * Same flow as getAvailableScannersList, but it matches product 0x1701, marks the connection
     * as USB CDC, and names the scanner differently.
     */
    public void getAvailableCdcScannersList(Set<USBCDCScanner> mUsbCdcScannerList)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Started");

        mUSBManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);

        if(mUSBManager != null)
        {
            HashMap<String, UsbDevice> deviceList = mUSBManager.getDeviceList();

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() System has " + deviceList .size() + " USB devices");

            for (UsbDevice device : deviceList.values())
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Device " + device.getDeviceName() + " vendorID is " +
                        device.getVendorId() + " productID is " + device.getProductId() );

                if( (device.getVendorId() == SYMBOL_VENDOR_ID) && (device.getProductId() == USB_CDC_PRODUCT_ID) )
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found");

                    //If the application have permission of communicate with the device.
                    if(mUSBManager.hasPermission(device))
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() manager has permissions to communicate with the device");

                        //If the device is already available
                        if(sdkHandler.isAlreadyAvailable(device))
                        {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Device is already available");
                        }
                        else
                        {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Creating a new USB device object");

                            USBCDCScanner usbCdcScanner = new USBCDCScanner(context);
                            usbCdcScanner.setInternalName(device.getDeviceName());
                            usbCdcScanner.setProductID(device.getProductId());
                            usbCdcScanner.setVendorID(device.getVendorId());
                            // The visible name comes from the device's USB product string, while
                            // the internal name keeps the device path.
                            usbCdcScanner.setScannerName(device.getProductName());
                            usbCdcScanner.setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC);
                            usbCdcScanner.setmUSBManager(mUSBManager);
                            usbCdcScanner.setmHWDevice(device);

                            if( usbCdcScanner.initialize(sdkHandler) )
                            {
                                mUsbCdcScannerList.add(usbCdcScanner);
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() " + usbCdcScanner.getScannerName() + " has added in to the scannerList");
                            }
                            else
                            {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() " + usbCdcScanner.getScannerName() + " Unable to initialize. Ignore that. ");
                            }

                        }
                    }
                    else
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found and permission requested");
                        Intent intentUSBPermissionResponse = new Intent(ACTION_USB_PERMISSION);
                        intentUSBPermissionResponse.setPackage(context.getPackageName());
                        PendingIntent mPermissionIntent;
                        if (Build.VERSION.SDK_INT >= 31)
                        {
                            mPermissionIntent = PendingIntent.getBroadcast(context, 0, intentUSBPermissionResponse, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            mPermissionIntent = PendingIntent.getBroadcast(context, 0, intentUSBPermissionResponse, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                        registerPermissionReceiverOnce(context, filter);
                        mUSBManager.requestPermission(device, mPermissionIntent);
                    }
                }
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "getAvailableScannersList() Completed and found " + mUsbCdcScannerList.size() + " USB Scanners that has permissions");
        }
    }

    /**
     * The handler is stored in a static field, so it is shared by every instance and by the
     * receiver.
     */
    public void setNotifier( SDKHandler handler)
    {
        sdkHandler = handler;
    }
}

/*
 * Finds attached USB scanners of two kinds by fixed vendor and product ids. For a matching device
 * the app may already use and the SDK handler does not know, it builds a transport, initializes it
 * with the handler and adds it to the caller's set. For a device without permission, it registers
 * its receiver once and asks the user. A later grant reaches the handler through
 * onUsbDeviceAppeared rather than the set. Context, handler and manager are static, so all
 * instances share them. setSdkHandler must run before discovery meets a permitted device or a
 * grant arrives.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import static com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC;
import static com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI;
import static com.jalrotor.shaded.zebra.scannercontrol.DebugConfig.DEBUG_TYPE.TYPE_DEBUG;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class UsbScannerDiscovery 
{
	/*
	 * Broadcast action used to request and receive USB permission
	 */
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

	/*
     * Class's name used in logs
	 */
	private static String TAG;

	/*
	 * Context used to get system services and register the permission receiver.
	 */
	private static Context context = null;

	/*
	 * SDK instance to access SDKHandler
	 */
	private static SDKHandler sdkHandler = null;
	
	/*
	 * Cached instance of UsbManager.
	 */
	private static UsbManager usbManager = null;
	
	/*
	 * Whether mUsbPermissionReceiver is already registered.
	 */
	private boolean mReceiverRegistered = false;
	
	/**
	 * Sets the shared log tag and context. Constructing a second instance replaces the context
	 * used by every instance and by their receivers.
	 */
	public UsbScannerDiscovery(Context mcontext)
	{
		TAG = UsbScannerDiscovery.class.getSimpleName();
		context = mcontext;
	}
	
	/**
	 * Although called on an instance, this writes the static handler, so one call applies to every
	 * instance and to every permission receiver.
	 */
	public void setSdkHandler(SDKHandler sdkHandler)
	{
		this.sdkHandler = sdkHandler;
	}
    
    /**
     * Adds a new, initialized CDC transport for each attached device with vendor id 1504 and
     * product id 5889 that the app may already use and the handler does not already know. A device
     * lacking permission triggers an asynchronous request and is not added by this call. Nothing
     * happens when no UsbManager is available.
     */
    public void discoverCdcScanners(Set<USBCDCScanner> availableScanners) {
        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Started");
        
        // The manager is fetched again on every call and stored in the static field, because the
        // permission receiver later hands that same manager to the handler.
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        
        if (usbManager != null)
        {
	        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
	        
	        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() System has "+ deviceList.size()+ " USB devices");
	        
	        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
	        
	        while (deviceIterator.hasNext())
	        {
	            UsbDevice device = deviceIterator.next();
	            
	            DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Device "+ device.getDeviceName()+ " vendorID is "+device.getVendorId()+" productID is "+device.getProductId());
	            
	            // Check for known vendid and product id for CDC frame type.
	            if(device.getVendorId() == 1504 && device.getProductId() == 5889)
	            {
	                DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found");
	                
	                if (!usbManager.hasPermission(device))
	                {
	                    DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found and permission requested");
	                    
	                    // Every request uses the same broadcast action, so results for different
	                    // devices all reach the one receiver, which tells them apart by the device
	                    // extra.
	                    PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
	                    IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
	                    
	                    // The flag keeps this instance's receiver registered at most once, even
	                    // when several devices lack permission or discovery runs repeatedly.
	                    if (!mReceiverRegistered) {
	                        context.registerReceiver(mUsbPermissionReceiver, filter);
	                        mReceiverRegistered = true;
	                    }
	                    
	                    // The request returns at once; the user's answer arrives later as a
	                    // broadcast handled by mUsbPermissionReceiver.
	                    usbManager.requestPermission(device, permissionIntent);
	                }
	                else
	                {
	                    DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() manager has permissions to communicate with the device");
	                    
	                    // Create device object
	                    // if device is known just log and go on
	                    if (sdkHandler.isUsbDeviceKnown(device)) 
	                    {
	                        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Device is already available");
	                    } 
	                    else 
	                    {
	                        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Creating a new USB device object");
	                        
	                        USBCDCScanner currentScanner = new USBCDCScanner(context);
	                        
	                        // The device path name serves as the internal name, while the
	                        // descriptor's product name becomes the display name.
	                        currentScanner.setInternalName(device.getDeviceName());
	                        
	                        currentScanner.setProductID(device.getProductId());
	                        currentScanner.setVendorID(device.getVendorId());
	                        currentScanner.setScannerName(device.getProductName());
	                        
	                        currentScanner.setConnectionType(DCSSDK_CONNTYPE_USB_CDC);
	                        
	                        currentScanner.setUsbManager(usbManager);
	                        currentScanner.setUsbDevice(device);
	                        
	                        // Only a transport whose initialize call with the handler succeeds is
	                        // added; a failed one is logged and dropped.
	                        if (currentScanner.initialize(sdkHandler)) 
	                        {
	                        	availableScanners.add(currentScanner);
	                        	
	                        	DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() "+currentScanner.getScannerName()+ " has added in to the scannerList");
	                        } 
	                        else 
	                        {
	                        	DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() "+currentScanner.getScannerName()+ " Unable to initialize. Ignore that. ");
	                        }
	                    }
	                }
	            }
	        }
	        
	        // The count is the set's size, so it includes any scanners the caller had already put
	        // in the set.
	        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Completed and found "+availableScanners.size()+" USB Scanners that has permissions");
        }
    }

    /**
     * Works like discoverCdcScanners but matches product id 6400, builds UsbScannerTransport
     * objects tagged as SNAPI, and uses the device path name for both the display name and the
     * internal name.
     */
    public void discoverSnapiScanners(Set<UsbScannerTransport> availableScanners) {
        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Started");
        
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        
        if (usbManager != null)
        {
	        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
	        
	        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() System has "+ deviceList.size()+ " USB devices");
	        
	        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
	        
	        while (deviceIterator.hasNext())
	        {
	            UsbDevice device = deviceIterator.next();
	            
	            DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Device "+ device.getDeviceName()+ " vendorID is "+device.getVendorId()+" productID is "+device.getProductId());
	            
	            // Check for known vendid and product id for SNAPI scanners.
	            if(device.getVendorId() == 1504 && device.getProductId() == 6400)
	            {
	                DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found");
	                
	                if (!usbManager.hasPermission(device))
	                {
	                    DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Matching device found and permission requested");
	                    
	                    PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
	                    IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
	                    
	                    if (!mReceiverRegistered) {
	                        context.registerReceiver(mUsbPermissionReceiver, filter);
	                        mReceiverRegistered = true;
	                    }
	                    
	                    usbManager.requestPermission(device, permissionIntent);
	                }
	                else
	                {
	                    DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() manager has permissions to communicate with the device");
	                    
	                    // Create device object
	                    // if device is known just log and go on
	                    if (sdkHandler.isUsbDeviceKnown(device)) 
	                    {
	                        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Device is already available");
	                    } 
	                    else 
	                    {
	                        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Creating a new USB device object");
	                        
	                        UsbScannerTransport currentScanner = new UsbScannerTransport(context);
	                        
	                        currentScanner.setScannerName(device.getDeviceName());
	                        currentScanner.setInternalName(device.getDeviceName());
	                        
	                        currentScanner.setProductID(device.getProductId());
	                        currentScanner.setVendorID(device.getVendorId());
	                        
	                        currentScanner.setConnectionType(DCSSDK_CONNTYPE_USB_SNAPI);
	                        
	                        currentScanner.setUsbManager(usbManager);
	                        currentScanner.setUsbDevice(device);
	                        
	                        // As in the CDC path, a scanner joins the set only after initialize
	                        // succeeds.
	                        if (currentScanner.initialize(sdkHandler)) 
	                        {
	                        	availableScanners.add(currentScanner);
	                        	
	                        	DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() "+currentScanner.getScannerName()+ " has added in to the scannerList");
	                        } 
	                        else 
	                        {
	                        	DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() "+currentScanner.getScannerName()+ " Unable to initialize. Ignore that. ");
	                        }
	                    }
	                }
	            }
	        }
	        
	        DebugConfig.log(TYPE_DEBUG, TAG, "getAvailableScannersList() Completed and found "+availableScanners.size()+" USB Scanners that has permissions");
        }
    }
	
	/*
     * This BroadcastReceiver is registered while discovering scanners to
     * listen to com.android.example.USB_PERMISSION broadcasts.
     */
    private final BroadcastReceiver mUsbPermissionReceiver = new BroadcastReceiver() {
        // Handles the permission result for any device requested above. Only a grant that carries
        // a device reaches the handler, which then sets the device up itself; a refusal is only
        // logged. Each instance has its own receiver, but all of them report to the same static
        // handler and manager.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Here this is the anonymous receiver, so the lock serializes result handling on
                // this receiver object only.
                synchronized (this) {
                    // The extra is null when the broadcast carries no device, which is why the
                    // grant path checks it before use.
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    
                    // A missing grant flag counts as a refusal.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    {
                        if(device != null){
                            DebugConfig.log(TYPE_DEBUG, TAG, "mUsbPermissionReceiverInit() " + "Permission received. Scanner appeared event sent");
	                        
	                        // Passes the manager cached by the most recent discovery call, since
	                        // the intent supplies only the device and the grant flag.
	                        sdkHandler.onUsbDeviceAppeared(device, usbManager);
                        }
                    }
                    else 
                    {
                    	DebugConfig.log(TYPE_DEBUG, TAG, "mUsbPermissionReceiverInit() " + "Permission NOT received.");
                    }
                }
            }
        }
    };
}

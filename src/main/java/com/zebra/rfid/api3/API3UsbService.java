/*
 * Connects the RFID reader API to a USB-attached reader through the RfidUsbMgr instance fetched
 * with the "longRange" key. It binds to that manager, connects, and sends writes as strings.
 * Incoming data and trigger notifications go to the SerialDataHandler given to setgeneric. On
 * devices whose Build.PRODUCT matches either of two product strings, no broadcast receivers are
 * registered; on all others, trigger-button broadcasts and USB attach/detach broadcasts are
 * watched, registered once per process. Connection state lives in m_bConnected,
 * m_ConnectedReaderName and mIRemoteService, and Connect, Disconnect, the status callbacks and
 * detach handling all update it.
 */
package com.zebra.rfid.api3;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

/**
 * Implements IService; getInstance creates one shared instance lazily, with no locking.
 */
class API3UsbService implements IService {


    /**
     * Broadcast actions for the two trigger buttons; API3ServiceBroadcastReceiver turns both into
     * the same trigger notification.
     */
    private static final String ACTION_BUTTON_L1 = "com.symbol.button.L1";
    private static final String ACTION_BUTTON_R1 = "com.symbol.button.R1";


    /**
     * Shared instance, created on the first getInstance call.
     */
    private static API3UsbService mAPI3UsbService = null;
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    private final static String TAG = "RFIDUsbService";
    /**
     * Manager that carries all reader traffic. It is null until bindtoService, connectService or
     * setRfidPowerEnable assigns it, and it is reset to null on detach, on unbind, or when the
     * manager's Disconnect throws. Most forwarding methods do nothing while it is null.
     */
    RfidUsbMgr mIRemoteService;

    /**
     * Name of the reader currently treated as connected; set by Connect, GetAvailableReaders and
     * status 1, and cleared by Disconnect, ReaderLost and detach.
     */
    String m_ConnectedReaderName;
    /**
     * Flag that doWait waits on: null means not yet known, and Disconnect sets it to FALSE.
     */
    private Boolean readyObject = null;
    private Monitor monitorObj = new Monitor();
    private boolean m_bConnected = false;
    /**
     * USB vendor and product IDs that the attach and detach receivers use to pick the reader out
     * from all attached USB devices.
     */
    private int vendorId = 0x05E0;
    private int productId = 0x1701;
    private IReaders mReaders;
    private SerialDataHandler generic;// receives data read from the reader
    /**
     * Application context, taken from IReaders when the class loads; every receiver registration
     * and USB manager lookup goes through it.
     */
    protected static Context m_scontext = IReaders.getContext();
    private static final String INTENT_ACTION_GRANT_USB = "com.zebra.rfid.USB_PERMISSION";
    /**
     * Static, so the trigger and USB receivers are registered at most once per process, even if
     * usbregisterReceiver is called from several places.
     */
    private static boolean m_bReceiverRegistered = false;

    /**
     * Callback that receives every text message from the reader, plus the trigger notifications
     * built in API3ServiceBroadcastReceiver.
     */
    protected interface SerialDataHandler {
        public void dataReceivedFromPort(String data);
    }

    /**
     * Registers the receivers unless isCharmanderDevice is true, then initialises the manager's
     * services in either case.
     */
    public API3UsbService() {
        mReaders = IReaders.getInstance();
        if (!isCharmanderDevice()) {
            usbregisterReceiver();
        }
        RfidUsbMgr.getInstance("longRange").initservices();
    }

    public static API3UsbService getInstance() {
        if (mAPI3UsbService == null) {
            mAPI3UsbService = new API3UsbService();
        }
        return mAPI3UsbService;
    }

    /**
     * Tears down after the reader is removed. After a 100 ms pause it disconnects the manager,
     * clears the connection state, sets the manager's reader name to "NODEVICE" and reports the
     * detach to IReaders. The caller passes RfidUsbMgr.ReaderName before this method overwrites
     * it, so IReaders receives the name the reader had.
     */
    private void UsbReaderDettached(String userReaderName) {
        try {
            // An interrupt only cuts the pause short; the teardown below still runs.
            Thread.sleep(100);
        } catch (InterruptedException ie) {
            //If this thread was intrrupted by nother thread
            LOGGER.log(Level.INFO, ie.getMessage());
        }
        LOGGER.log(Level.INFO, "API3UsbService: UsbReaderDettached: " + userReaderName);
        RfidUsbMgr.getInstance("longRange").UsbDisconnect();
        m_ConnectedReaderName = null;
        m_bConnected = false;
        mIRemoteService = null;
        RfidUsbMgr.getInstance("longRange").ReaderName = "NODEVICE";
        mReaders.USBDeviceDeAttached(userReaderName);
    }

    /*
     * Broadcast Receiver for trigger button events
     */
    public BroadcastReceiver API3ServiceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_BUTTON_L1:
                case ACTION_BUTTON_R1:
                    LOGGER.log(Level.INFO, "API3UsbService: broadcast: TRIGGERS" + action);
                    // Trigger events are forwarded only when a handler is set and the service is
                    // connected; otherwise they are logged and dropped.
                    if (generic != null && m_bConnected) {
                        // Calls the handler on an AsyncTask background thread instead of the
                        // receiver's main thread.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... param) {
                                String notification = "";
                                KeyEvent event = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                                // A key-down produces "TriggerValue:0"; any other key action, such
                                // as key-up, produces "TriggerValue:1".
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    notification = "Notification:TriggerEvent,TriggerValue:" + "0";//pressed
                                } else
                                    notification = "Notification:TriggerEvent,TriggerValue:" + "1";//released
                                generic.dataReceivedFromPort(notification);
                                return null;
                            }
                        }.execute();
                    }
                    break;
                default:
                    LOGGER.log(Level.INFO, "API3UsbService:default broadcast: " + action);
                    break;
            }
        }
    };

    /**
     * Register USB Attach/Detach intent receivers
     */
    public void registerUSBEventReceiver() {
        LOGGER.log(Level.INFO, "registerUSBEventReceiver registered ");
        // Attach and detach each get their own receiver, and each receiver gets a filter with a
        // single action.
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);

        // Context.RECEIVER_EXPORTED exists only from Android 13 (TIRAMISU), so older releases use
        // the two-argument overload; every registration in this class uses this same split.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Register with RECEIVER_EXPORTED flag
            if (!isCharmanderDevice())
                m_scontext.registerReceiver(mUsbAttachReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            //register with regular context
            if (!isCharmanderDevice())
                m_scontext.registerReceiver(mUsbAttachReceiver, filter);
        }

        filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Register with RECEIVER_EXPORTED flag
            if (!isCharmanderDevice())
                m_scontext.registerReceiver(mUsbDetachReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            //register with regular context
            if (!isCharmanderDevice())
                m_scontext.registerReceiver(mUsbDetachReceiver, filter);
        }

    }

    /**
     * On any attach broadcast, scans the attached USB devices for the first one with the reader's
     * vendor and product IDs. Both branches break out of the loop, so only the first match is
     * handled. Without permission it asks the user and leaves the reporting to usbReceiver; with
     * permission it reports RfidUsbMgr.ReaderName to IReaders at once.
     */
    BroadcastReceiver mUsbAttachReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                LOGGER.log(Level.INFO, "API3UsbService: USB Device attach detected");
                if (m_scontext != null) {
                    final UsbManager usbManager = (UsbManager) m_scontext.getSystemService(Context.USB_SERVICE);
                    final HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                    for (Iterator<UsbDevice> i = deviceList.values().iterator(); i.hasNext(); ) {
                        UsbDevice device = i.next();
                        if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                            if (!usbManager.hasPermission(device)) {
                                // Limits the grant intent to this app's package, so the result
                                // broadcast is delivered only to this app.
                                Intent grantIntent = new Intent(INTENT_ACTION_GRANT_USB);
                                grantIntent.setPackage(m_scontext.getPackageName());

                                PendingIntent pendingIntent = null;

                                // From API 31 a PendingIntent must state its mutability; this one
                                // is mutable because the system adds the device and grant extras
                                // when it reports the result.
                                if (android.os.Build.VERSION.SDK_INT >= 31) {
                                    pendingIntent = PendingIntent.getBroadcast(m_scontext, 0, grantIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                } else {
                                    pendingIntent = PendingIntent.getBroadcast(m_scontext, 0, grantIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                                // usbReceiver is registered just before each permission request
                                // and unregisters itself when the result arrives.
                                IntentFilter filter = new IntentFilter(INTENT_ACTION_GRANT_USB);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                    // Register with RECEIVER_EXPORTED flag
                                    if (!isCharmanderDevice())
                                        m_scontext.registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED);
                                } else {
                                    //register with regular context
                                    if (!isCharmanderDevice())
                                        m_scontext.registerReceiver(usbReceiver, filter);
                                }

                                usbManager.requestPermission(device, pendingIntent);
                                break;
                            } else {
                                mReaders.USBDeviceAttached(RfidUsbMgr.ReaderName);
                                break;
                            }
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                LOGGER.log(Level.INFO, "API3UsbService: USB Device dettach");
            }
        }
    };

    /**
     * One-shot receiver for the permission result: if permission is granted and a device is
     * present, it reports the reader to IReaders; if permission is denied, it only logs.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (INTENT_ACTION_GRANT_USB.equals(intent.getAction())) {
                // Locks on the receiver object itself, so result deliveries are handled one at a
                // time.
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    boolean bGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    if (bGranted) {
                        if (device != null && m_scontext != null) {
                            mReaders.USBDeviceAttached(RfidUsbMgr.ReaderName);
                        }
                    } else {
                        LOGGER.log(Level.INFO, "USB permission denied for device " + device);
                    }
                }
            }
            // Unregisters after each delivery, matching the single registration made for each
            // permission request in mUsbAttachReceiver.
            if (!isCharmanderDevice())
                m_scontext.unregisterReceiver(usbReceiver);
        }
    };
    /**
     * Only a detached device with the reader's vendor and product IDs starts the teardown; other
     * USB devices are ignored.
     */
    BroadcastReceiver mUsbDetachReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {

                LOGGER.log(Level.INFO, "USB Device dettach");
                UsbDevice rfidUsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (rfidUsbDevice != null && rfidUsbDevice.getVendorId() == vendorId && rfidUsbDevice.getProductId() == productId) {
                    UsbReaderDettached(RfidUsbMgr.ReaderName);
                }
            }
        }
    };

    /**
     * Makes sure a manager exists, adds this service as its data listener and opens the serial
     * link. Only a successful UsbSerialConnect sets m_bConnected; a failed one leaves the flag
     * unchanged.
     */
    private void connectService() {
        LOGGER.log(Level.INFO, "API3UsbService " + "connectservice");
        if (mIRemoteService == null) {
            mIRemoteService = RfidUsbMgr.getInstance("longRange");
        }
        mIRemoteService.addDataListener(this);

        if (mIRemoteService != null && mIRemoteService.UsbSerialConnect(m_scontext)) {
            if (mIRemoteService != null) {
                mIRemoteService.addDataListener(this);
                m_bConnected = true;
            }
        }
    }

    /**
     * Converts the bytes to a String using the platform default charset before sending; does
     * nothing while no manager is bound.
     */
    @Override
    public void write(byte[] buffer) {
        LOGGER.log(Level.INFO, "API3UsbService " + "write");
        if (mIRemoteService != null) {
            String s = new String(buffer);
            mIRemoteService.write(s);
        }
    }

    /**
     * Passes each message from the manager straight to the handler set by setgeneric.
     */
    public void onData(String data) throws RemoteException {
        generic.dataReceivedFromPort(data);
    }

    /**
     * Status 0 reports the reader as lost and clears the connected flag; status 1 records the name
     * and announces the reader to IReaders; any other value is only logged.
     */
    public void onStatusChanged(int status, String deviceName) throws RemoteException {
        LOGGER.log(Level.INFO, "API3UsbService: " + "onStatusChanged:" + status + " Reader: " + deviceName);
        if (status == 0) {
            ReaderLost(deviceName);
            m_bConnected = false;
        } else if (status == 1) {
            m_ConnectedReaderName = deviceName;
            mReaders.readerAvailable(deviceName);
        }
    }

    @Override
    public void Disconnect() {
        LOGGER.log(Level.INFO, "API3UsbService: " + "Disconnect");
        // If the manager's Disconnect throws, the reference is dropped and, if a reader name is
        // recorded, the loss is reported before the common reset below.
        if (mIRemoteService != null) {
            try {
                mIRemoteService.Disconnect();
            } catch (Throwable t) {
                LOGGER.log(Level.WARNING, "Disconnect error trying to disconnect on a unbound service ");
                mIRemoteService = null;
                m_bConnected = false;
                readyObject = Boolean.FALSE;
                if (m_ConnectedReaderName != null)
                    ReaderLost(m_ConnectedReaderName);
            }
        }
        // This reset runs whether or not the manager call succeeded, so after Disconnect the
        // service always reports not connected.
        readyObject = Boolean.FALSE;
        m_ConnectedReaderName = null;
        m_bConnected = false;
    }

    public boolean isConnected() {
        return m_bConnected;
    }

    /**
     * Sends a "disconnected" notification through API3ProtocolWrapper, pauses 100 ms, then clears
     * the name and tells IReaders the reader disappeared. The notification therefore goes out at
     * least 100 ms before the reader list changes.
     */
    private void ReaderLost(String deviceName) {
        //Send Notifications
        sendNotification("disconnected", deviceName);
        try {
            //Wait for 100ms
            Thread.sleep(100);
        } catch (InterruptedException ie) {
            //If this thread was intrrupted by nother thread
            LOGGER.log(Level.INFO, ie.getMessage());
        }
        LOGGER.log(Level.INFO, "API3UsbService: ReaderLost: " + deviceName);
        m_ConnectedReaderName = null;
        mReaders.readerDisappeared(deviceName);
    }

    @Override
    public void SetLedBlinkEnable(boolean enable) {
        if (mIRemoteService != null)
            mIRemoteService.SetLedBlinkEnable(enable);
    }

    @Override
    public String getServiceConfig(String key) {
        // Service configuration is offered only on the two product models matched by
        // isCharmanderDevice; on other devices get returns null and set returns false.
        if (isCharmanderDevice() && mIRemoteService != null) {
            return mIRemoteService.getServiceConfig(key);
        }
        return null;
    }

    @Override
    public boolean setServiceConfig(String key, String value) {
        if (isCharmanderDevice() && mIRemoteService != null) {
            return mIRemoteService.setServiceConfig(key, value);
        }
        return false;
    }

    @Override
    public int getRfidPowerEnable() {
        // Always returns 0; the power state is not read back from the manager.
        return 0;
    }

    @Override
    public void setRfidPowerEnable(int sttus) {
        // Fetches the manager directly instead of needing an earlier bind, so this works before
        // Connect.
        mIRemoteService = RfidUsbMgr.getInstance("longRange");
        mIRemoteService.setRfidPowerEnable(sttus);
    }

    /**
     * Sends the beep parameters unchanged; ignored while no manager is bound, and the same applies
     * to the LED methods below.
     */
    public void beep(int Frequency, int Tharmo, int Volume) {
        if (mIRemoteService != null) {
            mIRemoteService.beep(Frequency, Tharmo, Volume);
        }
    }

    public void ledBlink(int LMode, int LSoreTime, int LCycle, int LPeriod) {
        if (mIRemoteService != null) {
            mIRemoteService.ledBlink(LMode, LSoreTime, LCycle, LPeriod);
        }
    }

    @Override
    public void ledblink() {
        if (mIRemoteService != null) {
            mIRemoteService.ledBlink();
        }
    }


    @Override
    public void setgeneric(SerialDataHandler genericConnect) {
        this.generic = genericConnect;
    }

    /**
     * Accepts the API3Service handler type without storing it; only the SerialDataHandler overload
     * sets the handler.
     */
    @Override
    public void setgeneric(API3Service.SerialDataHandler handler) {
    }

    /**
     * Closes the serial link before unbinding, then clears the reference so the next bindtoService
     * runs its full set-up again.
     */
    private void unbindService() {
        LOGGER.log(Level.INFO, "API3UsbService unbindService");
        if (mIRemoteService != null) {
            mIRemoteService.UsbSerialDisconnect();

            mIRemoteService.Unbind();
            mIRemoteService = null;
        }
    }

    @Override
    public boolean Connect(String ScannerName) {
        // Returns m_bConnected after both the manager's Connect and connectService. Example: if
        // Connect returns false but UsbSerialConnect then succeeds, the method returns true.
        m_bConnected = false;
        if (bindtoService()) {//binding to service
            try {
                m_bConnected = mIRemoteService.Connect(ScannerName);// connecting using service which is binded
                if (m_bConnected)
                    m_ConnectedReaderName = ScannerName;
            } catch (RemoteException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        }
        connectService();
        return m_bConnected;
    }

    /**
     * Handles three cases. With no manager, it creates one, initialises it, adds this service as
     * listener and fetches reader information. On the two matched models with no host yet, it
     * re-initialises the manager. On those models with a host present, it waits one second. It
     * always returns true, and on all other models it also makes sure the receivers are
     * registered.
     */
    private boolean bindtoService() {
        LOGGER.log(Level.INFO, "API3UsbService " + "bindtoService " + mIRemoteService);


        if (mIRemoteService == null) {
            mIRemoteService = RfidUsbMgr.getInstance(m_scontext, "longRange");
            mIRemoteService.initservices();
            mIRemoteService.addDataListener(this);
            mIRemoteService.fetchReaderInformation();


        } else if (isCharmanderDevice() && RfidUsbMgr.mRfidHost == null) {
            mIRemoteService.initservices();
        } else if (isCharmanderDevice()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {

            }
        }
        if (!isCharmanderDevice())
            usbregisterReceiver();
        return true;
    }

    /**
     * Compares Build.PRODUCT with two product strings. The result decides whether receivers are
     * registered and whether service configuration is offered.
     */
    private boolean isCharmanderDevice() {
        String model = android.os.Build.PRODUCT;
        return (model.equals("TC27R") || model.equals("TC22R"));
    }

    /**
     * Returns at most one name: the reader the manager reports after binding and connecting, which
     * also becomes m_ConnectedReaderName. The list is empty when the manager reports null.
     */
    @Override
    public ArrayList<String> GetAvailableReaders() {
        ArrayList<String> mConnectedDeviceList = new ArrayList<String>();
        if (bindtoService()) {
            if (mIRemoteService != null) {
                connectService();
                if (mIRemoteService != null) {
                    String rc = mIRemoteService.GetAvailableReader();
                    mIRemoteService.addDataListener(this);
                    if (rc != null) {
                        mConnectedDeviceList.add(rc);
                        m_ConnectedReaderName = rc;
                    }
                }
            }
        }
        return mConnectedDeviceList;
    }

    /**
     * Blocks until readyObject is non-null, checking again at least every 3 seconds; an interrupt
     * ends the wait early.
     */
    private void doWait() {
        synchronized (monitorObj) {
            while (readyObject == null) {
                try {
                    monitorObj.wait(3000);
                } catch (InterruptedException ie) {
                    LOGGER.log(Level.INFO, ie.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * Wakes one thread waiting in doWait so it checks readyObject again.
     */
    private void doNotify() {
        synchronized (monitorObj) {
            monitorObj.notify();
        }
    }

    @Override
    public void DeInit() {
        LOGGER.log(Level.INFO, "API3Service DeInit");
        unbindService();
    }

    @Override
    public boolean doFirmwareUpdate(String filePath, boolean force) {
        return false;

    }

    /**
     * Registers the trigger receiver and, through registerUSBEventReceiver, the USB attach/detach
     * receivers. The static flag makes any later call do nothing.
     */
    private void usbregisterReceiver() {
        if (!m_bReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_BUTTON_L1);
            filter.addAction(ACTION_BUTTON_R1);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // Register with RECEIVER_EXPORTED flag
                if (!isCharmanderDevice())
                    m_scontext.registerReceiver(API3ServiceBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                //register with regular context
                if (!isCharmanderDevice())
                    m_scontext.registerReceiver(API3ServiceBroadcastReceiver, filter);
            }

            registerUSBEventReceiver();
            m_bReceiverRegistered = true;
        }
    }

    public void switchmode() {
        mIRemoteService.switchMode();
    }

    /**
     * Acts only when the manager's static host exists and is connected. Modes 5, 6 and 7 are sent
     * as an operation status; every other mode is sent as a reader action.
     */
    public void performReaderAction(int mode) {
        if (RfidUsbMgr.mRfidHost != null && RfidUsbMgr.mRfidHost.isConnected()) {
            switch (mode) {
                case 5:
                case 6:
                    RfidUsbMgr.mRfidHost.setRFIDOperationStatus(mode);
                    break;

                case 7:
                    RfidUsbMgr.mRfidHost.setRFIDOperationStatus(mode);
                    break;

                default:
                    RfidUsbMgr.mRfidHost.performReaderAction(mode);
                    break;
            }
        }
    }

    /**
     * Empty class, used only as the lock object for doWait and doNotify.
     */
    private class Monitor {
    }

    /**
     * Sends transport events such as "disconnected" to API3ProtocolWrapper's static notification
     * method.
     */
    private void sendNotification(String event, String deviceName) {
        API3ProtocolWrapper.NotificationsFromTransport(event, deviceName);
    }
}

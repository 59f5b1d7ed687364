/*
 * Finds RFID readers over Bluetooth pairing, a serial RFID service, a built-in serial port and
 * USB, and turns attach and detach signals into RFIDReaderAppeared and RFIDReaderDisappeared calls
 * on registered handlers. The context constructor stores the static context and transport,
 * registers two broadcast receivers and hands itself to the IReaders singleton, which then reports
 * status through the IReaderStatus callbacks. GetAvailableRFIDReaderList runs one loader per
 * transport, each gated by the static transport setting. Handlers live in a static copy-on-write
 * list shared by every instance. Dispose clears that list, disconnects and de-initialises the
 * transport wrapper, unregisters both receivers and nulls the context, so later loaders throw.
 */
package com.zebra.rfid.api3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zebra.rfid.RfidServiceMgr;

import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;

public class Readers extends IReaders implements IReaderStatus {
    /**
     * Suffix searched for in the serial part of a USB reader string; when found, it and everything
     * after it are cut from the serial number.
     */
    private static final String SERIALNO_SIFFIX = "XXXXXXXXXXXXXXXXXX:E";
    /**
     * Separator between model name and serial number in reader strings returned by the transport
     * wrapper; split treats it as a regex, but it has no metacharacters, so it matches literally.
     */
    private static final String devicestr = "::EA";
    /**
     * Static and shared by all instances: set by the context constructor and nulled by Dispose;
     * the USB, built-in serial and service loaders throw InvalidUsageException while it is null.
     */
    protected static Context m_scontext = null;
    /**
     * Copy-on-write: attach, deattach and Dispose never mutate an existing list; they swap in a
     * new one. Each for-each in the event methods therefore iterates a stable snapshot without
     * locking, and a concurrent attach cannot disturb a running loop.
     */
    private static volatile ArrayList<RFIDReaderEventHandler> rfidReaderEventHandlers = new ArrayList<RFIDReaderEventHandler>();
    /**
     * Held by Dispose and by the USB, built-in serial and service loaders, so a listing cannot
     * overlap teardown of the transport wrapper.
     */
    protected static final Object syncObject = new Object();
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    /**
     * Most recent instance built with the context constructor.
     */
    public static Readers mReaders = null;
    private boolean disposed = false;
    protected static String mScannerStatus;
    private String TAG = "RFIDAPI3";
    /**
     * Static transport selection read by every loader and by the Bluetooth event methods; changing
     * it through any instance changes it for all.
     */
    protected static ENUM_TRANSPORT m_senum_transport = null;
    /**
     * Set true by ReultIntentReceiver when an enable or disable result arrives, whether that
     * result succeeded or failed.
     */
    protected static boolean mScannerStatusReceived;
    private String serial;

    private void EnableAutomaticReconnection(boolean value) {
    }

    /**
     * Sets BLUETOOTH only when no earlier instance chose a transport; registers no receivers and
     * leaves the static context unchanged.
     */
    public Readers() {
        if (m_senum_transport == null) {
            m_senum_transport = ENUM_TRANSPORT.BLUETOOTH;
        }
    }
    /**
     * The context must be stored before initBroadCastReceiver, which registers nothing while the
     * context is null; registering with IReaders afterwards routes the reader status callbacks
     * below to this instance.
     */
    public Readers(Context context, ENUM_TRANSPORT senum_transport) {
        m_scontext = context;
        m_senum_transport = senum_transport;
        mReaders = this;
        initBroadCastReceiver();
        IReaders.getInstance(m_scontext).setreaderinterface(this);
    }
    private ReultIntentReceiver receiver;
    /**
     * Registers one receiver for scanner command results and one for Bluetooth adapter, bond and
     * ACL-connect events; Dispose must later unregister both.
     */
    private void initBroadCastReceiver() {
        if (m_scontext != null) {
            receiver = new ReultIntentReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.symbol.datawedge.api.RESULT_ACTION");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            // From API 33, registering for non-system broadcasts requires an explicit export flag;
            // exported lets result intents sent by another app reach this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                m_scontext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                m_scontext.registerReceiver(receiver, intentFilter);
            }
            IntentFilter BTfilter = new IntentFilter();
            BTfilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            BTfilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            BTfilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            if (Build.VERSION.SDK_INT >= 33) {
                m_scontext.registerReceiver(BTIntentReceiver, BTfilter, Context.RECEIVER_EXPORTED);
            } else {
                m_scontext.registerReceiver(BTIntentReceiver, BTfilter);
            }
        }
    }

    /**
     * Affects later listings and Bluetooth events on every instance, because the field is static.
     */
    public void setTransport(ENUM_TRANSPORT senum_transport) {
        m_senum_transport = senum_transport;
    }

    /**
     * A handler already present (by equals) is not added again, so it receives each event only
     * once.
     */
    public static void attach(RFIDReaderEventHandler handler) {
        synchronized (Readers.class) {
            if (!rfidReaderEventHandlers.contains(handler)) {
                ArrayList<RFIDReaderEventHandler> handlers = new ArrayList<RFIDReaderEventHandler>(rfidReaderEventHandlers);
                handlers.add(handler);
                rfidReaderEventHandlers = handlers;
            }
        }
    }

    /**
     * Removing a handler that is absent still swaps in an equal copy; no error is raised.
     */
    public static void deattach(RFIDReaderEventHandler handler) {
        synchronized (Readers.class) {
            ArrayList<RFIDReaderEventHandler> handlers = new ArrayList<RFIDReaderEventHandler>(rfidReaderEventHandlers);
            handlers.remove(handler);
            rfidReaderEventHandlers = handlers;
        }
    }

    /**
     * Takes syncObject, then Readers.class; attach and deattach take only Readers.class, so the
     * two orders never conflict. Clearing the handlers first means events raised during teardown
     * reach nobody. unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; that case is only logged.
     */
    public void Dispose() {
        synchronized (syncObject) {
            LOGGER.log(Level.INFO, "Dispose " + syncObject);
            synchronized (Readers.class) {
                rfidReaderEventHandlers = new ArrayList<RFIDReaderEventHandler>();
            }
            API3TransportWrapper.Disconnect();
            API3TransportWrapper.DeInit();
            try {
                if (m_scontext != null) {
                    m_scontext.unregisterReceiver(receiver);
                    m_scontext.unregisterReceiver(BTIntentReceiver);
                }
            } catch (IllegalArgumentException ex) {
                LOGGER.log(Level.INFO, "Invalid context : IllegalArgumentException");
            }
            // With the context gone, the USB, built-in serial and service loaders throw
            // InvalidUsageException until a new instance sets it again.
            m_scontext = null;
        }
    }

    /**
     * The result lists Bluetooth readers first, then service and built-in serial readers (both are
     * collected into serialdevices), then USB readers. InvalidUsageException from the three
     * non-Bluetooth loaders is logged and that source is skipped, but RuntimeException from
     * disposing a placeholder still escapes. Example: with transport ALL, one paired reader whose
     * name matches and one USB reader, the list has two entries, the Bluetooth one first.
     */
    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {

            ArrayList<ReaderDevice> result = new ArrayList<ReaderDevice>();
            ArrayList<ReaderDevice> pairedreaders = new ArrayList<ReaderDevice>();
            ArrayList<ReaderDevice> usbdeviceslist = new ArrayList<ReaderDevice>();
            ArrayList<ReaderDevice> serialdevices = new ArrayList<ReaderDevice>();

            loadPairedDevices(pairedreaders);
            try {
                loadSerialDevices(serialdevices);
            } catch (InvalidUsageException e) {
                LOGGER.log(Level.INFO,  " Serial devices not found");
            }

            try {
                loadNGEDevices(serialdevices);
            } catch (InvalidUsageException e) {
                LOGGER.log(Level.INFO,  " NGGE devices not found");
            }

            try {
                if(usbdeviceslist.isEmpty())
                    loadUsbDevices(usbdeviceslist);
            }
            catch (InvalidUsageException e) {
                LOGGER.log(Level.INFO,  " USB devices not found");
            }

            result.addAll(pairedreaders);
            result.addAll(serialdevices);
            result.addAll(usbdeviceslist);

        return result;
    }

    /**
     * Runs only for ALL or SERVICE_USB. A placeholder device is built before querying; if the
     * wrapper reports no readers, its RFIDReader is disposed and nothing is added. Only the first
     * reported entry is used. Example: "RD1::EA4711" gives name and host name "RD1" and serial
     * "4711".
     */
    private void loadUsbDevices(ArrayList<ReaderDevice> list) throws InvalidUsageException {
        if (m_senum_transport == ENUM_TRANSPORT.ALL
                    || m_senum_transport == ENUM_TRANSPORT.SERVICE_USB) {
            synchronized (syncObject) {
                if (m_scontext == null)
                    throw new InvalidUsageException("RFID service context is null", "Application context is null");

                    ReaderDevice readerDevice = new ReaderDevice("NGRFDXX", "USB_PORT",
                            new RFIDReader("NGRFDXX", 0, 0, "ASCII", ENUM_TRANSPORT.SERVICE_USB.name()));

                    ArrayList<String> devices = API3TransportWrapper.GetAvailableReader();
                    if(devices == null || devices.size() == 0){
                        try {
                            readerDevice.getRFIDReader().Dispose();
                        } catch (Exception e) {
                            LOGGER.log(Level.INFO, e.getMessage());
                        }
                        return;
                    }

                  String modelName = devices.get(0);
                // A first entry of "NODEVICE" means no reader is present, so nothing is added.
                if(!modelName.equals("NODEVICE")) {
                        String model_Serialnumber[] = modelName.split(devicestr);
                        readerDevice.setName(model_Serialnumber[0]);
                        readerDevice.getRFIDReader().setHostName(model_Serialnumber[0]);
                        // Without the separator, split returns one element and the serial number
                        // stays unset.
                        if(model_Serialnumber.length>1){
                        String sernum =model_Serialnumber[1] ;
                        int startIndx =sernum.indexOf(SERIALNO_SIFFIX);
                        if(startIndx>=0)
                        sernum = model_Serialnumber[1].substring(0,startIndx);
                        readerDevice.setSerialNumber(sernum);
                        }
                        readerDevice.setTransport (ENUM_TRANSPORT.SERVICE_USB.name());
                        list.add(readerDevice);
                    }
            }
        }
    }


    /**
     * Runs only for RE_SERIAL or ALL. Adds one device per non-null entry reported by the wrapper.
     * When the list is empty, the placeholder is disposed and any OperationFailureException is
     * rethrown as RuntimeException, which the listing method does not catch.
     */
    private void loadNGEDevices(ArrayList<ReaderDevice> ngedevices) throws InvalidUsageException {
        if (m_senum_transport == ENUM_TRANSPORT.RE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
            LOGGER.log(Level.INFO, "loadNGESerialDevices");
            synchronized (syncObject) {
                if (m_scontext == null)
                    throw new InvalidUsageException("RFID service context is null", "Application context is null");

                ReaderDevice readerDevice = new ReaderDevice("RE40", "COM_PORT",
                        new RFIDReader("rfid", 921600, ENUM_TRANSPORT.RE_SERIAL.name()));
                ArrayList<String> devices = API3TransportWrapper.GetAvailableReader();
                if (devices != null && devices.size() > 0) {
                    // The first entry reuses the placeholder; each later entry gets a new
                    // ReaderDevice, so no two list entries share one object.
                    boolean used = false;
                    for(int i =0; i<devices.size();i++){
                        if(devices.get(i)!=null) {
                            if (used)
                                readerDevice = new ReaderDevice("RE40", "COM_PORT",
                                        new RFIDReader("rfid", 921600, ENUM_TRANSPORT.RE_SERIAL.name()));
                            used = true;
                            LOGGER.log(Level.INFO, "Reader detected: " + devices.get(i));
                            readerDevice.setName(devices.get(i));
                            String model = android.os.Build.MODEL;
                            // On device models with these prefixes the reported name is replaced
                            // by "RFID" plus the model, so every entry on such a model gets the
                            // same name.
                            if (model.startsWith("TC53E") || model.startsWith("EM45") || model.startsWith("ET65") || model.startsWith("ET60") || model.startsWith("WS501")) {
                                readerDevice.setName ("RFID"+model); //RFIDTC53E
                                readerDevice.getRFIDReader().setHostName("RFID"+model);

                                try {
                                        // The pause runs while syncObject is held, adding 500 ms
                                        // per entry. If interrupted, the serial number stays
                                        // unset, but the device is still added.
                                        Thread.sleep(500);
                                        readerDevice.setSerialNumber(API3TransportWrapper.getSerialNo(serial));
                                    
                                } catch ( InterruptedException e) {
                                    LOGGER.log(Level.INFO, e.getMessage());
                                }
                            }
                            readerDevice.setTransport(ENUM_TRANSPORT.RE_SERIAL.name());
                            ngedevices.add(readerDevice);
                        }
                    }
                } else {
                    try {
                        readerDevice.getRFIDReader().Dispose(true);
                    } catch (OperationFailureException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Needed because "rfid" is passed to getSystemService, and it is not one of the Context
     * service constants.
     */
    @SuppressLint("WrongConstant")
    private void loadSerialDevices(ArrayList<ReaderDevice> serialdevices) throws InvalidUsageException {

        // Runs only for SERVICE_SERIAL or ALL. Above API 28 the service comes from the
        // RfidServiceMgr singleton, whose IllegalStateException leaves it null; older versions
        // look it up by name. A null service only triggers a package probe: a missing package
        // becomes InvalidUsageException, while a present package lets discovery continue.
        if (m_senum_transport == ENUM_TRANSPORT.SERVICE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
            synchronized (syncObject) {
                ComponentName serviceComponent = new ComponentName("com.zebra.rfid.rfidmanager",
                        "com.zebra.rfid.rfidmanager.RFIDService");
                if (m_scontext != null) {
                    try {
                        Object service = null;
                        if (Build.VERSION.SDK_INT > 28) //From Android 10
                        {
                            try {
                                service = RfidServiceMgr.getInstance();
                            } catch (IllegalStateException e) {
                                LOGGER.log(Level.INFO, "rfid service null");
                            }
                        } else {
                            service = m_scontext.getSystemService(
                                    "rfid");
                        }
                        if (service == null) {
                            // throws NameNotFoundException when the RFID service package is missing
                            m_scontext.getPackageManager().getServiceInfo(
                                    serviceComponent,
                                    PackageManager.MATCH_DEFAULT_ONLY);
                        }

                        ReaderDevice readerDevice = new ReaderDevice("Trapper", "COM_PORT",
                                new RFIDReader("Trapper", 0, 0, "ASCII", ENUM_TRANSPORT.SERVICE_SERIAL.name()));

                        // No readers: the placeholder is disposed and nothing is added;
                        // OperationFailureException is rethrown unchecked.
                        ArrayList<String> devices = API3TransportWrapper.GetAvailableReader();
                        if (devices == null || devices.size() == 0) {
                            try {
                                readerDevice.getRFIDReader().Dispose(true);
                            } catch (OperationFailureException e) {
                                throw new RuntimeException(e);
                            }
                            return;
                        }

                        // Only the first reported entry becomes a device; its text is used
                        // unchanged as both name and host name.
                        String modelName = devices.get(0);
                        readerDevice.setName(modelName);
                        readerDevice.getRFIDReader().setHostName(modelName);
                        readerDevice.setTransport(ENUM_TRANSPORT.SERVICE_SERIAL.name());
                        // The serial number comes from the reader's capabilities and stays unset
                        // when they are null.
                        if (readerDevice.getRFIDReader().ReaderCapabilities != null) {
                            readerDevice.setSerialNumber(readerDevice.getRFIDReader().ReaderCapabilities.m_sSerialNumber);
                        }
                        serialdevices.add(readerDevice);
                    } catch (PackageManager.NameNotFoundException pnfe) {
                        if (m_senum_transport == ENUM_TRANSPORT.SERVICE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
                            throw new InvalidUsageException("RFID service is not installed or available", "ERROR_PACKAGE_NOT_FOUND");
                        }
                    }
                } else if (m_senum_transport == ENUM_TRANSPORT.SERVICE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
                    throw new InvalidUsageException("RFID service context is null", "Application context is null");
                }
            }
        }
    }

    /**
     * Runs only for BLUETOOTH or ALL. It adds nothing, with no error, when there is no adapter or
     * it is off. Every bonded device gets a ReaderDevice and RFIDReader, and those whose names
     * fail isRFIDReader are disposed at once. The Bluetooth address serves as the serial number.
     * On newer Android versions, reading bonded devices needs the Bluetooth connect permission;
     * without it a SecurityException propagates.
     */
    private void loadPairedDevices(ArrayList<ReaderDevice> pairedreaders) {
        if (m_senum_transport == ENUM_TRANSPORT.BLUETOOTH || m_senum_transport == ENUM_TRANSPORT.ALL) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter
                        .getBondedDevices();

                for (BluetoothDevice pDevice : pairedDevices) {
                    ReaderDevice readerDevice = new ReaderDevice(pDevice.getName(),
                            pDevice.getAddress(),
                            new RFIDReader(pDevice.getName(), 0, 0, "ASCII", ENUM_TRANSPORT.BLUETOOTH.name()));
                    if (isRFIDReader(pDevice)) {
                        LOGGER.log(Level.INFO, "loadPairedDevices " + pDevice.getName());
                        readerDevice.getRFIDReader().setHostName(pDevice.getName());
                        readerDevice.setTransport(ENUM_TRANSPORT.BLUETOOTH.name());
                        readerDevice.setSerialNumber(pDevice.getAddress());
                        pairedreaders.add(readerDevice);
                    } else {
                        try {
                            readerDevice.getRFIDReader().Dispose(true);
                        } catch (OperationFailureException e) {
                            throw new RuntimeException(e);
                        } catch (InvalidUsageException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }

    }

    /**
     * Each IReaderStatus callback hands its work to a new thread, so the caller is not blocked.
     * The synchronized targets then run one at a time per instance, but threads started close
     * together may take the lock in any order, so an attach and a detach can be delivered
     * reversed.
     */
    @Override
    public void USBDeviceAttached(String device) {
        Thread myThready = new Thread(new Runnable() {
            public void run() {
                UsbDeviceattached(device);
            }
        });
        myThready.start();  //Start the thread
    }

    @Override
    public void USBDeviceDeAttached(String device) {
        Thread myThready = new Thread(new Runnable() {
            public void run() {
                UsbDeviceDeattached(device);
            }
        });
        myThready.start();  //Start the thread
    }

    @Override
    public void NGEDeviceDeAttached(String device) {
        Thread myThready = new Thread(new Runnable() {
            public void run() {
                NgeDeviceDeattached(device);
            }
        });
        myThready.start();  //Start the thread
    }

    @Override
    public void NGEDeviceAttached(String device) {
        Thread myThready = new Thread(new Runnable() {
            public void run() {
                NgeDeviceattached(device);
            }
        });
        myThready.start();  //Start the thread
    }
    @Override
    public void readerAvailable(String device) {
        Thread myThready = new Thread(new Runnable() {
            public void run() {
                DeviceAttached(device);
            }
        });
        myThready.start();  //Start the thread
    }

    @Override
    public void readerDisappeared(String device) {
        Thread myThready = new Thread(new Runnable() {
            public void run() {
                DeviceDeattached(device);
            }
        });
        myThready.start();  //Start the thread
    }

    /**
     * Ignores "NODEVICE". Name and serial come from the first entry the wrapper reports now, not
     * from the device argument, and use the same split and suffix trimming as loadUsbDevices. An
     * empty report sends no event.
     */
    private synchronized void UsbDeviceattached(String device) {
        LOGGER.log(Level.INFO, "DeviceAttached to " + device);
        if("NODEVICE".equals(device))
            return;
            ReaderDevice rdDevice = new ReaderDevice(device, "USB_PORT", new RFIDReader(device, 0, 0, "ASCII", ENUM_TRANSPORT.SERVICE_USB.name()));
            ArrayList<String> devices = API3TransportWrapper.GetAvailableReader();
            if(devices.isEmpty())
                return;

             String readerName = devices.get(0);
             rdDevice.setName(readerName);
             String device_serialnumber[] = readerName.split(devicestr);
             rdDevice.setName(device_serialnumber[0]);
              rdDevice.getRFIDReader().setHostName(device_serialnumber[0]);
             if(device_serialnumber.length>1) {
              String sernum = device_serialnumber[1];
              int startIndx =sernum.indexOf(SERIALNO_SIFFIX);
              if(startIndx>=0)
                 sernum = device_serialnumber[1].substring(0, startIndx);
              rdDevice.setSerialNumber(sernum);
             }
             rdDevice.setTransport(ENUM_TRANSPORT.SERVICE_USB.name());
             // One ReaderDevice is built and the same object is passed to every handler.
             for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
                 LOGGER.log(Level.INFO, "UsbDeviceattached: RFIDReaderAppeared " + readerName);
                 eventHandler.RFIDReaderAppeared(rdDevice);
             }
    }

    /**
     * The serial number here is all text after the separator; no suffix is trimmed. Each handler
     * gets its own ReaderDevice, which has no RFIDReader.
     */
    private synchronized void UsbDeviceDeattached(String device) {
        // DeInit runs once per detach, whether or not handlers are attached.
        API3TransportWrapper.DeInit();
        for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "UsbDeviceDeattached: RFIDReaderDisappeared " + device);
            ReaderDevice rdDevice = new ReaderDevice(device, "USB_PORT", null);
            String device_serialnumber[] = device.split(devicestr);
            rdDevice.setName(device_serialnumber[0]);
            if(device_serialnumber.length>1)
             rdDevice.setSerialNumber(device_serialnumber[1]);

            eventHandler.RFIDReaderDisappeared(rdDevice);
        }
    }
    /**
     * Ignores "NODEVICE". The name is the first reported entry, or "RFID" plus the model on the
     * listed models. When the wrapper reports nothing, the device keeps the name "RE40" and is
     * still announced. Only the model branch sets a host name.
     */
    private synchronized void NgeDeviceattached(String device) {
        if("NODEVICE".equals(device))
            return;
        ReaderDevice rdDevice = new ReaderDevice("RE40", "COM_PORT", new RFIDReader("rfid", 921600, ENUM_TRANSPORT.RE_SERIAL.name()));

        ArrayList<String> devices =  API3TransportWrapper.GetAvailableReader();
            if(!devices.isEmpty()) {
                String modelName = android.os.Build.MODEL;
                if (!modelName.startsWith("TC53E") && !modelName.startsWith("EM45") && !modelName.startsWith("ET65") && !modelName.startsWith("ET60") && !(modelName.startsWith("WS501"))) {
                    rdDevice.setName(devices.get(0));
                } else {
                    rdDevice.setName("RFID"+modelName); //RFIDTC53E
                    rdDevice.getRFIDReader().setHostName("RFID"+modelName);
                }
            }
            rdDevice.setTransport(ENUM_TRANSPORT.RE_SERIAL.name());
            for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
                LOGGER.log(Level.INFO, "NgeDeviceattached: RFIDReaderAppeared " + device);
                eventHandler.RFIDReaderAppeared(rdDevice);
            }
    }

    /**
     * On the listed models the name is "RFID" plus the model, the same name used on attach, so
     * handlers can match the two events; otherwise the device argument is the name.
     */
    private synchronized void NgeDeviceDeattached(String device) {
        for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "NGEDeviceDeattached: RFIDReaderDisappeared " + device);
            ReaderDevice rdDevice = new ReaderDevice(device, "COM_PORT", new RFIDReader("rfid", 921600, ENUM_TRANSPORT.RE_SERIAL.name()));
            String modelName = android.os.Build.MODEL;
            if (modelName.startsWith("TC53E") || modelName.startsWith("EM45") || modelName.startsWith("ET65") || modelName.startsWith("ET60") || modelName.startsWith("WS501")) {
                rdDevice.setName("RFID"+modelName); //RFIDTC53E
            }
            eventHandler.RFIDReaderDisappeared(rdDevice);
        }
    }

    /**
     * Used for service serial readers, both from the threaded callback and directly from the
     * broadcast receiver. Each handler gets a new device whose name and host name are the
     * argument.
     */
    private synchronized void DeviceAttached(String device) {
        for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "DeviceAttached:RFIDReaderAppeared " + device);
            ReaderDevice rdDevice = new ReaderDevice(device, "COM_PORT", new RFIDReader(device, 0, 0, "ASCII", ENUM_TRANSPORT.SERVICE_SERIAL.name()));
            rdDevice.getRFIDReader().setHostName(device);
            rdDevice.setTransport(ENUM_TRANSPORT.SERVICE_SERIAL.name());
            eventHandler.RFIDReaderAppeared(rdDevice);
        }
    }

    /**
     * Each handler gets a new ReaderDevice with no RFIDReader, named by the argument.
     */
    private synchronized void DeviceDeattached(String device) {
        for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "DeviceDeattached :RFIDReaderDisappeared " + device);
            eventHandler.RFIDReaderDisappeared(new ReaderDevice(device, "COM_PORT", null));
        }
    }

    /**
     * Reached on an ACL connect and when a bond completes, so a bonded reader that reconnects is
     * announced again each time. Unlike the listing, no serial number is set. The method is not
     * synchronized and runs on the receiver's thread.
     */
    private void bluetoothDevicePaired(BluetoothDevice bluetoothDevice) {

        if (m_senum_transport == ENUM_TRANSPORT.BLUETOOTH || m_senum_transport == ENUM_TRANSPORT.ALL) {
            if (isRFIDReader(bluetoothDevice)) {
                            for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
                                LOGGER.log(Level.INFO, "RFIDReaderAppeared " + bluetoothDevice.getName());
                                ReaderDevice rdDevice = new ReaderDevice(bluetoothDevice.getName(), bluetoothDevice.getAddress(), new RFIDReader(bluetoothDevice.getName(), 0, 0, "ASCII", ENUM_TRANSPORT.BLUETOOTH.name()));
                                rdDevice.getRFIDReader().setHostName(bluetoothDevice.getName());
                                rdDevice.setTransport(ENUM_TRANSPORT.BLUETOOTH.name());
                                eventHandler.RFIDReaderAppeared(rdDevice);
                            }
            }
        }
    }

    /**
     * Each handler gets a new ReaderDevice named and addressed like the device, with no
     * RFIDReader.
     */
    private void bluetoothDeviceUnPaired(BluetoothDevice bluetoothDevice) {

        if (m_senum_transport == ENUM_TRANSPORT.BLUETOOTH || m_senum_transport == ENUM_TRANSPORT.ALL) {
            if (isRFIDReader(bluetoothDevice)) {
                            for (RFIDReaderEventHandler eventHandler : rfidReaderEventHandlers) {
                                LOGGER.log(Level.INFO, "RFIDReaderDisappeared " + bluetoothDevice.getName());
                                eventHandler.RFIDReaderDisappeared(
                                        new ReaderDevice(bluetoothDevice.getName(),
                                                bluetoothDevice.getAddress(), null));
                            }
            }
        }
    }

    /**
     * A device with no name never matches; otherwise its name must start with one of three
     * prefixes.
     */
    private boolean isRFIDReader(BluetoothDevice pDevice) {
        return (pDevice.getName() != null && (pDevice.getName().startsWith("RFD8500") || pDevice.getName().startsWith("RFD40") || pDevice.getName().startsWith("RFD90")) ? true : false);
    }

    /**
     * Without a handler argument, registered receivers run on the main thread, so these event
     * methods run there directly, not on a worker thread.
     */
    private final BroadcastReceiver BTIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final BluetoothDevice device;
            final String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    bluetoothDevicePaired(device);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // EXTRA_BOND_STATE carries the new bond state. Bonded announces the device,
                    // none withdraws it, and bonding or a missing extra (-1) does nothing.
                    final int BondState_Prev = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (device != null) {
                        if (BondState_Prev == BluetoothDevice.BOND_BONDED)
                            bluetoothDevicePaired(device);
                        else if (BondState_Prev == BluetoothDevice.BOND_NONE)
                            bluetoothDeviceUnPaired(device);
                    }
                    break;

                // Handles these actions like the service callbacks but calls the synchronized
                // methods directly, blocking this thread while another event holds the instance
                // lock.
                case "available":
                    final String usbdevice = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    DeviceAttached(usbdevice);
                    break;

                case "disappeared":
                    final String usbdisappearedevice = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    DeviceDeattached(usbdisappearedevice);
                    break;
            }
        }
    };

    /**
     * Callbacks arrive on worker threads for transport-wrapper events and on the receiver thread
     * for Bluetooth events. USB, built-in serial and service events are delivered while the
     * Readers instance lock is held.
     */
    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice readerDevice);

        void RFIDReaderDisappeared(ReaderDevice readerDevice);

    }

    /**
     * Acts only on replies to the scanner-input-plugin command whose identifier is one of the two
     * shown; other results are ignored. Any RESULT_INFO entries are joined as "key: value" lines
     * and logged only on failure.
     */
    class ReultIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getStringExtra("COMMAND");
            String commandIdentifier = intent.getStringExtra("COMMAND_IDENTIFIER");
            String result = intent.getStringExtra("RESULT");

            try {
                if ((action != null) && (action.equals("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN")) && (commandIdentifier != null) && (result != null)) {
                    if (commandIdentifier.equals("RFIDAPI3_ENABLE_SCANNER")) {
                        String pDatawedgeresult = "";
                        Bundle b = new Bundle();
                        if (intent.hasExtra("RESULT_INFO")) {
                            b = intent.getBundleExtra("RESULT_INFO");
                            for (String key : b.keySet()) {
                                pDatawedgeresult += key + ": " + b.getString(key) + "\n";
                            }
                        }
                        if (result.equals("SUCCESS"))
                            LOGGER.log(Level.INFO, "Scanner Enabled...");
                        else
                            LOGGER.log(Level.INFO, "Failed to Enable scanner ..." + pDatawedgeresult);
                        // Set for both success and failure, so it signals that a reply arrived,
                        // not that the command worked.
                        mScannerStatusReceived = true;
                    } else if (commandIdentifier.equals("RFIDAPI3_DISABLE_SCANNER")) {
                        String pDatawedgeresult = "";
                        Bundle b = new Bundle();
                        if (intent.hasExtra("RESULT_INFO")) {
                            b = intent.getBundleExtra("RESULT_INFO");
                            for (String key : b.keySet()) {
                                pDatawedgeresult += key + ": " + b.getString(key) + "\n";
                            }
                        }
                        if (result.equals("SUCCESS"))
                            LOGGER.log(Level.INFO, "Scanner Disabled...");
                        else
                            LOGGER.log(Level.INFO, "Failed to Disable scanner ..." + pDatawedgeresult);
                        mScannerStatusReceived = true;

                    }
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "  DW API result not expected ");
            }
        }
    }
}

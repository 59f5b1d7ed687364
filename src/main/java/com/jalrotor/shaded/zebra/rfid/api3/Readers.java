/*
 * Discovers RFID readers over Bluetooth, a serial service and USB, and reports readers that later
 * appear or disappear to registered RFIDReaderEventHandler callbacks. The constructor that takes a
 * context stores the context and transport in static fields and registers three receivers: an
 * in-process one for serial and USB device broadcasts, one for scanner command results and one for
 * Bluetooth bond changes. GetAvailableRFIDReaderList polls each transport that the stored
 * transport allows. The receivers turn broadcasts into a separate ReaderDevice notification for
 * each handler. Handlers live in a static list that notifications read through a copied snapshot,
 * and Dispose clears that list, closes all transports and unregisters the receivers.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zebra.rfid.RfidServiceMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

/*
 * This class implements a RFID Reader discovery.
 * Discovers the RFID Readers available based on the connection type specified in constructor.
 * Connection type supported are Bluetooth/Service_serial/Service_USB
 */
public class Readers extends BroadcastReceiver {
    /**
     * Shared by every Readers instance; attach, deattach and snapshotHandlers reach it only under
     * the class monitor.
     */
    private static ArrayList<RFIDReaderEventHandler> handlers = new ArrayList<>();
    /**
     * Held by Dispose and by serial and USB discovery, so the static context cannot be cleared
     * while a discovery pass is using it.
     */
    protected final static Object lock = new Object();
    /*
     * Initialized during constructing of Readers object.
     * Valid Values are BLUETOOTH, SERVICE_SERIAL, SERVICE_USB or ALL
     */
    protected static ENUM_TRANSPORT transport;

    /**
     * The same logger instance as RFIDReader, so discovery and reader messages go to one log.
     */
    public static final RFIDLogger LOGGER = RFIDReader.LOGGER;
    /*
     *  App context
     */
    protected static Context context;

    /**
     * Created in registerReceivers and unregistered in Dispose; it stays null for instances built
     * with the no-argument constructor.
     */
    private ScannerResultReceiver scannerReceiver;
    /**
     * Set to true by ScannerResultReceiver after any enable or disable result, whether it
     * succeeded or failed; nothing in this class resets it.
     */
    protected static boolean scannerResultSeen = false;
    protected static String lastServiceName;

    /**
     * Registered with the system context for adapter state and bond state broadcasts. Adapter
     * state changes match no case and are ignored. Its switch mirrors onReceive for the bond and
     * serial actions.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing extra yields -1, which matches neither bonded nor none, so such an
                // event is ignored.
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                if (device != null){
                    // Intermediate states, such as bonding in progress, reach neither branch and
                    // produce no callback.
                    if (bondState == BluetoothDevice.BOND_BONDED)
                        notifyBluetoothAppeared(device);
                    else if (bondState == BluetoothDevice.BOND_NONE){
                        notifyBluetoothDisappeared(device);
                    }
                }
                break;
            case "disappeared":
                String id = intent.getStringExtra(Constants.EXTRA_DEVICE);
                notifySerialDetached(id);
                break;

            case "available":
                id = intent.getStringExtra(Constants.EXTRA_DEVICE);
                notifyServiceSerialAttached(id);
                break;
            }
        }
    };

    /*
     *  This function notifies the newly added serial device
     */
    private void notifyServiceSerialAttached(String id) {
        // Iterates a copy, so a handler may call attach or deattach from its callback without
        // disturbing the loop. Each handler receives its own ReaderDevice and RFIDReader built
        // from the id.
        for (RFIDReaderEventHandler handler: snapshotHandlers()) {
            LOGGER.log(Level.INFO, "DeviceAttached:RFIDReaderAppeared "+id);
            ReaderDevice dv = new ReaderDevice(id, "COM_PORT", new RFIDReader(id, 0, 0, "ASCII", "SERVICE_SERIAL"));
            dv.getRFIDReader().setHostName(id);
            handler.RFIDReaderAppeared(dv);
        }
    }

    /*
     * Constructor function
     * Store the context and transport info for future use
     */
    public Readers(Context ctx, ENUM_TRANSPORT transport) {
        // Both fields are static, so the most recently constructed Readers sets the context and
        // transport that every instance uses.
        context = ctx;
        this.transport = transport;
        // Registration uses the stored context, so ctx must be non-null here.
        registerReceivers();
    }

    /*
     * Constructor when transport info is not specified
     * Defaults to Bluetooth when no transport was set before
     */
    public Readers() {
        // Keeps any transport and context already set by an earlier constructor. It registers no
        // receivers, so this instance only reports readers through discovery calls.
        if(transport == null)
            this.transport = ENUM_TRANSPORT.BLUETOOTH;
    }

    /*
     * Register for available/disappeared (Serial), attached/deattached (USB), DataWedge result and Bluetooth Intents
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("available");
        filter.addAction("disappeared");
        filter.addAction("attached");
        filter.addAction("deattached");
        // Serial and USB attach and detach arrive as in-process broadcasts, so they are registered
        // through LocalBroadcastManager rather than on the system context.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        scannerReceiver = new ScannerResultReceiver();
        IntentFilter scanFilter = new IntentFilter();
        scanFilter.addAction("com.symbol.datawedge.api.RESULT_ACTION");
        scanFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Scanner command results arrive as system broadcasts, so this receiver is registered on
        // the context itself.
        context.registerReceiver(scannerReceiver, scanFilter);
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(bluetoothReceiver, bluetoothFilter);
    }

    /*
     * Adds a RFIDReaderEventHandler to be used by the Readers class to provide callbacks to the RFIDReaderEventHandler implementer when
     * appropriate events occur.
     */
    public static synchronized void attach(RFIDReaderEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /*
     * This function when called stops observing the readers and disconnects transport
     */
    public void Dispose() {
        // Runs under lock, so it cannot overlap a discovery pass. An IllegalArgumentException from
        // any unregister call, for example for a receiver that was never registered, is logged and
        // skips the unregister calls after it, but context is still set to null.
        synchronized (lock) {
            handlers.clear();
            TransportManager.closeAll();
            try {
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    context.unregisterReceiver(scannerReceiver);
                    context.unregisterReceiver(bluetoothReceiver);
                }
            }
            catch(IllegalArgumentException e)
            {
                LOGGER.log(Level.INFO, "Invalid context : IllegalArgumentException");
            }
            // With context null, later serial or USB discovery throws InvalidUsageException until
            // a new Readers is constructed with a context.
            context=null;
        }
    }

    /*
     * This function returns the available readers based on transport specified, to be used by the caller to select the RFID reader to be used for API3 operations
     */
    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() {
        // Results are ordered Bluetooth, then serial, then USB. A transport that is not selected
        // leaves its list empty. A serial or USB InvalidUsageException is logged and leaves that
        // list empty, so this method never passes it on.
        ArrayList<ReaderDevice> result = new ArrayList<>();

        ArrayList<ReaderDevice> devbluetooth = new ArrayList<>();
        ArrayList<ReaderDevice> devserial = new ArrayList<>();
        ArrayList<ReaderDevice> devusb = new ArrayList<>();
        //  Load for bluetooth readers
        loadPairedDevices(devbluetooth);
        // Load for reader devices connected over serial
        try {
            loadServiceSerialDevices(devserial);
        } catch (InvalidUsageException e) {
            LOGGER.log(Level.INFO, " Serial devices not found");
        }
        // Load for reader devices connected over USB
        try {
            loadUsbDevices(devusb);
        } catch (InvalidUsageException e) {
            LOGGER.log(Level.INFO, " USB devices not found");
        }
        result.addAll(devbluetooth);
        result.addAll(devserial);
        result.addAll(devusb);
        return result;
    }

    @SuppressLint("WrongConstant")
    private void loadServiceSerialDevices(ArrayList<ReaderDevice> devices) throws InvalidUsageException {
        if (transport == ENUM_TRANSPORT.SERVICE_SERIAL || transport == ENUM_TRANSPORT.ALL) {
            synchronized (lock) {
                ComponentName cmp2 = new ComponentName("com.zebra.rfid.rfidmanager", "com.zebra.rfid.rfidmanager.RFIDService");
                if (context != null) {
                    try {
                        Object o = null ;
                        // Above API level 28 the service comes from RfidServiceMgr, and an
                        // IllegalStateException there is logged and leaves o null. On older levels
                        // it is looked up as the "rfid" system service.
                        if(Build.VERSION.SDK_INT > 28)
                        {
                            try {
                                o = RfidServiceMgr.getInstance() ;
                            }catch (IllegalStateException ex)
                            {
                                LOGGER.log(Level.INFO, "rfid service null");
                            }

                        }
                        else
                            o=context.getSystemService("rfid");

                        // With no service object, looking up the service component acts as a
                        // presence check: a NameNotFoundException is turned into
                        // InvalidUsageException below.
                        if (o == null)
                            context.getPackageManager().getServiceInfo(cmp2, 65536);

                        // A placeholder device named "Trapper", added only once TransportManager
                        // reports a reader.
                        ReaderDevice dv = new ReaderDevice("Trapper", "COM_PORT", new RFIDReader("Trapper", 0, 0, "ASCII", "SERVICE_SERIAL"));
                        final ArrayList<String> trapper = TransportManager.listReaders();
                        // Only the first name in the list is used, so this method adds at most one
                        // serial reader.
                        if (trapper != null && trapper.size() != 0) {
                            String trapperName = trapper.get(0);
                            dv.setName(trapperName);
                            dv.getRFIDReader().setHostName(trapperName);
                            dv.setTransport("SERVICE_SERIAL");
                            // The serial number is copied only when the reader already has
                            // capabilities; otherwise it stays unset.
                            if(dv.getRFIDReader().ReaderCapabilities != null)
                                dv.setSerialNumber(dv.getRFIDReader().ReaderCapabilities.m_sSerialNumber);
                            devices.add(dv);
                        }
                    } catch (PackageManager.NameNotFoundException e1) {
                        if (transport == ENUM_TRANSPORT.SERVICE_SERIAL || transport == ENUM_TRANSPORT.ALL) {
                            throw new InvalidUsageException("RFID service is not installed or available", "ERROR_PACKAGE_NOT_FOUND");
                        }
                    }
                }
                else
                {
                    if (transport == ENUM_TRANSPORT.SERVICE_SERIAL || transport == ENUM_TRANSPORT.ALL) {
                        throw new InvalidUsageException("RFID service context is null", "Application context is null");
                    }
                }
            }
        }
    }

    private void loadUsbDevices(ArrayList<ReaderDevice> devices) throws InvalidUsageException {
        if (transport == ENUM_TRANSPORT.SERVICE_USB || transport == ENUM_TRANSPORT.ALL) {
            synchronized (lock) {
                if (context != null) {
                    // Obtains the USB manager with the context before the readers are listed; its
                    // return value is not used here.
                    RfidUsbMgr.getInstance(context);
                    ReaderDevice readerDevice = new ReaderDevice("NGRFDXX", "USB_PORT", new RFIDReader("NGRFDXX", 0, 0, "ASCII", "SERVICE_USB"));
                    final ArrayList<String> ngrfdList = TransportManager.listReaders();
                    if (ngrfdList != null && ngrfdList.size() != 0) {
                        String ngrfdName = ngrfdList.get(0);
                        // A first entry of "NODEVICE" adds nothing.
                        if (!ngrfdName.equals("NODEVICE")) {
                            // The name and serial are split on "::EA": "R1::EA9" gives name "R1"
                            // and serial "9", while a name without the marker is used whole with
                            // no serial.
                            String[] splitName = ngrfdName.split("::EA");
                            readerDevice.setName(splitName[0]);
                            readerDevice.getRFIDReader().setHostName(splitName[0]);
                            if(splitName.length > 1)
                                readerDevice.setSerialNumber(splitName[1]);
                            readerDevice.setTransport("SERVICE_USB");
                            devices.add(readerDevice);
                        }
                    } else {
                        // When no reader is listed, the placeholder's RFIDReader is disposed; any
                        // exception is only printed.
                        try {
                            readerDevice.getRFIDReader().Dispose();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Unlike Bluetooth, USB discovery needs the context and reports its absence as
                    // InvalidUsageException.
                    throw new InvalidUsageException("RFID service context is null", "Application context is null");
                }
            }
        }
    }

    private void loadPairedDevices(ArrayList<ReaderDevice> devices) {
        if (transport == ENUM_TRANSPORT.BLUETOOTH || transport == ENUM_TRANSPORT.ALL) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A missing or disabled adapter yields no Bluetooth devices rather than an error.
            if(adapter != null && adapter.isEnabled()) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    // Only bonded devices that pass the name check are listed. The Bluetooth
                    // address serves as both the device's port and its serial number.
                    if (isRfd8500Device(device)) {
                        LOGGER.log(Level.INFO, "loadPairedDevices "+device.getName());
                        ReaderDevice dv = new ReaderDevice(device.getName(), device.getAddress(), new RFIDReader(device.getName(), 0, 0, "ASCII", "BLUETOOTH"));
                        dv.getRFIDReader().setHostName(device.getName());
                        dv.setTransport("BLUETOOTH");
                        dv.setSerialNumber(device.getAddress());
                        devices.add(dv);
                    }
                }
            }
        }
    }

    private boolean isRfd8500Device(BluetoothDevice device) {
        // Devices with no name are rejected before the prefix test, so nameless bonded devices are
        // never reported.
        return device != null && device.getName()!= null && device.getName().startsWith("RFD8500");
    }

    private void notifyUsbAttached(String id) {
        LOGGER.log(Level.INFO, "DeviceAttached to "+id);
        // The "NODEVICE" value produces no callbacks, matching USB discovery.
        if (!"NODEVICE".equals(id)) {
            for (RFIDReaderEventHandler handler: snapshotHandlers()) {
                LOGGER.log(Level.INFO, "UsbDeviceattached: RFIDReaderAppeared "+id);
                ReaderDevice dv = new ReaderDevice(id, "USB_PORT", new RFIDReader(id, 0, 0, "ASCII", "SERVICE_USB"));
                // Split as in loadUsbDevices, though the RFIDReader is still built with the
                // unsplit id and no host name is set.
                String[] splitName = id.split("::EA");
                dv.setName(splitName[0]);
                if(splitName.length > 1)
                    dv.setSerialNumber(splitName[1]);
                handler.RFIDReaderAppeared(dv);
            }
        }
    }

    /*
     * Removes a RFIDReaderEventHandler currently used by the Readers class to provide callbacks to the RFIDReaderEventHandler implementer when
     * appropriate events occur.
     */
    public static synchronized void deattach(RFIDReaderEventHandler handler) {
        // Removing a handler that is not in the list has no effect.
        handlers.remove(handler);
    }

    private static synchronized ArrayList<RFIDReaderEventHandler> snapshotHandlers() {
        // Copying under the class monitor lets notifications iterate without holding the monitor
        // while handler callbacks run.
        return new ArrayList<>(handlers);
    }

    /*
     * This function notifies the device appeared if the device matches transport of type BT
     */
    private void notifyBluetoothAppeared(BluetoothDevice device) {
        // Bond events are filtered by the same transport and name rules as loadPairedDevices, so
        // callbacks match what discovery would list.
        if ((transport == ENUM_TRANSPORT.BLUETOOTH || transport == ENUM_TRANSPORT.ALL) && isRfd8500Device(device)){
            for (RFIDReaderEventHandler handler: snapshotHandlers()) {
                LOGGER.log(Level.INFO, "RFIDReaderAppeared "+device.getName());
                ReaderDevice dv = new ReaderDevice(device.getName(), device.getAddress(), new RFIDReader(device.getName(), 0,0, "ASCII", "BLUETOOTH"));
                dv.getRFIDReader().setHostName(device.getName());
                handler.RFIDReaderAppeared(dv);
            }
        }
    }

    /*
     * This function notifies the device disappeared if the device matches transport of type BT
     */
    private void notifyBluetoothDisappeared(BluetoothDevice device) {
        if ((transport == ENUM_TRANSPORT.BLUETOOTH || transport == ENUM_TRANSPORT.ALL) && isRfd8500Device(device)){
            for (RFIDReaderEventHandler handler: snapshotHandlers()) {
                LOGGER.log(Level.INFO, "RFIDReaderDisappeared "+device.getName());
                // The device passed on disappearance carries no RFIDReader, only its name and
                // address.
                handler.RFIDReaderDisappeared(new ReaderDevice(device.getName(), device.getAddress(), null));
            }
        }
    }

    /*
     * This function notifies the serial device disappeared
     */
    private void notifySerialDetached(String id) {
        for (RFIDReaderEventHandler handler : snapshotHandlers()) {
            LOGGER.log(Level.INFO, "DeviceDeattached :RFIDReaderDisappeared "+id);
            // Only the id and port are filled in; no RFIDReader is attached.
            handler.RFIDReaderDisappeared(new ReaderDevice(id, "COM_PORT", null));
        }
    }

    /**
     * Closes all transports before notifying, so handlers learn of the removal after the
     * connections are already shut.
     */
    private void notifyUsbDetached(String id) {
        // Called once per detach event, whether or not handlers are attached.
        TransportManager.closeAll();
        for (RFIDReaderEventHandler handler : snapshotHandlers()) {
            LOGGER.log(Level.INFO, "UsbDeviceDeattached: RFIDReaderDisappeared "+id);
            ReaderDevice dv = new ReaderDevice(id, "USB_PORT", null);
            // Splits on "::EA", as attach does: "ABC::EA123" gives name "ABC" and serial "123".
            String[] splitName = id.split("::EA");
            dv.setName(splitName[0]);
            if(splitName.length > 1)
                dv.setSerialNumber(splitName[1]);
            handler.RFIDReaderDisappeared(dv);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each case reads the device id from Constants.EXTRA_DEVICE and forwards it to the
        // matching notifier.
        String action = intent.getAction();
        String id;
        switch (action) {
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                if (device != null) {
                    if (bondState == BluetoothDevice.BOND_BONDED)
                        notifyBluetoothAppeared(device);
                    else if (bondState == BluetoothDevice.BOND_NONE) {
                        notifyBluetoothDisappeared(device);
                    }
                }
                break;
                case "disappeared":
                    id = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    notifySerialDetached(id);
                    break;

                case "available":
                    id = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    notifyServiceSerialAttached(id);
                    break;

                // "attached" and "deattached" are the USB events; "available" and "disappeared"
                // are the serial ones.
                case "attached":
                    id = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    notifyUsbAttached(id);
                    break;

                case "deattached":
                    id = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    notifyUsbDetached(id);
                    break;
            }
    }

    /*
     * Receives the DataWedge results of the scanner enable/disable commands and logs them
     */
    class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only results for the scanner input plugin command with the enable or disable
            // identifier are handled; all others are ignored.
            String command = intent.getStringExtra("COMMAND");
            String commandIdentifier = intent.getStringExtra("COMMAND_IDENTIFIER");
            String result = intent.getStringExtra("RESULT");
            // Validate result is for existing command
            if (command != null && command.equals("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN")) {

                if ("RFIDAPI3_ENABLE_SCANNER".equals(commandIdentifier)) {
                    Bundle b = new Bundle();
                    String message = "";
                    if (intent.hasExtra("RESULT_INFO")) {
                        b = intent.getBundleExtra("RESULT_INFO");
                        Set<String> bundleKeySet = b.keySet();
                        Iterator<String> iterator = bundleKeySet.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = b.getString(key);
                            // Each RESULT_INFO entry adds one line: key "a" with value "b" adds
                            // "a: b\n".
                            message = message + key + ": " + value + "\n";
                        }
                    }

                    if ("SUCCESS".equals(result))
                        LOGGER.log(Level.INFO, "Scanner Enabled...");
                    else
                        LOGGER.log(Level.INFO, "Failed to Enable scanner ..." + message);
                    // Set whether or not the result was SUCCESS.
                    scannerResultSeen = true;
                } else if ("RFIDAPI3_DISABLE_SCANNER".equals(commandIdentifier)) {
                    Bundle b = new Bundle();
                    String message = "";
                    if (intent.hasExtra("RESULT_INFO")) {
                        b = intent.getBundleExtra("RESULT_INFO");
                        Set<String> bundleKeySet = b.keySet();
                        Iterator<String> iterator = bundleKeySet.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = b.getString(key);
                            message = message + key + ": " + value + "\n";
                        }
                    }

                    if ("SUCCESS".equals(result))
                        LOGGER.log(Level.INFO, "Scanner Disabled...");
                    else
                        LOGGER.log(Level.INFO, "Failed to Disable scanner ..." + message);
                    scannerResultSeen = true;
                }
            }
        }
    }

    /*
     * This interface defines the contract to be implemented by Application to get notified of devices appeared/disappeared based on transport class variable
     * Transport specified in Readers constructor defines serial/bluetooth/USB devices
     * Device is ReaderDevice
     */
    public interface RFIDReaderEventHandler {
        /**
         * Devices passed here always carry a newly built RFIDReader.
         */
        void RFIDReaderAppeared(ReaderDevice device);
        /**
         * Devices passed here carry no RFIDReader, only a name or id and a port.
         */
        void RFIDReaderDisappeared(ReaderDevice device);
    }
}

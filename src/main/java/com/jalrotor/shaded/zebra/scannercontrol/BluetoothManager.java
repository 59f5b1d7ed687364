/*
 * Manages the Bluetooth link between this SDK and a single scanner on Android: it lists bonded
 * devices as scanner candidates, connects outward through a ConnectThread that the caller waits
 * on, and, while the static SDKHandler.stcEnabled flag is set, accepts incoming connections in an
 * AcceptThread. Once a socket is connected, ConnectedThread polls its input, rebuilds
 * length-prefixed packets and hands each one to the current scanner's processReceivedData; the
 * scanner also receives the socket's output stream. The state field, the scanner field and the
 * thread fields are shared between caller threads and the worker threads. The connect, disconnect,
 * start, restart, stop, stopAcceptThread and connected methods are synchronized on this object,
 * and connect also waits on connectLock for ConnectThread's result. A second RFCOMM socket can be
 * opened by FasterFirmwareUpdateThread, whose output stream is given to the scanner for bulk
 * transfers.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.jalrotor.shaded.zebra.scannercontrol.DebugConfig.DEBUG_TYPE;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * The inner thread classes read and write this object's fields through BluetoothManager.this, so
 * these fields are shared state between callers and the worker threads.
 */
class BluetoothManager {

    private Context context;
    /**
     * This is the reader for the active data socket. It is set only by connected(), and it is
     * cancelled by connect, disconnect, restart, stop (in state 3) and by AcceptThread before that
     * thread takes a new incoming socket.
     */
    private BluetoothManager.ConnectedThread connectedThread;
    /**
     * This is the pending outgoing attempt. connect waits on its finished and connected flags, and
     * ConnectThread clears this field itself after a success.
     */
    private BluetoothManager.ConnectThread connectThread;
    /**
     * start and restart create this thread only when SDKHandler.stcEnabled is true and none exists
     * yet. They cancel it and drop it when the flag is false.
     */
    private BluetoothManager.AcceptThread acceptThread;
    /**
     * Only FasterFirmwareUpdateThread uses this socket, for the bulk channel. The data socket
     * lives in ConnectThread and ConnectedThread instead.
     */
    private BluetoothSocket socket = null;
    /**
     * stop sets this to 0; start, restart, a failed connect and a lost connection set 1. It is 2
     * while ConnectThread runs and 3 once connected.
     */
    private int state;
    /**
     * This is fetched once in the constructor and used for bonded-device lookups, discovery and
     * server sockets.
     */
    private final BluetoothAdapter adapter;
    /**
     * connect uses only the first entry, while AcceptThread opens one server socket per entry on
     * each pass of its loop.
     */
    private ArrayList<UUID> uuids;
    /**
     * This is non-null from startFirmwareUpdateThread until the next connect or stop, which cancel
     * the thread and clear the field.
     */
    private BluetoothManager.FasterFirmwareUpdateThread firmwareUpdateThread = null;
    /**
     * This holds the attached scanner, or null when there is none. connect and AcceptThread set
     * it; stop and disconnect clear it.
     */
    BluetoothScanner scanner;
    /**
     * connect waits on this monitor and ConnectThread notifies it. It is separate from this
     * object's own monitor, which connect keeps holding for the whole wait.
     */
    private final Object connectLock;
    /**
     * The field is static, so every BluetoothManager shares whichever handler was set last.
     * getAvailableScannersList, connect and AcceptThread all pass it on or call it.
     */
    private static SDKHandler sdkHandler;

    /**
     * When the request to enable the adapter is accepted, the constructor blocks the calling
     * thread, polling once per second, until the adapter reports enabled. If interrupted, it restores the interrupt flag and returns early with uuids
     * and context still null.
     */
    BluetoothManager(Context context) {
        // Both final fields are assigned before the wait loop because the interrupt path returns
        // early, and Java requires final fields to be set on every exit from a constructor.
        this.connectLock = new Object();
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        if (!this.adapter.isEnabled()) {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "BluetoothManager: Bluetooth not enabled. Enable and wait until it enabled.");
            // If enable() returns false, the loop below is skipped and construction continues
            // while the adapter is still disabled.
            boolean enableRequested = this.adapter.enable();

            while(enableRequested && !this.adapter.isEnabled()) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "BluetoothManager: Bluetooth not enabled. Wait until enable");

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "BluetoothManager: Bluetooth Enabled. Continue.");
        this.state = 0;
        this.uuids = new ArrayList();
        new ArrayList();
        // The list holds this one fixed UUID, so uuids.get(0) in connect and the single pass of
        // the for loop in AcceptThread both use it.
        this.uuids.add(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        this.context = context;
        android.bluetooth.BluetoothManager systemService = (android.bluetooth.BluetoothManager)context.getSystemService("bluetooth");
    }

    /**
     * This instance method writes the static field, so calling it on one manager changes the
     * handler for all of them.
     */
    public void setSdkHandler(SDKHandler sdkHandler) {
        BluetoothManager.sdkHandler = sdkHandler;
    }

    /**
     * For each bonded device with a known class whose major class is in the accepted list, one
     * BluetoothScanner is added to the caller's set. The set is not cleared first, so entries from
     * earlier calls stay in it.
     */
    public void getAvailableScannersList(Set<BluetoothScanner> scannersList) {
        DEBUG_TYPE TYPE_DEBUG = DEBUG_TYPE.TYPE_DEBUG;
        DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "getAvailableScannersList() Started");
        if (this.adapter != null) {
            Set pairedDevices = this.adapter.getBondedDevices();
            DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "getAvailableScannersList() System has " + pairedDevices.size() + " paired devices");
            Iterator iterator = pairedDevices.iterator();

            while(true) {
                BluetoothDevice device;
                BluetoothClass bluetoothClass;
                // This loop skips bonded devices whose BluetoothClass is null, without logging
                // them. The method returns from inside it once the iterator is exhausted.
                do {
                    if (!iterator.hasNext()) {
                        DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "getAvailableScannersList() Completed and found " + scannersList.size() + " Bluetooth Scanners");
                        return;
                    }

                    device = (BluetoothDevice)iterator.next();
                    bluetoothClass = device.getBluetoothClass();
                } while(bluetoothClass == null);

                // Only these major device classes are treated as possible scanners
                if (bluetoothClass.getMajorDeviceClass() == 0 || bluetoothClass.getMajorDeviceClass() == '\u1f00' || bluetoothClass.getMajorDeviceClass() == 1536 || bluetoothClass.getMajorDeviceClass() == 1280 || bluetoothClass.getMajorDeviceClass() == 1792) {
                    BluetoothScanner scanner = new BluetoothScanner(this.context);
                    // The model prefix is the name up to its first space. For example, the name
                    // "XY12 0042" yields "XY12", a name with no space is used whole, and a null
                    // name gives a null prefix.
                    String scannerModelPrefix = null;
                    if (device.getName() != null && device.getName().contains(" ")) {
                        scannerModelPrefix = device.getName().substring(0, device.getName().indexOf(" "));
                    } else {
                        scannerModelPrefix = device.getName();
                    }

                    BluetoothScanner bluetoothScanner;
                    // A null name is shown as "Unknown", but the prefix passed with it stays null.
                    if (device.getName() != null) {
                        bluetoothScanner = scanner.initConnection(device.getAddress(), device.getName(), scannerModelPrefix, sdkHandler);
                    } else {
                        bluetoothScanner = scanner.initConnection(device.getAddress(), "Unknown", scannerModelPrefix, sdkHandler);
                    }

                    scannersList.add(bluetoothScanner);
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "Paired devices Address = " + device.getAddress() + ". Name = " + device.getName() + " added into the scannersList");
                } else {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "getAvailableScannersList() Paired device Name = " + device.getName() + " class = " + bluetoothClass.getMajorDeviceClass() + ". Ignore that device");
                }
            }
        }

        // This line is reached only when adapter is null, because the loop above returns on its
        // own.
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "getAvailableScannersList() Completed and found " + scannersList.size() + " Bluetooth Scanners");
    }

    public void configureDeviceDetection(boolean enable) {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "configureDeviceDetection " + enable);
    }

    /**
     * This blocks the caller, holding this object's monitor, until ConnectThread reports. It
     * returns false if the address is not bonded, if ConnectThread cannot be made or started, if
     * every attempt fails, or if the wait is interrupted. On success the scanner becomes the
     * current one with direction 0.
     */
    public synchronized boolean connect(BluetoothScanner scanner) {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "connect to: " + scanner.getScannerHWSerialNumber());
        // The scanner's hardware serial number is compared with each bonded device's address
        // string, so only scanners that are already bonded can be connected.
        BluetoothDevice device = null;
        if (this.adapter != null) {
            for(Iterator iterator = this.adapter.getBondedDevices().iterator(); iterator.hasNext(); ) {
                BluetoothDevice bondedDevice = (BluetoothDevice)iterator.next();
                if (scanner.getScannerHWSerialNumber().equals(bondedDevice.getAddress())) {
                    device = bondedDevice;
                }
            }
        }

        if (device == null) {
            return false;
        } else {
            // A connect that is already in progress is abandoned by closing its socket, which
            // makes its blocking socket.connect() fail.
            if (this.state == 2 && this.connectThread != null) {
                this.connectThread.cancel();
                this.connectThread = null;
            }

            // When the current scanner came in through AcceptThread (direction 1), this block only
            // looks up its device and logs it.
            if (this.scanner != null) {
                DEBUG_TYPE type = DEBUG_TYPE.TYPE_DEBUG;
                DebugConfig.log(type, "BluetoothManager", "connect " + this.scanner.getScannerName() + " is already connected");
                if (1 == this.scanner.getConnectionDirection()) {
                    DebugConfig.log(type, "BluetoothManager", "connect ConnectionDirection is 1");
                    BluetoothDevice device1 = this.getConnectedBluetoothDevice();
                    if (device1 != null) {
                        DebugConfig.log(type, "BluetoothManager", "connect un-pair device; " + device1.getName());
                    }
                }
            }

            // The old data and bulk channels are closed before the new attempt, so a reader from
            // the previous link cannot keep feeding data while the scanner is being replaced.
            if (this.connectedThread != null) {
                this.connectedThread.cancel();
                this.connectedThread = null;
            }

            if (this.firmwareUpdateThread != null) {
                this.firmwareUpdateThread.cancel();
                this.firmwareUpdateThread = null;
            }

            // The bonded device must be looked up before scanner is cleared, because
            // getConnectedBluetoothDevice reads that field; the device is then reported inactive
            // to the handler.
            if (this.scanner != null) {
                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "  Manually call makeInactive for currently connected Scanner : " + this.scanner.getScannerName());
                BluetoothDevice connectedDevice = this.getConnectedBluetoothDevice();
                sdkHandler.makeInactive(connectedDevice, true);
                this.scanner = null;
            }

            // An error while creating or starting the thread fails the connect as a failed
            // attempt would. State 2 is set only if start() returned.
            try {
                // Only the first UUID is tried. Its RFCOMM socket is created in the ConnectThread
                // constructor, and if that fails the thread reports failure at once.
                this.connectThread = new ConnectThread(device, this.uuids.get(0), this.connectLock);
                this.connectThread.start();
                this.setState(2);
            } catch (Exception e) {
                this.onConnectFailed();
                return false;
            }

            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "connect:Enter synchronized");
            synchronized(this.connectLock) {
                try {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "connect:wait until mConnectThread notifies ");
                    // Looping on finished guards against spurious wakeups, and the isAlive check
                    // ends the wait if the thread has already died.
                    while (!this.connectThread.finished && this.connectThread.isAlive()) {
                        this.connectLock.wait();
                    }
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "connect:wait completed ");
                    // On failure, nothing is restored here. ConnectThread itself calls
                    // onConnectFailed and restart, and those calls block until this synchronized
                    // method has returned.
                    if (!this.connectThread.connected) {
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "connect:Connection not successful");
                        return false;
                    }
                } catch (InterruptedException e) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "connect:Exception during waiting ");
                    return false;
                }
            }

            // Direction 0 marks an outgoing connection, as opposed to the 1 that AcceptThread sets
            // for an incoming one.
            scanner.setConnectionDirection(0);
            this.scanner = scanner;
            return true;
        }
    }

    /**
     * Every state change goes through here. It is synchronized, so getState sees the latest value.
     */
    private synchronized void setState(int state) {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "setState() " + this.state + " -> " + state);
        this.state = state;
    }

    public synchronized int getState() {
        return this.state;
    }

    /**
     * Both failure paths fall back to state 1, the same state that start and restart leave behind.
     */
    private void onConnectFailed() {
        this.setState(1);
    }

    /**
     * ConnectedThread calls this when a read throws. It only changes the state: scanner stays set
     * and no thread is cancelled.
     */
    private void onConnectionLost() {
        this.setState(1);
    }

    /**
     * Returns the bonded device whose address equals the current scanner's hardware serial number.
     * It returns null when the adapter or scanner is null or when no bonded device matches.
     */
    private BluetoothDevice getConnectedBluetoothDevice() {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "getConnectedBluetoothDevice starting");
        if (this.adapter != null && this.scanner != null) {
            Iterator iterator = this.adapter.getBondedDevices().iterator();

            while(iterator.hasNext()) {
                BluetoothDevice device = (BluetoothDevice)iterator.next();
                if (this.scanner.getScannerHWSerialNumber().equals(device.getAddress())) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "getConnectedBluetoothDevice found " + device.getName());
                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "getConnectedBluetoothDevice completed");
                    return device;
                }
            }
        }

        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "getConnectedBluetoothDevice completed");
        return null;
    }

    /**
     * createBond is found and invoked through reflection with no arguments. Any failure, including
     * a missing method, is only logged, and the caller gets no result.
     */
    void pairDevice(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("createBond", (Class[])null);
            method.invoke(device, (Object[])null);
        } catch (Exception e) {
            Log.e("BluetoothManager", "**************************************** pairDevice Exception occurred");
        }

    }

    /**
     * Returns true at the first bonded device whose address equals the scanner's hardware serial
     * number. A null argument gives false without touching the adapter.
     */
    public boolean isPaired(ScannerBase scannerBase) {
        if (scannerBase == null) {
            return false;
        } else {
            Iterator iterator = this.adapter.getBondedDevices().iterator();

            BluetoothDevice device;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                device = (BluetoothDevice)iterator.next();
            } while(!device.getAddress().equals(scannerBase.getScannerHWSerialNumber()));

            return true;
        }
    }

    public boolean isDiscovering() {
        return this.adapter.isDiscovering();
    }

    /**
     * Tears down whatever link is current: it cancels a pending connect, closes the data channel,
     * then runs stop followed by restart. It ends in state 1, with an accept thread recreated if
     * stcEnabled is set, and it always returns true.
     */
    public synchronized boolean disconnect(BluetoothScanner scanner) {
        DEBUG_TYPE TYPE_DEBUG = DEBUG_TYPE.TYPE_DEBUG;
        DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "disconnect starting");
        if (this.state == 2) {
            DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "disconnect state is STATE_CONNECTING. Cancel connect thread");
            if (this.connectThread != null) {
                this.connectThread.cancel();
                this.connectThread = null;
            }
        }

        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
            DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "disconnect Cancel connected thread");
        }

        if (this.scanner != null && 1 == this.scanner.getConnectionDirection()) {
            DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "disconnect ConnectionDirection is 1");
            BluetoothDevice device = this.getConnectedBluetoothDevice();
            if (device != null) {
                DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "disconnect un-pair device; " + device.getName());
            }
        }

        DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "Restart Bluetooth Manager");
        // By now connectedThread is already null. In state 3, stop still cancels the accept and
        // bulk threads, and restart then rebuilds the accept thread according to stcEnabled.
        this.stop();
        this.restart();
        this.scanner = null;
        return true;
    }

    public void setAutoReconnect(boolean reconnect) {
    }

    /**
     * This cancels a pending outgoing attempt, brings acceptThread in line with stcEnabled and
     * sets state 1. A new accept thread is created only if none exists, so calling start twice
     * does not start a second listener.
     */
    public synchronized void start() {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "start");
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if (this.acceptThread == null && SDKHandler.stcEnabled) {
            this.acceptThread = new AcceptThread();
            this.acceptThread.start();
        } else if (this.acceptThread != null && !SDKHandler.stcEnabled) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }

        this.setState(1);
    }

    /**
     * This works like start but also cancels the connected thread. It runs after a failed connect
     * and from disconnect.
     */
    public synchronized void restart() {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "start");
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        if (this.acceptThread == null && SDKHandler.stcEnabled) {
            this.acceptThread = new AcceptThread();
            this.acceptThread.start();
        } else if (this.acceptThread != null && !SDKHandler.stcEnabled) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }

        this.setState(1);
    }

    /**
     * AcceptThread also starts discovery before each accept, and ConnectThread cancels it before
     * connecting.
     */
    public void startScan() {
        if (this.adapter != null) {
            this.adapter.startDiscovery();
        }

    }

    /**
     * In state 3 every worker thread is cancelled, in state 1 only the accept thread. The bulk
     * firmware thread is cancelled, the scanner cleared and the state set to 0 in every case.
     */
    public synchronized void stop() {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "stop");
        if (this.getState() == 3) {
            if (this.connectThread != null) {
                this.connectThread.cancel();
                this.connectThread = null;
            }

            if (this.connectedThread != null) {
                this.connectedThread.cancel();
                this.connectedThread = null;
            }

            if (this.acceptThread != null) {
                this.acceptThread.cancel();
                this.acceptThread = null;
            }
        }

        // This check is made after the state-3 block. In state 3 acceptThread is already null by
        // then, so this branch acts only in state 1, and in states 0 and 2 the accept thread
        // survives stop.
        if (this.getState() == 1 && this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }

        if (this.firmwareUpdateThread != null) {
            this.firmwareUpdateThread.cancel();
            this.firmwareUpdateThread = null;
        }

        // Unlike connect, this clears scanner without reporting it inactive to the handler.
        this.scanner = null;
        this.setState(0);
    }

    /**
     * When no accept thread exists, this does nothing and stcEnabled keeps its value.
     */
    public synchronized void stopAcceptThread() {
        if (this.acceptThread != null) {
            // stcEnabled is cleared before cancel so the accept loop does not open another server
            // socket after this one closes. The flag is static, so start and restart will not
            // start an AcceptThread again until it is set.
            SDKHandler.stcEnabled = false;
            this.acceptThread.cancel();
            this.acceptThread = null;
        }

    }

    public void stopDiscovery() {
        if (this.adapter != null) {
            this.adapter.cancelDiscovery();
        }

    }

    /**
     * This starts the reader before moving to state 3, so the reader may already be running while
     * getState still returns the earlier state. Callers are expected to have cancelled any
     * previous connectedThread, because this field is simply replaced.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "connected");
        this.connectedThread = new BluetoothManager.ConnectedThread(socket);
        this.connectedThread.start();
        this.setState(3);
    }

    /**
     * Any existing firmwareUpdateThread is replaced without being cancelled. ConnectedThread calls
     * this only while ScannerBase.FASTER_FIRMWARE_THREAD_STARTED is false, and it sets that flag
     * right afterwards.
     */
    public void startFirmwareUpdateThread(BluetoothDevice btDevice) {
        if (btDevice != null) {
            this.firmwareUpdateThread = new BluetoothManager.FasterFirmwareUpdateThread(btDevice);
            this.firmwareUpdateThread.start();
        } else {
            Log.e("BluetoothManager", "Target bluetooth device is not initialized.");
        }

    }

    /**
     * Accepts incoming RFCOMM connections while SDKHandler.stcEnabled is set. For each UUID on
     * each pass, it opens a fresh server socket, takes one connection on it and then closes it.
     */
    private class AcceptThread extends Thread {
        BluetoothServerSocket serverSocket = null;
        BluetoothSocket socket = null;

        public AcceptThread() {
        }

        public void run() {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "AcceptThread BEGIN mAcceptThread" + this);
            this.setName("AcceptThread");

            try {
                while(SDKHandler.stcEnabled) {
                    for(int i = 0; i < BluetoothManager.this.uuids.size(); ++i) {
                        // A new listening socket is opened on every iteration, because the
                        // previous one was closed after its single accept. cancel closes whichever
                        // one is current.
                        this.serverSocket = BluetoothManager.this.adapter.listenUsingRfcommWithServiceRecord("ZebraScannerSDK", BluetoothManager.this.uuids.get(i));
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "AcceptThread waiting for connections");
                        BluetoothManager.this.adapter.startDiscovery();
                        // accept() blocks until a peer connects. When cancel closes the server
                        // socket, accept() throws an IOException, which ends the whole loop
                        // through the outer catch.
                        this.socket = this.serverSocket.accept();
                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "AcceptThread connection is established" + this);
                        if (this.socket != null) {
                            BluetoothClass bluetoothClass = this.socket.getRemoteDevice().getBluetoothClass();
                            if (bluetoothClass != null) {
                                if (bluetoothClass.getMajorDeviceClass() == 0 || bluetoothClass.getMajorDeviceClass() == '\u1f00' || bluetoothClass.getMajorDeviceClass() == 1280 || bluetoothClass.getMajorDeviceClass() == 1536 || bluetoothClass.getMajorDeviceClass() == 1792) {
                                    // While another scanner is current, the new connection is
                                    // refused: both sockets are closed, and continue moves on to
                                    // the next UUID or to a new pass of the while loop.
                                    if (BluetoothManager.this.scanner != null && this.socket != null) {
                                        this.socket.close();
                                        this.socket = null;
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "Reject new connection. Other Scanner already connected!");
                                        this.serverSocket.close();
                                        continue;
                                    }

                                    String address = this.socket.getRemoteDevice().getAddress();
                                    DEBUG_TYPE TYPE_DEBUG;
                                    if (BluetoothManager.this.scanner != null) {
                                        TYPE_DEBUG = DEBUG_TYPE.TYPE_DEBUG;
                                        DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "AcceptThread there is a already connected scanner. Check it is same as new one.");
                                        if (address.equals(BluetoothManager.this.scanner.getScannerHWSerialNumber())) {
                                            DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "AcceptThread Already connected scanner is same as new one. Ignore.");
                                            break;
                                        }

                                        DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "AcceptThread there is a already connected scanner set its auto session re-establishment to false");
                                        BluetoothManager.this.scanner.setAutoCommunicationSessionReestablishment(false);
                                    }

                                    // Any old reader is cancelled so the new socket can get its
                                    // own ConnectedThread.
                                    if (BluetoothManager.this.connectedThread != null) {
                                        BluetoothManager.this.connectedThread.cancel();
                                        BluetoothManager.this.connectedThread = null;
                                    }

                                    if (BluetoothManager.this.scanner != null && 1 == BluetoothManager.this.scanner.getConnectionDirection()) {
                                        TYPE_DEBUG = DEBUG_TYPE.TYPE_DEBUG;
                                        DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "AcceptThread ConnectionDirection is 1");
                                        BluetoothDevice device = BluetoothManager.this.getConnectedBluetoothDevice();
                                        if (device != null) {
                                            DebugConfig.log(TYPE_DEBUG, "BluetoothManager", "AcceptThread un-pair device; " + device.getName());
                                        }
                                    }

                                    this.socket.getRemoteDevice().getAddress();
                                    BluetoothDevice RemoteDevice = this.socket.getRemoteDevice();
                                    if (RemoteDevice != null && BluetoothManager.sdkHandler != null) {
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "Calling bluetoothDeviceAppeared for " + RemoteDevice.getName());
                                        // The scanner must be set before connected(), because the
                                        // ConnectedThread constructor gives the socket's output
                                        // stream to it. Direction 1 marks an incoming connection,
                                        // which disconnect and connect check.
                                        BluetoothManager.this.scanner = BluetoothManager.sdkHandler.onBluetoothDeviceAppeared(RemoteDevice);
                                        BluetoothManager.this.scanner.setConnectionDirection(1);
                                        BluetoothManager.this.connected(this.socket, this.socket.getRemoteDevice());
                                        BluetoothManager.this.scanner.setAutoCommunicationSessionReestablishment(false);
                                        // The handler is told only after the reader has started,
                                        // and auto session re-establishment for the incoming
                                        // scanner has been turned off first.
                                        BluetoothManager.sdkHandler.makeBtConnected(BluetoothManager.this.scanner);
                                    }
                                } else {
                                    DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "AcceptThread Device Name = " + this.socket.getRemoteDevice().getName() + " Class = " + bluetoothClass.getMajorDeviceClass() + ". Ignore it.");
                                    this.socket.close();
                                    this.socket = null;
                                }
                            } else {
                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "AcceptThread Device class is null. Ignore it.");
                                this.socket.close();
                                this.socket = null;
                            }

                            // The server socket is closed after every accepted connection, whether
                            // it was kept or refused, so the next iteration listens on a new one.
                            this.serverSocket.close();
                        }
                    }
                }
            } catch (IOException e) {
                // Any IOException, from listening, accepting or closing, ends the thread.
                // acceptThread keeps pointing at it until stop or stopAcceptThread clears the
                // field.
                DebugConfig.log(DEBUG_TYPE.TYPE_ERROR, "BluetoothManager", "accept() failed" + e);
            }

            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "END mAcceptThread");
        }

        /**
         * Closing the server socket makes a blocked accept() throw, which ends run through its
         * catch.
         */
        public void cancel() {
            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "cancel " + this);

            try {
                if (this.serverSocket != null) {
                    this.serverSocket.close();
                }
            } catch (IOException e) {
                DebugConfig.log(DEBUG_TYPE.TYPE_ERROR, "BluetoothManager", "close() of server failed" + e);
            }

        }
    }

    /**
     * Reads the data socket until it is interrupted or a read fails, polling every 50 ms and
     * rebuilding packets whose first byte gives their length.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private BufferedReader reader;

        /**
         * If either stream cannot be opened, setOutputStream still runs, with null when
         * getOutputStream was never reached. If the reader was not created, run loops without
         * reading anything.
         */
        public ConnectedThread(BluetoothSocket socket) {
            Log.d("BluetoothManager", "create ConnectedThread");
            this.socket = socket;
            OutputStream tmpOut = null;

            try {
                InputStream inputStream = socket.getInputStream();
                this.reader = new BufferedReader(new InputStreamReader(inputStream));
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BluetoothManager", "temp sockets not created", e);
            }

            BluetoothManager.this.scanner.setOutputStream(tmpOut);
        }

        public void run() {
            Log.i("BluetoothManager", "BEGIN mConnectedThread" + this.getName());
            // The packet state lives in these locals: tmpBuffer holds the bytes received so far,
            // bufferPointer counts them, targetPacketSize holds the length taken from the first
            // byte, and startTime records when the last chunk arrived.
            int bufferPointer = 0;
            long startTime = 0L;
            byte[] tmpBuffer = new byte[257];
            int targetPacketSize = 0;
            boolean firstPacket = true;
            startTime = System.nanoTime();

            while(!Thread.interrupted()) {
                try {
                    if (this.reader != null) {
                        if (this.socket.getInputStream().available() > 0) {
                            // With no current scanner, incoming data is consumed one line at a
                            // time and only logged. readLine blocks until it reaches a line end or
                            // the end of the stream.
                            if (BluetoothManager.this.scanner == null) {
                                DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "DATA FROM BT", this.reader.readLine());
                            } else {
                                int available = this.socket.getInputStream().available();
                                byte[] tmpRcvBuffer = new byte[available];
                                int bytes = this.socket.getInputStream().read(tmpRcvBuffer);
                                if (bytes > 0) {
                                    available = bytes;
                                    // The first byte of a packet holds its length; a complete packet is that length plus 2 bytes
                                    if (firstPacket) {
                                        targetPacketSize = tmpRcvBuffer[0] & 255;
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "First Packet Received. Packet Length = " + String.valueOf(targetPacketSize) + ". Buffer Length =" + available + ". Set t0 to = " + startTime);
                                        // The buffer grows only if the first chunk is larger than
                                        // the initial 257-byte buffer.
                                        if (available > tmpBuffer.length) {
                                            tmpBuffer = new byte[available];
                                        }

                                        // Example: a first chunk of 5 bytes starting with 0x0A
                                        // sets the target to 10. The packet is complete once
                                        // bufferPointer reaches 12, so the later chunks are
                                        // appended after the 5 bytes already stored.
                                        System.arraycopy(tmpRcvBuffer, 0, tmpBuffer, 0, available);
                                        bufferPointer += available;
                                        startTime = System.nanoTime();
                                        firstPacket = false;
                                    } else if (System.nanoTime() - startTime > 1000000000L) {
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "Time Elapse between two packets are greater than 1s. Reset buffers ");
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "tmpBuffer rcv\'d:", this.toHexString(tmpBuffer));
                                        tmpBuffer = new byte[257];
                                        bufferPointer = 0;
                                        targetPacketSize = 0;
                                        firstPacket = true;
                                    } else {
                                        // The buffer grows to exactly bufferPointer + available,
                                        // so the copy below fits.
                                        if (available > tmpBuffer.length - bufferPointer) {
                                            tmpBuffer = Arrays.copyOf(tmpBuffer, bufferPointer + available);
                                        }

                                        System.arraycopy(tmpRcvBuffer, 0, tmpBuffer, bufferPointer, available);
                                        bufferPointer += available;
                                        startTime = System.nanoTime();
                                        DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "Current Length = " + String.valueOf(bufferPointer) + " out of " + String.valueOf(targetPacketSize + 2) + " set t0 to = " + startTime);
                                    }

                                    // An overshooting chunk is still delivered whole, because the
                                    // length passed on is bufferPointer, not targetPacketSize + 2.
                                    // For example, with a target of 10 and 15 bytes gathered, all
                                    // 15 bytes go to processReceivedData.
                                    if (bufferPointer >= targetPacketSize + 2) {
                                        Log.i("BluetoothManager", bufferPointer + " SSI bytes rcv\'d: " + this.toHexStringUpTo(tmpBuffer, bufferPointer));
                                        BluetoothManager.this.scanner.processReceivedData(tmpBuffer, bufferPointer);
                                        // The bulk channel is started after the first complete
                                        // packet. The static flag keeps later packets, and later
                                        // ConnectedThreads, from starting it again.
                                        if (ScannerBase.FASTER_FIRMWARE_SUPPORTED && !ScannerBase.FASTER_FIRMWARE_THREAD_STARTED) {
                                            BluetoothManager.this.startFirmwareUpdateThread(this.socket.getRemoteDevice());
                                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "Faster Firmware Thread started");
                                            ScannerBase.FASTER_FIRMWARE_THREAD_STARTED = true;
                                        }

                                        tmpBuffer = new byte[257];
                                        bufferPointer = 0;
                                        targetPacketSize = 0;
                                        firstPacket = true;
                                    }
                                }
                            }
                        } else if (System.nanoTime() - startTime > 1000000000L & bufferPointer > 0) {
                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "Time Elapse between two packets are greater than 1s and scanner buffer doesn\'t contain an data. Reset buffers ");
                            DebugConfig.log(DEBUG_TYPE.TYPE_DEBUG, "tmpBuffer rcv\'d:", this.toHexString(tmpBuffer));
                            tmpBuffer = new byte[257];
                            bufferPointer = 0;
                            targetPacketSize = 0;
                            firstPacket = true;
                        }
                    }
                } catch (IOException e) {
                    DebugConfig.log(DEBUG_TYPE.TYPE_ERROR, "BluetoothManager", "disconnected" + e);
                    e.printStackTrace();
                    if (BluetoothManager.this.state != 4) {
                        BluetoothManager.this.onConnectionLost();
                    }
                    break;
                }

                // The 50 ms sleep sets the polling rate. An interrupt that lands during the sleep,
                // as cancel sends, ends the loop here, and one that lands between sleeps is seen
                // by Thread.interrupted at the loop head.
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

        }

        /**
         * Formats each byte as 0xNN followed by a space; for example, {10, -1} gives "0x0A 0xFF ".
         * The whole array is printed, including unused bytes at the end.
         */
        public String toHexString(byte[] array) {
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < array.length; ++i) {
                sb.append("0x");
                sb.append(String.format("%02X", new Object[]{Byte.valueOf(array[i])}));
                sb.append(" ");
            }

            return sb.toString();
        }

        /**
         * Uses the same format but stops after the first upTo bytes. An upTo larger than
         * array.length would throw.
         */
        public String toHexStringUpTo(byte[] array, int upTo) {
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < upTo; ++i) {
                sb.append("0x");
                sb.append(String.format("%02X", new Object[]{Byte.valueOf(array[i])}));
                sb.append(" ");
            }

            return sb.toString();
        }

        /**
         * It interrupts first and then sleeps 100 ms, giving the 50 ms polling loop time to stop
         * before the socket closes. The sleep runs on the caller's thread, which in connect,
         * disconnect, restart and stop holds this object's monitor.
         */
        public void cancel() {
            try {
                this.interrupt();
                Thread.sleep(100L);
                DebugConfig.log(DEBUG_TYPE.TYPE_ERROR, "BluetoothManager", "Closing mmSocket");
                this.socket.close();
            } catch (IOException | InterruptedException e) {
                Log.e("BluetoothManager", "close() of connect socket failed", e);
            }

        }
    }

    /**
     * A single outgoing RFCOMM attempt. connected and finished are plain fields written in run and
     * read by connect. connect sees their final values because run sets finished while holding
     * connectLock, and connect reacquires that lock before reading them.
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket socket;
        private final Object lock;
        private final BluetoothDevice device;
        public boolean connected;
        public boolean finished;

        /**
         * If the socket cannot be created, socket stays null, so run makes no attempts and reports
         * failure at once.
         */
        public ConnectThread(BluetoothDevice device, UUID uuid, Object lock) {
            this.device = device;
            this.connected = false;
            BluetoothSocket tmp = null;

            try {
                tmp = device.createRfcommSocketToServiceRecord(uuid);
            } catch (IOException e) {
                Log.e("BluetoothManager", "create() failed", e);
            }

            this.socket = tmp;
            this.lock = lock;
        }

        public void run() {
            Log.i("BluetoothManager", "BEGIN mConnectThread");
            this.setName("ConnectThread");
            // Discovery is cancelled before connecting. AcceptThread and startScan are the places
            // that start it.
            BluetoothManager.this.adapter.cancelDiscovery();

            int i;
            // Up to three attempts are made (i = 1, 2, 3). The loop stops early once connected is
            // true, and a null socket means no attempt is made at all.
            for(i = 1; this.socket != null && !this.connected && i < 4; ++i) {
                Log.i("BluetoothManager", "Trying to connect to socket. Attempt = " + i);

                try {
                    this.socket.connect();
                    this.connected = true;
                    Log.i("BluetoothManager", "Connection successful ");
                } catch (IOException e) {
                    Log.e("BluetoothManager", "Unable to connect() socket ", e);
                }
            }

            // Both branches notify, so the thread waiting in connect wakes on success and on
            // failure alike. It then reads connected to tell the two apart.
            synchronized(this.lock) {
                this.finished = true;
                if (this.connected) {
                    Log.i("BluetoothManager", "ConnectThread notify");
                    this.lock.notify();
                    Log.i("BluetoothManager", "ConnectThread notify completed");
                } else {
                    Log.e("BluetoothManager", "ConnectThread notify");
                    this.lock.notify();
                    Log.e("BluetoothManager", "ConnectThread notify completed");
                }
            }

            // On failure the state becomes 1, the socket is closed and restart() resets the
            // threads. These synchronized calls wait until connect has released its monitor.
            if (!this.connected) {
                BluetoothManager.this.onConnectFailed();

                try {
                    Log.i("BluetoothManager", "ConnectThread close()");
                    if (this.socket != null) {
                        this.socket.close();
                    }
                } catch (IOException e) {
                    Log.i("BluetoothManager", "unable to close() socket during connection failure", e);
                }

                BluetoothManager.this.restart();
                Log.e("BluetoothManager", "ConnectThread return");
                return;
            }

            // connect holds this object's monitor while it waits on connectLock, so this block
            // cannot run until connect has read connected and stored the new scanner. Only then
            // is connectThread cleared and connected() called, so the ConnectedThread constructor
            // sees that scanner.
            synchronized(BluetoothManager.this) {
                BluetoothManager.this.connectThread = null;
            }

            BluetoothManager.this.connected(this.socket, this.device);
        }

        /**
         * Closing the socket aborts a pending connect(). The remaining attempts then fail as well,
         * and run ends in its failure path.
         */
        public void cancel() {
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException e) {
                Log.e("BluetoothManager", "close() of connect socket failed", e);
            }

        }
    }

    /**
     * Opens a second, insecure RFCOMM socket to the same device and gives its output stream to the
     * current scanner as the bulk channel. Bytes that arrive on it are only read and logged.
     */
    public class FasterFirmwareUpdateThread extends Thread {
        private OutputStream outputStream = null;
        private InputStream inputStream = null;
        private boolean running = false;

        /**
         * createInsecureRfcommSocket is called through reflection with the argument 1. If that
         * call fails, running stays false and BluetoothManager.socket keeps whatever it held
         * before.
         */
        FasterFirmwareUpdateThread(BluetoothDevice btDevice) {
            try {
                BluetoothManager.this.socket = (BluetoothSocket)btDevice.getClass().getMethod("createInsecureRfcommSocket", new Class[]{Integer.TYPE}).invoke(btDevice, new Object[]{Integer.valueOf(1)});
                this.running = true;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }

        }

        /**
         * The socket lives in the outer socket field, so cancel, and any later instance of this
         * class, act on that same field.
         */
        public void run() {
            try {
                BluetoothManager.this.socket.connect();
                this.outputStream = BluetoothManager.this.socket.getOutputStream();
                this.inputStream = BluetoothManager.this.socket.getInputStream();
                BluetoothManager.this.scanner.setBulkOutputStream(this.outputStream);

                // The loop drains and discards any waiting input, sleeping 5 ms when none is
                // available. Any exception, including the interrupt that cancel sends during a
                // sleep, ends the loop through the catch below.
                while(this.running) {
                    if (this.inputStream != null) {
                        int bytesAvailable = this.inputStream.available();
                        if (bytesAvailable != 0) {
                            byte[] packet = new byte[bytesAvailable];
                            int bytes = this.inputStream.read(packet);
                            if (bytes != -1) {
                                Log.i("BluetoothManager", "BT bulk: read out " + bytes);
                            }
                        } else {
                            Thread.sleep(5L);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.running = false;
            }

        }

        /**
         * Clears running, interrupts a sleep in progress and closes the shared socket, so a
         * blocked connect or read throws and run ends.
         */
        public void cancel() {
            this.running = false;
            this.interrupt();
            try {
                if (BluetoothManager.this.socket != null) {
                    BluetoothManager.this.socket.close();
                }
            } catch (IOException e) {
                Log.e("BluetoothManager", "close() of bulk socket failed", e);
            }

        }
    }
}

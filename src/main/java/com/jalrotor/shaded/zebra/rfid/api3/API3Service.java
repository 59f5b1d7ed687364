/*
 * Connects to an RFID reader through a bound Android service interface and passes its data, status
 * changes and trigger-button broadcasts to a registered handler. Connect and getDeviceList first
 * bind, waiting up to 3 s for the connection callback, and then call the remote interface.
 * Disconnect, DeInit, the LED calls and sendData act on whatever interface is held at the time.
 * The connection callbacks, remote failures and onStatusChanged all write the shared
 * deviceInterface, isConnected, connectedState and readerName fields. A lost reader is reported to
 * ReaderFacade first and then as a local "disappeared" broadcast.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zebra.rfid.api3.IRFIDDeviceDataCallBack;
import com.zebra.rfid.api3.IRFIDDeviceInterface;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Implements the remote data callback so the service can call onData and onStatusChanged on this
 * object once registerDataListener has added it.
 */
class API3Service extends IRFIDDeviceDataCallBack.Stub implements ReaderTransport {

    /**
     * Monitor shared by waitForConnection and signalConnected. A notify with no waiter is lost, so
     * the wait loop also checks connectedState before it waits.
     */
    private LockObject lockObject = new LockObject();
    /**
     * Set only from the remote Connect result and cleared on disconnect or status 0; trigger
     * presses are forwarded only while it is true.
     */
    private boolean isConnected = false;


    /**
     * Reports the loss to ReaderFacade, then clears the stored name and broadcasts "disappeared"
     * with the name passed in, so listeners still get the name after the field is null.
     */
    private void notifyReaderLost(String readerName){
        sendNotification("disconnected", readerName);

        // Short pause before announcing the lost reader
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LOGGER.log(Level.INFO, "API3Service: ReaderLost: " + readerName);
        this.readerName = null;
        Intent readerLostIntent = new Intent("disappeared");
        readerLostIntent.putExtra(Constants.EXTRA_DEVICE, readerName);
        LocalBroadcastManager.getInstance(Readers.context)
                .sendBroadcast(readerLostIntent);
    }

    IRFIDDeviceInterface deviceInterface;
    /**
     * Three states: null while a bind is pending, true after onServiceConnected, false after a
     * disconnect; waitForConnection keeps waiting only while it is null.
     */
    private Boolean connectedState = null;
    private SerialDataHandler dataHandler;
    String readerName;
    /**
     * Turns L1/R1 button broadcasts into the same text notification form the reader sends, so
     * trigger presses reach dataHandler like reader data: key down becomes TriggerValue:0 and any
     * other key action TriggerValue:1.
     */
    public BroadcastReceiver triggerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.symbol.button.L1":
                case "com.symbol.button.R1":
                    LOGGER.log(Level.INFO, "API3Service: broadcast: TRIGGERS" + intent.getAction());

                    final Intent intent1 = intent;
                    if (dataHandler != null && isConnected) {
                        // The handler runs on a background task rather than in the receiver
                        // callback itself.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... voids) {
                                KeyEvent ke = intent1.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                String data;
                                if (ke.getAction() == KeyEvent.ACTION_DOWN) {
                                    data = "Notification:TriggerEvent,TriggerValue:0";
                                } else {
                                    data = "Notification:TriggerEvent,TriggerValue:1";
                                }

                                dataHandler.dataReceivedFromPort(data);
                                return null;
                            }
                        }.execute();
                    }
                    break;
                default:
                    LOGGER.log(Level.INFO, "API3Service: default broadcast: " + intent.getAction());
                    break;
            }

        }
    };
    public static final RFIDLogger LOGGER = RFIDReader.LOGGER;
    private boolean receiverRegistered = false;
    private boolean serviceBound = false;

    private void sendNotification(String action, String readerName){
        ReaderFacade.notificationsFromTransport(action, readerName);
    }
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Registers a process-death token, adds this object as data listener, and then sets
        // connectedState before notifying, so a woken waiter sees a non-null value and leaves its
        // loop.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            deviceInterface = IRFIDDeviceInterface.Stub.asInterface(iBinder);
            try {
                // A failure here is only logged; the data listener is still registered.
                deviceInterface.registerProcessDeath(new Binder());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            registerDataListener();
            connectedState = true;
            signalConnected();

        }

        // Drops the interface and wakes any waiter with connectedState false, then reports the
        // reader lost if a name is known.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LOGGER.log(Level.INFO, "Service has unexpectedly disconnected");
            deviceInterface = null;
            connectedState = false;
            signalConnected();
            if(readerName != null){
                notifyReaderLost(readerName);
            }
        }
    };

    public API3Service() {
        registerTriggerReceiver();
    }

    /**
     * Binds only when no interface is held and blocks the calling thread until a connection
     * callback arrives, for at most 3 s. On the main thread, which is where Android delivers those
     * callbacks, no callback can arrive in that time. It returns false only when binding throws; if
     * bindService returns false or no callback came, it still returns true and deviceInterface
     * stays null.
     */
    private boolean bindToService() {
        if (deviceInterface == null) {
            try {
                Intent intent = new Intent(IRFIDDeviceInterface.class.getName());
                intent.setClassName("com.zebra.rfid.rfidmanager", "com.zebra.rfid.rfidmanager.RFIDService");
                // Reset to null so that waitForConnection waits for this bind's callback and not
                // an earlier result.
                connectedState = null;
                if (Readers.context.bindService(intent, serviceConnection,
                        Context.BIND_AUTO_CREATE)) {
                    serviceBound = true;
                    waitForConnection();
                } else {
                    // Releases the connection record even though bindService returned false.
                    Readers.context.unbindService(serviceConnection);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Registers the receiver again if DeInit() removed it; the flag keeps it to one
        // registration.
        registerTriggerReceiver();
        LOGGER.log(Level.INFO, "bindtoService registerReceiver");
        return true;
    }

    /**
     * On a RemoteException the interface is dropped, so later calls skip it until the next bind.
     */
    private void registerDataListener() {
        if (deviceInterface != null) {
            try {
                deviceInterface.addDataListener(this);
            } catch (RemoteException e) {
                e.printStackTrace();
                deviceInterface = null;
            }
        }
    }


    private void signalConnected() {
        synchronized (lockObject) {
            lockObject.notify();
        }
    }

    /**
     * A callback, an interruption or 3 s without a callback ends the wait; the last two can leave
     * connectedState null.
     */
    private void waitForConnection() {
        synchronized (lockObject) {
            // The deadline is absolute, so an early wakeup shortens the next wait instead of
            // restarting it: a wakeup after 1 s waits only the remaining 2000 ms.
            long deadline = System.currentTimeMillis() + 3000;
            while (connectedState == null) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0)
                    break;
                try {
                    lockObject.wait(remaining);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Registers for the L1 and R1 actions in the default category; the flag turns repeat calls
     * into no-ops until DeInit clears it.
     */
    private void registerTriggerReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.symbol.button.R1");
            filter.addAction("com.symbol.button.L1");
            filter.addCategory("android.intent.category.DEFAULT");
            Readers.context.registerReceiver(triggerReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Asks the service to disconnect and unbind before dropping the interface, even when those
     * calls throw, and unbinds the local connection only if bindService had succeeded.
     */
    private void unbindFromService() {
        LOGGER.log(Level.INFO, "API3Service unbindService");

        if (deviceInterface != null) {
            try {
                deviceInterface.Disconnect();
                deviceInterface.Unbind();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            deviceInterface = null;
        }
        if (serviceBound) {
            Readers.context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }


    /**
     * deviceName is not passed on; the remote Connect gets null. The result is false when binding
     * throws, when no interface arrives within the wait, or when the remote call throws.
     */
    @Override
    public boolean Connect(String deviceName) {
        isConnected = false;
        if (bindToService() && deviceInterface != null) {
            try {
                isConnected = deviceInterface.Connect(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isConnected;
    }

    /**
     * Any Throwable from the remote call is treated as a lost reader: the interface is dropped and
     * the loss is reported. Both flags end false on every path.
     */
    @Override
    public void Disconnect() {

        if (deviceInterface != null) {
            try {
                deviceInterface.Disconnect();
            } catch (Throwable e) {
                LOGGER.log(Level.WARNING, "Disconnect error trying to disconnect on a unbound service ");
                deviceInterface = null;
                isConnected = false;
                connectedState = false;
                if(readerName != null){
                    notifyReaderLost(readerName);
                }
            }
        }

        connectedState = false;
        isConnected = false;

    }

    /**
     * A remote failure drops the interface, so later LED calls do nothing until the next bind.
     */
    @Override
    public void SetLedBlinkEnable(boolean state) {
        if (deviceInterface != null) {
            try {
                deviceInterface.SetLedBlinkEnable(state);
            } catch (RemoteException e) {
                e.printStackTrace();
                deviceInterface = null;
            }
        }
    }

    @Override
    public void LedBlink() {
        if (deviceInterface != null) {
            try {
                deviceInterface.ledBlink();
            } catch (RemoteException e) {
                e.printStackTrace();
                deviceInterface = null;
            }
        }
    }

    @Override
    public void setDataHandler(SerialDataHandler handler) {
        this.dataHandler = handler;
    }

    /**
     * The bytes are decoded with the platform default charset before the remote Write. With no
     * interface held, the data is dropped without notice.
     */
    @Override
    public void sendData(byte[] data) {
        if (deviceInterface != null) {
            String s = new String(data);
            try {
                deviceInterface.Write(s);
            } catch (RemoteException e) {
                e.printStackTrace();
                deviceInterface = null;
            }
        }
    }


    /**
     * Returns an empty list or a single name. The name is also kept as readerName so that a later
     * loss can be reported by name.
     */
    @Override
    public ArrayList<String> getDeviceList() {

        ArrayList<String> readerNames = new ArrayList<>();
        if (bindToService() && deviceInterface != null) {
            try {
                String name = deviceInterface.GetAvailableReader();
                if (name != null) {
                    readerNames.add(name);
                    this.readerName = name;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                deviceInterface = null;
            }
        }
        return readerNames;
    }


    /**
     * Unbinds first, then removes the trigger receiver. Unregister errors are ignored and the flag
     * is cleared anyway, so the next bind registers again.
     */
    @Override
    public void DeInit() {
        LOGGER.log(Level.INFO, "API3Service DeInit");
        unbindFromService();
        if (receiverRegistered) {
            try {
                Readers.context.unregisterReceiver(triggerReceiver);
            } catch (Exception e) {
            }
            receiverRegistered = false;
        }
    }

    /**
     * dataHandler is called without a null check, so setDataHandler has to come before the service
     * delivers data.
     */
    @Override
    public void onData(String s) throws RemoteException {
        dataHandler.dataReceivedFromPort(s);
    }


    /**
     * Status 0 reports the reader lost and clears isConnected; status 1 records the name and
     * broadcasts "available"; any other value is only logged.
     */
    @Override
    public void onStatusChanged(int deviceStatus, String device) throws RemoteException {
        LOGGER.log(Level.INFO, "API3Service: onStatusChanged:" + deviceStatus + " Reader: " + device);
        if (deviceStatus == 0) {
            notifyReaderLost(device);
            isConnected = false;
        }
        else if (deviceStatus == 1) {
            readerName = device;
            Intent readerAvailableIntent = new Intent("available");
            readerAvailableIntent.putExtra(Constants.EXTRA_DEVICE, device);
            LocalBroadcastManager.getInstance(Readers.context)
                    .sendBroadcast(readerAvailableIntent);
        }
    }

    /**
     * Empty class used only as the monitor for the connection wait.
     */
    private class LockObject {

    }

    /**
     * Receives reader text lines, both from the service and from the trigger notifications built
     * here.
     */
    protected interface SerialDataHandler {
        void dataReceivedFromPort(String receivedata);
    }

}

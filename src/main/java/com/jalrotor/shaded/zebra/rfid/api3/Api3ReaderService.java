/*
 * Connects the package's ReaderTransport interface to the Android RFID system service. It obtains
 * an RfidServiceMgr, registers itself as that service's data listener, and forwards connect, write
 * and LED requests to it. Data and status come back through the onData and onStatusChanged
 * callbacks, which pass raw strings to the SerialDataHandler and turn status codes into local
 * broadcasts carrying the device name. A receiver for the two side scan buttons turns key presses
 * into trigger notification strings for the same handler while connected. Binding is lazy:
 * getDeviceList and Connect acquire the service, and DeInit releases both the service and the
 * receiver.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zebra.rfid.RfidServiceMgr;
import com.zebra.rfid.api3.IRFIDDeviceDataCallBack;

import java.util.ArrayList;
import java.util.logging.Level;

class Api3ReaderService extends IRFIDDeviceDataCallBack.Stub implements ReaderTransport {

    /**
     * Null until bindToService obtains it, and set back to null by unbindService or by a failed
     * Disconnect. The next bind then acquires a manager again and registers this object as its
     * listener again.
     */
    RfidServiceMgr serviceManager;
    /**
     * Set by getDeviceList and by status 1 callbacks, and cleared when a reader is lost. After a
     * service failure, Disconnect uses it to announce which reader was lost.
     */
    String connectedReader;
    private API3Service.SerialDataHandler dataHandler;
    public static final RFIDLogger log = RFIDReader.LOGGER;
    /**
     * Holds the result of the last Connect and is cleared by Disconnect or by a status 0 callback.
     * The trigger receiver forwards presses only while it is true.
     */
    private boolean connected;
    /**
     * Readers.context must already be set when this runs, because the trigger receiver is
     * registered here.
     */
    public Api3ReaderService() {
        new ConnectionHelper();
        connected = false;
        registerTriggerReceiver();
    }

    /**
     * Announces a lost reader in two steps. First ReaderFacade gets a "disconnected" notification.
     * Then, after a 100 ms pause, a local "disappeared" broadcast carries the device name, with
     * connectedReader cleared in between. An interrupted sleep is only printed, and the remaining
     * steps still run.
     */
    private void handleReaderLost(String readerName){
        sendNotification ("disconnected", readerName);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        log.log(Level.INFO, "API3SystemService: ReaderLost: " + readerName );
        connectedReader = null;
        Intent intent = new Intent("disappeared");
        intent.putExtra(Constants.EXTRA_DEVICE, readerName);
        LocalBroadcastManager.getInstance(Readers.context).sendBroadcast(intent);
    }

    private void sendNotification(String action, String readerName) {
        ReaderFacade.notificationsFromTransport(action, readerName);
    }

    /**
     * Acquires a manager only when none is held. Above API 28 it uses
     * RfidServiceMgr.getInstance(), where an IllegalStateException leaves the manager null;
     * otherwise it uses the "rfid" system service. Registering as data listener is what routes
     * onData and onStatusChanged here. With no manager the resulting NullPointerException is
     * caught, so the next call tries again. Returns true in every case, so callers must check
     * serviceManager themselves.
     */
    @SuppressLint("WrongConstant")
    private boolean bindToService() {
        log.log(Level.INFO,"API3Service: bindtoService");
        if (this.serviceManager == null) {
            if (Build.VERSION.SDK_INT > 28) {
                try {
                    this.serviceManager = RfidServiceMgr.getInstance();
                } catch (IllegalStateException e1) {
                    log.log(Level.INFO, "API3Service: rfid service null");
                    this.serviceManager = null;
                }
            } else {
                this.serviceManager = (RfidServiceMgr) Readers.context.getSystemService("rfid");
            }
            try {
                this.serviceManager.addDataListener(this);
            } catch (RemoteException | NullPointerException e1) {
                e1.printStackTrace();
            }
        }
        // Registers the button receiver again after DeInit; while the flag is set this call does
        // nothing.
        this.registerTriggerReceiver();

        return true;
    }

    private boolean receiverRegistered = false ;
    private void registerTriggerReceiver() {
        // The flag keeps the constructor and every later bind from registering the same receiver
        // twice. DeInit resets it.
        if(!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SCAN_BUTTON_RIGHT);
            filter.addAction(SCAN_BUTTON_LEFT);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            Readers.context.registerReceiver(triggerReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * The manager is dropped even if Disconnect or Unbind throws, so the next bind starts from
     * scratch.
     */
    private void unbindService() {
        log.log(Level.INFO, "API3SystemService: unbindService");
        if (this.serviceManager != null)	{
            try {
                this.serviceManager.Disconnect();
                this.serviceManager.Unbind();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            this.serviceManager = null;
        }
    }

    @Override
    public boolean Connect(String readerName) {
        log.log(Level.INFO,"API3Service: Connect");
        // Cleared first, so a missing service or a RemoteException returns false rather than the
        // previous result.
        connected = false;
        if (this.bindToService() && serviceManager != null)
        {
            try {
                connected = serviceManager.Connect(readerName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    @Override
    public void Disconnect() {
        log.log(Level.INFO,"API3SystemService: Disconnect");
        if (this.serviceManager != null) {
            // Any failure here is treated as the service having gone away. The manager is dropped
            // and, if a reader name is known, handleReaderLost broadcasts its loss. On success the
            // manager is kept, so the next Connect reuses it.
            try {
                this.serviceManager.Disconnect();
            } catch(Throwable t){
                log.log(Level.WARNING, "Disconnect error trying to disconnect on a unbound service ");
                serviceManager = null;
                connected = false;
                if(connectedReader!=null)
                    handleReaderLost(connectedReader);
            }
        }
        connected = false;
    }

    @Override
    public void SetLedBlinkEnable(boolean enabled){
        // Without a bound manager the request is dropped silently; remote errors are only printed.
        if (serviceManager!=null){
            try {
                serviceManager.SetLedBlinkEnable(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void LedBlink(){
        // Follows the same rule as SetLedBlinkEnable: the call is ignored while unbound.
        if (serviceManager!=null){
            try {
                serviceManager.ledBlink();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void setDataHandler(API3Service.SerialDataHandler handler) {
        // The handler receives both service data from onData and the trigger strings built by the
        // button receiver. onData calls it without a null check, so set it before the service can
        // deliver data.
        dataHandler = handler;
    }

    @Override
    public void sendData(byte[] data) {
        if(serviceManager!=null) {
            // Decodes the bytes with the platform default charset, because the service's Write
            // takes a String.
            String strData = new String(data);
            try {
                serviceManager.Write(strData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ArrayList<String> getDeviceList() {
        // The service reports at most one reader, so the list holds zero or one entry. It is empty
        // when no manager could be bound or no reader is available. A found reader is also stored
        // as connectedReader before any Connect.
        ArrayList<String> readers= new ArrayList<>();
        if (this.bindToService())
        {
            if (serviceManager != null) {
                String reader = null;
                try {
                    reader = this.serviceManager.GetAvailableReader();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if(reader!=null) {
                    readers.add(reader);
                    connectedReader = reader;
                }
            }
        }
        return readers;
    }

    @Override
    public void onData(String s) throws RemoteException {
        dataHandler.dataReceivedFromPort(s);
    }

    @Override
    public void onStatusChanged(int readerStatus,String device) throws RemoteException {
        log.log(Level.INFO, "API3SystemService: onStatusChanged:" + readerStatus + " Reader: " + device);

        // Codes map as follows: 0 reader lost (connected cleared), 1 "available" (device stored as
        // connectedReader), 2 "connected", 3 "disconnected", 10 "reader_off" and 11 "reader_on".
        // Any other code is only logged. For example, status 2 for device R sends a "connected"
        // broadcast with EXTRA_DEVICE set to R and leaves the connected flag unchanged.
        if (readerStatus == 0) {
            handleReaderLost(device);
            connected = false;
        } else {
            Intent intent = null;
            if(readerStatus == 1){
                this.connectedReader = device;
                intent = new Intent("available");
            } else if (readerStatus == 2) {
                intent = new Intent("connected");
            } else if (readerStatus == 3) {
                intent = new Intent("disconnected");
            } else if (readerStatus == 10) {
                intent = new Intent("reader_off");
            }
            else if (readerStatus == 11) {
                intent = new Intent("reader_on");
            }
            if(intent!=null) {
                intent.putExtra(Constants.EXTRA_DEVICE, device);
                LocalBroadcastManager.getInstance(Readers.context).sendBroadcast(intent);
            }
        }
    }


    private static final String SCAN_BUTTON_LEFT = "com.symbol.button.L1";
    private static final String SCAN_BUTTON_RIGHT = "com.symbol.button.R1";

    // Forwards the device trigger buttons to the data handler as trigger notifications
    public BroadcastReceiver triggerReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            switch (action) {

                case SCAN_BUTTON_LEFT:
                case SCAN_BUTTON_RIGHT:
                    log.log(Level.INFO,"API3SystemService: broadcast: TRIGGERS" + action);
                    // Presses are dropped unless a handler is set and the last Connect succeeded.
                    // Otherwise the handler runs on an AsyncTask worker thread, not on the thread
                    // that delivered the broadcast.
                    if (dataHandler != null && connected) {
                    new AsyncTask<Void,Void,Boolean>(){
                        @Override
                        protected Boolean doInBackground(Void... voids) {
                            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                            // A key-down action maps to TriggerValue:0 and every other key action
                            // maps to TriggerValue:1.
                            String newEvent = event.getAction()==KeyEvent.ACTION_DOWN ? "Notification:TriggerEvent,TriggerValue:0" : "Notification:TriggerEvent,TriggerValue:1";
                            dataHandler.dataReceivedFromPort(newEvent);
                            return null;
                        }
                    }.execute();
                    }
                    break;
                default:
                    log.log(Level.INFO,"API3SystemService: default broadcast: " + action);
                    break;
            }
        }
    };

    /**
     * Errors from unregistering are ignored and the flag is reset either way, so a later bind can
     * register the receiver again.
     */
    @Override
    public void DeInit() {
        unbindService();
        if(receiverRegistered) {
            try {
                Readers.context.unregisterReceiver(triggerReceiver);
            } catch (Exception ignored) { }
            receiverRegistered = false;
        }
    }


    private class ConnectionHelper {

    }

}

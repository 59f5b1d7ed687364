/*
 * Connects the RFID API to a separate RFID manager service over an Android bound-service
 * interface. Connect and GetAvailableReaders first call bindtoService, which blocks up to three
 * seconds until the ServiceConnection callback sets readyObject and notifies the shared monitor.
 * Once bound, this object is registered as the remote data listener: onData pushes incoming
 * strings to the SerialDataHandler given through setgeneric, and onStatusChanged reports readers
 * appearing or disappearing to IReaders. R1/L1 button broadcasts are turned into trigger
 * notification strings and fed into the same handler. Most RemoteExceptions drop the remote
 * reference so that the next bind call rebinds.
 */
package com.zebra.rfid.api3;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.ArrayList;

class API3Service extends IRFIDDeviceDataCallBack.Stub implements IService {

    private static final String ACTION_BUTTON_R1 = "com.symbol.button.R1";
    private static final String ACTION_BUTTON_L1 = "com.symbol.button.L1";

    private final static String TAG = "RFIDAPI3";
    /**
     * Remote interface; null before binding or after a RemoteException, and null makes
     * bindtoService bind again.
     */
    IRFIDDeviceInterface mIRemoteService;
    String m_ConnectedReaderName;
    protected static Context m_scontext;
    /**
     * onData calls this directly, so it must be set through setgeneric before the remote service
     * delivers data.
     */
    private SerialDataHandler generic;
    /**
     * Three states: null while a bind is pending, true once connected, false once disconnected;
     * doWait keeps waiting only while it is null.
     */
    private Boolean readyObject = null;
    private Monitor monitorObj = new Monitor();
    private boolean m_bConnected = false;
    private boolean m_bBound = false;
    private IReaders mReaders = null;

    public API3Service() {
        m_scontext = IReaders.getContext();
        mReaders = IReaders.getInstance();
        // Registered in the constructor so trigger broadcasts are handled even before any connect.
        registerReceiver();
    }

     public BroadcastReceiver API3ServiceBroadcastReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(final Context context, final Intent intent) {
             final String action = intent.getAction();
             switch (action) {
                 case ACTION_BUTTON_R1:
                 case ACTION_BUTTON_L1:
                         // Button events are dropped unless a handler is set and the reader is
                         // connected.
                         if (generic != null && m_bConnected) {
                             // Handled on a background thread, so the handler runs off the main
                             // thread.
                             new AsyncTask<Void, Void, Boolean>() {
                                 @Override
                                 protected Boolean doInBackground(Void... params) {
                                     String ButtonState  ;
                                     KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                     if (keyEvent == null)
                                         return null;
                                     // Key down maps to TriggerValue 0 and any other action, such
                                     // as key up, to 1, e.g.
                                     // "Notification:TriggerEvent,TriggerValue:0" on press.
                                     if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                         ButtonState = "Notification:TriggerEvent,TriggerValue:"+ "0";
                                     }else
                                         ButtonState = "Notification:TriggerEvent,TriggerValue:" + "1";
                                     generic.dataReceivedFromPort(ButtonState);
                                     return null;
                                 }
                             }.execute();
                         }
                     break;
             }
         }
    };

    private boolean  m_bReceiverRegistered=false;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            mIRemoteService = IRFIDDeviceInterface.Stub.asInterface(boundService);
            try {
                mIRemoteService.registerProcessDeath(new Binder());
            } catch (RemoteException e) {
            }
            // The listener is added before readyObject is set and the waiter released, so it is in
            // place by the time bindtoService returns.
            connectService();
            readyObject = true;
            doNotify();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIRemoteService = null;
            // Setting false rather than null also releases a pending doWait.
            readyObject = false;
            doNotify();
            if (m_ConnectedReaderName != null)
                ReaderLost(m_ConnectedReaderName);
        }
    };

    private void connectService() {
        if (mIRemoteService != null) {
            try {
                mIRemoteService.addDataListener(this);
            } catch (RemoteException e) {
                mIRemoteService = null;
            }
        }
    }

    @Override
    public void write(byte[] buffer) {
        if (mIRemoteService != null) {
            // The bytes become a String using the platform default charset, since the remote Write
            // takes text.
            String ReaderData = new String(buffer);
            try {
                mIRemoteService.Write(ReaderData);
            } catch (RemoteException e) {
                mIRemoteService = null;
            }
        }
    }

    @Override
    public void onData(String dataFromRfidDevice) throws RemoteException {
        generic.dataReceivedFromPort(dataFromRfidDevice);
    }

    @Override
    public void onStatusChanged(int connectionStatus, String deviceName) throws RemoteException {
        // Only 0 and 1 are handled; any other status value is ignored.
        if ( connectionStatus == 0) { //Disconnected
            ReaderLost(deviceName);
            m_bConnected = false;
        } else if (connectionStatus == 1) //connected
        {
            m_ConnectedReaderName = deviceName;
            mReaders.readerAvailable(deviceName);
        }
    }

    @Override
    public void Disconnect() {
        if (mIRemoteService != null) {
            try {
                mIRemoteService.Disconnect();
            } catch (Throwable t) {
                mIRemoteService = null;
                m_bConnected = false;
                readyObject = false;
                if (m_ConnectedReaderName != null)
                    ReaderLost(m_ConnectedReaderName);
            }
        }
        readyObject = false;
        m_bConnected = false;
    }

    private void ReaderLost(String deviceName)
    {
        // The protocol layer hears "disconnected" first; after a 100 ms pause the name is cleared
        // and IReaders is told the reader is gone.
        sendNotification("disconnected", deviceName);
        try{
            Thread.sleep(100);
        }catch(InterruptedException ex){}
        m_ConnectedReaderName = null;
        mReaders.readerDisappeared(deviceName);
    }

    @Override
    public void SetLedBlinkEnable(boolean flag) {
        if (mIRemoteService != null) {
            try {
                mIRemoteService.SetLedBlinkEnable(flag);
            } catch (RemoteException e) {
                mIRemoteService = null;
            }
        }
    }
    @Override
    public void ledblink() {
        if (mIRemoteService != null) {
            try {
                mIRemoteService.ledBlink();
            } catch (RemoteException e) {
                mIRemoteService = null;
            }
        }
    }

    @Override
    public boolean doFirmwareUpdate(String FilePath, boolean isEnforceFlash) {
        return false;
    }

    @Override
    public boolean Connect(String readerName) {
        // Cleared first so any failure below returns false; the remote Connect is called with
        // null, not with readerName.
        m_bConnected = false;
        if (bindtoService() && mIRemoteService != null) {
            try {
                m_bConnected = mIRemoteService.Connect(null);
            } catch (RemoteException e) {

            }
        }
        return m_bConnected;
    }

    /**
     * Binds only when no remote interface is held, and returns true even if bindService fails or
     * the wait times out; it returns false only on an exception, so callers also check
     * mIRemoteService.
     */
    private boolean bindtoService() {
        if (mIRemoteService == null) {
            try {
                Intent intent = new Intent(IRFIDDeviceInterface.class.getName());
                intent.setClassName(
                        "com.zebra.rfid.rfidmanager",
                        "com.zebra.rfid.rfidmanager.RFIDService");
                // Reset so doWait waits for this bind's own callback rather than an earlier
                // result.
                readyObject = null;
                if (m_scontext.bindService(intent, mConnection,
                        Context.BIND_AUTO_CREATE)) {
                    m_bBound = true;
                    doWait();
                } else {
                    m_scontext.unbindService(mConnection);
                }
            } catch (Exception e) {
                return false;
            }
        }
        // Re-registers the button receiver, which DeInit may have removed.
        registerReceiver();
        return true;
    }

    private void unbindService() {
        if (mIRemoteService != null) {
            try {
                mIRemoteService.Disconnect();
                mIRemoteService.Unbind();
            } catch (RemoteException e) {

            }
            mIRemoteService = null;
        }
        // The local unbind happens only if bindService had succeeded, tracked by m_bBound.
        if (m_bBound) {
            m_scontext.unbindService(mConnection);
            m_bBound = false;
        }
    }

    protected interface SerialDataHandler {
        void dataReceivedFromPort(String data);
    }

    @Override
    public void setgeneric(SerialDataHandler dataHandler) {
        generic = dataHandler;
    }


    private class Monitor {
    }

    /**
     * Waits against a fixed 3000 ms deadline; the loop absorbs early wake-ups, e.g. a wake at 1200
     * ms with readyObject still null waits the remaining 1800 ms. It returns on timeout or
     * interrupt either way.
     */
    private void doWait() {
        synchronized (monitorObj) {
            long deadline = System.currentTimeMillis() + 3000;
            while (readyObject == null) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0)
                    return;
                try {
                    monitorObj.wait(remaining);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    @SuppressWarnings({"SameReturnValue", "unused"})
    public void setRfidPowerEnable(int value) {
    }

    @Override
    @SuppressWarnings({"SameReturnValue", "unused"})
    public int getRfidPowerEnable() {
        return 0;
    }

    private void doNotify() {
        synchronized (monitorObj) {
            // Wakes one thread blocked in doWait on the same monitor.
            monitorObj.notify();
        }
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        // Holds at most one name, and that name is also stored as the current reader.
        ArrayList<String> readersRFID = new ArrayList<String>();
        if (bindtoService())
            if (mIRemoteService != null) {
                try {
                    String deviceName = mIRemoteService.GetAvailableReader();
                    if (deviceName != null) {
                        readersRFID.add(deviceName);
                        m_ConnectedReaderName = deviceName;
                    }
                } catch (RemoteException e) {
                    mIRemoteService = null;
                }
            }
            return readersRFID;
    }

    @Override
    public void DeInit() {
        // Unbinds first, then removes the receiver, ignoring an unregister failure.
        unbindService();
        if (m_bReceiverRegistered) {
            try {
                m_scontext.unregisterReceiver(API3ServiceBroadcastReceiver);
            } catch (Exception ex) {

            }
            m_bReceiverRegistered = false;
        }
    }

    private void registerReceiver() {
        if (!m_bReceiverRegistered) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_BUTTON_R1);
            filter.addAction(ACTION_BUTTON_L1);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // From API 33 the flag-taking overload is used with RECEIVER_EXPORTED so that
            // broadcasts sent by other apps are delivered.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                m_scontext.registerReceiver(API3ServiceBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
            }
            else {
                m_scontext.registerReceiver(API3ServiceBroadcastReceiver,filter);
            }
            m_bReceiverRegistered = true;
        }
    }

    private void sendNotification(String notificationType, String readername) {
        // Disconnect notices reach the protocol layer through this static call.
        API3ProtocolWrapper.NotificationsFromTransport(notificationType, readername);
    }

    @Override
    @SuppressWarnings({"SameReturnValue", "unused"})
    public boolean setServiceConfig(String key, String data) {
        return false;
    }

    @Override
    @SuppressWarnings({"SameReturnValue", "unused"})
    public String getServiceConfig(String key) {
        return null;
    }

    @Override
    @SuppressWarnings("unused")
    public void setgeneric(API3UsbService.SerialDataHandler serialDataHandler) {
    }
}

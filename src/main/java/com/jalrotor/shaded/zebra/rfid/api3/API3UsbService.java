/*
 * Provides the reader transport over a USB serial link run by RfidUsbMgr, and can also be used as
 * a process-wide instance through getInstance. Connect and getDeviceList obtain the manager in
 * bindToService, add this object as its data listener and open the serial link in connectService.
 * Reader text reaches dispatchData, which hands it to the handler; only the setDataHandler
 * overload that takes this class's own SerialDataHandler stores one. The trigger, USB attach and
 * USB detach receivers are registered together, once, from the constructor. A detach closes the
 * link and broadcasts "deattached"; an attach reconnects and broadcasts "attached".
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.logging.Level;

class API3UsbService implements ReaderTransport {

    private class UsbLockObject{

    }

    public static final RFIDLogger LOGGER = RFIDReader.LOGGER;
    private UsbLockObject lockObject = new UsbLockObject();
    /**
     * Set by a successful Connect or serial connect and cleared on disconnect, detach or status 0;
     * trigger forwarding also checks it.
     */
    private boolean connected = false;

    RfidUsbMgr usbManager;
    String readerName;
    private SerialDataHandler dataHandler;
    /**
     * Uses the same trigger translation as the service transport: key down sends TriggerValue:0
     * and any other key action TriggerValue:1, and only while connected with a handler set.
     */
    public BroadcastReceiver triggerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.symbol.button.L1":
                case "com.symbol.button.R1":
                    LOGGER.log(Level.INFO, "API3UsbService: broadcast: TRIGGERS" + intent.getAction());

                    final Intent intent1 = intent;
                    if (dataHandler!= null && connected ) {
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... voids) {
                                KeyEvent ke= intent1.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                String data;
                                if (ke.getAction() == KeyEvent.ACTION_DOWN){
                                    data = "Notification:TriggerEvent,TriggerValue:0";
                                }else{
                                    data = "Notification:TriggerEvent,TriggerValue:1";
                                }

                                dataHandler.dataReceivedFromPort(data);
                                return null;
                            }
                        }.execute();
                    }
                    break;
                default:
                    LOGGER.log(Level.INFO, "API3UsbService:default broadcast: " + intent.getAction());
                    break;
            }

        }
    };
    /**
     * One flag guards triggerReceiver and both USB receivers, because they are registered
     * together.
     */
    private boolean receiversRegistered = false;

    /**
     * On attach, reconnects the serial link through the shared manager and broadcasts "attached"
     * with the manager's static reader name. A detach action here is only logged;
     * usbDetachReceiver does the teardown.
     */
    BroadcastReceiver usbAttachReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                LOGGER.log(Level.INFO, "API3UsbService: USB Device attach detected");
                if(Readers.context != null) {
                    RfidUsbMgr.getInstance().UsbSerialConnect(Readers.context);
                    Intent readerAvailableIntent = new Intent("attached");
                    readerAvailableIntent.putExtra(Constants.EXTRA_DEVICE, RfidUsbMgr.ReaderName);
                    LocalBroadcastManager.getInstance(Readers.context)
                            .sendBroadcast(readerAvailableIntent);
                }
            }else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){
                LOGGER.log(Level.INFO, "API3UsbService: USB Device dettach");
            }
        }
    };

    /**
     * Tears down using the manager's static reader name rather than the device carried in the
     * intent.
     */
    BroadcastReceiver usbDetachReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){
                LOGGER.log(Level.INFO, "USB Device dettach");
                UsbDevice attachedUsbDevice =  intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                handleReaderDetached(RfidUsbMgr.ReaderName);

            }
        }
    };

    private void sendNotification(String action, String readerName){
        ReaderFacade.notificationsFromTransport(action, readerName);
    }

    /**
     * Reports the loss to ReaderFacade, then clears readerName and broadcasts "disappeared" with
     * the name passed in.
     */
    private void notifyReaderLost(String readerName){
        sendNotification("disconnected", readerName);

        // Short pause before announcing the lost reader
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LOGGER.log(Level.INFO, "API3UsbService: ReaderLost: " + readerName);
        this.readerName = null;
        Intent readerLostIntent = new Intent("disappeared");
        readerLostIntent.putExtra(Constants.EXTRA_DEVICE, readerName);
        LocalBroadcastManager.getInstance(Readers.context)
                .sendBroadcast(readerLostIntent);
    }

    /**
     * Unlike notifyReaderLost, this also closes the USB link and clears connected and the manager
     * reference, so the next Connect or getDeviceList fetches a manager again.
     */
    private void handleReaderDetached(String readerName){
        sendNotification("disconnected", readerName);

        // Short pause before announcing the detached reader
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LOGGER.log(Level.INFO, "API3UsbService: UsbReaderDettached: " + readerName);
        RfidUsbMgr.getInstance().UsbDisconnect();
        this.readerName = null;
        connected = false;
        this.usbManager = null;
        Intent readerLostIntent = new Intent("deattached");
        readerLostIntent.putExtra(Constants.EXTRA_DEVICE, readerName);
        LocalBroadcastManager.getInstance(Readers.context)
                .sendBroadcast(readerLostIntent);
    }

    /**
     * Registration uses Readers.context, so it has to be set before the first instance is built.
     */
    public API3UsbService() {
        registerReceivers();
    }

    /**
     * Fetches the manager only when none is held, adding the listener and reading reader
     * information on that call. It always returns true.
     */
    private boolean bindToService() {
        LOGGER.log(Level.INFO, "API3UsbService bindtoService " + usbManager);
        if (usbManager == null) {
            usbManager = RfidUsbMgr.getInstance(Readers.context);
            usbManager.addDataListener(this);
            usbManager.fetchReaderInformation();
        }
       registerReceivers();
        return true;
    }

    /**
     * Falls back to the no-argument getInstance when no manager is held. The listener is added
     * before and again after the serial connect, and only a successful connect sets connected.
     */
    private void connectService(){
        LOGGER.log(Level.INFO, "API3UsbService connectservice");
        if(usbManager == null){
            usbManager = RfidUsbMgr.getInstance();
        }
        usbManager.addDataListener(this);
        if(usbManager != null && usbManager.UsbSerialConnect(Readers.context)){
            usbManager.addDataListener(this);
            connected = true;
        }
    }

    /**
     * Created on the first call; because the constructor registers receivers, Readers.context must
     * already be set.
     */
    private static API3UsbService instance = null;
    public static API3UsbService getInstance(){
        if(instance == null){
            instance = new API3UsbService();
        }

        return instance;
    }

    /**
     * Closes the serial link and unbinds the manager, but leaves the receivers registered.
     */
    private void unbindFromService() {
        LOGGER.log(Level.INFO, "API3UsbService unbindService");

        if (usbManager != null) {
            usbManager.UsbSerialDisconnect();
            usbManager.Unbind();
            usbManager = null;
        }
    }

    private void registerReceivers(){
        if (!receiversRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.symbol.button.L1");
            filter.addAction("com.symbol.button.R1");
            filter.addCategory("android.intent.category.DEFAULT");
            Readers.context.registerReceiver(triggerReceiver, filter);
            registerUsbReceivers();
            receiversRegistered = true;
        }
    }

    /**
     * The serial connect in connectService can only set connected to true, so the result is true
     * if either usbManager.Connect or the serial connect succeeded.
     */
    @Override
    public boolean Connect(String deviceName) {
        connected = false;
        if (bindToService()) {
            try {
               connected = usbManager.Connect(deviceName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        connectService();
        return connected;
    }

    /**
     * readerName is saved and cleared before the call, so a failure can still report the loss by
     * its former name. connected ends false on every path.
     */
    @Override
    public void Disconnect() {
        LOGGER.log(Level.INFO, "API3UsbService: Disconnect");
        String lostReader = readerName;
        readerName = null;
        connected = false;
        if (usbManager != null) {
            try {
                usbManager.Disconnect();
            } catch (Throwable e) {
                LOGGER.log(Level.WARNING, "Disconnect error trying to disconnect on a unbound service ");
                usbManager = null;
                connected = false;
                if(lostReader != null){
                    notifyReaderLost(lostReader);
                }
            }
        }
        connected = false;
    }

    @Override
    public void SetLedBlinkEnable(boolean state) {
        if (usbManager != null) {
                usbManager.SetLedBlinkEnable(state);
        }
    }

    @Override
    public void LedBlink() {
        if (usbManager != null) {
           usbManager.ledBlink();
        }
    }

    /**
     * Status 0 reports the reader lost and clears connected; status 1 records the name and
     * broadcasts "available"; other values are only logged.
     */
    public void onStatusChanged(int deviceStatus, String device) throws RemoteException {
        LOGGER.log(Level.INFO, "API3UsbService: onStatusChanged:" + deviceStatus + " Reader: " + device);
        if (deviceStatus == 0) {
            notifyReaderLost(device);
            connected = false;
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
     * This overload from the transport interface ignores its argument; the handler has to be set
     * through the overload below.
     */
    @Override
    public void setDataHandler(API3Service.SerialDataHandler handler) {
    }

    public void setDataHandler(SerialDataHandler handler) {
        dataHandler = handler;
    }

    /**
     * Forwards reader text to the handler with no null check, so setDataHandler(SerialDataHandler)
     * has to be called first.
     */
    public void dispatchData(String receivedata) throws RemoteException{
            dataHandler.dataReceivedFromPort(receivedata);
    }

    protected interface SerialDataHandler {
        void dataReceivedFromPort(String receivedata);
    }

    /**
     * The bytes are decoded with the platform default charset; they are dropped when no manager is
     * held.
     */
    @Override
    public void sendData(byte[] data) {
        LOGGER.log(Level.INFO, "API3UsbService write");
        if (usbManager != null) {
            String s = new String(data);
            usbManager.write(s);
        }
    }


    /**
     * Binds, opens the serial link, then asks for the available reader. The list holds zero or one
     * name, and that name is also kept as readerName.
     */
    @Override
    public ArrayList<String> getDeviceList() {

        ArrayList<String> readerNames = new ArrayList<>();
        if (bindToService()&& usbManager!=null) {
            connectService();
            String name = usbManager.GetAvailableReader();
            usbManager.addDataListener(this);
            if(name != null){
                readerNames.add(name);
                this.readerName = name;
            }
        }
        return readerNames;
    }


    /**
     * Unlike the service transport, this leaves the trigger and USB receivers registered and
     * receiversRegistered set.
     */
    @Override
    public void DeInit() {
        LOGGER.log(Level.INFO, "API3Service DeInit");
        unbindFromService();
    }

    /**
     * Has no flag of its own, so each call registers both receivers again; registerReceivers calls
     * it only once, behind its flag.
     */
    public void registerUsbReceivers(){
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        Readers.context.registerReceiver(usbAttachReceiver,filter);
        filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        Readers.context.registerReceiver(usbDetachReceiver,filter);
    }

    /**
     * Needs a manager from an earlier bind; after DeInit() usbManager is null here.
     */
    public void switchMode() {
        usbManager.switchMode();
    }
}

/*
 * Carries RFID reader traffic over Bluetooth. Connect finds a paired, bonded device by name, hands
 * it to a BluetoothService and then blocks until that service reports success or failure through a
 * Handler running on its own background thread. Received strings arrive through
 * dataReceivedFromBluetooth and are put into the queue given to SetQueue, while WriteData sends
 * strings as bytes through the same service. Connection, disconnection and failure events are
 * forwarded to API3ProtocolWrapper as notifications. The readyObject flag, guarded by the Monitor
 * lock, links the handler thread to the waiting caller.
 */
package com.zebra.rfid.api3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

class TransportBT extends TransportAbstract implements BluetoothService.BluetoothDataHandler {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    private String mConnectedDeviceName = null;
    /**
     * Static, so it is shared by every instance: ReConnect on any instance uses the name from the
     * latest Connect that reached a bonded device.
     */
    private static String readername;
    /**
     * Tri-state connect result: null while an attempt is pending, true after the handler sees
     * message 12, false after message 15; doWait loops only while it is null.
     */
    private Boolean readyObject = null;
    /**
     * Set true by Disconnect and false by Connect; while true, WriteData throws and Disconnect
     * skips the service call, so repeated Disconnect calls reach the service once.
     */
    private boolean m_bdisconnected;
    private static final String DEVICE_NAME = "device_name";

    protected BluetoothService bluetoothService;
    protected Handler mHandler;

    private BlockingQueue<String> queueData;


    /**
     * Empty type used only as the lock and wait/notify object for doWait and doNotify.
     */
    class Monitor {
    }

    private Monitor monitorObj = new Monitor();

    public TransportBT() {

        // Handler messages are processed on this dedicated thread rather than the caller's, which
        // is what lets Connect block in doWait while the handler sets readyObject and wakes it.
        HandlerThread handlerThreadBT = new HandlerThread("HandlerThreadBT");
        handlerThreadBT.start();
        Looper looper = handlerThreadBT.getLooper();

        mHandler = initializeHandler(looper);
    }

    /**
     * There is no timeout: the loop guards against spurious wakeups and swallows
     * InterruptedException, so it returns only once the handler has set readyObject to true or
     * false.
     */
    public void doWait() {
        synchronized (monitorObj) {
            while (readyObject == null) {
                try {
                    monitorObj.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Wakes one waiter; it is called right after readyObject is assigned, and taking the monitor
     * here makes that assignment visible to the thread in doWait.
     */
    public void doNotify() {
        synchronized (monitorObj) {
            monitorObj.notify();
        }
    }


    /**
     * The Handler that gets information back from the BluetoothService
     */
    private Handler initializeHandler(Looper looper) {

        // Only messages 12 and 15 set readyObject and wake Connect; 11, 14 and 16 only notify and
        // log a disconnect, leaving readyObject unchanged.
        return new Handler(looper) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 12:
                        // save the connected device's name
                        mConnectedDeviceName = msg.getData().getString(
                                DEVICE_NAME);


                        // Set before doNotify so the woken Connect returns true; the name saved
                        // above is also the fallback for later disconnect notifications.
                        readyObject = true;
                        sendNotification("connected", mConnectedDeviceName);
                        LOGGER.log(Level.INFO,
                                "TransportBT: Connected to "
                                        + mConnectedDeviceName);
                        doNotify();
                        break;
                    case 11:
                        LOGGER.log(Level.INFO, "TransportBT: "
                                + "MESSAGE_STATE_CHANGE: " + msg.arg1);

                        // only the disconnected state is reported
                        switch (msg.arg1) {
                            // Inner state 4, logged as STATE_DISCONNECTED, is the only arg1 value
                            // acted on; any other state is just logged above.
                            case 4:
                                LOGGER.log(Level.INFO, "TransportBT: "
                                        + "STATE_DISCONNECTED "
                                        + mConnectedDeviceName);
                                BluetoothDevice device = (BluetoothDevice) msg
                                        .getData().getParcelable(
                                                "com.rfid.data.bluetooth.device");
                                // Prefers the name of the device carried in the message and falls
                                // back to the name saved at connect time, which is null if no
                                // message 12 was ever handled.
                                if (device != null) {

                                    sendNotification("disconnected",
                                            device.getName());
                                } else {

                                    sendNotification("disconnected",
                                            mConnectedDeviceName);
                                }

                                LOGGER.log(Level.INFO, "TransportBT: "
                                        + "Disconnected from "
                                        + mConnectedDeviceName);

                                break;
                        }
                        break;
                    // Both codes report a disconnect using the name saved at connect time, without
                    // touching readyObject or m_bdisconnected.
                    case 14:
                    case 16: {
                        BluetoothDevice device = (BluetoothDevice) msg
                                .getData().getParcelable(
                                        "com.rfid.data.bluetooth.device");

                        sendNotification("disconnected", mConnectedDeviceName);

                        LOGGER.log(Level.INFO, "TransportBT: "
                                + "Disconnected from "
                                + mConnectedDeviceName);

                    }
                    break;
                    case 15:
                        BluetoothDevice device = (BluetoothDevice) msg
                                .getData().getParcelable(
                                        "com.rfid.data.bluetooth.device");
                        // Reports the failure under the device name from the message, then sets
                        // readyObject to false and wakes Connect so it returns false.
                        sendNotification("connection.failed", device.getName());
                        readyObject = false;
                        doNotify();
                        LOGGER.log(Level.INFO, "TransportBT: ACTION_READER_CONN_FAILED, "
                                + device.getName());
                        break;
                }
            }
        };
    }


    @Override
    public void dataReceivedFromBluetooth(String buffer) {

        if (Debug.isDebuggerConnected()) {
            System.out.println("Data from Reader : " + buffer);
        }

        try {
            LOGGER.log(Level.INFO, "APP-Data:  <<<<<<<< " + buffer);
            queueData.put(buffer);

        } catch (InterruptedException ex) {
            LOGGER.log(Level.INFO, ex.getMessage());
        }

    }

    @Override
    public void Connect(String ipConnect, int port, String readerName) {

    }

    @Override
    public boolean Connect(String deviceName) {
        // obtaining the local Bluetooth adapter
        BluetoothAdapter localBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        // checking whether the bluetooth is turned on.
        if (localBluetoothAdapter != null && !localBluetoothAdapter.isEnabled()) {
            return false;
        }

        BluetoothDevice device = null;

        // The service is created once and reused by later calls; it posts its events to mHandler
        // and delivers data back to this object.
        if (bluetoothService == null) {

            bluetoothService = new BluetoothService(null, mHandler);
            bluetoothService.setGenericReader(this);
        }

        if (bluetoothService != null) {
            // get the paired devices and connect to the paired
            // device.

            Set<BluetoothDevice> pairedDevices = new HashSet<BluetoothDevice>();

            bluetoothService.getAvailableDevices(pairedDevices);

            // check whether the device to connect exists in the paired
            // devices list
            for (BluetoothDevice btDevice : pairedDevices) {
                if (btDevice.getName() != null && btDevice.getName().equals(deviceName)) {
                    device = btDevice;
                    break;
                }
            }

            if (device == null) {
                return false;
            } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                // connect the user specified device.
                readyObject = null;
                // readyObject was reset to null just before this so doWait waits for this
                // attempt's outcome rather than returning a stale result from an earlier one;
                // connect reports back asynchronously through mHandler.
                bluetoothService.connect(device);
                // Saved for ReConnect; clearing m_bdisconnected next lets WriteData and Disconnect
                // work again after an earlier Disconnect.
                readername = deviceName;
                m_bdisconnected = false;
                // wait until the handler reports the connection result
                doWait();
                return readyObject;

            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void Disconnect() {
        // The flag is set even when no service exists, so after this every WriteData throws until
        // the next Connect reaches a bonded device.
        if (!m_bdisconnected && bluetoothService != null)
            bluetoothService.disconnect();

        m_bdisconnected = true;
    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public int ReadData(byte[] readBuffer, int length) {

        return 0;
    }

    @Override
    public void WriteData(String message) throws IOException {

        if (Debug.isDebuggerConnected()) {
            System.out.println("data sending to reader :  " + message);
        }

        if (m_bdisconnected)
            throw new IOException("disconnected");

        LOGGER.log(Level.INFO, "APP-Data:  >>>>>>>>> " + message);
        // The string is encoded with the platform default charset before it is handed to the
        // service.
        bluetoothService.write(message.getBytes());

    }

    @Override
    public void WriteData(JSONObject handheldConfig) {

    }

    @Override
    public boolean writeData(byte[] buffer) {
        return false;
    }

    @Override
    public void SetQueue(BlockingQueue<String> m_dataQueue) {
        this.queueData = m_dataQueue;
    }

    @Override
    public boolean ReConnect() {
        // Repeats the full Connect, including its blocking wait; if no earlier attempt stored a
        // name, readername is null, no paired device name equals it, and the result is false.
        return Connect(readername);
    }

    @Override
    public String getTransportType() {
        return "BLUETOOTH";
    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public void LedBlink(int milliSeconds, int blinkLedMask, int onTime,
                         int offTime) {

    }

    @Override
    public boolean wakeUp() {
        return false;
    }

    @Override
    public void beep(int duration, int pattern, int volume) {

    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public void setRfidPowerEnable(int power) {

    }

    @Override
    public boolean doFirmwareUpdate(String filename, boolean skip) {
        return false;
    }

    @Override
    public String fetchRegulatoryRecord(int moduleCode) {
        return null;
    }

    @Override
    public String getSerialNo(String regulatoryModule) {
        return null;
    }

    @Override
    public boolean performReaderAction(int action) {
        return false;
    }

    @Override
    public boolean isConnected() {

        return true;
    }

    @Override
    public void LedBlink() {

    }

    @Override
    public void DeInit() {

    }

    /**
     * Every connection event reaches the protocol layer through this single static call, tagged
     * with an action string and a reader name that may be null.
     */
    private void sendNotification(String action, String readerName) {
        API3ProtocolWrapper.NotificationsFromTransport(action, readerName);
    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    @Override
    public boolean setServiceConfig(String accountName, String accountValue) {
        return false;
    }

    @Override
    public String getServiceConfig(String accountName) {
        return null;
    }

    @Override
    public void SecureConnection(boolean isSecureConnection) {
    }

    @Override
    public void SetLedBlinkEnable(boolean blinkenable) {
    }

    @Override
    public boolean ProgramBaudRate(int baudRate) {
        return false;
    }

    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public void switchMode() {
    }

    @Override
    public ArrayList<String> GetAvailableReaders() { return null; }

    public interface TransportHandler {
        void dataReceivedFromTransport(String data);

        void NotificationFromTransport(String action);
    }

}

/*
 * Manages one BLE link to a UART-style peripheral. connect() opens a GATT connection, and the
 * callback then marks the link connected and starts service discovery. onServicesDiscovered finds
 * the UART service, keeps the TX and RX characteristics, enables RX notifications and sends an
 * initial SX02 command. Write() sends bytes through the saved TX characteristic, so it does
 * nothing until discovery has found it. The context, the connection state and the service UUIDs
 * are static and shared by every instance, and each GATT handle opened is kept so disconnect() can
 * close them all.
 */
package com.meltavik.bt.control.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.meltavik.bt.control.utils.CommonUtils;
import com.meltavik.bt.control.utils.LogUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BleControlManager{

    private static final String ACTION_GATT_DISCONNECTING = "com.usr.bluetooth.le.ACTION_GATT_DISCONNECTING";
    private static final String TAG = "BleControlManager";
    /**
     * Static, so each new instance replaces the context that every instance passes to connectGatt.
     */
    private static Context mContext;
    public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 2;
	// 连接成功
	public static final int STATE_CONNECTED = 3;

    /**
     * This is the active UUID set read by onServicesDiscovered and onDescriptorWrite. It is
     * non-final because the retry path swaps it between the _NODIC and _FRK sets, and being
     * static, the swap carries over to later connections and other instances. It starts with the
     * same values as the _FRK set.
     */
    public static UUID UART_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static UUID TX_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    public static UUID RX_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public static UUID CLIENT_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");

    public static UUID UART_UUID_NODIC = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static UUID TX_UUID_NODIC = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static UUID RX_UUID_NODIC = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static UUID CLIENT_UUID_NODIC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static UUID UART_UUID_FRK = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static UUID TX_UUID_FRK = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    public static UUID RX_UUID_FRK = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public static UUID CLIENT_UUID_FRK = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");

    public static BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mDevice;
    
    private BluetoothGattCharacteristic tx;
    private BluetoothGattCharacteristic rx;
    private BluetoothAdapter adapter;
    /**
     * Static and shared across instances, so a connecting or connected state in one manager makes
     * connect() on any other manager return early.
     */
    private static int mConnectionState = STATE_DISCONNECTED;
    private BluetoothGatt gatt;
    private BluetoothGattService uartService;

    /**
     * Counts failed UART service lookups and is reset only by connect(), so retries continue
     * across rediscoveries of the same connection.
     */
    int retryCount = 0;
    /**
     * Volatile because the GATT callback thread writes it and connect() reads it on the caller's
     * thread.
     */
    private volatile boolean isConnecting = false;

    /**
     * Each handle returned by connectGatt is appended here and stays until disconnect(), including
     * handles that connect() has already closed.
     */
    private ArrayList<BluetoothGatt> gattList;
        
    /**
     * Overwrites the static context and adapter, so the context given to the most recently built
     * instance is used by all of them.
     */
    public BleControlManager(Context mContext) {
        BleControlManager.mContext = mContext;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        gattList = new ArrayList<>();
    }

    /**
     * Starts a direct connection (autoConnect false) whose result arrives later in callback. A
     * null device returns before mDevice changes, and a call while an attempt or link is active is
     * ignored.
     */
    public void connect(BluetoothDevice device) {
        if (device == null){
            return;
        }
        mDevice = device;
        LogUtil.d(TAG,"connectcontrol---isConnecting:"+isConnecting+"------mConnectionState:"+mConnectionState);
        // 检查设备是否已经连接或正在连接
        if (isConnecting ||
                mConnectionState == STATE_CONNECTED ||
                mConnectionState == STATE_CONNECTING) {
            LogUtil.d(TAG, "Device is already connecting/connected. Ignoring new connection request.");
            return;
        }

        // Both flags are set before connectGatt, so any connect() during the attempt is ignored.
        // isConnecting is cleared by a CONNECTED or DISCONNECTED callback; disconnect()
        // resets both the state and this flag.
        isConnecting = true;
        mConnectionState = STATE_CONNECTING;
        retryCount = 0;
        // The previous handle is disconnected and closed before a new one is opened, but it stays
        // in gattList, so disconnect() will reach it again.
        if(gatt!=null){
            try {
                gatt.disconnect();
                gatt.close();
            } catch (Exception e) {
                LogUtil.e(TAG, "Error closing previous GATT" + e.getMessage());
            }
            gatt = null;
        }

        gatt =  device.connectGatt(mContext, false, callback);
        gattList.add(gatt);


        LogUtil.d("connectcontrol", "connect+gatt value-----------------"+gatt);

    }

    /**
     * Runs on a Bluetooth binder thread, not the caller's thread. Only onServicesDiscovered checks
     * the status argument; the other methods log it or ignore it.
     */
    private BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LogUtil.v("BLEBLEcontrol", "onConnectionStateChange!" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtil.v("BLEBLEcontrol", "Connected!---");

                isConnecting = false;
                mConnectionState = STATE_CONNECTED;
                // tx exists only after onServicesDiscovered has run, so Write() is a no-op until
                // discovery finishes.
                if (!gatt.discoverServices()) {
                    LogUtil.v("BLEBLEcontrol", "Failed to start discovering services!");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtil.v("BLEBLEcontrol", "Disconnected!");
                // Only the flags are reset here; the gatt handle, tx and rx stay set until
                // disconnect() clears them.
                isConnecting = false;
                mConnectionState = STATE_DISCONNECTED;
            } else {
                LogUtil.v("BLEBLEcontrol", "Connection state changed.  New state: " + newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtil.v("controlonServicesDiscovered", "status+" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The MTU request is issued without waiting for onMtuChanged, and the 200 ms sleep
                // then holds up this callback thread before the service lookup.
                gatt.requestMtu(247);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.v("BLEBLEcontrol", "Service discovery completed!");
            } else {
                LogUtil.v("BLEBLEcontrol", "Service discovery failed with status: " + status);
            }

            // A failed discovery status still falls through to this lookup, which then finds no
            // service and takes the retry path.
            LogUtil.v("BLEBLEcontrol", UART_UUID.toString());
            //Save reference to each UART characteristic.
            uartService = gatt.getService(UART_UUID);

            if (uartService == null) {
                LogUtil.v("BLEBLEcontrol", "service error");

                // Worked through: counts 1 to 8 rediscover with the current UUID set, count 9
                // swaps sets and rediscovers once more, and count 10 stops, leaving tx null.
                // Because the default set equals the _FRK values, the swap selects the _NODIC set.
                retryCount++;
                if (retryCount < 10) {
                    LogUtil.v("BLEBLEcontrol", "do retry discovery---" + retryCount);

                    // On the last retry, switch to the other UART service profile
                    if (retryCount == 9) {
                        if (UART_UUID.equals(UART_UUID_NODIC)) {
                            UART_UUID = UART_UUID_FRK;
                            TX_UUID = TX_UUID_FRK;
                            RX_UUID = RX_UUID_FRK;
                            CLIENT_UUID = CLIENT_UUID_FRK;
                        } else if (UART_UUID.equals(UART_UUID_FRK)) {
                            UART_UUID = UART_UUID_NODIC;
                            TX_UUID = TX_UUID_NODIC;
                            RX_UUID = RX_UUID_NODIC;
                            CLIENT_UUID = CLIENT_UUID_NODIC;
                        }
                    }


                    if (!gatt.discoverServices()) {
                        LogUtil.v("BLEBLEcontrol", "Failed to start discovering services!");
                    }
                }
                return;
            }

            LogUtil.v("BLEBLEcontrol", "=====================================");

            // Either value is null if the service lacks that UUID, and a null tx turns every later
            // Write() into a no-op.
            tx = uartService.getCharacteristic(TX_UUID);
            rx = uartService.getCharacteristic(RX_UUID);
            if (tx != null) {
                tx.getProperties();
            }
            
           
            //Enable notification for receive characteristic.
            if (rx == null || !gatt.setCharacteristicNotification(rx, true)) {
                LogUtil.v("BLEBLEcontrol", "Couldn't set notifications for RX characteristic!");
            }
            //Next update the RX characteristic's client descriptor to enable notifications.
            boolean descriptorPending = false;
            // The descriptor is looked up by CLIENT_UUID on the RX characteristic; in the default
            // set, CLIENT_UUID has the same value as RX_UUID.
            if (rx != null && rx.getDescriptor(CLIENT_UUID) != null) {
                BluetoothGattDescriptor desc = rx.getDescriptor(CLIENT_UUID);

                desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(desc)) {

                    LogUtil.v("BLEBLEcontrol", "Couldn't write RX client descriptor value!");
                } else {
                    descriptorPending = true;
                }
            } else {
                LogUtil.v("BLEBLEcontrol", "Could get RX client descriptor! n!");
            }
                // ISO-8859-1 maps each character to one byte, so "SX02" is 4 bytes before the
                // prefix is added. Android runs one GATT operation at a time, so when a descriptor
                // write is pending the command is sent from onDescriptorWrite instead.
                if (!descriptorPending) {
                String value = "SX02";
                byte[] bytes = value.getBytes(Charset.forName("ISO-8859-1"));
                byte[] valueBytes = CommonUtils.prependSpecialBytes(bytes);
                Write(valueBytes);
                }


        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Sends the command whatever the write status was, but only for a descriptor that
            // matches the current CLIENT_UUID.
            if (CLIENT_UUID.equals(descriptor.getUuid())) {
                byte[] bytes = "SX02".getBytes(Charset.forName("ISO-8859-1"));
                Write(CommonUtils.prependSpecialBytes(bytes));
            }
        }

        // Notifications enabled on rx arrive here, and their values are not read or passed on.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

    };

    /**
     * Puts the value on the saved TX characteristic and issues one write. A false return from
     * writeCharacteristic, which Android gives while another GATT operation is outstanding, is
     * only logged, and the bytes are neither queued nor retried.
     */
    public void Write(byte[]value) {
        LogUtil.d(TAG,"ble--write_data-");
        if (tx == null) { // Do nothing if there is no connection.
            return;
        }
        tx.setValue(value);

        if(gatt.writeCharacteristic(tx)){
            LogUtil.d("BLEBLEcontrol", "Sent: ");
        }else {

            LogUtil.d("BLEBLEcontrol", "Couldn't write TX characteristic!");
        }
    }

    /**
     * Disconnects and closes every handle in gattList, then clears the list and gatt. tx, rx and
     * both state flags are reset only inside the loop, so with an empty list the state is left as
     * it was. An exception stops the loop and skips the clearing; it is only printed.
     */
    public void disconnect() {
        LogUtil.d(TAG,"control"+"---bleManager-disconnect()---");
        LogUtil.d(TAG,"control"+" gatt value-----------------"+gatt);
        try {

            LogUtil.d("controldisconnect++", "listgatt的长度-----------------" + gattList.size());

            if (gattList != null && gattList.size() > 0) {

                boolean eventScannerDisconnected = true;
                for (int i = 0; i < gattList.size(); i++) {

                    BluetoothGatt gg = gattList.get(i);

                    LogUtil.d("controldisconnect++", "list中gatt-----------------" + gg);

                    if (gg != null) {
                        gg.disconnect();
                        LogUtil.d("controldisconnect++", "disconnect--1----" + gg);
                        gg.close();
                        LogUtil.d("controldclose++", "close--1----" + gg);
                        LogUtil.d("controlremove++", "remove--1-----" + gg);


                        tx = null;
                        rx = null;
                        mConnectionState = 0;
                        isConnecting = false;

                        // This flag only controls the log line, which is printed once for the
                        // first non-null handle.
                        if (eventScannerDisconnected) {
                            LogUtil.d("controldisconnect++", "disconnect-----return----eventScannerDisconnected");
                            eventScannerDisconnected = false;
                        }
                    }
                }
                gattList.clear();
                gatt = null;
                LogUtil.d("controlgatt++nulllll","nulllll------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

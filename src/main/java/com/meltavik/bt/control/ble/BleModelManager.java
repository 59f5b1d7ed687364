/*
 * Manages one BLE serial-style link: it opens a GATT connection, finds the data service, turns on
 * notifications and writes outgoing bytes. The connect methods start a connection, and the shared
 * callback then drives the link: it sets the state on connect, runs service discovery (retrying it
 * up to nine times) and sets up the TX/RX characteristics. Each incoming notification goes to the
 * SdkEventListener and also out as a broadcast Intent. On disconnect, if the "SDKAUTOCONNECT"
 * preference is set, scheduleReconnect posts reconnect attempts to a main-thread Handler with
 * growing delays. Every GATT handle ever opened is kept in gattList, so the disconnect methods and
 * the reconnect timer can close them all.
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
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.meltavik.bt.control.SdkEventListener;
import com.meltavik.bt.control.common.SuperDefs;
import com.meltavik.bt.control.utils.BTSPUtils;
import com.meltavik.bt.control.utils.LogUtil;

import java.util.ArrayList;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BleModelManager {

    private static final String TAG = "BleModelManager";
    private static final String ACTION_GATT_DISCONNECTING = "com.usr.bluetooth.le.ACTION_GATT_DISCONNECTING";
    /**
     * 连接状态-未连通
     */
    public final static int STATE_DISCONNECTED = 0;
    /**
     * 连接状态-连接中
     */
    public final static int STATE_CONNECTING = 2;
    /**
     * 连接状态-已连接
     */
    public final static int STATE_CONNECTED = 3;

    // 重连相关字段
    private static long INITIAL_RECONNECT_DELAY = 2000L;
    /**
     * Upper bound for the doubled reconnect delay in scheduleReconnect; the delay goes 4000, 8000,
     * 16000, then 30000 instead of 32000.
     */
    private static long MAX_RECONNECT_DELAY = 30000L; // 30秒
    /**
     * Overwritten from the "SDKMAXRETRYCOUNT" preference each time a reconnect is scheduled, so
     * this starting value of 5 only matters as that call's default.
     */
    private static int MAX_RETRY_COUNT = 5;
    /**
     * Doubled before each scheduled attempt and set back to INITIAL_RECONNECT_DELAY by
     * resetReconnectState, so the first wait is 4000 ms, not 2000.
     */
    private long currentReconnectDelay = INITIAL_RECONNECT_DELAY;
    private boolean shouldAutoReconnect;

    /**
     * Static, so every instance shares the context; each constructor call and each connect(String,
     * String, Context) call replaces it.
     */
    private static Context mContext;
    public static BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt gatt;// gatt对象
    /**
     * Static and shared by all instances, and it gates connect(BluetoothDevice): a second request
     * is ignored while this is CONNECTING or CONNECTED.
     */
    private static int mConnectionState = STATE_DISCONNECTED;
    private BluetoothGattService uartService;
    private BluetoothGattCharacteristic tx;
    private BluetoothGattCharacteristic rx;
    private static String mBluetoothDeviceAddress;
    private static String mBluetoothDeviceName;
    private BluetoothAdapter adapter;
    private BluetoothDevice mDevice;
    /**
     * Holds every handle returned by connectGatt, including ones that were replaced, so
     * disconnect, disconnectScannerInternal and the reconnect timer can disconnect and close each
     * of them and then clear the list.
     */
    private ArrayList<BluetoothGatt> gattList;
    /**
     * Bound to the main looper, so reconnectRunnable, and the connect call it makes, run on the
     * main thread while the GATT callbacks arrive on another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When true, a disconnect event still notifies the listener but schedules no reconnect;
     * connect(BluetoothDevice) sets it back to false.
     */
    private boolean BLEmanualDisconnectTAG = false;
    private SdkEventListener mEventListener = null;

    /**
     * Defaults for the notification broadcast; connect(BluetoothDevice) reloads both from
     * preferences, and the other connect methods keep whatever values were last loaded.
     */
    private String broadcastActionValue = "com.superlead.bt_action";                            //广播动作值
    private String broadcastExtraValue = "bt_data";

    /**
     * Volatile because the GATT callback thread, the main-thread reconnect timer and callers of
     * connect and disconnect all read and write these flags.
     */
    private volatile boolean isReconnecting = false;
    private volatile boolean isConnecting = false;


    /**
     * The listener is not set here; setmEventListener must be called before
     * connect(BluetoothDevice) or any callback, because several of them call it without a null
     * check.
     */
    public BleModelManager(Context context){
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        gattList = new ArrayList<>();

    }

    public void setmEventListener(SdkEventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * 连接设备
     * @param device
     */
    public void ConnectDevice(BluetoothDevice device){
        // Only opens the link and records the handle; the address, name, state and connecting flag
        // stay unchanged, so the reconnect timer uses whichever address was stored last.
        gatt = device.connectGatt(mContext,false,callback);
        gattList.add(gatt);
    }

    /**
     * 连接BLE
     * @param BleDeviceAddress  设备mac地址
     * @param BleDeviceBroadcastName    设备名
     * @param context
     */
    public void connect(String BleDeviceAddress, String BleDeviceBroadcastName,Context context) {
        // The context is stored statically, so this replaces the context used by every instance
        // for later connects and broadcasts.
        mContext = context;
        if (mBluetoothAdapter == null || BleDeviceAddress == null) {
            return;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(BleDeviceAddress);
        if (device == null) {
            return;
        }

        // Stored so the reconnect timer can look the device up again by address and events can
        // report it.
        mBluetoothDeviceAddress = BleDeviceAddress;
        mBluetoothDeviceName = BleDeviceBroadcastName;

        // We want to directly connect to the device, so we are setting the autoConnect parameter to false.
        gatt = device.connectGatt(mContext, false, callback);
        // Unlike connect(BluetoothDevice), this neither sets STATE_CONNECTING nor closes an
        // earlier handle; the old handle stays in gattList until a disconnect or reconnect clears
        // it.
        gattList.add(gatt);

    }

    /**
     * 使用gatt连接BLE
     * @param device
     */
    public void connect(BluetoothDevice device) {
        LogUtil.d(TAG, "connect++++1+++");
        // Read on every call, so a preference change takes effect at the next connect.
        broadcastActionValue = (String) BTSPUtils.get(mContext, "BROADCAST_ACTION", "com.superlead.bt_action");            //读取广播动作值
        broadcastExtraValue = (String) BTSPUtils.get(mContext, "BROADCAST_EXTRA", "bt_data");

        if (device == null) {
            return;
        }

        mDevice = device;
        // Done before the busy check, so a pending timed reconnect is cancelled even when this
        // request is then ignored.
        cancelAutoReconnect(); // 手动连接时取消任何自动重连
        // 检查是否已经在连接中或已连接
        LogUtil.d(TAG,"connect---isConnecting:"+isConnecting+"------mConnectionState:"+mConnectionState);
        // Any one of these three makes the call a no-op; for example, a request that arrives while
        // the state is CONNECTED returns here and leaves the current link alone.
        if (isConnecting || mConnectionState == STATE_CONNECTED || mConnectionState == STATE_CONNECTING) {
            LogUtil.d(TAG,"Device is already connecting/connected. Ignoring new connection request.");
            return;
        }

        isConnecting = true;
        BLEmanualDisconnectTAG = false;
        mBluetoothDeviceAddress = device.getAddress();
        mBluetoothDeviceName = device.getName();
        mConnectionState = STATE_CONNECTING;
        // Listener must already be set; it is told about the attempt before the GATT connection
        // starts.
        mEventListener.eventScannerConnectting(mBluetoothDeviceAddress);
        // The service-discovery retry counter starts over only here, so each new link gets its own
        // ten-try budget in onServicesDiscovered.
        retryCount = 0;
        // 关闭已有连接
        if (gatt != null) {
            // The old handle is closed before a new one is opened, and a failure here is only
            // logged so that the new connection still goes ahead.
            try {
                gatt.disconnect();
                gatt.close();
            } catch (Exception e) {
                LogUtil.e(TAG,"Error closing previous GATT" + e.getMessage());
            }
            gatt = null; // 立即置空
        }

        // 开启gatt连接
        BluetoothGatt tmp = device.connectGatt(mContext, false, callback);
        // The new handle is added to gattList as well, so a later disconnect or reconnect can
        // close it.
        gatt = tmp;
        gattList.add(tmp);
        LogUtil.d("connectmodelmanager", "connect+gatt value-----------------" + gatt);

    }

    /**
     * Counts how often the data service was missing after discovery; it is shared across
     * rediscoveries and reset only by connect(BluetoothDevice).
     */
    int retryCount = 0;
    /**
     * One callback object serves every handle this class opens, so its events update the shared
     * fields whichever connection raised them.
     */
    private BluetoothGattCallback callback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LogUtil.v("BLEBLE", "onConnectionStateChange!" + newState);
            LogUtil.v("BLEBLE", "gatt object !" + gatt );
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtil.v("BLEBLE", "Connected!---");
                // Both flags are cleared on success so that a later disconnect can schedule
                // reconnects and a later connect request is not blocked.
                isConnecting = false;  // 连接建立
                isReconnecting = false; // 取消重连标记
                // A successful link restores the full retry budget and the initial delay, so the
                // next outage starts again at 4000 ms and attempt 1.
                resetReconnectState();

                mConnectionState = BleModelManager.STATE_CONNECTED;

                // The listener hears of the connection before service discovery starts; Write
                // cannot send anything until onServicesDiscovered has set tx.
                mEventListener.eventScannerConnected(mBluetoothDeviceAddress,mDevice);
                // Discover services.
                if (!gatt.discoverServices()) {
                    LogUtil.v("BLEBLE", "Failed to start discovering services!");
                }
            }
            else if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                //其他连接状态,新状态报告
                LogUtil.v("BLEBLE", "Connection state changed.  New state: " + newState);
            }
            else {
                LogUtil.v("BLEBLE", "Disconnected!");
                // Cleared first so that scheduleReconnect, which skips when a connect is in
                // progress, does not block itself after a failed attempt.
                isConnecting = false;

                mConnectionState = STATE_DISCONNECTED;
                // Read from preferences on each disconnect, with false as the default; when false
                // the listener is told and nothing more happens.
                shouldAutoReconnect = (boolean) BTSPUtils.get(mContext,"SDKAUTOCONNECT",false);
                if (!shouldAutoReconnect){
                    LogUtil.v("onConnectionStateChange---", "common------eventScannerDisconnected");
                    mEventListener.eventScannerDisconnected(mBluetoothDeviceAddress);
                    return;
                }
                // Only the first drop in a series reports a disconnect; failed reconnect attempts
                // raise retryConnectCount, so their own disconnect events stay silent.
                if (retryConnectCount == 0){
                    LogUtil.v("onConnectionStateChange---", "AutoConnect model----first----eventScannerDisconnected");
                    mEventListener.eventScannerDisconnected(mBluetoothDeviceAddress);
                }

                // A disconnect marked as manual through setBLEmanualDisconnectTAG ends the series
                // here after that one report.
                if (!BLEmanualDisconnectTAG) {

                    scheduleReconnect(); // 触发自动重连

                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtil.v("onServicesDiscovered", "status+"+status);
            // Save the device UART service, as well as the TX and RX characteristics.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Asks for a 247-byte MTU and then blocks this callback thread for 200 ms before
                // going on; the MTU result has no handler in this class.
                gatt.requestMtu(247);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.v("BLEBLE", "Service discovery completed!");
                } else {
                LogUtil.v("BLEBLE", "Service discovery failed with status: " + status);
            }

            LogUtil.v("BLEBLE", UART_UUID.toString() );

            // The lookup runs whether or not discovery succeeded, so a failed discovery also uses
            // up one retry when the service is missing.
            uartService = gatt.getService(UART_UUID);
            if (uartService == null) {
                LogUtil.v("BLEBLE", "service error");
                // The counter is raised before the check, so discovery is retried for counts 1 to
                // 9 and a tenth miss stops retrying with no error event.
                retryCount++;
                if (retryCount < 10){
                    LogUtil.v("BLEBLE", "do retry discovery---"+retryCount );
                    // 最后一次重试前切换到另一组UUID
                    if (retryCount == 9){
                        // Just before the ninth rediscovery the active UUID set switches; with the
                        // starting values, UART_UUID matches UART_UUID_FRK, so the switch goes to
                        // the NODIC set, and it also changes the static fields used later.
                        if (UART_UUID.equals(UART_UUID_NODIC)){
                            UART_UUID = UART_UUID_FRK;
                            TX_UUID = TX_UUID_FRK;
                            RX_UUID = RX_UUID_FRK;
                            CLIENT_UUID = CLIENT_UUID_FRK;
                        }else if (UART_UUID.equals(UART_UUID_FRK)){
                            UART_UUID = UART_UUID_NODIC;
                            TX_UUID = TX_UUID_NODIC;
                            RX_UUID = RX_UUID_NODIC;
                            CLIENT_UUID = CLIENT_UUID_NODIC;
                        }
                    }
                    boolean s = gatt.discoverServices();
                    if (!s) {
                        LogUtil.v("BLEBLE", "Failed to start discovering services!");
                    }

                }

            } else {
                LogUtil.v("BLEBLE", "=====================================");
                // tx may still be null here; in that case Write keeps returning early, while
                // notifications can still be set up on rx.
                tx = uartService.getCharacteristic(TX_UUID);
                rx = uartService.getCharacteristic(RX_UUID);
                // Without rx no notification can be set up, so setup stops quietly here with no
                // listener event.
                if (rx == null) {
                    LogUtil.v("BLEBLE", "RX characteristic not found!");
                    return;
                }
                if (tx != null) {
                    tx.getProperties();
                }

                // Turns on local delivery of rx changes; the descriptor write below is what asks
                // the device itself to send them.
                boolean s = gatt.setCharacteristicNotification(rx, true);
                if (!s) {
                    LogUtil.v("BLEBLE", "Couldn't set notifications for RX characteristic!");
                }

                //使能CLIENT_UUID
                if (rx.getDescriptor(CLIENT_UUID) != null) {
                    // CLIENT_UUID is looked up on rx; if it is missing, notifications are only
                    // enabled locally and the problem is just logged.
                    BluetoothGattDescriptor desc = rx.getDescriptor(CLIENT_UUID);
                    desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // The write is asynchronous; only a failed start is reported, as
                    // ERRORCODE_WRITEDESCRIPTOR, and the result of the write itself is not handled
                    // here.
                    s = gatt.writeDescriptor(desc);
                    if (!s) {
                        LogUtil.v("BLEBLE", "Couldn't write RX client descriptor value!");
                        mEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_WRITEDESCRIPTOR);
                    }
                } else {
                    LogUtil.v("BLEBLE", "Could get RX client descriptor! n!");
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            LogUtil.d("onCharacteristicChanged", "onCharacteristicChanged+gatt value-----------------" + gatt);
            // The raw notification bytes go out twice, first to the listener and then as a
            // broadcast Intent under the action and extra name loaded in connect(BluetoothDevice).
            byte[] buf = characteristic.getValue();
            if (mEventListener != null){
                mEventListener.eventBarcode(buf,11,mBluetoothDeviceAddress);
            }
            try {
                Intent intent = new Intent();
                intent.setAction(broadcastActionValue);
                intent.putExtra(broadcastExtraValue, buf);
                mContext.sendBroadcast(intent);
            } catch (Exception e) {
                // A failed broadcast is rethrown unchecked on the GATT callback thread instead of
                // being logged.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);

        }
    };
    /**
     * Removes any pending reconnectRunnable from the main handler; retryConnectCount and the delay
     * are left as they are.
     */
    private void cancelAutoReconnect(){
        try {
            handler.removeCallbacks(reconnectRunnable);
            isReconnecting = false;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the attempt count back to 0 and the delay back to 2000 ms, so the next scheduled
     * attempt waits 4000 ms again.
     */
    private void resetReconnectState() {
        retryConnectCount = 0;
        currentReconnectDelay = INITIAL_RECONNECT_DELAY;
    }

    public static String getmBluetoothDeviceAddress() {
        return mBluetoothDeviceAddress;
    }
    public static String getmBluetoothDeviceName() {
        return mBluetoothDeviceName;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * The active UUIDs are static and shared; onServicesDiscovered may replace them with the NODIC
     * or FRK set, and that switch lasts for later connections and other instances.
     */
    public static UUID UART_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static UUID TX_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    public static UUID RX_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public static UUID CLIENT_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    /**
     * Second set that the ninth discovery retry can switch to; CLIENT_UUID_NODIC is a separate
     * descriptor UUID, not the RX characteristic UUID.
     */
    public static UUID UART_UUID_NODIC = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static UUID TX_UUID_NODIC = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static UUID RX_UUID_NODIC = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static UUID CLIENT_UUID_NODIC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Same values as the starting active set, so switching back from NODIC restores the initial
     * UUIDs.
     */
    public static UUID UART_UUID_FRK =UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static UUID TX_UUID_FRK = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    public static UUID RX_UUID_FRK =UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public static UUID CLIENT_UUID_FRK =UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");

    /**
     * 读取bluetoothGait的RSSI（信号强度）
     */
    public int getRSSI() {
        // Starts an asynchronous RSSI read only when a handle exists; the reading arrives in
        // onReadRemoteRssi.
        if (gatt == null) {
            return STATE_DISCONNECTED;
        }

        gatt.readRemoteRssi();
        return STATE_DISCONNECTED;
    }

    /**
     * Set this before an intended disconnect so the next disconnect event does not start reconnect
     * attempts.
     */
    public void setBLEmanualDisconnectTAG(boolean BLEmanualDisconnectTAG) {
        this.BLEmanualDisconnectTAG = BLEmanualDisconnectTAG;
    }

    /**
     * 写入BLE数据
     *
     * @param data
     */
    public void Write(byte[] data) {
        //        gatt通用连接
        if (tx == null) {
            // tx is null until service discovery finds it, and the disconnect methods null it
            // again, so data written before setup or after a disconnect is dropped without notice.
            return;
        }

        tx.setValue(data);
        // Only the start of the write is checked and logged; the caller gets no result.
        boolean s = gatt.writeCharacteristic(tx);
        if (s) {
            LogUtil.d("BLEBLE", "Sent: ");
        } else {
            LogUtil.d("BLEBLE", "Couldn't write TX characteristic!");
        }
    }

    /**
     * 重连定时器实现
     */
    private final Runnable reconnectRunnable = new Runnable() {
        // Runs on the main thread after the backoff delay: it closes every stored handle, then
        // reconnects by address through connect(BluetoothDevice).
        @Override
        public void run() {
            // Needs an address stored by a connect method; without one, or without an adapter, the
            // attempt does nothing and nothing new is scheduled.
            if (mBluetoothDeviceAddress != null && mBluetoothAdapter != null) {
                LogUtil.d(TAG, "Reconnecting... Attempt " + retryConnectCount);
                LogUtil.d(TAG, "scheduleReconnect-----clean start================");
                // Every old handle is closed first so that the new connection does not run
                // alongside leftover ones.
                if(gattList != null && gattList.size() > 0){
                    LogUtil.d(TAG, "scheduleReconnect-----clean gattList.size:--" + gattList.size());
                    for (int i = 0; i < gattList.size(); i++) {
                        BluetoothGatt gatt = gattList.get(i);
                        if (gatt != null) {
                            gatt.disconnect();
                            gatt.close();
                        }
                    }
                    // 清空链表
                    gattList.clear();
                    // Sets the manager's gatt field to null, since the loop variable is out of
                    // scope here.
                    gatt = null;
                }
                LogUtil.d(TAG, "scheduleReconnect-----clean end================");
                // connect cancels this runnable's pending copies and, because the state is already
                // DISCONNECTED, goes ahead with a fresh handle.
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mBluetoothDeviceAddress);
                connect(device);
            }
        }
    };

    /**
     * Number of reconnects scheduled since the last reset; scheduleReconnect raises it, and a
     * successful connection, a disconnect call or running out of retries sets it back to 0.
     */
    int retryConnectCount = 0;

    /**
     * 断开连接
     */
    public void disconnectScannerInternal() {
        // Does what disconnect does, except that it neither cancels a pending reconnect nor
        // notifies the listener.
        LogUtil.d(TAG,"---bleManager-disconnectScannerInternal()---");
        LogUtil.d(TAG,"gatt value-----------------" + gatt);
        try {
            LogUtil.d("disconnectScannerInternal++", "listgatt的长度-----------------" + gattList.size());

            // 重置重连状态
            resetReconnectState();

            // With an empty list, nothing is closed and the connection state is not changed, but
            // isConnecting is still cleared below.
            if (gattList != null && gattList.size() > 0) {
                // 逐个断开每一个连接
                for (int i = 0; i < gattList.size(); i++) {
                    BluetoothGatt gatt = gattList.get(i);
                    LogUtil.d("disconnectScannerInternal++", "list中gatt-----------------" + gatt);

                    if (gatt != null) {
                        // 断开连接
                        gatt.disconnect();
                        LogUtil.d("disconnectScannerInternal++", "disconnect--1----" + gatt);
                        // 关闭连接
                        gatt.close();
                        LogUtil.d("disconnectScannerInternal++", "close--1----" + gatt);
                        LogUtil.d("disconnectScannerInternal++", "remove--1-----" + gatt);
                        // Clears both characteristics so Write stops sending until discovery runs
                        // again.
                        rx = tx = null;

                        mConnectionState = STATE_DISCONNECTED;
                    }
                }

                // 清空链表
                gattList.clear();
                gatt = null;
                LogUtil.d("gatt++", "nulllll------");
            }

        // Cleared so a following connect(BluetoothDevice) is not refused as already connecting.
        isConnecting = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 断开连接
     */
    public void disconnect() {
        LogUtil.d(TAG,"---bleManager-disconnect()---");
        LogUtil.d(TAG,"gatt value-----------------" + gatt);
        try {
            LogUtil.d("disconnect++", "listgatt的长度-----------------" + gattList.size());
            // A timed reconnect is cancelled first so it cannot reopen the link after this call.
            cancelAutoReconnect();

            // 重置重连状态
            resetReconnectState();

            if (gattList != null && gattList.size() > 0) {
                // 逐个断开每一个连接
                boolean showTAG = true;
                // Each non-null handle is disconnected and closed, but the listener is told only
                // once, through showTAG, even when several handles were open.
                for (int i = 0; i < gattList.size(); i++) {
                    BluetoothGatt gatt = gattList.get(i);
                    LogUtil.d("disconnect++", "list中gatt-----------------" + gatt);

                    if (gatt != null) {
                        // 断开连接
                        gatt.disconnect();
                        LogUtil.d("disconnect++", "disconnect--1----" + gatt);
                        // 关闭连接
                        gatt.close();
                        LogUtil.d("dclose++", "close--1----" + gatt);
                        LogUtil.d("remove++", "remove--1-----" + gatt);

                        rx = tx = null;
                        mConnectionState = STATE_DISCONNECTED;
                        // 只通知一次断开事件
                        if (showTAG){
                            LogUtil.d("disconnect++", "disconnect-----return----eventScannerDisconnected");
                            mEventListener.eventScannerDisconnected(mBluetoothDeviceAddress);
                        }
                        showTAG = false;

                    }
                }

                // 清空链表
                gattList.clear();
                gatt = null;
                LogUtil.d("gatt++nulllll", "nulllll------");

            }

            // Cleared even when the list was empty, so a later connect request is accepted.
            isConnecting = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called only from the disconnect branch of the callback; it either gives up with
     * ERRORCODE_RECONNECT_MAXRETRIESEXCEEDED or posts one delayed reconnectRunnable.
     */
    private void scheduleReconnect() {
        // 检查是否有手动连接正在进行
        if (isConnecting) {
            LogUtil.d(TAG, "Skipping auto-reconnect: Manual connect in progress");
            return;
        }
        // With the default of 5 and retries starting from 0, attempts 1 to 5 are posted and the
        // sixth disconnect reports the error and resets the counters.
        MAX_RETRY_COUNT = (int) BTSPUtils.get(mContext, "SDKMAXRETRYCOUNT", 5);
        // 检查是否达到最大重试次数
        if (retryConnectCount >= MAX_RETRY_COUNT) {
            LogUtil.w(TAG, "Reconnect failed after " + MAX_RETRY_COUNT + " attempts");
            if (mEventListener != null) {
                mEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_RECONNECT_MAXRETRIESEXCEEDED);
            }
            resetReconnectState();
            return;
        }

        retryConnectCount++;
        // 指数退避算法（最大不超过30秒）
        currentReconnectDelay = Math.min(currentReconnectDelay * 2, MAX_RECONNECT_DELAY);

        LogUtil.d(TAG, "Scheduling reconnect attempt " + retryConnectCount + " in " + currentReconnectDelay + "ms");
        // Posted on the main handler; cancelAutoReconnect removes it, and connect(BluetoothDevice)
        // calls that when it runs.
        handler.postDelayed(reconnectRunnable, currentReconnectDelay);
        isReconnecting = true;
    }
}

/*
 * Connects to barcode scanners over either classic Bluetooth serial (SPP) or BLE, chosen by
 * mProtocol, and reports results to a single SdkEventListener. The constructor registers a
 * broadcast receiver for adapter and device events. SPP discovery results arrive through that
 * receiver, while BLE results arrive through mScanCallback. setGlobalSdkListener must run before
 * connecting, writing, disconnecting or starting SPP scan-to-connect, because it creates the
 * SppModelManager and BleModelManager those calls dereference. Manual search reports each matching
 * device, while scan-to-connect (isStcConnect) waits for the address stored under
 * TARGET_MAC_ADDRESS and connects to it. Settings such as the filter flag, BLE timeout and target
 * addresses are stored through BTSPUtils and read again when a search starts.
 */
package com.meltavik.bt.control;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InputDevice;

import com.meltavik.bt.control.ble.BleControlManager;
import com.meltavik.bt.control.ble.BleModelManager;
import com.jalrotor.shaded.zebra.scannercontrol.BarCodeView;
import com.jalrotor.shaded.zebra.scannercontrol.Code128Encoder;
import com.meltavik.bt.control.common.SuperDefs;
import com.meltavik.bt.control.spp.SppModelManager;
import com.meltavik.bt.control.utils.BTSPUtils;
import com.meltavik.bt.control.utils.CommonUtils;
import com.meltavik.bt.control.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lint suppression covers every Bluetooth call in the class. The host app still has to hold
 * the runtime Bluetooth permissions, or the adapter, scan and bonding calls here fail at runtime.
 */
@SuppressLint("MissingPermission")
public class SDKManager implements SDKManagerInterface {
    // 日志标签
    private static final String TAG = "SDKManager";
    // 目标设备的MAC地址键名
    public static final String TARGET_MAC_ADDRESS = "target_mac_address";
    // Android设备的MAC地址键名（用于SPP连接）
    public static final String TARGET_SPP_ADNROID_MAC_ADDRESS = "target_spp_adnroid_mac_address";
    // 蓝牙适配器实例
    private BluetoothAdapter mBluetoothAdapter;
    // 蓝牙低功耗扫描器
    private BluetoothLeScanner mBluetoothLeScanner;
    // 最大扫描尝试次数
    private static int MAX_ATTEMPTS;
    // 当前蓝牙协议类型，默认为SPP协议
    private SuperDefs.SuperDefs_PROTOCOL_TYPE mProtocol = SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP;
    // 当前蓝牙协议编号，默认为2
    private int myBtProtocol = 2;
    // 标记是否为sctConnect连接
    private boolean isStcConnect = false;
    // 当前设备的唯一标识符
    private String myUniqueId;
    // 扫描周期，默认为15000毫秒
    private int SCAN_PERIOD = 15000;
    // 是否正在扫描蓝牙设备
    private boolean mBleScanning = false;
    // 当前已尝试扫描次数
    private int scanAttempts = 0;
    // SPP连接管理器
    private SppModelManager mSppModelManager;
    // BLE连接管理器
    private BleModelManager mBleModelManager;
    // 蓝牙系统广播接收器
    private BroadcastReceiver msdkbtReceiver;
    // SDK属性是否自动连接
    private boolean isSDKAutoConnect = false;
    // 手动断开连接状态标记
    private boolean manualDisconnectTAG;
    // 是否需要过滤设备
    private boolean isNeedFilterDevice = true;

    // 用于跟踪已扫描设备的映射
    private Map<String, Long> lastSeenMap = new HashMap<>();

    /**
     * mHandler is built with the no-argument Handler constructor, so it binds to the Looper of the
     * calling thread. The object must therefore be created on a thread that has a Looper, normally
     * the main thread.
     */
    public SDKManager(Context context) {
        mContext = context;

        // Maps each action string to a small code and then dispatches on that code. Codes 3 (ACL
        // disconnected) and 5 (ACL connected) are received but trigger nothing.
        class btReceiver extends BroadcastReceiver {
            public btReceiver() {
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    // Stays -1 for any action not in the first switch, which then falls through to
                    // the default branch.
                    int actionType = -1;
                    switch (action) {
                        case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                            actionType = 0;
                            break;
                        case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                            actionType = 1;
                            break;
                        case BluetoothDevice.ACTION_FOUND:
                            actionType = 2;
                            break;
                        case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                            actionType = 3;
                            break;
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            actionType = 4;
                            break;
                        case BluetoothDevice.ACTION_ACL_CONNECTED:
                            actionType = 5;
                            break;
                    }
                    switch (actionType) {
                        case 0: // ACTION_DISCOVERY_FINISHED
                            // In scan-to-connect mode, any end of classic discovery is reported as
                            // ERRORCODE_SPP_SEARCH_TIMEOUT. Outside that mode, it becomes
                            // eventDiscoveryFinshed.
                            if (isStcConnect) {
                                LogUtil.d(TAG, "---SctConnect---DISCOVERY_FINISHED---");
                                if (globalSdkEventListener != null) {
                                    globalSdkEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_SPP_SEARCH_TIMEOUT);
                                }
                            } else {
                                LogUtil.d(TAG, "---common---DISCOVERY_FINISHED---");
                                handleDiscvoeryFinshed(intent);

                            }
                            break;

                        case 1: // ACTION_BOND_STATE_CHANGED
                            //SPP协议扫码连接：配对完成后发起连接
                            if (isStcConnect && mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
                                LogUtil.d(TAG, "--spp-stcconnect--BOND_STATE_CHANGED---");
                                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                                //配对完成
                                if (bondState == BluetoothDevice.BOND_BONDED) {
                                    try {
                                        // Blocks the thread delivering broadcasts for 100 ms
                                        // before the SPP connect is started.
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    doSPPstcConnect(device);
                                }
                            }
                            break;

                        case 2: // ACTION_FOUND
                            //如果是扫码连接，过滤扫描到的设备
                            LogUtil.d(TAG, "---device.action.FOUND---");
                            // In scan-to-connect mode, found devices are matched against the
                            // stored target address. Otherwise they go through the name and type
                            // filter and are reported to the listener.
                            if (isStcConnect) {
                                fiflerSppDevice(intent);
                            } else {
                                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                handleScannerFound(device);
                            }
                            break;

                        case 3: // ACTION_ACL_DISCONNECTED
                            break;

                        case 4: // ACTION_STATE_CHANGED
                            // handleBTAdapterStateChange has an empty body, so adapter on/off
                            // changes have no effect here.
                            handleBTAdapterStateChange(intent);
                            break;

                        case 5: // ACTION_ACL_CONNECTED
                            break;

                        default:
                            // 未知动作
                            break;
                    }
                }
            }
        }

        // Must be assigned before initializePnP, which registers this same receiver object.
        msdkbtReceiver = new btReceiver();
        initializePnP();
        mHandler = new Handler();

        // 获取蓝牙适配器实例
        if (Build.VERSION.SDK_INT >= 29) {
            BluetoothManager btMgr = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = btMgr.getAdapter();
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    private void doSPPstcConnect(BluetoothDevice device) {
        // Uses the SPP manager created by setGlobalSdkListener.
        mSppModelManager.connect(device);
    }

    /**
     * 初始化即插即用功能。
     */
    private void initializePnP() {
        // The six actions added here are exactly the ones the receiver's first switch maps to
        // codes 0 through 5.
        IntentFilter btSearchFilter = new IntentFilter();
        btSearchFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        btSearchFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        btSearchFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        btSearchFilter.addAction(BluetoothDevice.ACTION_FOUND);
        btSearchFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        btSearchFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(msdkbtReceiver, btSearchFilter);
    }

    /**
     * 按名称和设备类型过滤找到的蓝牙设备，并通知监听器。
     *
     * @param device 找到的蓝牙设备。
     */
    private void handleScannerFound(BluetoothDevice device) {

        // Devices with a null or empty name are dropped before any filtering.
        if (!TextUtils.isEmpty(device.getName())) {
            LogUtil.d(TAG, "befor filter ==device name:" + device.getName() + "  device type:" + device.getType());
            // Evaluates as (filter on AND name ends with "-SL") OR filter off. With filtering off,
            // any named device passes to the type check.
            if (isNeedFilterDevice && device.getName().endsWith("-SL") || !isNeedFilterDevice) {
                LogUtil.d(TAG, "handle-isNeedFilterDevice:" + isNeedFilterDevice);
                // The numbers 1, 2 and 3 are the platform's BluetoothDevice device types: classic,
                // LE and dual. BLE mode accepts LE and dual devices, and SPP mode accepts classic
                // and dual devices. For example, a dual-mode "X-SL" passes in either mode, but a
                // classic-only device is dropped in BLE mode.
                if ((device.getType() == 2 && mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE)
                        || (device.getType() == 3 && mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE)
                        || (device.getType() == 3 && mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP)
                        || (device.getType() == 1 && mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP)) {
                    LogUtil.d(TAG, "device name:" + device.getName() + "  device type:" + device.getType());
                    LogUtil.d(TAG, "---handleScannerFound---eventScannerSearch---");
                    if (globalSdkEventListener != null) {
                        globalSdkEventListener.eventScannerSearch(device);
                    }
                }
            }
        }
    }

    /**
     * 处理扫描完成事件，通知应用程序查找已结束。
     *
     * @param intent ACTION_DISCOVERY_FINISHED 的 Intent。
     */
    private void handleDiscvoeryFinshed(Intent intent) {
        // The intent is not read; the finish is simply forwarded when a listener is set.
        if (globalSdkEventListener != null) {
            globalSdkEventListener.eventDiscoveryFinshed();
        }
    }

    /**
     * 找到蓝牙设备连接
     *
     * @param device 蓝牙适配器服务扫描到的设备
     * @return 始终返回0
     */
    @Override
    public int connectScanner(BluetoothDevice device) {
        // The existing link is torn down before the new connect, for both protocols. The method
        // returns 0 whether or not the connect succeeds.
        int result = 0;
        LogUtil.d(TAG, "---sdk---connectScanner---");
        manualDisconnectTAG = false;
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            disconnectScannerInternal();
            // disconnectScannerInternal sets manualDisconnectTAG to true, so the BLE branch resets
            // it to false and passes that to the manager before connecting. The SPP branch does
            // not reset it, so the flag ends up true after an SPP connect.
            manualDisconnectTAG = false;
            mBleModelManager.setBLEmanualDisconnectTAG(manualDisconnectTAG);
            mBleModelManager.connect(device);
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            disconnectScannerInternal();
            mSppModelManager.connect(device);
        }
        return result;
    }


    /**
     * 生成并返回条形码返回给用户
     *
     * @return barcode的view
     */
    public BarCodeView generateCode() {
        BarCodeView feedback = null;
        Code128Encoder feedbackBarcode = null;

        // In BLE mode, each call makes a new random colon-formatted id and stores it as
        // TARGET_MAC_ADDRESS. Scan-to-connect then matches against that id, so only the most
        // recently shown barcode can be used.
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            LogUtil.d(TAG, "---ble---generateCode---");
            myUniqueId = generateUniqueId();
            if (!TextUtils.isEmpty(myUniqueId)) {
                LogUtil.d(TAG, "BLE target address1 ：" + myUniqueId);
                BTSPUtils.put(mContext, TARGET_MAC_ADDRESS, myUniqueId);
                feedbackBarcode = new Code128Encoder("BLE-" + myUniqueId);
            }
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            LogUtil.d(TAG, "---spp---generateCode---");
            // In SPP mode, the code is built from the address saved by setSppSystemBtAddress. If
            // that address was never saved, the read returns "" and no barcode is made.
            myUniqueId = (String) BTSPUtils.get(mContext, TARGET_SPP_ADNROID_MAC_ADDRESS, "");
            if (!TextUtils.isEmpty(myUniqueId)) {
                LogUtil.d(TAG, "---read address---" + myUniqueId);
                feedbackBarcode = new Code128Encoder("SPP-" + myUniqueId);
            }
        }

        // Returns null when no encoder was built: either the id is empty or the protocol is
        // neither BLE nor SPP.
        if (feedbackBarcode != null) {
            feedback = new BarCodeView(mContext, feedbackBarcode);
        }
        return feedback;
    }

    private String generateUniqueId() {
        // A random hex string passed through CommonUtils.formatWithColons. Its length and grouping
        // are set by CommonUtils.
        String uid = CommonUtils.generateRandomHexString();
        return CommonUtils.formatWithColons(uid);
    }

    /**
     * 向连接的扫描仪发送数据（例如beep,led,trigger）
     *
     * @param msgData 要写入连接的扫描仪端口的数据。
     * @return 始终返回0
     */
    @Override
    public int writeData(byte[] msgData) {
        // Every payload gets the CommonUtils prefix before being routed to the manager for the
        // current protocol. The return value is 0 regardless of whether the write succeeds.
        msgData= CommonUtils.prependSpecialBytes(msgData);
        int result = 0;
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            LogUtil.d(TAG, "---ble---writeData---");
            mBleModelManager.Write(msgData);
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            LogUtil.d(TAG, "---spp---writeData---");
            mSppModelManager.Write(msgData);
        }
        return result;
    }

    /**
     * @param msgData 要写入连接的扫描仪端口的数据。
     * @param options 自定义格式数据
     * @return 始终返回0
     */
    @Override
    public int writeCommonFormat(byte[] msgData, byte[] options) {
        // Like writeData, except that the prefix is built from the caller's options by
        // prependCsutomFormat.
        msgData= CommonUtils.prependCsutomFormat(msgData,options);
        int result = 0;
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            LogUtil.d(TAG, "---ble---writeCommonFormat---");
            mBleModelManager.Write(msgData);
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            LogUtil.d(TAG, "---spp---writeCommonFormat---");
            mSppModelManager.Write(msgData);
        }
        return result;
    }



    /**
     * Used before every new connect and before the SPP server accept. For BLE it calls the
     * manager's internal disconnect rather than disconnect(); for SPP both paths use stopConnect.
     */
    public void disconnectScannerInternal() {
        LogUtil.d(TAG, "---sdkmanager-disconnectScannerInternal()---");
        manualDisconnectTAG = true;
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            mBleModelManager.setBLEmanualDisconnectTAG(true);
            mBleModelManager.disconnectScannerInternal();
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            mSppModelManager.stopConnect();
        }
    }

    /**
     * 断开连接的扫描仪
     */
    @Override
    public void disconnectScanner() {
        LogUtil.d(TAG, "---sdkmanager-disconnect()---");
        // Marks the drop as manual before disconnecting, and for BLE the flag is passed to the
        // manager before disconnect() runs.
        manualDisconnectTAG = true;

        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            mBleModelManager.setBLEmanualDisconnectTAG(true);
            mBleModelManager.disconnect();
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            mSppModelManager.stopConnect();
        }
    }

    /**
     * 保留接口，不做处理。
     *
     * @param listener 事件监听器（未使用）。
     * @return 始终返回1。
     */
    @Override
    public int sdkSetListener(SdkEventListener listener) {
        // The listener passed in is ignored; setGlobalSdkListener is the method that actually
        // installs one.
        return 1;
    }


    /**
     * 设置全局事件监听器，并按需创建BLE和SPP管理器
     *
     * @param listener 事件监听器
     * @return 始终返回1
     */
    public int setGlobalSdkListener(SdkEventListener listener) {
        // Each manager is created once and reused on later calls. Passing null sets
        // globalSdkEventListener to null but leaves the listener already given to the managers in
        // place.
        LogUtil.d(TAG, "dcssdkSetDelegate() called...");
        int result = 1;
        this.globalSdkEventListener = listener;
        if (mBleModelManager == null) {
            mBleModelManager = new BleModelManager(mContext);
        }
        if (globalSdkEventListener != null) {
            mBleModelManager.setmEventListener(this.globalSdkEventListener);
        }
        if (mSppModelManager == null) {
            mSppModelManager = new SppModelManager(mContext);
        }
        if (globalSdkEventListener != null) {
            mSppModelManager.setmEventListener(this.globalSdkEventListener);
        }
        return result;
    }

    // 定义需要声明的变量
    private final Context mContext;

    /**
     * Null until setGlobalSdkListener is called. Every place in this class that raises an event
     * checks it for null first.
     */
    private SdkEventListener globalSdkEventListener;


    /**
     * 设置扫描仪通信协议
     *
     * @param protocol 协议类型（BLE或SPP）。
     */
    @Override
    public void setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE protocol) {
        // The new protocol applies only to later calls. A link opened under the previous protocol
        // is not closed here, and later disconnect and write calls reach only the manager for the
        // new protocol.
        mProtocol = protocol;
    }

    /**
     * 是否sdk设置自动连接属性
     */
    @Override
    public void setIsAutoConnect(boolean v) {
        // Besides the field, the value is persisted under SDKAUTOCONNECT so it outlives this
        // object.
        isSDKAutoConnect = v;
        BTSPUtils.put(mContext, "SDKAUTOCONNECT", v);
    }


    @Override
    public void setNeedFilter(boolean isFiler) {
        // Also persisted under SDKFILTERDEVICE. startManualSearch reads that stored value back
        // into this field, defaulting to true.
        isNeedFilterDevice = isFiler;
        BTSPUtils.put(mContext, "SDKFILTERDEVICE", isFiler);
    }

    /**
     * 自动连接的最大重试次数
     *
     * @param maxCount 最大次数
     */
    @Override
    public void setAutoConnectMaxCount(int maxCount) {
        // Only persisted; there is no range check, so zero or negative counts are stored as given.
        BTSPUtils.put(mContext, "SDKMAXRETRYCOUNT", maxCount);
    }

    /**
     * 设置spp 系统地址
     */
    @Override
    public void setSppSystemBtAddress(String btaddress) {
        LogUtil.d(TAG, "---SETsppSystembtAddress---" + btaddress);
        // This is the address that generateCode encodes after the "SPP-" prefix in SPP mode.
        BTSPUtils.put(mContext, TARGET_SPP_ADNROID_MAC_ADDRESS, btaddress);
    }


    /**
     * 设置BLE搜索超时，仅保存大于0且小于120000的值
     *
     * @param millisecond 超时（毫秒）
     */
    @Override
    public void setBleSearchTimeOut(int millisecond) {
        LogUtil.d(TAG, "---setBleSearchTimeOut---" + millisecond);
        // Bounds are exclusive. For example, 30000 is stored, while 0 or 120000 is ignored,
        // leaving the earlier value or the 15000 ms default read by startScanLeDevice.
        if (millisecond > 0 && millisecond < 120000) {
            BTSPUtils.put(mContext, "SDKBLESEARCHPERIOD", millisecond);
        }
    }


    /**
     * 切换hid：对已连接的HID扫描仪连接后断开，并解除配对
     *
     * @return 切换结果描述
     */
    @Override
    public String hid2com() {
        // Collects the names of current input devices and keeps bonded devices of the keyboard
        // class whose name appears in one of those names. Each match is connected, then
        // disconnected and unpaired. The result string reports success if at least one device was
        // processed.
        LogUtil.d(TAG, "--do hid2com---");
        // 定义返回字符串，默认情况下表示设备未连接
        String res = "HID device not connected！";
        try {
            // 获取BluetoothManager实例
            BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

            // 检查BluetoothManager实例是否存在
            if (manager != null) {
                // 获取所有输入设备ID
                int[] ids = InputDevice.getDeviceIds();

                // 存储输入设备名称的列表
                List<String> arrayList = new ArrayList<>();

                // 遍历设备ID以获取设备并将其名称添加到列表中
                for (int id : ids) {
                    InputDevice device = InputDevice.getDevice(id);
                    if (device != null) {
                        arrayList.add(device.getName());
                    }
                }

                // 存储设备名称和设备
                Map<String, BluetoothDevice> map = new HashMap<>();

                // 遍历已配对的设备
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                // With no bonded devices, the default "not connected" message is returned.
                if (pairedDevices.size() != 0) {
                    for (BluetoothDevice bt : pairedDevices) {
                        // 检查设备类别是否为键盘类HID设备（0x0540）
                        if (bt.getBluetoothClass().getDeviceClass() == 1344) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                // 检查输入设备名称是否包含扫描设备的名称
                                if (arrayList.get(i).contains(bt.getName())) {
                                    // Keyed by name, so two bonded keyboards with the same name
                                    // count as one, and repeated matches overwrite the same entry.
                                    map.put(bt.getName(), bt);
                                    LogUtil.d(TAG, "hid device name：" + bt.getName());
                                }
                            }
                        }
                    }
                    LogUtil.d(TAG, "map zize+" + map.size());
                    // 如果映射不为空，断开并移除HID设备
                    if (map.size() != 0) {
                        for (Map.Entry<String, BluetoothDevice> dev : map.entrySet()) {
                            BluetoothDevice btHid = dev.getValue();

                            // 通过BleControlManager连接后断开设备
                            BleControlManager bleControlManager = new BleControlManager(mContext);
                            // The 1 s sleep between connect and disconnect blocks the calling
                            // thread once for each matched device.
                            bleControlManager.connect(btHid);
                            Thread.sleep(1000);
                            bleControlManager.disconnect();
                            LogUtil.d(TAG, "doing=========");

                            // 从配对列表中移除设备
                            Method removeBondMethod = btHid.getClass().getMethod("removeBond");
                            removeBondMethod.invoke(btHid);
                            res = "Switch successful!";
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 捕获异常并返回切换失败消息
            e.printStackTrace();
            res = "Switch failed!";
        }
        return res;
    }

    @Override
    public void setBroadcastAction(String action) {
        // Only stored; this class does not read the value back.
        BTSPUtils.put(mContext, "BROADCAST_ACTION", action);
    }

    @Override
    public void setBroadcastExtra(String extra) {
        // Only stored; this class does not read the value back.
        BTSPUtils.put(mContext, "BROADCAST_EXTRA", extra);
    }

    /**
     * 处理程序
     */
    private Handler mHandler;

    /**
     * 开始手动搜索
     */
    @Override
    public void startManualSearch() {
        LogUtil.d(TAG, "---searchAllScanners---");

        // Clears scan-to-connect mode first, so found devices and finish events are treated as an
        // ordinary search.
        setStcConnect(false);
        isNeedFilterDevice = (Boolean) BTSPUtils.get(mContext, "SDKFILTERDEVICE", true);
        // SPP restarts classic discovery by cancelling any running one first. If the adapter is
        // off, nothing starts and no event is raised. BLE goes through doBleSctConnect, which
        // reports its own errors.
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                stopDiscovering();
                mBluetoothAdapter.startDiscovery();
            }
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            doBleSctConnect();
        }
    }

    /**
     * 停止搜索
     */
    @Override
    public void stopManualSearch() {
        LogUtil.d(TAG, "--sdk--stopManualSearch---");
        setStcConnect(false);
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            // Cancelling discovery produces an ACTION_DISCOVERY_FINISHED broadcast. With
            // scan-to-connect cleared, the receiver turns that into eventDiscoveryFinshed. The BLE
            // path raises the same event directly from stopScanLeDevice.
            if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                LogUtil.d(TAG, "---sdk-spp-real-do-stopManualSearch---");
                mBluetoothAdapter.cancelDiscovery();
            }
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            LogUtil.d(TAG, "---sdk-ble--do-stopManualSearch---");
            if (mBluetoothAdapter != null) {
                stopScanLeDevice();
            }
        }
    }

    public void setStcConnect(boolean stcConnect) {
        // This is the flag that the receiver, mScanCallback and mRunnable read to choose between
        // search and scan-to-connect behaviour.
        isStcConnect = stcConnect;
    }

    /**
     * 扫码连接
     * BLE：开始扫描；SPP：解除系统中所有已配对设备的配对
     */
    @Override
    public void stcConnect() {
        LogUtil.d(TAG, "---stcConnect---");
        //扫码连接模式
        setStcConnect(true);
        // BLE starts the LE scan. SPP instead unpairs each bonded device, not only scanners,
        // logging any failure and moving on to the next device. No discovery is started in this
        // method.
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            doBleSctConnect();
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            LogUtil.d(TAG, "---stcConnect-spp- start-");
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : pairedDevices) {
                LogUtil.d(TAG, "---stcConnect-spp- ing device======: " + device.getName());
                try {
                    Method removeBondMethod = device.getClass().getMethod("removeBond");
                    removeBondMethod.invoke(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d(TAG, "---stcConnect-spp- end-");
        }

    }

    @Override
    public void stcDisonnect() {
        LogUtil.d(TAG, "---stcDisonnect---");
        // Scan-to-connect mode goes off, so the ACTION_DISCOVERY_FINISHED that follows
        // cancelDiscovery is reported as a normal finish, not as ERRORCODE_SPP_SEARCH_TIMEOUT.
        setStcConnect(false);
        // BLE stops the scan, which also raises eventDiscoveryFinshed. SPP cancels discovery only
        // if one is running.
        if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_BLE) {
            stopScanLeDevice();
        } else if (mProtocol == SuperDefs.SuperDefs_PROTOCOL_TYPE.PROTOCOL_SPP) {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                LogUtil.d(TAG, "---stcDisonnect---spp---");
                mBluetoothAdapter.cancelDiscovery();
                scanAttempts = 1000;
            }
        }

    }

    /**
     * 自动连接spp
     */
    private void doSPPSctConnect() {
        // If the adapter is off, the listener gets ERRORCODE_BT_NOT_OPEN. Otherwise the current
        // link is dropped and the SPP manager starts accepting an incoming connection.
        LogUtil.d(TAG, "---doSPPSctConnect---");
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            disconnectScannerInternal();
            mSppModelManager.startServerAccept();
        } else {
            LogUtil.d(TAG, "---doSPPSctConnect---ERRORCODE_BT_NOT_OPEN---");
            if (globalSdkEventListener != null)
                globalSdkEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_BT_NOT_OPEN);
        }
    }

    private void startScanSppDevice() {
        LogUtil.d(TAG, "---startScanSppDevice---");
        // Any running discovery is cancelled before a new one starts, and the attempt counter is
        // reset afterwards.
        stopDiscovering();
        mBluetoothAdapter.startDiscovery();
        scanAttempts = 0;
    }

    @Override
    public void discoveryFinished() {
        // Lets callers outside the receiver raise the same finish event.
        if (globalSdkEventListener != null) {
            globalSdkEventListener.eventDiscoveryFinshed();
        }
    }

    public void stopDiscovering() {
        // Does nothing when the adapter is null or not discovering, so it can be called
        // unconditionally.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            LogUtil.d(TAG, "---stopDiscovering---");
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 扫码连接时，找到目标地址的SPP设备后停止搜索并连接
     *
     * @param intent ACTION_FOUND 的 Intent
     */
    private void fiflerSppDevice(Intent intent) {
        LogUtil.d(TAG, "---fiflerSppDevice---");
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // The stored target is upper-cased because the platform reports device addresses in upper
        // case, so a lower-case stored id would never match.
        String targetAddress = (String) BTSPUtils.get(mContext, TARGET_MAC_ADDRESS, "");
        System.out.println("device名字+++++" + device.getName());
        System.out.println("device地址+++++" + device.getAddress());
        System.out.println("==========================================================");
        // On a match, discovery is cancelled before the SPP connect. A device that does not match
        // is ignored and discovery continues.
        if (device.getAddress().equals(targetAddress.toUpperCase())) {
            scanAttempts = 0;
            stopDiscovering();
            mSppModelManager.connect(device);
        }
    }

    /**
     * 自动连接ble
     */
    private void doBleSctConnect() {
        LogUtil.d(TAG, "---doBleSctConnect---");
        // The LE scanner is fetched again on each call, so mBluetoothLeScanner reflects the
        // adapter's current state. A second call while a scan is running is refused with
        // ERRORCODE_BT_IS_SCANNING instead of starting another scan.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (!mBleScanning) {
                LogUtil.d(TAG, "---doBleSctConnect---startScanLeDevice---");
                startScanLeDevice();
            } else {
                LogUtil.d(TAG, "---doBleSctConnect---ERRORCODE_BT_IS_SCANNING---");
                if (globalSdkEventListener != null)
                    globalSdkEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_BT_IS_SCANNING);
            }
        } else {
            LogUtil.d(TAG, "---doBleSctConnect---ERRORCODE_BT_NOT_OPEN---");
            if (globalSdkEventListener != null)
                globalSdkEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_BT_NOT_OPEN);
        }
    }

    // BLE扫描，超时后由mRunnable停止
    private void startScanLeDevice() {
        // A fresh map means each new scan session reports every device once, including devices
        // reported in earlier sessions.
        lastSeenMap = new HashMap<>();
        SCAN_PERIOD = (Integer) BTSPUtils.get(mContext, "SDKBLESEARCHPERIOD", 15000);
        // The timeout is posted before the scan starts. For example, with the default value,
        // mRunnable ends the scan 15000 ms later unless stopScanLeDevice removes it first.
        mHandler.postDelayed(mRunnable, SCAN_PERIOD);
        mBleScanning = true;
        // An empty filter list lets the scan deliver every advertisement, and the low-latency mode
        // scans continuously for fastest results.
        List<ScanFilter> mAutoScanFilters = new ArrayList<>();
        ScanSettings mAutoScanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        LogUtil.d(TAG, "---startScanLeDevice---startScan---");
        mBluetoothLeScanner.startScan(mAutoScanFilters, mAutoScanSettings, mScanCallback);
    }


    /**
     * Acts only if the scan is still running: scan-to-connect gets the timeout error, a manual
     * search gets the discovery finished event. stopScanLeDevice clears
     * mBleScanning and removes this callback, so a normal stop yields no timeout.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBleScanning) {
                mBleScanning = false;
                mBluetoothLeScanner.stopScan(mScanCallback);
                LogUtil.d(TAG, "time out=========time out======");
                if (globalSdkEventListener != null) {
                    if (isStcConnect)
                        globalSdkEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_BLE_SEARCH_TIMEOUT);
                    else
                        globalSdkEventListener.eventDiscoveryFinshed();
                }
            }
        }
    };

    private void stopScanLeDevice() {
        LogUtil.d(TAG, "---stopScanLeDevice---");
        try {
            // Clearing the flag and removing the timeout first means mRunnable cannot report a
            // timeout for a scan that was stopped here.
            mBleScanning = false;
            mHandler.removeCallbacks(mRunnable);
            if (mScanCallback != null && mBluetoothLeScanner != null) {
                LogUtil.d(TAG, "---sdk-real-stopManualSearch---");
                // If the adapter is already off, the scan is not stopped and ERRORCODE_BT_NOT_OPEN
                // is reported instead.
                if (mBluetoothAdapter.isEnabled())
                    mBluetoothLeScanner.stopScan(mScanCallback);
                else if (globalSdkEventListener != null) {
                    globalSdkEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_BT_NOT_OPEN);
                }
            }
            // Raised on every stop when a listener is set, including the scan-to-connect match in
            // mScanCallback, so that path sees a discovery finish just before it connects.
            // Exceptions in this method are swallowed.
            if (globalSdkEventListener != null) {
                globalSdkEventListener.eventDiscoveryFinshed();
            }
        } catch (Exception e) {
        }

    }

    /**
     * 扫描到的设备：扫码连接时连接目标设备，否则上报新发现的设备
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // The timestamp is stored as the map value, but only the presence of the key is
            // checked.
            long currentTime = System.currentTimeMillis();
            LogUtil.d(TAG, "---SDKManager---mScanCallback---onScanResult---");
            BluetoothDevice device = result.getDevice();
            String address = device.getAddress();
            LogUtil.d(TAG, "---onScanResult--address--" + address);
            if (isStcConnect) {
                LogUtil.d(TAG, "是ble扫码连接" + isStcConnect);
                String targetAddress = (String) BTSPUtils.get(mContext, TARGET_MAC_ADDRESS, "");
                LogUtil.d(TAG, "------------------------------------onScanResult---TAGGET-ADDRESS--" + targetAddress.toUpperCase());
                // A matched target stops the scan, waits 100 ms on the callback thread, then hands
                // the device to the BLE manager. Non-matching results are ignored in this mode.
                if (address.equals(targetAddress.toUpperCase())) {
                    stopScanLeDevice();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mBleModelManager.connect(device);
                }
            } else {
                // The same device advertises many times during one scan, and this check reports it
                // only the first time its address is seen.
                if (!lastSeenMap.containsKey(address)) {
                    //记录该 MAC 地址已经被处理过
                    lastSeenMap.put(address, currentTime);
                    handleScannerFound(device);
                }
            }

        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are only logged. With the settings used in startScanLeDevice, results
            // arrive one at a time through onScanResult.
            super.onBatchScanResults(results);
            LogUtil.d(TAG, "---SDKManager---mScanCallback---onBatchScanResults---");
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Only logged. mBleScanning stays true until mRunnable fires, so a later
            // doBleSctConnect before then is refused as already scanning.
            super.onScanFailed(errorCode);
            LogUtil.d(TAG, "---SDKManager---mScanCallback---onScanFailed---");
        }
    };

    /**
     * Has no effect.
     */
    private void handleBondStateChange(Intent intent) {
    }

    /**
     * Adapter state broadcasts reach this method, but it has no effect.
     */
    private void handleBTAdapterStateChange(Intent intent) {
    }


    /**
     * Has no effect.
     */
    private void handleScannerDisconnected(Intent intent) {
    }



    /**
     * Values 0 to 5 are copied into LogUtil.LOG_LEVEL unchanged. Any other value, including
     * negatives, is set to 5.
     */
    public void setLoglevel(int  level) {
        switch (level) {
            case 0:
                LogUtil.LOG_LEVEL = 0;

                break;

            case 1:
                LogUtil.LOG_LEVEL = 1;

                break;
            case 2:
                LogUtil.LOG_LEVEL = 2;

                break;
            case 3:
                LogUtil.LOG_LEVEL = 3;

                break;
            case 4:
                LogUtil.LOG_LEVEL = 4;

                break;
            case 5:
                LogUtil.LOG_LEVEL = 5;

                break;
            default:
                LogUtil.LOG_LEVEL = 5;

                break;

        }
    }

}

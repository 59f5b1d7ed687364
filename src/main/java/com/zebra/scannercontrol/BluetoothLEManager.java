/*
 * Finds nearby BLE scanners from their advertisements, connects to a chosen one over GATT, sets up
 * the serial service's characteristics, and rebuilds incoming notification packets into whole
 * frames for the connected scanner object. Scan results reach isBlePeripheralMadeByZebra and
 * processScanRecord, which post GATT_DEV_FOUND to LEEventHandler. GATT callbacks also post to that
 * handler, which runs connectGATT, service discovery, descriptor setup and the connection request
 * in that order. Notifications on the info-input characteristic are joined using the static
 * firstPacket, packetLength, currentLength and tmpBuffer fields, and each one uses up a credit
 * from localCredits. setNotifier and start must run before scan results arrive, because
 * processScanRecord uses sdkHandler and leEventHandler.
 */
package com.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * BluetoothLEManager is Android's Bluetooth LE specific methods and variables.
 */
class BluetoothLEManager {

    private static final String TAG = "BluetoothLEManager";
    /**
     * Searched for as substrings of the formatted manufacturer-specific payload text. The two
     * constants let either byte order of the identifier match.
     */
    private static final String ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_1 = "";
    private static final String ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_2 = "";
    /**
     * enumerateServicesAndCharacteristics compares these with lower-cased UUID strings, so they
     * only match there if written in lower case. onCharacteristicChanged and LEEventHandler
     * compare without regard to case.
     */
    private static final String LE_SERIAL_SERVICE = "";
    private static final String UUID_CONNECTION_REQUEST = "";
    private static final String UUID_CONNECTION_RESPONSE = "";
    private static final String UUID_INFO_OUTPUT = "";
    private static final String UUID_INFO_INPUT = "";
    private static final String UUID_CREDIT_OUTPUT = "";
    private static final String UUID_CREDIT_INPUT = "";
    /**
     * Values of Message.what that LEEventHandler switches on. Each message carries an Intent as
     * obj, with its data stored under the EXTRA_ keys below.
     */
    private static final int GATT_DEV_FOUND = 0;
    private static final int GATT_CONNECTED = 1;
    private static final int GATT_DISCONNECTED = 2;
    private static final int GATT_SERVICES_DISCOVERED = 3;
    private static final int GATT_CHARACTERISTICS_CHANGED = 4;
    private static final int GATT_CHARACTERISTICS_WRITE = 5;
    private static final int GATT_DESCRIPTOR_WRITE = 6;
    private static final String EXTRA_CHARACTERISTICS = "characteristics_uuid";
    private static final String EXTRA_CHARACTERISTICS_DATA = "characteristics_data";
    private static final String EXTRA_DESCRIPTOR = "descriptor_uuid";
    private static final String EXTRA_DEVICE = "connected_or_disconnected_device";
    private static final int PERMISSIONS_ACCESS_COARSE_LOCATION = 10;
    /**
     * Key under which extractAdvertisementDataPacket stores the manufacturer-specific payload.
     * Keys are unsigned, so 0xFF is looked up as 255 and not as -1.
     */
    private static final int ADVERTISE_PKT_MANUFACTURER_SPECIFIC_AD_TYPE = 0xFF;
    /**
     * Once localCredits drops to this value or below, requestCredits runs. Starting from 60, the
     * first request comes after 30 info-input notifications.
     */
    static final int LE_SERIAL_CLIENT_CREDIT_THRESHOLD = 30;
    static final int LE_SERIAL_CLIENT_INITIAL_CREDITS = 60;
    /**
     * Static, so all instances share it. It drops by one for each info-input notification and is
     * reset to LE_SERIAL_CLIENT_INITIAL_CREDITS by sendConnectionRequest.
     */
    static int localCredits;
    /**
     * A first notification must hold at least these 2 bytes, the little-endian frame length;
     * shorter first packets are dropped.
     */
    private final int LE_SERIAL_SDU_LENGTH_LEN = 2;
    private final int LE_SERIAL_SDU_LENGTH_MAX = Integer.parseInt("0149", 16);
    private final int LE_SERIAL_CLIENT_MTU = Integer.parseInt("014B", 16);
    /**
     * 0x0014 is 20. It sizes the default tmpBuffer used when a frame's declared length is not
     * above it.
     */
    private final int LE_SERIAL_CLIENT_MPS = Integer.parseInt("0014", 16);
    /**
     * Set from sdkHandler on GATT_CONNECTED and cleared on GATT_DISCONNECTED. Complete frames and
     * credit requests go to it.
     */
    BluetoothLEScanner connectedScanner;
    byte[] readBuffer = new byte[257];
    private static SDKHandler sdkHandler;
    /**
     * Reassembly state is static, so every instance shares one partial frame. True while waiting
     * for the packet that carries a new length prefix.
     */
    private static boolean firstPacket = true;
    private static int packetLength;
    private static int currentLength;
    /**
     * Static, so it is shared across instances. processScanRecord compares its hwDevice address
     * with advertisers whose advertised address does not match btAddress.
     */
    private static BluetoothLEScanner autoConnectingScanner;
    /**
     * Monitor that writeDescriptors waits on and onDescriptorWrite notifies, pairing each
     * descriptor write with its completion.
     */
    private static final Object WAIT_OBJECT_DESCRIPTOR_WRITE = new Object();
    /**
     * Device for which GATT_DEV_FOUND has already been posted. Further records from the same
     * address are ignored until GATT_CONNECTED or GATT_DISCONNECTED clears it.
     */
    private static BluetoothDevice connectingDevice;
    /**
     * Longest wait per descriptor write in writeDescriptors. With three descriptors, the worst
     * case is 90 seconds before the connection request is sent.
     */
    private static final long STATUS_WAITING_TIMEOUT = 30000; // milliseconds
    /**
     * Collects the frame being rebuilt, length prefix included. It is replaced by a new 20-byte
     * array after each delivered frame.
     */
    private byte[] tmpBuffer = new byte[LE_SERIAL_CLIENT_MPS];
    /**
     * Stored with no colons and in upper case by setBtAddress, to match the form built in
     * processScanRecord.
     */
    private String btAddress;
    private final BluetoothAdapter mAdapter;
    private android.bluetooth.BluetoothManager mBluetoothManager;
    private Context context;
    private BluetoothLeScanner mScanner;
    private android.bluetooth.BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic btGCConnectionRequest;
    private BluetoothGattCharacteristic btGCConnectionResponse;
    private BluetoothGattDescriptor btGDConnectionResponse;
    private BluetoothGattCharacteristic btGCCreditOutput;
    private BluetoothGattCharacteristic btGCCreditInput;
    private BluetoothGattDescriptor btGDCreditInput;
    private BluetoothGattCharacteristic btGCInfoOutput;
    private BluetoothGattCharacteristic btGCInfoInput;
    private BluetoothGattDescriptor btGDInfoInput;
    private LEEventHandler leEventHandler;
    /**
     * Tracks the last credit request so that no more than one request task runs at a time.
     */
    private AsyncTaskCreditSender asyncTaskCreditSender;
    private ScanCallback leScanCallbackAndroidLOrAbove;
    private BluetoothAdapter.LeScanCallback leScanCallbackBelowAndroidL;
    /**
     * Implementation of callbacks for GATT events that the app cares about.  For example,
     * connection change and services discovered.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Only newState is acted on; status is just logged. Connected and disconnected events are
        // passed on to the handler with the device attached.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothGattCallback: onConnectionStateChange status = " + status + " newState = " + newState);

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "BluetoothGattCallback: onConnectionStateChange STATE_CONNECTED");
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE, gatt.getDevice());
                leEventHandler.sendMessage(leEventHandler.obtainMessage(GATT_CONNECTED, intent));

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "BluetoothGattCallback: onConnectionStateChange STATE_DISCONNECTED");
                // The GATT disconnect and the bond removal run here, on the callback's own thread.
                // Closing the GATT object and clearing connectedScanner happen later in the
                // handler's GATT_DISCONNECTED case.
                disconnectGATT();
                unpairScanner(gatt.getDevice());
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE, gatt.getDevice());
                leEventHandler.sendMessage(leEventHandler.obtainMessage(GATT_DISCONNECTED, intent));
            }
        }

        // Posts without checking status. The characteristic lookup then runs on the handler in
        // GATT_SERVICES_DISCOVERED.
        @Override
        // New services discovered
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothGattCallback: onServicesDiscovered");
            Intent intent = new Intent();
            leEventHandler.sendMessage(leEventHandler.obtainMessage(GATT_SERVICES_DISCOVERED, intent));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothGattCallback: onCharacteristicRead");
        }

        // Only the info-input characteristic is handled. Its notifications are joined into frames
        // whose first two bytes give the total length, and those two bytes are counted in that
        // length.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothGattCallback: onCharacteristicChanged: UUID = " + characteristic.getUuid() + " Data = " + DebugConfig.GetLogHexString(characteristic.getValue()));
            String uuid = characteristic.getUuid().toString();
            byte[] data = characteristic.getValue();

            if (UUID_INFO_INPUT.equalsIgnoreCase(uuid)) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "GATT_CHARACTERISTICS_CHANGED UUID_INFO_INPUT received");

                // Only the first packet of a frame must have the 2-byte prefix. Later packets of
                // any length, even empty ones, are added to the frame.
                if (data == null || (firstPacket && data.length < LE_SERIAL_SDU_LENGTH_LEN)) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG, "UUID_INFO_INPUT: packet too short, ignored");
                } else if (firstPacket) {
                    // Little-endian: bytes 0x2C, 0x01 give 0x012C = 300. For 20-byte
                    // notifications, the frame completes after the first packet plus 14 more (20 +
                    // 14 × 20 = 300).
                    packetLength = ((char) (data[0] & 0xFF)) | ((char) (data[1] & 0xFF)) << 8;
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "UUID_INFO_INPUT: First packet. Length=" + packetLength);
                    firstPacket = false;
                    // If the declared length is above 20, the buffer is sized to that length up
                    // front. ensureTmpBufferCapacity still grows it if a single notification is
                    // longer.
                    if (packetLength > LE_SERIAL_CLIENT_MPS)
                        tmpBuffer = new byte[packetLength];
                    ensureTmpBufferCapacity(data.length);
                    System.arraycopy(data, 0, tmpBuffer, 0, data.length);
                    currentLength += data.length;
                } else {
                    ensureTmpBufferCapacity(currentLength + data.length);
                    System.arraycopy(data, 0, tmpBuffer, currentLength, data.length);
                    currentLength += data.length;
                }

                // A declared length of 0 or 1 completes the frame on its first packet. Bytes past
                // the declared length in the last packet are delivered too, since currentLength
                // counts them.
                if (!firstPacket && currentLength >= packetLength) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "tmpBuffer ", DebugConfig.GetLogHexString(tmpBuffer));
                    // Passes currentLength along because tmpBuffer can be longer than the data in
                    // it. After this the four state fields are reset for the next frame.
                    connectedScanner.readDataFromScanner(tmpBuffer, currentLength);
                    tmpBuffer = new byte[LE_SERIAL_CLIENT_MPS];
                    currentLength = 0;
                    packetLength = 0;
                    firstPacket = true;
                }

                // Decremented for every info-input notification, including ones dropped above, so
                // the credit count follows notifications received and not bytes kept.
                localCredits--;
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "BluetoothGattCallback: onCharacteristicChanged: localCredits = " + localCredits);
                // No credits are requested while a firmware update is in progress, even when the
                // threshold is crossed.
                if (!connectedScanner.isFirmwareUpdateInProgress() && localCredits <= LE_SERIAL_CLIENT_CREDIT_THRESHOLD) {
                    requestCredits();
                }

            }
        }

        // Status is not checked. A completed connection-request write is passed to the handler
        // after a 2000 ms delay. Every other write releases connectedScanner's
        // signalCharacteristicWrite latch once.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothGattCallback: onCharacteristicWrite");
            if (UUID_CONNECTION_REQUEST.equalsIgnoreCase(characteristic.getUuid().toString())) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CHARACTERISTICS, characteristic.getUuid().toString());
                intent.putExtra(EXTRA_CHARACTERISTICS_DATA, characteristic.getValue());
                leEventHandler.sendMessageDelayed(leEventHandler.obtainMessage(GATT_CHARACTERISTICS_WRITE, intent), 2000);
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothGattCallback: onCharacteristicWrite  characteristic = " + characteristic.getUuid() + " data = " + DebugConfig.GetLogHexString(characteristic.getValue()));
                if (null != connectedScanner)
                    connectedScanner.signalCharacteristicWrite.countDown();
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor,
                                     int status) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothGattCallback: onDescriptorRead");
        }

        // Notifies regardless of descriptor or status. writeDescriptors issues each write while
        // holding this monitor, so this callback blocks until wait() releases it, and the notify
        // cannot arrive before the waiter.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor
                descriptor, int status) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothGattCallback: onDescriptorWrite. UUID = " + descriptor.getUuid().toString() + " status = " + status);
            synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "BluetoothGattCallback: onDescriptorWrite. notify WAIT_OBJECT_DESCRIPTOR_WRITE");
                WAIT_OBJECT_DESCRIPTOR_WRITE.notify();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothGattCallback: onMtuChanged");
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothGattCallback: onReadRemoteRssi");
        };
    };
    /**
     * If Bluetooth is off it asks to enable it, then polls every second until it is on. If
     * enable() returns false, it goes ahead without waiting. If interrupted, it returns early,
     * leaving context, mBluetoothManager and mScanner unset.
     */
    BluetoothLEManager(Context context) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!(mAdapter.isEnabled())) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothLEManager: Bluetooth not enabled. Enable and wait until it enabled.");
            boolean enableRequested = mAdapter.enable();
            while (enableRequested && !(mAdapter.isEnabled())) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "BluetoothLEManager: Bluetooth not enabled. Wait until enable");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothLEManager: Bluetooth Enabled. Continue.");
        this.context = context;
        // A missing BLE feature is only logged. Construction continues either way.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothLEManager: Support BLUETOOTH_LE");
        } else {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothLEManager: NOT Support BLUETOOTH_LE");
        }
        mBluetoothManager = (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mScanner = mAdapter.getBluetoothLeScanner();
    }

    /**
     * A null address is ignored and the previous value kept. Otherwise colons are removed and the
     * text upper-cased, so a colon-separated address becomes 12 characters.
     */
    public void setBtAddress(String address) {
        if (address != null) {
            btAddress = address.replace(":", "").toUpperCase();
        }
    }

    /**
     * Assigns a static field, so the last notifier set applies to every instance.
     */
    public void setNotifier(SDKHandler sdkHandler) {
        this.sdkHandler = sdkHandler;
    }

    public void start() {

        // The check is for ACCESS_FINE_LOCATION. Without it, no handler or callback is created and
        // no scan starts.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "start: Cannot continue. ACCESS_COARSE_LOCATION Permission required. ");
            return;
        }

        // Handler() binds to the looper of the thread calling start, so every LEEventHandler step
        // runs on that thread.
        leEventHandler = new LEEventHandler(this);

        leScanCallbackAndroidLOrAbove = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                ScanRecord scanRecord = result.getScanRecord();
                // A result with no scan record is tested as an empty array. That gives no AD
                // structures, so it is rejected.
                byte[] data = new byte[0];
                if (scanRecord != null)
                    data = scanRecord.getBytes();
                if (isBlePeripheralMadeByZebra(data)) {
                    processScanRecord(data, result.getDevice());
                }
            }
        };
        startLEScan();

    }

    /**
     * Parses the record into AD structures, then checks whether the manufacturer-specific payload
     * text contains either identifier. Records with no such structure return false.
     */
    final boolean isBlePeripheralMadeByZebra(byte[] data) {
        HashMap<Integer, String> scanData = extractAdvertisementDataPacket(data);
        if (scanData.containsKey(ADVERTISE_PKT_MANUFACTURER_SPECIFIC_AD_TYPE)) {
            String scanDataString = scanData.get(ADVERTISE_PKT_MANUFACTURER_SPECIFIC_AD_TYPE);
            return scanDataString.contains(ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_1) ||
                    scanDataString.contains(ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_2);
        } else
            return false;
    }

    /**
     * Formats each byte in array order and concatenates the results, giving the text that the
     * manufacturer check searches.
     */
    private String convertByteArrayToString(byte[] p_arr) {
        String strRet = "";
        for (byte w : p_arr) {
            strRet += String.format("", w);
        }

        return strRet;
    }

    /**
     * Walks AD structures laid out as [length][type][length−1 data bytes]. For example, bytes 02
     * 01 06 give type 1 with data {06}, and i moves to 3. It stops at a zero length, a zero type,
     * or when fewer than two bytes remain.
     */
    private HashMap<Integer, String> extractAdvertisementDataPacket(byte[] scanData) {
        int adStructureLengthByte = 1;
        int adStructureDataTypeByte = 1;
        int i = 0;
        HashMap<Integer, String> data = new HashMap<Integer, String>();
        while (i + adStructureLengthByte < scanData.length) {
            int lengthOfAdStructure = scanData[i] & 0xFF;
            if (lengthOfAdStructure == 0) {
                break;
            }
            int adDataType = scanData[i + adStructureLengthByte];
            if (adDataType == 0) {
                break; //invalid
            }
            // A later structure of the same type replaces an earlier one. If a declared length
            // runs past the array, Arrays.copyOfRange pads the copy with zero bytes.
            data.put(adDataType & 0xFF,
                    convertByteArrayToString(Arrays.copyOfRange(scanData, i + adStructureLengthByte + adStructureDataTypeByte,
                            i + adStructureLengthByte + adStructureDataTypeByte + lengthOfAdStructure - adStructureDataTypeByte)));
            i = i + adStructureLengthByte + adStructureDataTypeByte + lengthOfAdStructure - adStructureDataTypeByte;
        } //while
        return data;
    }

    public void stop() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "stop: BLE Scan stopping ");
        stopLEScan();
    }

    /**
     * Stops any running scan first, so the same callback is not registered twice. Because
     * stopLEScan sleeps for one second, start blocks for at least that long.
     */
    private void startLEScan() {
        try {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "startLEScan: LOLLIPOP or above scanning starts. ");
            stopLEScan();
            mScanner.startScan(leScanCallbackAndroidLOrAbove);
        } catch (Exception e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "startLEScan: Exception " + e.getMessage());
        }
    }

    /**
     * Sleeps one second after stopping, so anything calling stop or startLEScan blocks for that
     * long.
     */
    private void stopLEScan() {
        try {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "stopLEScan: LOLLIPOP or above Scan stopping ");
            mScanner.stopScan(leScanCallbackAndroidLOrAbove);
            Sleep(1000);
        } catch (Exception e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "stopLEScan: Exception " + e.toString());
        }
    }

    /**
     * Handles a record that passed the manufacturer check in one of three ways: connect if the
     * advertised address matches btAddress; connect if it comes from the auto-connecting scanner
     * and carries the auto-connect flag; otherwise offer the device to sdkHandler for manual
     * connection.
     */
    final void processScanRecord(byte[] data, BluetoothDevice device) {
        if (isZebraDeviceRecord(data)) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult it is a Zebra device " + DebugConfig.GetLogHexString(data));
            // Colons are removed so the advertised address can be compared with btAddress, which
            // has none. equalsIgnoreCase also allows for case differences.
            String macAddr = getBTAddressFromAdvertisedData(data).replace(":", "");
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult My MAC = " + btAddress + " advertised MAC= " + macAddr);
            if (macAddr.equalsIgnoreCase(btAddress)) {
                // getConnectedDevices reports every GATT connection the system holds, not only
                // ones made here. Any existing connection stops a new attempt.
                if (mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).size() > 0) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult  Device already connected " +
                            mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).get(0).getName());
                    return;
                }
                // Posts GATT_DEV_FOUND the first time, or when a different address appears. In
                // that case the newer device becomes connectingDevice and a second connect is
                // posted. Repeats from the same address are ignored.
                if (connectingDevice == null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DEVICE, device);
                    leEventHandler.sendMessage(leEventHandler.obtainMessage(GATT_DEV_FOUND, intent));
                    connectingDevice = device;
                } else if (connectingDevice.getAddress().equals(device.getAddress())) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult  Device; Address = " + device.getAddress() + " is in connecting state.");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DEVICE, device);
                    leEventHandler.sendMessage(leEventHandler.obtainMessage(GATT_DEV_FOUND, intent));
                    connectingDevice = device;
                }
            } else { // Advertised MAC differs; match the auto-connecting scanner by its device address.
                // Needs all three: the auto-connect flag, an auto-connecting scanner being set,
                // and that scanner's hardware address equal to the advertiser's.
                if (isAutoConnect(data) && autoConnectingScanner != null &&
                        autoConnectingScanner.hwDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
                    if (mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).size() > 0) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult  Device already connected " +
                                mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).get(0).getName());
                        return;
                    }
                    if (connectingDevice == null) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_DEVICE, device);
                        leEventHandler.sendMessage(leEventHandler.obtainMessage(GATT_DEV_FOUND, intent));
                        connectingDevice = device;
                    } else if (connectingDevice.getAddress().equals(device.getAddress())) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult  Device; Address = " + device.getAddress() + " is in connecting state.");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_DEVICE, device);
                        leEventHandler.sendMessage(leEventHandler.obtainMessage(GATT_DEV_FOUND, intent));
                        connectingDevice = device;
                    }
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult MAC address NOT found. Making it available for manual connection");
                    // Each device is offered to sdkHandler only once, even though the scanner
                    // reports it again with every advertisement.
                    if (!sdkHandler.isAlreadyAvailable(device)) { // Do not duplicate connections if any
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult Device is not available. Making it available.");
                        sdkHandler.bluetoothLEDeviceAppeared(device);
                    } else {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ScanCallback: onScanResult Device is already available");
                    }
                }
            }
        }
    }

    /**
     * Accepts two layouts. The two marker bytes sit at offsets 3–4 or 0–1, and the two signature
     * bytes at 9–10 or 6–7. Either marker position is accepted with either signature position.
     */
    private boolean isZebraDeviceRecord(byte[] data) {
        // The 16-byte minimum keeps offsets 0 to 10 in range. isAutoConnect and
        // getBTAddressFromAdvertisedData rely on this for their unchecked reads of offsets 0 to 4.
        if (data.length >= 16 && ((data[3] & 0xFF) == 0x03 && (data[4] & 0xFF) == 0x19 ||
                ((data[0] & 0xFF) == 0x03 && (data[1] & 0xFF) == 0x19))) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "ScanCallback: onScanResult found a matching record");
            if (((data[9] & 0xFF) == 0xF1 && (data[10] & 0xFF) == 0x1) ||
                    ((data[6] & 0xFF) == 0xF1 && (data[7] & 0xFF) == 0x1))
                return true;
        }
        return false;
    }

    /**
     * Chooses the layout from where the marker bytes sit, then checks one flag byte: offset 17
     * equal to 0x80, or offset 14 equal to 0x20. A record too short to reach the flag byte returns
     * false.
     */
    private boolean isAutoConnect(byte[] data) {
        if ((data[3] & 0xFF) == 0x03 && (data[4] & 0xFF) == 0x19) {
            if (data.length > 17 && (data[17] & 0xFF) == 0x80) {
                return true;
            }
        } else if ((data[0] & 0xFF) == 0x03 && (data[1] & 0xFF) == 0x19) {
            if (data.length > 14 && (data[14] & 0xFF) == 0x20)
                return true;
        }
        return false;
    }

    /**
     * Reads six bytes from the highest index down (16 to 11, or 13 to 8), formats each one, and
     * joins them with colons, dropping the trailing one. A record matching neither layout yields
     * no bytes.
     */
    private String getBTAddressFromAdvertisedData(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if ((data[3] & 0xFF) == 0x03 && (data[4] & 0xFF) == 0x19) {
            if (data.length > 16) {
                for (int j = 16; j > 10; j--) {
                    sb.append(String.format("", data[j]));
                    sb.append(":");
                }
                if (sb.length() > 1)
                    sb.deleteCharAt(sb.length() - 1);
            }
        } else if ((data[0] & 0xFF) == 0x03 && (data[1] & 0xFF) == 0x19) {
            if (data.length > 13) {
                for (int j = 13; j > 7; j--) {
                    sb.append(String.format("", data[j]));
                    sb.append(":");
                }
                if (sb.length() > 1)
                    sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Starts a direct LE connection (autoConnect false) and replaces mBluetoothGatt. It returns
     * false only for a null device; the outcome of the connection arrives later in
     * onConnectionStateChange.
     */
    public boolean connectGATT(BluetoothDevice device) {
        boolean success = true;
        if (device != null) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "connectGATT: connecting to " + device.getName());
            // Marshmallow and above version has the option TRANSPORT_LE
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "connectGATT: Marshmallow or above. Use TRANSPORT_LE");
            mBluetoothGatt = device.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else
            success = false;
        return success;
    }

    /**
     * Looks up the four-argument connectGatt by reflection and calls it with transport 2. If the
     * lookup or the call fails, it uses the three-argument overload, which takes no transport.
     */
    private BluetoothGatt connectGattUsingReflection(BluetoothDevice device, Context context, boolean b, BluetoothGattCallback bluetoothGattCallback) {
        Method method = null;
        BluetoothGatt result = null;

        try {
            method = device.getClass().getMethod("connectGatt", new Class[]
                    {Context.class, Boolean.TYPE, BluetoothGattCallback.class, Integer.TYPE});
            //args -context, autoconnect,bluetoothgattcallback, transport
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (method != null) {
            try {
                result = (BluetoothGatt) method.invoke(device, context, b, bluetoothGattCallback, 2); //2==TRANSPORT_LE
            } catch (IllegalAccessException | NullPointerException | InvocationTargetException
                    | IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        }
        if (result == null) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "connectGattUsingReflection: Reflection method didn't work. Use the generic one.");
            result = device.connectGatt(context, b, bluetoothGattCallback);
        }
        return result;
    }

    /**
     * The GATT object is not closed here; the GATT_DISCONNECTED handler closes it.
     */
    private void disconnectGATT() {
        if (mBluetoothGatt != null)
            mBluetoothGatt.disconnect();
    }

    /**
     * A new task is made only when there is none or the last one is not RUNNING. An AsyncTask
     * instance can run only once, which is why a finished one is replaced and not run again.
     */
    private void requestCredits() {
        if (asyncTaskCreditSender != null) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "requestCredits: asyncTaskCreditSender is not null status = " + asyncTaskCreditSender.getStatus());
            if (asyncTaskCreditSender.getStatus() != AsyncTask.Status.RUNNING) {
                asyncTaskCreditSender = new AsyncTaskCreditSender(this);
                asyncTaskCreditSender.execute(this);
            }
        } else {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "requestCredits: asyncTaskCreditSender is null. Create a new one.");
            asyncTaskCreditSender = new AsyncTaskCreditSender(this);
            asyncTaskCreditSender.execute(this);
        }
    }

    /**
     * Calls BluetoothDevice.removeBond by reflection. Any failure, including a missing method, is
     * logged and ignored.
     */
    private void unpairScanner(BluetoothDevice device) {
        if (device != null) {
            try {
                //noinspection JavaReflectionMemberAccess
                Method m = device.getClass()
                        .getMethod("removeBond", (Class[]) null);
                m.invoke(device, (Object[]) null);
            } catch (Exception e) {
                Log.e(TAG, "**************************************** unpairDevice Exception occurred");
            }

        }
    }

    /**
     * Runs on the handler thread. It keeps the serial service's characteristics in fields and
     * turns on local notifications for them. On the response, credit-input and info-input
     * characteristics it writes the enable value to every descriptor, sleeping after each write.
     */
    private void enumerateServicesAndCharacteristics() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: Started");

        for (BluetoothGattService gattService : mBluetoothGatt.getServices()) {
            String serviceUUID = gattService.getUuid().toString().toLowerCase();

            if (serviceUUID.equals(LE_SERIAL_SERVICE)) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: LE_SERIAL_SERVICE found. Enumerating Characteristics");
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.
                        getCharacteristics();
                for (BluetoothGattCharacteristic btGC : gattCharacteristics) {
                    if (btGC.getUuid().toString().toLowerCase().equals(UUID_CONNECTION_REQUEST)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: UUID_CONNECTION_REQUEST found.");
                        btGCConnectionRequest = btGC;
                        mBluetoothGatt.setCharacteristicNotification(btGC,true);
                    }
                    if (btGC.getUuid().toString().toLowerCase().equals(UUID_CONNECTION_RESPONSE)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: UUID_CONNECTION_RESPONSE found.");
                        btGCConnectionResponse = btGC;
                        mBluetoothGatt.setCharacteristicNotification(btGC,true);
                        List<BluetoothGattDescriptor> gattDescriptors = btGCConnectionResponse.getDescriptors();
                        for (BluetoothGattDescriptor bgd : gattDescriptors) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: btGDConnectionResponse initiated.");
                            // Only the last descriptor in the loop is kept. That is the one
                            // writeDescriptors writes again later.
                            btGDConnectionResponse = bgd;
                            byte[] val_ = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                            bgd.setValue(val_);
                            boolean returnVal = mBluetoothGatt.writeDescriptor(btGDConnectionResponse);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics writeDescriptors:"
                                    + DebugConfig.GetLogHexString(val_) + " UUID = " + btGDConnectionResponse.getUuid() + " returns " + returnVal);
                            // Waits 2 s on API 23 and below and 1 s above, to space the writes
                            // out. Android rejects a GATT write issued while another operation is
                            // still pending. These sleeps block the handler thread.
                            if (Build.VERSION.SDK_INT <= 23) {
                                Sleep(2000);
                            } else {
                                Sleep(1000);
                            }
                        }
                    }
                    if (btGC.getUuid().toString().toLowerCase().equals(UUID_CREDIT_OUTPUT)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: UUID_CREDIT_OUTPUT found.");
                        btGCCreditOutput = btGC;
                        mBluetoothGatt.setCharacteristicNotification(btGC,true);
                    }
                    if (btGC.getUuid().toString().toLowerCase().equals(UUID_CREDIT_INPUT)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: UUID_CREDIT_INPUT found.");
                        btGCCreditInput = btGC;
                        mBluetoothGatt.setCharacteristicNotification(btGC,true);
                        List<BluetoothGattDescriptor> gattDescriptors = btGCCreditInput.getDescriptors();
                        for (BluetoothGattDescriptor bgd : gattDescriptors) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: btGDCreditInput initiated.");
                            btGDCreditInput = bgd;
                            byte[] val_ = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                            bgd.setValue(val_);
                            boolean returnVal = mBluetoothGatt.writeDescriptor(btGDCreditInput);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics writeDescriptors:"
                                    + DebugConfig.GetLogHexString(val_) + " UUID = " + btGDCreditInput.getUuid() + " returns " + returnVal);
                            if (Build.VERSION.SDK_INT <= 23) {
                                Sleep(2000);
                            } else {
                                Sleep(1000);
                            }
                        }
                    }
                    if (btGC.getUuid().toString().toLowerCase().equals(UUID_INFO_OUTPUT)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: UUID_INFO_OUTPUT found.");
                        btGCInfoOutput = btGC;
                        mBluetoothGatt.setCharacteristicNotification(btGC,true);
                    }
                    if (btGC.getUuid().toString().toLowerCase().equals(UUID_INFO_INPUT)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: UUID_INFO_INPUT found.");
                        btGCInfoInput = btGC;
                        mBluetoothGatt.setCharacteristicNotification(btGC,true);
                        List<BluetoothGattDescriptor> gattDescriptors = btGCInfoInput.getDescriptors();
                        for (BluetoothGattDescriptor bgd : gattDescriptors) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics: btGDInfoInput initiated.");
                            btGDInfoInput = bgd;
                            byte[] val_ = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                            bgd.setValue(val_);
                            boolean returnVal = mBluetoothGatt.writeDescriptor(btGDInfoInput);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateServicesAndCharacteristics writeDescriptors:"
                                    + DebugConfig.GetLogHexString(val_) + " UUID = " + btGDInfoInput.getUuid() + " returns " + returnVal);
                            if (Build.VERSION.SDK_INT <= 23) {
                                Sleep(2000);
                            } else {
                                Sleep(1000);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Grows to exactly the required size and keeps the existing bytes. It never shrinks the
     * buffer.
     */
    private void ensureTmpBufferCapacity(int required) {
        if (required > tmpBuffer.length) {
            tmpBuffer = Arrays.copyOf(tmpBuffer, required);
        }
    }

    /**
     * An interrupt ends the sleep early. It is logged and not passed on, so the interrupt flag
     * stays cleared.
     */
    private void Sleep(int i) {
        try {
            Thread.sleep(i);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes 0x01 0x00 to each saved descriptor in turn. Each write waits up to 30 s for
     * onDescriptorWrite, and then there is a final one-second pause. It is synchronized on this,
     * so it cannot overlap sendConnectionRequest.
     */
    private synchronized void writeDescriptors() {
        char array[] = {0x01, 0x00};
        try {
            // ISO-8859-1 maps each char below 256 to one byte of the same value, so the two chars
            // become exactly two bytes.
            byte[] val_ = (String.valueOf(array, 0, 2)).getBytes("ISO-8859-1");
            if (btGDConnectionResponse != null) {
                boolean returnVal = btGDConnectionResponse.setValue(val_);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "btGDConnectionResponse.setValue returns:" + returnVal);
                // The write is issued while holding the monitor, so the completion callback's
                // notify can only run once wait() has released it. A missing descriptor is logged
                // and skipped.
                synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE) {
                    returnVal = mBluetoothGatt.writeDescriptor(btGDConnectionResponse);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeDescriptors:"
                            + DebugConfig.GetLogHexString(val_) + " UUID = " + btGDConnectionResponse.getUuid() + " returns " + returnVal);
                    try {
                        WAIT_OBJECT_DESCRIPTOR_WRITE.wait(STATUS_WAITING_TIMEOUT);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG, "writeDescriptors btGDConnectionResponse is null");
            }
            if (btGDCreditInput != null) {
                btGDCreditInput.setValue(val_);
                synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE) {
                    boolean returnVal = mBluetoothGatt.writeDescriptor(btGDCreditInput);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeDescriptors:"
                            + DebugConfig.GetLogHexString(val_) + " UUID = " + btGDCreditInput.getUuid() + " returns " + returnVal);
                    try {
                        WAIT_OBJECT_DESCRIPTOR_WRITE.wait(STATUS_WAITING_TIMEOUT);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG, "writeDescriptors btGDCreditInput is null");
            }
            if (btGDInfoInput != null) {
                btGDInfoInput.setValue(val_);
                synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE) {
                    boolean returnVal = mBluetoothGatt.writeDescriptor(btGDInfoInput);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeDescriptors:"
                            + DebugConfig.GetLogHexString(val_) + " UUID = " + btGDInfoInput.getUuid() + " returns " + returnVal);
                    try {
                        WAIT_OBJECT_DESCRIPTOR_WRITE.wait(STATUS_WAITING_TIMEOUT);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG, "writeDescriptors btGDInfoInput is null");
            }
            Sleep(1000);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after writeDescriptors on the same background thread. Completion arrives in
     * onCharacteristicWrite, which posts the delayed GATT_CHARACTERISTICS_WRITE.
     */
    private synchronized void sendConnectionRequest() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionRequest: Started.");
        if (btGCConnectionRequest != null) {
            char array[] = {};
            try {
                btGCConnectionRequest.setValue((String.valueOf(array, 0, 6)).getBytes("ISO-8859-1"));
                boolean returnVal = mBluetoothGatt.writeCharacteristic(btGCConnectionRequest);
                // Restores the full credit count when the connection starts, so the first credit
                // request comes after 30 notifications.
                localCredits = LE_SERIAL_CLIENT_INITIAL_CREDITS;
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionRequest: writeCharacteristic Data = "
                        + DebugConfig.GetLogHexString((String.valueOf(array, 0, 6)).getBytes("ISO-8859-1")) + " UUID = " +
                        btGCConnectionRequest.getUuid() + " returns " + returnVal + '.');
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The scanner argument is not used. Cleanup follows from the STATE_DISCONNECTED callback this
     * triggers.
     */
    public void disconnect(BluetoothLEScanner scanner) {
        disconnectGATT();
    }

    /**
     * Assigns a static field, so one auto-connecting scanner applies to every instance.
     */
    public void setAutoConnectingScanner(BluetoothLEScanner autoConnectingScanner) {
        this.autoConnectingScanner = autoConnectingScanner;
    }

    /**
     * Runs each connection step on the looper set up in start, in the order the messages are
     * posted. The manager's fields are read and written here.
     */
    static class LEEventHandler extends Handler {
        private final BluetoothLEManager bluetoothLEManager;

        LEEventHandler(BluetoothLEManager context) {
            bluetoothLEManager = context;
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            switch (msg.what) {
                case GATT_DEV_FOUND:
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "LEEventHandler GATT_DEV_FOUND received");
                    // Connects only if the Intent carries a device.
                    BluetoothDevice connectingDevice = intent.getParcelableExtra(EXTRA_DEVICE);
                    if (connectingDevice != null)
                        bluetoothLEManager.connectGATT(connectingDevice);
                    break;
                // Clears connectingDevice so later scan records may trigger a new attempt. A
                // scanner object is created and discovery started only when none exists yet and a
                // GATT handle is present.
                case GATT_CONNECTED:
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "LEEventHandler GATT_CONNECTED received");
                    bluetoothLEManager.connectingDevice = null;
                    BluetoothDevice blDevice = intent.getParcelableExtra(EXTRA_DEVICE);
                    if (bluetoothLEManager.connectedScanner == null && bluetoothLEManager.mBluetoothGatt != null) {
                        bluetoothLEManager.connectedScanner = bluetoothLEManager.sdkHandler.bluetoothLEDeviceAppeared(blDevice);
                        bluetoothLEManager.mBluetoothGatt.discoverServices();
                    }
                    break;
                // sdkHandler is told first, then the GATT handle is closed and connectedScanner
                // cleared. After that, the next GATT_CONNECTED creates a fresh scanner object.
                case GATT_DISCONNECTED:
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "LEEventHandler GATT_DISCONNECTED received");
                    bluetoothLEManager.connectingDevice = null;
                    bluetoothLEManager.sdkHandler.btleDeviceDisconnected();
                    if (bluetoothLEManager.mBluetoothGatt != null)
                        bluetoothLEManager.mBluetoothGatt.close();
                    bluetoothLEManager.connectedScanner = null;
                    break;
                case GATT_SERVICES_DISCOVERED:
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "LEEventHandler GATT_SERVICES_DISCOVERED received");
                    bluetoothLEManager.enumerateServicesAndCharacteristics();
                    // Descriptor writes and the connection request run on a new thread, so their
                    // waits of up to 30 s each do not block this handler. The request is sent only
                    // after all descriptor waits end.
                    new Thread() {
                        @Override
                        public void run() {
                            bluetoothLEManager.writeDescriptors();
                            if (bluetoothLEManager.btGCConnectionRequest != null) {
                                bluetoothLEManager.sendConnectionRequest();
                            }
                        }
                    }.start();
                    break;
                case GATT_DESCRIPTOR_WRITE:
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "LEEventHandler GATT_DESCRIPTOR_WRITE received");
                    break;
                case GATT_CHARACTERISTICS_CHANGED:
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "LEEventHandler GATT_CHARACTERISTICS_CHANGED received");
                    String uuidString = intent.getStringExtra(EXTRA_CHARACTERISTICS);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "GATT_CHARACTERISTICS_CHANGED: UUID = " + uuidString);
                    // A connection response gives the scanner its output characteristics and GATT
                    // handle, then marks it connected through sdkHandler.
                    if (UUID_CONNECTION_RESPONSE.equalsIgnoreCase(uuidString)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "GATT_CHARACTERISTICS_CHANGED UUID_CONNECTION_RESPONSE received");
                        bluetoothLEManager.connectedScanner.setOutCharacteristic(bluetoothLEManager.btGCInfoOutput);
                        bluetoothLEManager.connectedScanner.setBTGatt(bluetoothLEManager.mBluetoothGatt);
                        bluetoothLEManager.connectedScanner.setOutCharacteristicCredit(bluetoothLEManager.btGCCreditOutput);
                        bluetoothLEManager.sdkHandler.makeConnected(bluetoothLEManager.connectedScanner);
                    }
                    break;
                case GATT_CHARACTERISTICS_WRITE:
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "LEEventHandler GATT_CHARACTERISTICS_WRITE received");
                    uuidString = intent.getStringExtra(EXTRA_CHARACTERISTICS);
                    // Reached 2 s after the connection-request write completes. It does the same
                    // wiring as the response case, but only when connectedScanner is set.
                    if (UUID_CONNECTION_REQUEST.equalsIgnoreCase(uuidString)) {
                        if (bluetoothLEManager.connectedScanner != null) {
                            bluetoothLEManager.connectedScanner.setOutCharacteristic(bluetoothLEManager.btGCInfoOutput);
                            bluetoothLEManager.connectedScanner.setBTGatt(bluetoothLEManager.mBluetoothGatt);
                            bluetoothLEManager.connectedScanner.setOutCharacteristicCredit(bluetoothLEManager.btGCCreditOutput);
                            bluetoothLEManager.sdkHandler.makeConnected(bluetoothLEManager.connectedScanner);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Asks the connected scanner for enough credits to refill to 60. For example, localCredits =
     * 30 gives a request for 60 − 30 = 30. It uses its own field and ignores the execute
     * parameters.
     */
    private class AsyncTaskCreditSender extends AsyncTask<BluetoothLEManager, Boolean, Boolean> {
        BluetoothLEManager bluetoothLEManager;

        AsyncTaskCreditSender(BluetoothLEManager bluetoothLEManager) {
            this.bluetoothLEManager = bluetoothLEManager;
        }

        @Override
        protected Boolean doInBackground(BluetoothLEManager... params) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "AsyncTaskCreditSender: doInBackground requesting credit");
            boolean retValue;
            int credits = BluetoothLEManager.LE_SERIAL_CLIENT_INITIAL_CREDITS - BluetoothLEManager.localCredits;
            retValue = bluetoothLEManager.connectedScanner.sendConnectionCredits(credits);
            return retValue;
        }
    } //AsyncTaskCreditSender
}

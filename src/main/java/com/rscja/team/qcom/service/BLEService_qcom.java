/*
 * Drives a Bluetooth LE reader over GATT. connect opens the link, and the GATT callback discovers
 * services and turns on notifications for the serial characteristic; only after that does it store
 * the characteristic and report CONNECTED. Outgoing data is written in 20-byte pieces, and each
 * piece blocks until the write callback reports or a second passes. Version and name reads block
 * the same way on readValue. Incoming notifications are checked as frames: a whole key frame goes
 * to the key callback and anything else goes to the data callback.
 */
package com.rscja.team.qcom.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.KeyEventCallback;
import com.rscja.deviceapi.interfaces.ScanBTCallback;
import com.rscja.team.qcom.deviceapi.PrimaryProtocolParser;
import com.rscja.team.qcom.deviceapi.validation.ResponseChecker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * The GATT link to a Bluetooth LE reader. The reader's serial service (FFE0) has one
 * characteristic (FFE1) that takes the commands written and notifies what the reader sends:
 * key presses go to the key callback, all else to the data callback. Versions come from the
 * standard Device Information service, the name from the GAP service.
 */
public class BLEService_qcom {
    /**
     * Serial service and its single data characteristic; CLIENT_CONFIG is the descriptor whose
     * write turns on notifications for it.
     */
    private static final UUID SERIAL_SERVICE = uuid(0xFFE0);
    private static final UUID SERIAL_DATA = uuid(0xFFE1);
    private static final UUID CLIENT_CONFIG = uuid(0x2902);
    private static final UUID DEVICE_INFORMATION = uuid(0x180A);
    private static final UUID FIRMWARE_REVISION = uuid(0x2A26);
    private static final UUID HARDWARE_REVISION = uuid(0x2A27);
    private static final UUID SOFTWARE_REVISION = uuid(0x2A28);
    private static final UUID GAP = uuid(0x1800);
    private static final UUID DEVICE_NAME = uuid(0x2A00);
    /**
     * Largest piece sendData hands to one characteristic write; longer data is split into pieces
     * of this size.
     */
    private static final int PAYLOAD = 20;
    /**
     * Upper bound each blocking write or read waits for its GATT callback before giving up.
     */
    private static final long TIMEOUT_MS = 1000;

    /** Handed what the reader sends; null and false once the link is down. */
    public interface IDataCallBack {
        /**
         * dataFlag is true when data carries received bytes, and false with null data when the
         * link has gone down.
         */
        void receiveBTData(byte[] data, boolean dataFlag);
    }

    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic serialData;
    private String address;
    /**
     * Volatile because the GATT callback thread writes it while callers read it through
     * getConnectStatus.
     */
    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private ConnectionStatusCallback<Object> connectionCallback;
    private IDataCallBack dataCallBack;
    private KeyEventCallback keyEventCallback;
    private ScanCallback scanCallback;
    /**
     * writeDone and readValue carry results from the GATT callback thread to the thread polling in
     * write and read; volatile so the polling loop sees the update.
     */
    private volatile boolean writeDone;
    private volatile byte[] readValue;
    private final ResponseChecker checker = new ResponseChecker();

    /**
     * Places the 16-bit id into the Bluetooth base UUID, so 0xFFE0 gives
     * 0000ffe0-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    /**
     * Keeps the context for connectGatt and returns false when there is no Bluetooth manager or
     * adapter; connect and scanning then return at once.
     */
    public boolean initialize(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public void setDataCallBack(IDataCallBack callBack) {
        this.dataCallBack = callBack;
    }

    public void setKeyEventCallback(KeyEventCallback callback) {
        this.keyEventCallback = callback;
    }

    public void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback) {
        this.connectionCallback = callback;
    }

    public ConnectionStatus getConnectStatus() {
        return status;
    }

    /**
     * Every state change goes through here, so the status callback always gets the new state
     * together with the current address.
     */
    private void setStatus(ConnectionStatus status) {
        this.status = status;
        if (connectionCallback != null) {
            connectionCallback.getStatus(status, address);
        }
    }

    public void connect(String address, ConnectionStatusCallback<Object> callback) {
        this.connectionCallback = callback;
        connect(address);
    }

    public void connect(String address) {
        if (adapter == null) {
            return;
        }
        // Drops any earlier link first, which reports DISCONNECTED before CONNECTING is reported
        // for the new address.
        disconnect();
        this.address = address;
        setStatus(ConnectionStatus.CONNECTING);
        // autoConnect false makes a direct attempt; the outcome arrives in
        // gattCallback.onConnectionStateChange.
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        // Clearing serialData makes sendData report "not connected"; DISCONNECTED is reported only
        // when a link was open.
        BluetoothGatt g = gatt;
        if (g != null) {
            g.disconnect();
            g.close();
            gatt = null;
            serialData = null;
            setStatus(ConnectionStatus.DISCONNECTED);
        }
    }

    public void startScanBTDevices(final ScanBTCallback callback) {
        if (adapter == null || adapter.getBluetoothLeScanner() == null) {
            return;
        }
        // Stops any earlier scan so only one scan callback is registered; each result passes the
        // device, RSSI and raw advertising bytes, or null bytes when there is no scan record.
        stopScanBTDevices();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                callback.getDevices(result.getDevice(), result.getRssi(), result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }
        };
        adapter.getBluetoothLeScanner().startScan(scanCallback);
    }

    public void stopScanBTDevices() {
        if (scanCallback != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /**
     * Starts one write and polls every millisecond for up to TIMEOUT_MS; returns true only if
     * onCharacteristicWrite reported GATT_SUCCESS in time, false if the write could not start or
     * timed out.
     */
    private boolean write(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Cleared before starting so that an earlier write's result is not taken as this one's.
        writeDone = false;
        characteristic.setValue(value);
        if (gatt == null || !gatt.writeCharacteristic(characteristic)) {
            return false;
        }
        long end = SystemClock.uptimeMillis() + TIMEOUT_MS;
        while (!writeDone && SystemClock.uptimeMillis() < end) {
            SystemClock.sleep(1);
        }
        return writeDone;
    }

    /** Writes the data in pieces of 20 bytes, each after the last was taken. */
    public boolean sendData(byte[] data, String[] errorMessage) {
        if (serialData == null) {
            errorMessage[0] = "not connected";
            return false;
        }
        // For example, 45 bytes go out as bytes 0..19, 20..39 and 40..44; the first piece not
        // acknowledged ends the loop, and its start offset goes into errorMessage[0].
        for (int i = 0; i < data.length; i += PAYLOAD) {
            if (!write(serialData, Arrays.copyOfRange(data, i, Math.min(data.length, i + PAYLOAD)))) {
                errorMessage[0] = "write of bytes " + i + ".. not taken";
                return false;
            }
        }
        return true;
    }

    /**
     * Null when there is no link, the service is absent, or the characteristic is absent.
     */
    private BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        BluetoothGattService s = gatt == null ? null : gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    /**
     * Polls readValue the same way write polls writeDone; returns null when the characteristic is
     * missing, the read cannot start, or nothing arrives in time; bytes are decoded with the
     * platform default charset.
     */
    private String read(UUID service, UUID uuid) {
        BluetoothGattCharacteristic c = characteristic(service, uuid);
        // Cleared first so a value left over from an earlier read is not returned.
        readValue = null;
        if (c == null || !gatt.readCharacteristic(c)) {
            return null;
        }
        long end = SystemClock.uptimeMillis() + TIMEOUT_MS;
        while (readValue == null && SystemClock.uptimeMillis() < end) {
            SystemClock.sleep(1);
        }
        return readValue == null ? null : new String(readValue);
    }

    /** Firmware, hardware and software revisions of the reader's Bluetooth module. */
    public HashMap<String, String> getBluetoothVersion() {
        // A revision that cannot be read is stored as null under its key.
        HashMap<String, String> versions = new HashMap<>();
        versions.put("firmware", read(DEVICE_INFORMATION, FIRMWARE_REVISION));
        versions.put("hardware", read(DEVICE_INFORMATION, HARDWARE_REVISION));
        versions.put("software", read(DEVICE_INFORMATION, SOFTWARE_REVISION));
        return versions;
    }

    public String getBleHardwareVersion() {
        return read(DEVICE_INFORMATION, HARDWARE_REVISION);
    }

    public boolean setRemoteBluetoothName(String name) {
        BluetoothGattCharacteristic c = characteristic(GAP, DEVICE_NAME);
        // False when the GAP name characteristic is not found or the write is not acknowledged.
        return c != null && write(c, name.getBytes());
    }

    private void received(byte[] value) {
        // A notification counts as a key press only if it is a whole, sound frame whose command
        // byte at index 4 equals CMD_KEY; byte 5 is passed on as the key code. Anything else,
        // including pieces of frames, goes to the data callback unchanged.
        if (checker.check(value) != null && (value[4] & 0xFF) == PrimaryProtocolParser.CMD_KEY) {
            if (keyEventCallback != null) {
                keyEventCallback.onKeyDown(value[5] & 0xFF);
            }
        } else if (dataCallBack != null) {
            dataCallBack.receiveBTData(value, true);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int gattStatus, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Status stays CONNECTING until onServicesDiscovered or onDescriptorWrite reports
                // CONNECTED.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The field is cleared only when this callback belongs to the current link, so an
                // older link closing does not drop a newer one.
                if (g == gatt) {
                    gatt = null;
                }
                g.close();
                serialData = null;
                setStatus(ConnectionStatus.DISCONNECTED);
                if (dataCallBack != null) {
                    // Tells the data callback the link is gone by passing null data with a false
                    // flag.
                    dataCallBack.receiveBTData(null, false);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int gattStatus) {
            BluetoothGattService service = g.getService(SERIAL_SERVICE);
            BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(SERIAL_DATA);
            // Without the serial characteristic or notifications, the link is dropped, and the
            // disconnect callback then reports DISCONNECTED.
            if (c == null || !g.setCharacteristicNotification(c, true)) {
                g.disconnect();
                return;
            }
            BluetoothGattDescriptor config = c.getDescriptor(CLIENT_CONFIG);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Once the descriptor write starts, CONNECTED waits for onDescriptorWrite; with no
                // descriptor, or a write that cannot start, the link is marked connected at once.
                if (g.writeDescriptor(config)) {
                    return;
                }
            }
            serialData = c;
            setStatus(ConnectionStatus.CONNECTED);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int gattStatus) {
            // Only the client-config descriptor of the serial characteristic completes the
            // connection.
            if (CLIENT_CONFIG.equals(d.getUuid()) && SERIAL_DATA.equals(d.getCharacteristic().getUuid())) {
                serialData = d.getCharacteristic();
                setStatus(ConnectionStatus.CONNECTED);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int gattStatus) {
            // Any status other than success leaves writeDone false, so the waiting write returns
            // false once it times out.
            writeDone = gattStatus == BluetoothGatt.GATT_SUCCESS;
        }

        // Reads and notifications each have two overloads: one takes the value as an argument, the
        // other reads it from the characteristic; both feed the same paths.
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int gattStatus) {
            readValue = value;
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int gattStatus) {
            readValue = c.getValue();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            received(value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            received(c.getValue());
        }
    };
}

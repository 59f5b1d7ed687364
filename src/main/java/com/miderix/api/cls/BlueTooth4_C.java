package com.miderix.api.cls;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.honeywell.HoneyCMDHelper;
import com.honeywell.HoneyCallback;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Bluetooth LE link. Notified bytes and state changes (the STATE_ strings) go out as events
 * through eobject; the sled's button notifications go to the HoneyCallback.
 */
public class BlueTooth4_C {
	public static final String STATE_CONNECTED = "BLE_STATE_CONNECTED";
	public static final String STATE_DISCONNECTED = "BLE_STATE_DISCONNECTED";
	public static final String STATE_WRITESUS = "BLE_STATE_WRITESUS";
	static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final int TIMEOUT = 10000;

	public static UUID UUID_BLH_COMMUNICATIONDATASEVICE;
	public static UUID UUID_BLH_COMMUNICATIONDATANOTITY_READ;
	public static UUID UUID_BLH_COMMUNICATIONDATANOTITY_WRITE;
	public static UUID UUID_BLH_COMMUNICATIONDATANOTITY_PASS;
	public List<UUID> UUID_BLH_COMMUNICATIONDATANOTITY_READ_List = new ArrayList<UUID>();

	public BLEEventSourceObject eobject;

	final BluetoothAdapter adapter;
	final Context context;
	BluetoothGatt gatt;
	volatile boolean ready;
	volatile byte[] readValue;
	long revdcount;
	HoneyCallback honeyCallback;
	int currentMode;
	boolean expandCMD;

	public BlueTooth4_C(BluetoothAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	public class BLEDataEvent extends EventObject {
		public BLEDataEvent(Object source) {
			super(source);
		}
	}

	public abstract class BleDataEventListener {
		public abstract void fireCusEvent(BLEDataEvent ev);
	}

	public class BLEEventSourceObject {
		final List<BleDataEventListener> listeners = new CopyOnWriteArrayList<BleDataEventListener>();

		public void addBleDataEventListener(BleDataEventListener l) {
			listeners.add(l);
		}

		public void delBleDataEventListener(BleDataEventListener l) {
			listeners.remove(l);
		}

		void notifies(Object source) {
			for (BleDataEventListener l : listeners)
				l.fireCusEvent(new BLEDataEvent(source));
		}
	}

	public class BLECharater {
		public final String uuid, name;

		public BLECharater(String uuid, String name) {
			this.uuid = uuid;
			this.name = name;
		}
	}

	public class BLEServices {
		public final String uuid;
		public final List<BLECharater> characters;

		public BLEServices(String uuid, List<BLECharater> characters) {
			this.uuid = uuid;
			this.characters = characters;
		}
	}

	void fire(Object source) {
		if (eobject != null)
			eobject.notifies(source);
	}

	final BluetoothGattCallback callback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED)
				g.discoverServices();
			else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				ready = false;
				fire(STATE_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			ready = true;
			fire(STATE_CONNECTED);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			readValue = c.getValue() == null ? new byte[0] : c.getValue();
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			fire(STATE_WRITESUS);
		}

		/** The button: 1 pressed, 0 released, 2 and a mode when the sled switches mode. */
		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			byte[] value = c.getValue();
			if (!c.getUuid().equals(HoneyCMDHelper.UUID_HANDLER_BTN)) {
				revdcount += value.length;
				fire(value);
			} else if (honeyCallback != null && value[0] == 2)
				honeyCallback.onModeSwitch(value[1]);
			else if (honeyCallback != null && currentMode == 0)
				if (value[0] == 1)
					honeyCallback.onInventoryBegin();
				else
					honeyCallback.onInventoryStop();
			else if (honeyCallback != null)
				if (value[0] == 1)
					honeyCallback.onScanBegin();
				else
					honeyCallback.onScanStop();
		}
	};

	int waitReady() {
		long start = System.currentTimeMillis();
		while (!ready && System.currentTimeMillis() - start < TIMEOUT)
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
				break;
			}
		return ready ? 0 : -1;
	}

	/** 0 once connected and the services are discovered. A new address drops the old link first. */
	public int ConnectBth(String address, boolean newAddress) {
		if (gatt != null && !newAddress)
			return ReConnect();
		DisconnectBth();
		gatt = adapter.getRemoteDevice(address).connectGatt(context, false, callback);
		return waitReady();
	}

	public int ReConnect() {
		if (gatt == null)
			return -1;
		if (!ready)
			gatt.connect();
		return waitReady();
	}

	public int DisconnectBth() {
		if (gatt == null)
			return -1;
		gatt.disconnect();
		gatt.close();
		gatt = null;
		ready = false;
		return 0;
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		return gatt == null ? new ArrayList<BluetoothGattService>() : gatt.getServices();
	}

	/** The services found on connecting. */
	public List<BluetoothGattService> FindService(int index) {
		return getSupportedGattServices();
	}

	BluetoothGattCharacteristic characteristic(UUID service, UUID uuid) {
		BluetoothGattService s = gatt == null ? null : gatt.getService(service);
		return s == null ? null : s.getCharacteristic(uuid);
	}

	public void setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enable) {
		gatt.setCharacteristicNotification(c, enable);
		BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
		if (d != null) {
			d.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(d);
		}
	}

	public boolean SendData(BluetoothGattCharacteristic c, byte[] data, int offset, int count) {
		if (c == null || gatt == null)
			return false;
		byte[] part = new byte[count];
		System.arraycopy(data, offset, part, 0, count);
		c.setValue(part);
		return gatt.writeCharacteristic(c);
	}

	public boolean writeCharacteristic(byte[] data, UUID service, UUID uuid) {
		return SendData(characteristic(service, uuid), data, 0, data.length);
	}

	/** The characteristic's value, or nothing when it can't be read in time. */
	public List<Byte> readCharacteristic(UUID service, UUID uuid) {
		List<Byte> value = new ArrayList<Byte>();
		BluetoothGattCharacteristic c = characteristic(service, uuid);
		readValue = null;
		if (c == null || !gatt.readCharacteristic(c))
			return value;
		long start = System.currentTimeMillis();
		while (readValue == null && System.currentTimeMillis() - start < TIMEOUT)
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				break;
			}
		if (readValue != null)
			for (byte b : readValue)
				value.add(b);
		return value;
	}

	public void ResetRevdDatacount() {
		revdcount = 0;
	}

	public void setHoneyCallback(HoneyCallback callback) {
		honeyCallback = callback;
	}

	/** 0 for RFID, 1 for the scanner. */
	public int getCurrentMode() {
		return currentMode;
	}

	public void setCurrentMode(int mode) {
		currentMode = mode;
	}

	public void setExpandCMDState(boolean expand) {
		expandCMD = expand;
	}

	public boolean getExpandCMDState() {
		return expandCMD;
	}
}

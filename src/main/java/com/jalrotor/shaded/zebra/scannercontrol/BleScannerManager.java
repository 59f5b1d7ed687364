package com.jalrotor.shaded.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.HashMap;

/**
 * Finds Bluetooth LE scanners and carries their GATT session: devices seen by the LE scan are
 * offered to the SDK, notifications go to the connected scanner and use up its credits, and a
 * dropped link makes it inactive.
 * The serial service and its characteristics are identified by vendor UUIDs that are blank in this
 * tree, so no characteristic is picked up and a session is not completed.
 */
class BleScannerManager {
	private static final String SERIAL_DATA_IN_UUID = "";
	private static final String SERIAL_DATA_OUT_UUID = "";
	private static final String SERIAL_CREDIT_OUT_UUID = "";

	private final Context context;
	private final BluetoothAdapter adapter;
	private SDKHandler sdkHandler;
	private String bluetoothAddress;
	private BluetoothGatt gatt;
	private final HashMap<String, BluetoothLEScanner> found = new HashMap<String, BluetoothLEScanner>();
	/** The scanner whose GATT session is open, or was open last. */
	BluetoothLEScanner delegateScanner;
	/** A scanner that left with automatic session reestablishment on, connected again once seen. */
	private BluetoothLEScanner reconnecting;

	private final ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			if (sdkHandler == null || device.getName() == null || sdkHandler.hasScannerNamedDevice(device))
				return;
			found.put(device.getAddress(), sdkHandler.onBleDeviceAppeared(device));
			if (reconnecting != null && reconnecting.device.getAddress().equals(device.getAddress()))
				connectDevice(device);
		}
	};

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				gatt.close();
				sdkHandler.makeBleInactive();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattCharacteristic data = find(gatt, SERIAL_DATA_OUT_UUID);
			BluetoothGattCharacteristic credit = find(gatt, SERIAL_CREDIT_OUT_UUID);
			BluetoothGattCharacteristic input = find(gatt, SERIAL_DATA_IN_UUID);
			if (delegateScanner != null && data != null && credit != null && input != null) {
				gatt.setCharacteristicNotification(input, true);
				delegateScanner.setGatt(gatt);
				delegateScanner.setDataCharacteristic(data);
				delegateScanner.setCreditCharacteristic(credit);
				BluetoothLECredits.credits = 60;
				sdkHandler.makeBleConnected(delegateScanner);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			byte[] value = characteristic.getValue();
			if (delegateScanner != null && value != null) {
				delegateScanner.readDataFromScanner(value, value.length);
				BluetoothLECredits.credits--;
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (delegateScanner != null)
				delegateScanner.writeLatch.countDown();
		}
	};

	BleScannerManager(Context context) {
		this.context = context;
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	private static BluetoothGattCharacteristic find(BluetoothGatt gatt, String uuid) {
		for (android.bluetooth.BluetoothGattService service : gatt.getServices())
			for (BluetoothGattCharacteristic characteristic : service.getCharacteristics())
				if (characteristic.getUuid().toString().equalsIgnoreCase(uuid))
					return characteristic;
		return null;
	}

	void setSdkHandler(SDKHandler sdkHandler) {
		this.sdkHandler = sdkHandler;
	}

	/** The host address given to the scanners by the pairing barcode. */
	void setBluetoothAddress(String address) {
		bluetoothAddress = address;
	}

	void startScanning() {
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
		if (scanner != null)
			scanner.startScan(scanCallback);
	}

	void stopScanning() {
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
		if (scanner != null)
			scanner.stopScan(scanCallback);
	}

	boolean connectDevice(BluetoothDevice device) {
		if (device == null)
			return false;
		delegateScanner = found.get(device.getAddress());
		gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
		return gatt != null;
	}

	void disconnectScanner(BluetoothLEScanner scanner) {
		if (gatt != null)
			gatt.disconnect();
	}

	/** A scanner gone from the list: given one is connected again when the scan sees it; null, none. */
	void removeScanner(BluetoothLEScanner scanner) {
		reconnecting = scanner;
	}
}

/*
 * Keeps a registry of barcode scanners reached over classic Bluetooth, Bluetooth LE, USB SNAPI and
 * USB CDC, and carries out the public API calls on the transport managers and scanner objects.
 * Discovery and broadcast events add scanners to devicesList. Each new scanner reclaims the ID of
 * a removed scanner with the same name from backupDevicesList, or else takes the next value of a
 * shared counter. A receiver registered at construction routes attach, detach, bond, found,
 * ACL-disconnect and adapter-state broadcasts to handlers that add scanners, deactivate them, or
 * move them to the backup list. Connecting may first pair a classic device and wait for its bond
 * event, and a background ConnectionListener retries a dropped scanner that has auto
 * reestablishment on. The operational-mode mask decides which handlers act, and the event mask
 * decides which appearance events reach the delegate.
 */
package com.zebra.scannercontrol;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_PROTOCOL;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
import static com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
import static com.zebra.scannercontrol.DebugConfig.DEBUG_TYPE.TYPE_DEBUG;
import static com.zebra.scannercontrol.DebugConfig.DEBUG_TYPE.TYPE_ERROR;

/**
 * The lint suppression covers the Bluetooth calls throughout the class, so the host app is
 * responsible for holding the Bluetooth permissions those calls need at runtime.
 */
@SuppressLint("MissingPermission")
public class SDKHandler implements IDcsSdkApi {
	/**
	 * Used to register the broadcast receiver, to build the transport managers and scanner
	 * objects, and to read settings and resources.
	 */
	private final Context context;
	/**
	 * Built in setSDKHandler for every instance, unlike the Bluetooth managers, which are created
	 * only when a mode or adapter event needs them.
	 */
	private USBManager connMgrUSB;
	/**
	 * When true, setting the BT_NORMAL, SNAPI or USB_CDC mode immediately runs a discovery that
	 * notifies the delegate. It is false until dcssdkEnableAvailableScannersDetection changes it.
	 */
	private boolean availableScannerDetection;
	/**
	 * While true, the receiver drops bond-state and device-found broadcasts, so unpaired scanners
	 * never enter the registry. Because the field is static, the value is shared by every handler
	 * in the process.
	 */
	private static boolean sessionPairedDevicesOnly = true;
	/**
	 * Receives the paired classic scanners found by each discovery pass. At the start of every
	 * pass it is emptied and the RSM event thread of each old entry is stopped.
	 */
	private Set<BluetoothScanner> pairedDevices;
	/**
	 * Only the binary-event flag of a caller's config is copied into this object, and
	 * dcssdkGetIDCConfig hands out this same object.
	 */
	private IDCConfig idcConfigObject;
	/**
	 * Static, and reassigned to the simple class name each time an instance is set up.
	 */
	private static String TAG;
	/**
	 * The main registry of top-level scanners; auxiliary scanners hang off their parents and are
	 * not entries here. Some writers hold lockDeviceList for up to 10 s, while other paths iterate
	 * or modify the set without taking it.
	 */
	private Set<Scanner> devicesList = new HashSet();
	Lock lockDeviceList = new ReentrantLock();
	/**
	 * Scanners that have been removed from the registry. A scanner that later appears with the
	 * same name takes back its old ID from here in assignNextScannerID, and its entry is then
	 * removed.
	 */
	private Set<Scanner> backupDevicesList = new HashSet();
	Lock lockBackupDeviceList = new ReentrantLock();
	/**
	 * A Settings value that ends with this suffix is not accepted as the host Bluetooth address.
	 */
	private final String macAddressFormat = "00:00:00:00:00";
	private String btMacAddress;
	/**
	 * The key that is read from Settings.Global for the host address in both constructors.
	 */
	private final String bluetoothAddressString = "bluetooth_address";
	/**
	 * The most recent random LE pairing identity. It is passed to the LE manager when BT_LE mode
	 * is set and when an LE pairing barcode is built.
	 */
	private String uniqueId;

	/**
	 * The first ID handed out; setSDKHandler resets the shared counter to this value each time an
	 * instance is set up.
	 */
	private static final int DCSSDK_SCANNER_ID_MIN = 1;
	/**
	 * Compared against the result of each assignNextScannerID call; an ID equal to it leaves the
	 * scanner unregistered.
	 */
	static final short DCSSDK_SCANNER_ID_INVALID = 0;
	/**
	 * The shared counter behind takeNextScannerID. Because it is static, all instances draw from
	 * one sequence, and each new instance restarts it at 1.
	 */
	static int scannerID;
	/**
	 * The bitwise OR of the mode values set so far. DISABLED clears it to 0, and each handler
	 * tests its own bit with (mask & bit) == bit.
	 */
	private int operationalModesMask = 0x0;
	/**
	 * Event bits maintained by the subscribe and unsubscribe calls. The mask is pushed to every
	 * scanner as it is registered and is checked before appearance or disappearance events are
	 * raised.
	 */
	private int notificationEventsMask = 0x0;
	private IDcsSdkApiDelegate sdkDelegate;
	/**
	 * Static and shared. setSDKHandler resets it to true, after which the two-argument constructor
	 * may set it to false.
	 */
	static boolean enableSTC = true;

	/**
	 * ConnectionListener checks this flag after each 5 s pause and stops retrying once it is true.
	 * It is set false just before a listener thread starts and set true by the successful classic
	 * connect paths.
	 */
	private boolean bStopConnectionListner;
	/**
	 * False only while connMgr.connect runs inside connectToAvailableScanner, so that a listener
	 * waking during that window exits at once instead of starting a competing attempt.
	 */
	private boolean bStartCOnnectionListner;
	/**
	 * A new listener thread is started only when this field is null or the previous thread has
	 * finished, so at most one started here runs at a time.
	 */
	Thread thConnectionListner;
	/**
	 * A static scratch slot. findAuxDeviceByID stores a match here, and getDeviceByScannerID
	 * clears it before each search and reads it afterwards.
	 */
	private static Scanner auxScanner;
	private static final int SCANNER_DISCONNECTED = 0;
	private static final int SCANNER_BOND_STATE_CHANGE = 1;
	private static final int SCANNER_FOUND = 2;

	private static final int PAIRING_REQUEST = 5;

	private static final int USB_ATTACHED = 3;
	private static final int USB_DETTACHED = 4;
	private static final int BT_ADAPTER_STATE_CHANGE = 6;
	/**
	 * dcssdkClose broadcasts the start action; the stop action is not sent anywhere in this class.
	 */
	private static final String BT_SCANNER_SERVICE_START = "symbol.intent.BTScannerService.start";
	private static final String BT_SCANNER_SERVICE_STOP = "symbol.intent.BTScannerService.stop";
	/**
	 * generateUniqueId keeps this many trailing characters of a UUID, the same number of hex
	 * digits as a MAC address has.
	 */
	public static final int BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT = 12;
	/**
	 * In the replacement string, "$0" is the whole match, so each matched pair is written back
	 * followed by a colon.
	 */
	public static final String REPLACEMENT_DELIMITER = "$0:";
	/**
	 * Matches each two-character pair that is not at the end of the string, so the last pair gets
	 * no colon; for example, "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
	 */
	public static final String MAC_ADDRESS_FORMATTING_REGULAR_EXPRESSION = "..(?!$)";
	public static final int sleepDuration = 1000;
	/**
	 * Created when BT_NORMAL mode is set or when the adapter reports STATE_ON, and null before
	 * that. Some public methods call it without a null check, so they expect BT_NORMAL mode to
	 * have been set first.
	 */
	private BluetoothManager connMgr;

	/**
	 * Created when BT_LE mode is set or when the adapter reports STATE_ON.
	 */
	private BluetoothLEManager connMgrBTLE;

	/**
	 * A timer thread that lets a classic discovery run for up to 10 s. Notifying the shared token
	 * ends the wait early, and an interrupt also ends it, because the exception is caught and the
	 * stop still follows.
	 */
	class StopDiscovery extends Thread {
		final Object stopDiscoverySyncToken;

		StopDiscovery(Object discoverySyncToken) {
			this.stopDiscoverySyncToken = discoverySyncToken;
		}

		@SuppressLint("MissingPermission")
		@Override
		public void run() {
			synchronized (stopDiscoverySyncToken) {
				try {
					// 20 * 500 = 10000 ms. The monitor is released while waiting, so notifiers can
					// enter the token's lock during this time.
					stopDiscoverySyncToken.wait(20 * 500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs on every exit from the wait: notify, timeout or interrupt.
				// dcssdkStartScanForAvailableDevices relies on that when it interrupts and joins
				// an old task.
				connMgr.stopDeviceDiscovery();
			}
		}
	}

	/**
	 * The latest discovery timer, or null if no scan has been started. A non-null value tells
	 * connect and scan start to end a running discovery through the token rather than directly.
	 */
	private StopDiscovery stopDiscoveryTask;
	/**
	 * Shared between the StopDiscovery thread, which waits on it, and the methods that notify it
	 * to stop discovery at once.
	 */
	private final Object stopDiscoverySyncToken;
	/**
	 * connectToAvailableScanner waits on this monitor while pairing, and handleBondStateChange
	 * notifies it when the bond completes.
	 */
	private final Object pairWait;

	/**
	 * Retries a dropped classic scanner: it waits 6 s, then calls connectToAvailableScanner every
	 * 5 s until the call succeeds or bStopConnectionListner is set.
	 */
	private class ConnectionListener implements Runnable {
		int scannerID;

		public ConnectionListener(int scannerID) {
			this.scannerID = scannerID;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(6000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// If the main connect path has the flag cleared at this moment, the listener logs and
			// exits without making any attempt.
			if (bStartCOnnectionListner) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ConnectionListener ID = " + java.lang.Thread.currentThread().getId() + " thread started");
				// connectToAvailableScanner is synchronized, so each attempt blocks while another
				// connect is in progress. ALREADY_ACTIVE is not SUCCESS, so if another path
				// reconnected the scanner, the loop ends through the stop flag that the successful
				// path set.
				while (DCSSDK_RESULT_SUCCESS != connectToAvailableScanner(scannerID)) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ConnectionListener ID = " + java.lang.Thread.currentThread().getId() + " thread: Connection is not successful. Retry in 5 seconds.");
					try {
						Thread.sleep(5000);
						// The stop flag is checked only after the pause, so a stop request takes
						// effect up to 5 s late and only after at least one failed attempt.
						if (bStopConnectionListner) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ConnectionListener ID = " + java.lang.Thread.currentThread().getId() + "thread: Stop required.");
							break; //While
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ConnectionListener ID = " + java.lang.Thread.currentThread().getId() + " thread: Connection successful. Exiting");

			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ConnectionListener ID = " + java.lang.Thread.currentThread().getId() + " thread: Not started.");
			}
		}
	}

	private boolean deviceIsPaired = false;
	/**
	 * True for the duration of connectToAvailableScanner. While it is set, a completed bond wakes
	 * the pairing waiter instead of registering a new scanner.
	 */
	private boolean isConnectingToScanner = false;
	/**
	 * BluetoothDevice objects from ACTION_FOUND, kept so that pairBTDevice can find the device by
	 * MAC address. Nothing in this class removes entries from the set.
	 */
	private Set<BluetoothDevice> btDevicesForPairing = new HashSet<>();

	/**
	 * Routes each system broadcast by action string to its handler. A receiver registered without
	 * a handler runs on the main thread, so the 1 s sleep in the USB attach path delays the other
	 * broadcasts this receiver handles.
	 */
	private final BroadcastReceiver mPnPReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
					// Bond changes and found devices matter only after
					// dcssdkStartScanForAvailableDevices has cleared the session-only flag.
					if (sessionPairedDevicesOnly) {
						return;
					} else {
						handleBondStateChange(intent);
					}
				} else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
					if (sessionPairedDevicesOnly) {
						return;
					} else {
						handleScannerFound(intent);
					}
				} else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
					handleScannerDisconnected(intent);
				} else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
					handleUSBDeviceAttach(intent);
				} else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
					handleUSBDeviceDetach(intent);
				} else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					handleBTAdapterStateChange(intent);
				}
			}
		}
	};

	/**
	 * setSDKHandler runs first, which also registers the receiver. A null host address, or one
	 * ending in the placeholder suffix, leaves btMacAddress null, so the non-LE pairing barcode
	 * returns null until dcssdkSetBTAddress is called.
	 */
	public SDKHandler(Context context) {
		this.context = context;
		setSDKHandler();
		stopDiscoverySyncToken = new Object();
		pairWait = new Object();
		String macAddress = Settings.Global.getString(context.getContentResolver(), bluetoothAddressString);
		if (macAddress != null) {
			if (!macAddress.endsWith(macAddressFormat)) {
				btMacAddress = macAddress;
			}
		}
		idcConfigObject = new IDCConfig();
		pairedDevices = new HashSet<>();
	}

	/**
	 * Does the same setup as the one-argument constructor, then replaces the enableSTC value that
	 * setSDKHandler had just reset to true.
	 */
	public SDKHandler(Context context, boolean enableSTC) {
		this.context = context;
		setSDKHandler();
		stopDiscoverySyncToken = new Object();
		pairWait = new Object();
		String macAddress = Settings.Global.getString(context.getContentResolver(), bluetoothAddressString);
		if (macAddress != null) {
			if (!macAddress.endsWith(macAddressFormat)) {
				btMacAddress = macAddress;
			}
		}
		idcConfigObject = new IDCConfig();
		pairedDevices = new HashSet<>();
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Set " + "dcssdkSetSTCEnabledState");
		// The comparison only skips a write of an equal value; the static flag ends up equal to
		// the argument either way.
		if (enableSTC != SDKHandler.enableSTC) {
			SDKHandler.enableSTC = enableSTC;
		}
	}

	/**
	 * Resets process-wide state on every construction: the ID counter restarts at 1, enableSTC
	 * becomes true and both listener flags become true. It also creates the USB manager and
	 * registers the receiver.
	 */
	private void setSDKHandler() {
		connMgrUSB = new USBManager(context);
		initializePnP();
		TAG = getClass().getSimpleName();
		bStopConnectionListner = true;
		bStartCOnnectionListner = true;
		enableSTC = true;
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Initialized");
		scannerID = DCSSDK_SCANNER_ID_MIN;
	}

	/**
	 * Also subscribes to ACL_CONNECTED, which the receiver does not route to any handler.
	 */
	private void initializePnP() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// From Android 13, receivers registered at runtime take an export flag. System broadcasts
		// such as these still arrive when the receiver is not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(mPnPReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(mPnPReceiver, filter);
		}
	}

	/**
	 * Events are raised only when a delegate is set and the matching event bit is on in
	 * notificationEventsMask. A disappearance passes only the scanner ID, not the info object.
	 */
	private void raiseScannerAppearanceDisappearanceNotification(DCSScannerInfo scannerInfo, boolean appeared) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "raiseScannerAppearanceDisappearanceNotification() called");
		if (sdkDelegate != null) {
			if (appeared) {
				// Tests that the appearance bit is set. For example, a mask that holds only the
				// appearance bit lets this branch through while the disappearance branch stays
				// silent.
				if ((notificationEventsMask & DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value) == DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "raiseScannerAppearanceDisappearanceNotification(): DCSSDK_EVENT_SCANNER_APPEARANCE event sent for " + scannerInfo.getScannerName());
					sdkDelegate.dcssdkEventScannerAppeared(scannerInfo);
				}
			} else {
				if ((notificationEventsMask & DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value) == DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "raiseScannerAppearanceDisappearanceNotification(): DCSSDK_EVENT_SCANNER_DISAPPEARANCE event sent for " + scannerInfo.getScannerName());
					sdkDelegate.dcssdkEventScannerDisappeared(scannerInfo.getScannerID());
				}
			}

		}
	}

	/**
	 * Registers a newly attached USB device if its internal name is not already listed. One
	 * product ID becomes a SNAPI scanner named by its device path; the other becomes a CDC scanner
	 * named by its product name. Any other product ID is ignored without a log entry.
	 */
	void usbDeviceAppeared(UsbDevice usbDevice, UsbManager mUSBManager) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared new discovered USB scanner " + usbDevice.getDeviceName());
		if (!isAlreadyAvailable(usbDevice)) {
			if (usbDevice.getProductId() == 6400) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared Add new discovered USB scanner " + usbDevice.getDeviceName());
				USBScanner newUSBScanner = new USBScanner(context);
				newUSBScanner.setDelegate(sdkDelegate);
				newUSBScanner.setScannerName(usbDevice.getDeviceName());
				newUSBScanner.setInternalName(usbDevice.getDeviceName());
				newUSBScanner.setProductID(usbDevice.getProductId());
				newUSBScanner.setVendorID(usbDevice.getVendorId());
				newUSBScanner.setConnectionType(DCSSDK_CONNTYPE_USB_SNAPI);
				newUSBScanner.setmHWDevice(usbDevice);
				newUSBScanner.setmUSBManager(mUSBManager);
				// If initialization fails, the scanner is dropped before an ID is taken, so no
				// counter value is used up.
				if (newUSBScanner.initialize(this)) {
					newUSBScanner.setScannerID(assignNextScannerID(newUSBScanner));
					newUSBScanner.setNotificationEventsMask(notificationEventsMask);
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared Scanner ID " + newUSBScanner.getScannerID() + " assigned for " + usbDevice.getDeviceName());
					// Added without taking lockDeviceList, and before scannerAppeared runs, so the
					// scanner is already listed when its appearance is announced.
					devicesList.add(newUSBScanner);
					newUSBScanner.scannerAppeared();
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared() " + newUSBScanner.getScannerName() + " has added in to the scannerList");
				} else {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared() " + newUSBScanner.getScannerName() + " Unable to initialize. Ignore that. ");
				}
			} else if (usbDevice.getProductId() == 5889) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared Add new discovered USB scanner " + usbDevice.getDeviceName());
				USBCDCScanner newUSBScanner = new USBCDCScanner(context);
				newUSBScanner.setDelegate(sdkDelegate);
				newUSBScanner.setScannerName(usbDevice.getProductName());
				newUSBScanner.setInternalName(usbDevice.getDeviceName());
				newUSBScanner.setProductID(usbDevice.getProductId());
				newUSBScanner.setVendorID(usbDevice.getVendorId());
				newUSBScanner.setConnectionType(DCSSDK_CONNTYPE_USB_CDC);
				newUSBScanner.setmHWDevice(usbDevice);
				newUSBScanner.setmUSBManager(mUSBManager);
				if (newUSBScanner.initialize(this)) {
					newUSBScanner.setScannerID(assignNextScannerID(newUSBScanner));
					newUSBScanner.setNotificationEventsMask(notificationEventsMask);
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared Scanner ID " + newUSBScanner.getScannerID() + " assigned for " + usbDevice.getDeviceName());
					devicesList.add(newUSBScanner);
					newUSBScanner.scannerAppeared();
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared() " + newUSBScanner.getScannerName() + " has added in to the scannerList");
				} else {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared() " + newUSBScanner.getScannerName() + " Unable to initialize. Ignore that. ");
				}
			}
		} else
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "usbDeviceAppeared " + usbDevice.getDeviceName() + " is already available");
	}

	/**
	 * Matches the device path against the internal name of listed scanners of the same connection
	 * type; the type check makes the cast safe. Any other product ID returns false.
	 */
	boolean isAlreadyAvailable(UsbDevice device) {
		if (device.getProductId() == 6400) {
			for (DCSScannerInfo scanner : devicesList) {
				if (scanner.getConnectionType() == DCSSDK_CONNTYPE_USB_SNAPI) {
					if (((USBScanner) scanner).getInternalName().equals(device.getDeviceName())) {
						return true;
					}
				}
			}
		} else if (device.getProductId() == 5889) {
			for (DCSScannerInfo scanner : devicesList) {
				if (scanner.getConnectionType() == DCSSDK_CONNTYPE_USB_CDC) {
					if (((USBCDCScanner) scanner).getInternalName().equals(device.getDeviceName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Removes the LE manager's current scanner with notification; it expects connMgrBTLE to be
	 * non-null, and does nothing when no scanner is connected.
	 */
	void btleDeviceDisconnected() {
		BluetoothLEScanner scanner = connMgrBTLE.connectedScanner;
		if (scanner != null) {
			removeBTScanner(scanner, true);
		}
	}
	/**
	 * If the backup lock is not obtained within 10 s, the scanner is not added and no error is
	 * reported.
	 */
	void addToBackupList(Scanner scanner) {
		try {
			if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				backupDevicesList.add(scanner);
				lockBackupDeviceList.unlock();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	void stopBluetoothListners() {
		if (connMgrBTLE != null) {
			connMgrBTLE.stop();
		}
	}

	void startBluetoothListners() {
		if (connMgrBTLE != null) {
			connMgrBTLE.start();
		}
	}

	/**
	 * Holds lockDeviceList while it checks names, assigns an ID and adds the scanner. If the lock
	 * times out, or the name is already listed, nothing is added and no event is raised.
	 */
	private void addAvailableScannerWithNotification(BluetoothScanner scanner, boolean notify) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() Started");
		try {
			if (lockDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				// The check compares names across all connection types, so a USB or LE entry with
				// the same name also blocks this scanner.
				if (!isAlreadyAvailable(scanner)) {
					int id = assignNextScannerID(scanner);
					if (id != DCSSDK_SCANNER_ID_INVALID) {
						scanner.setScannerID(id);
						scanner.setDelegate(sdkDelegate);
						scanner.setNotificationEventsMask(notificationEventsMask);
						for (DCSScannerInfo scannerInfo : devicesList) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification Available Scanners: ID = " + scannerInfo.getScannerID() + " Name " + scannerInfo.getScannerName() + " isActive" + scannerInfo.isActive());
						}
						devicesList.add(scanner);
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() New device added into the list. Name = " + scanner.getScannerName() + " ID = " + scanner.getScannerID());
						if (notify) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
							raiseScannerAppearanceDisappearanceNotification(scanner, true);
						}
					} else {
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
					}
				} else {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() Device already available. Ignore this.");
				}
				lockDeviceList.unlock();
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() Unable to access devicesList");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Compares names only, so two distinct scanners with the same name count as one.
	 */
	private boolean isAlreadyAvailable(BluetoothScanner scanner) {
		for (DCSScannerInfo device : devicesList) {
			if (device.getScannerName().equals(scanner.getScannerName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike the Bluetooth variant, this takes no lock and does no duplicate check of its own;
	 * callers first compare internal names against devicesList.
	 */
	private void addAvailableUSBScannerWithNotification(USBScanner scanner, boolean notify) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableUSBScannerWithNotification() called");
		int id = assignNextScannerID(scanner);
		if (id != DCSSDK_SCANNER_ID_INVALID) {
			scanner.setScannerID(id);
			scanner.setDelegate(sdkDelegate);
			scanner.setNotificationEventsMask(notificationEventsMask);
			devicesList.add(scanner);
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() New device added into the list. Name = " + scanner.getScannerName() + " ID = " + scanner.getScannerID());
			if (notify) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
				raiseScannerAppearanceDisappearanceNotification(scanner, true);
			}

			// Auxiliary scanners receive IDs and events here but stay out of devicesList;
			// getDeviceByScannerID reaches them through their parent.
			addAvailableUSBAuxScannersWithNotification(scanner, notify);
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
		}
	}

	private void addAvailableUSBScannerWithNotification(USBCDCScanner scanner, boolean notify) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableUSBScannerWithNotification() called");
		int id = assignNextScannerID(scanner);
		if (id != DCSSDK_SCANNER_ID_INVALID) {
			scanner.setScannerID(id);
			scanner.setDelegate(sdkDelegate);
			scanner.setNotificationEventsMask(notificationEventsMask);
			devicesList.add(scanner);
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() New device added into the list. Name = " + scanner.getScannerName() + " ID = " + scanner.getScannerID());
			if (notify) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
				raiseScannerAppearanceDisappearanceNotification(scanner, true);
			}

			addAvailableUSBAuxScannersWithNotification(scanner, notify);
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
		}
	}

	/**
	 * Walks the parent's auxiliary map depth first. Each child gets an ID, the delegate, the event
	 * mask and a serial number made of the parent serial, "-" and the last character of its tunnel
	 * address; for example, parent "S1" with tunnel ending "2" gives "S1-2".
	 */
	private void addAvailableUSBAuxScannersWithNotification(USBScanner scanner, boolean notify) {
		if (scanner.auxiliaryScanners != null) {
			for (Scanner anAuxScanner : scanner.auxiliaryScanners.values()) {
				if (anAuxScanner != null) {
					USBScanner usbAuxScanner = (USBScanner) anAuxScanner;
					int id = assignNextScannerID(usbAuxScanner);
					if (id != DCSSDK_SCANNER_ID_INVALID) {
						anAuxScanner.setScannerID(id);
						anAuxScanner.setDelegate(sdkDelegate);
						anAuxScanner.setNotificationEventsMask(notificationEventsMask);
						// Requires a non-empty tunnel address, because charAt(length - 1) on an
						// empty string throws.
						anAuxScanner.setScannerHWSerialNumber(scanner.getScannerHWSerialNumber() + "-" + anAuxScanner.getTunnelAddress().charAt(anAuxScanner.getTunnelAddress().length() -1));
						if (notify) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableUSBAuxScannersWithNotification() call raiseScannerAppearanceDisappearanceNotification");
							raiseScannerAppearanceDisappearanceNotification(anAuxScanner, true);
						}
					}
					// Recurses into the child's own auxiliaries even when the child got no valid
					// ID. The cast expects every auxiliary of a SNAPI scanner to be a USBScanner.
					addAvailableUSBAuxScannersWithNotification(usbAuxScanner, notify);
				}
			}
		}
	}

	/**
	 * The same walk as the SNAPI variant, but it casts children to USBCDCScanner.
	 */
	private void addAvailableUSBAuxScannersWithNotification(USBCDCScanner scanner, boolean notify) {
		if (scanner.auxiliaryScanners != null) {
			for (Scanner anAuxScanner : scanner.auxiliaryScanners.values()) {
				if (anAuxScanner != null) {
					USBCDCScanner usbAuxScanner = (USBCDCScanner) anAuxScanner;
					int id = assignNextScannerID(usbAuxScanner);
					if (id != DCSSDK_SCANNER_ID_INVALID) {
						anAuxScanner.setScannerID(id);
						anAuxScanner.setDelegate(sdkDelegate);
						anAuxScanner.setNotificationEventsMask(notificationEventsMask);
						anAuxScanner.setScannerHWSerialNumber(scanner.getScannerHWSerialNumber() + "-" + anAuxScanner.getTunnelAddress().charAt(anAuxScanner.getTunnelAddress().length() -1));
						if (notify) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "addAvailableUSBAuxScannersWithNotification() call raiseScannerAppearanceDisappearanceNotification");
							raiseScannerAppearanceDisappearanceNotification(anAuxScanner, true);
						}
					}
					addAvailableUSBAuxScannersWithNotification(usbAuxScanner, notify);
				}
			}
		}
	}

	/**
	 * Clears the previous pass's paired-scanner objects and stops their RSM event threads, so each
	 * discovery pass starts with an empty set.
	 */
	private void removePreviousScannersFromList(Set<BluetoothScanner> btScannersList) {
		if (btScannersList != null && !btScannersList.isEmpty()) {
			for (BluetoothScanner scanner : btScannersList) {
				scanner.stopRSMEventThread();
			}
			btScannersList.clear();
		}
	}

	/**
	 * Collects candidates from each enabled transport into separate sets, then registers those not
	 * yet listed: Bluetooth scanners are matched by name, USB scanners by internal name. Listed
	 * scanners that are no longer present stay in devicesList.
	 */
	@SuppressLint("MissingPermission")
	private void discoverAvailableScannersWithNotification(boolean notify) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Started");
		removePreviousScannersFromList(pairedDevices);
		Set<USBScanner> usbScanners = new HashSet();
		Set<USBCDCScanner> cdcUsbScanners = new HashSet();

		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_BT_NORMAL");
			// The BT_NORMAL bit is set only in dcssdkSetOperationalMode, which creates connMgr in
			// the same call, so connMgr is non-null here.
			connMgr.setNotifier(this);
			connMgr.getAvailableScannersList(pairedDevices);
		}

		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_SNAPI");
			connMgrUSB.setNotifier(this);
			connMgrUSB.getAvailableScannersList(usbScanners);
		}

		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_USB_CDC");
			connMgrUSB.setNotifier(this);
			connMgrUSB.getAvailableCdcScannersList(cdcUsbScanners);
		}

		// This outer name check runs without the lock; addAvailableScannerWithNotification repeats
		// it while holding lockDeviceList.
		for (BluetoothScanner scanner : pairedDevices) {
			boolean found = false;
			for (DCSScannerInfo scannerInfo : devicesList) {
				if (scanner.getScannerName().equals(scannerInfo.getScannerName())) {
					found = true;
					break;
				}
			}
			if (!found) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Add newly discovered Bluetooth scanner " + scanner.getScannerName());
				addAvailableScannerWithNotification(scanner, notify);
			}
		}

		for (USBScanner scanner : usbScanners) {
			boolean found = false;
			for (DCSScannerInfo scannerInfo : devicesList) {
				if (scannerInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
					if (scanner.getInternalName().equals(((USBScanner) scannerInfo).getInternalName())) {
						found = true;
						break;
					}
				}
			}
			if (!found) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Add new discovered USB scanner " + scanner.getScannerName());
				addAvailableUSBScannerWithNotification(scanner, notify);
			}
		}

		for (USBCDCScanner scanner : cdcUsbScanners) {
			boolean found = false;
			for (DCSScannerInfo scannerInfo : devicesList) {
				if (scannerInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
					if (scanner.getInternalName().equals(((USBCDCScanner) scannerInfo).getInternalName())) {
						found = true;
						break;
					}
				}
			}
			if (!found) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Add new discovered USB CDC scanner " + scanner.getScannerName());
				addAvailableUSBScannerWithNotification(scanner, notify);
			}
		}
	}

	/**
	 * Returns NOT_AVAILABLE for an unknown ID and NOT_ACTIVE for an idle scanner. For a known
	 * active scanner it closes the transport, marks the scanner inactive and raises the
	 * session-terminated event. Classic and LE scanners with connection direction 1 also raise a
	 * disappearance.
	 */
	private DCSSDK_RESULT disconnectScanner(int scannerID) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "disconnectScanner() started");
		Scanner disconnectingScanner = getDeviceByScannerID(scannerID);
		if (disconnectingScanner == null) {
			return DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
		}
		if (!disconnectingScanner.isActive()) {
			return DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
		}
		if (disconnectingScanner.getConnectionType() == DCSSDK_CONNTYPE_BT_NORMAL) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "disconnectScanner() scanner is a Bluetooth Scanner");
			BluetoothScanner bluetoothScanner = (BluetoothScanner) disconnectingScanner;
			connMgr.disconnect(bluetoothScanner);
			bluetoothScanner.setActive(false);
			bluetoothScanner.communicationSessionTerminated();
			if (bluetoothScanner.getConnectionDirection() == 1) {
				bluetoothScanner.scannerDisAppeared();
			}
		} else if (disconnectingScanner.getConnectionType() == DCSSDK_CONNTYPE_USB_SNAPI) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "disconnectScanner() scanner is a SNAPI Scanner");
			disconnectingScanner.setActive(false);
			disconnectingScanner.communicationSessionTerminated();
		} else if (disconnectingScanner.getConnectionType() == DCSSDK_CONNTYPE_BT_LE) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "disconnectScanner() scanner is a BTLE Scanner");
			BluetoothLEScanner bluetoothScanner = (BluetoothLEScanner) disconnectingScanner;
			// Cleared before the disconnect, so that if removeBTScanner handles this scanner
			// afterwards, it sets the LE manager's auto-connect target to null rather than to this
			// scanner.
			bluetoothScanner.setAutoCommunicationSessionReestablishment(false);
			connMgrBTLE.disconnect(bluetoothScanner);
			bluetoothScanner.setActive(false);
			bluetoothScanner.communicationSessionTerminated();
			if (bluetoothScanner.getConnectionDirection() == 1) {
				bluetoothScanner.scannerDisAppeared();
			}
		} else if (disconnectingScanner.getConnectionType() == DCSSDK_CONNTYPE_USB_CDC) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "disconnectScanner() scanner is a USB CDC Scanner");
			USBCDCScanner usbCdcScanner = (USBCDCScanner) disconnectingScanner;
			usbCdcScanner.disconnect();
			usbCdcScanner.setActive(false);
			usbCdcScanner.communicationSessionTerminated();
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "disconnectScanner Error occurred");
			return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	private void setConnectingToScanner(boolean connectingToScanner) {
		isConnectingToScanner = connectingToScanner;
	}

	private boolean isConnectingToScanner() {
		return isConnectingToScanner;
	}

	/**
	 * Synchronized on this, so only one connect runs at a time, and the wait calls inside it hold
	 * the monitor they need. Along the way it ends discovery, pairs an unpaired classic scanner,
	 * rejects an active one, then runs the connect sequence for the scanner's connection type.
	 */
	private synchronized DCSSDKDefs.DCSSDK_RESULT connectToAvailableScanner(int scannerID) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner() scannerID = " + scannerID);
		setConnectingToScanner(true);

		// If discovery is running with a timer task, notifying the token makes StopDiscovery stop
		// it now instead of after the full 10 s.
		if (connMgr != null && stopDiscoveryTask != null) {
			if (connMgr.isDiscovering()) {
				synchronized (stopDiscoverySyncToken) {
					stopDiscoverySyncToken.notify();
				}
			}
		}

		BluetoothScanner bluetoothScanner;

		Scanner connectingScanner = getDeviceByScannerID(scannerID);
		if (connectingScanner == null) {
			setConnectingToScanner(false);
			return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
		} else {
			// An unpaired classic scanner is paired first, and the call waits up to 25 s for
			// handleBondStateChange to notify. The connect below is attempted whether the wait
			// ended by notify or by timeout.
			if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
				if (connectingScanner.getConnectionType() == DCSSDK_CONNTYPE_BT_NORMAL) {
					if (!connMgr.isDevicePaired(connectingScanner)) {
						synchronized (pairWait) {
							// The pair request is made while holding pairWait, so the bond handler
							// can notify only after wait has released the monitor, and an early
							// bond event cannot be lost.
							pairBTDevice(connectingScanner);
							try {
								pairWait.wait(25000);
								// The connecting flag is cleared after the wait, so bond events
								// that arrive later take the normal registration path.
								setConnectingToScanner(false);
							} catch (Exception e) {

							}
						}
					}
				}
			}
			// Checked after pairing, so an already active scanner still goes through the pairing
			// step before the method returns ALREADY_ACTIVE.
			if (connectingScanner.isActive()) {
				setConnectingToScanner(false);
				return DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE;
			}
		}
		if (connectingScanner.getConnectionType() == DCSSDK_CONNTYPE_BT_NORMAL) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner() scanner is a Bluetooth Scanner");
			bluetoothScanner = (BluetoothScanner) connectingScanner;
			// Cleared only around connMgr.connect, so that a ConnectionListener waking during the
			// connect exits instead of connecting in parallel.
			bStartCOnnectionListner = false;
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner() Before connecting Disable auto session reestablishment of other scanners");
			// Only the scanner being connected keeps its auto-reestablishment setting; every other
			// listed scanner has it switched off.
			disableOthersAutoSessionReestablishment(scannerID);
			boolean res = connMgr.connect(bluetoothScanner);
			bStartCOnnectionListner = true;
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner() connMgr.connect returns " + res);
			int retry = 0;
			while (!res && retry < 4) {
				try {
					wait(250);
					retry++;
					continue;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}

			if (res) {
				// Success stops any running ConnectionListener at its next check. Packet size and
				// asset info are read before the model test below, which needs the model that
				// asset info supplies.
				bStopConnectionListner = true;
				bluetoothScanner.getPacketSize();
				bluetoothScanner.setBTSupervisionTimeout();
				bluetoothScanner.updateAssetInfo();
				// Models whose name starts with this prefix skip the host-init probe. A probe
				// result of 1 means SSI+ is supported, and any other result leaves it off.
				if ((bluetoothScanner.getScannerModel() != null) && (!bluetoothScanner.getScannerModel().startsWith("PL3300"))) {
					bluetoothScanner.setSsiPlusSupport(false);
					// Sends host init command to check SSI+ support on the scanner
					if (1 == bluetoothScanner.sendHostInit()) {
						bluetoothScanner.setSsiPlusSupport(true);
					} else {
						bluetoothScanner.setSsiPlusSupport(false);
					}
				} else {
					bluetoothScanner.setSsiPlusSupport(false);
				}
				// Because ready has just been set, the readiness wait below normally returns at
				// once; at most it polls 2000 / 250 = 8 times.
				bluetoothScanner.setActive(true);
				bluetoothScanner.setReady(true);
				setConnectingToScanner(false);
				sleepFunctionalityWithWait(connectingScanner, 2000, 250);
				bluetoothScanner.communicationSessionEstablished();
				return DCSSDK_RESULT_SUCCESS;
			}
		} else if (connectingScanner.getConnectionType() == DCSSDK_CONNTYPE_USB_SNAPI) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner() scanner is a SNAPI Scanner. Name = " + connectingScanner.getScannerName());
			connectingScanner.setActive(true);
			connectingScanner.setReady(true);
			sleepFunctionalityWithWait(connectingScanner, 2000, 250);
			connectingScanner.communicationSessionEstablished();
			setConnectingToScanner(false);
			return DCSSDK_RESULT_SUCCESS;
		} else if (connectingScanner.getConnectionType() == DCSSDK_CONNTYPE_BT_LE) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner() scanner is a Bluetooth LE Scanner");
			BluetoothLEScanner bluetoothLEScanner = (BluetoothLEScanner) connectingScanner;
			if (connMgrBTLE.connectGATT(bluetoothLEScanner.hwDevice)) {
				setConnectingToScanner(false);
				return DCSSDK_RESULT_SUCCESS;
			}
		} else if (connectingScanner.getConnectionType() == DCSSDK_CONNTYPE_USB_CDC) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner() scanner is a USB CDC Scanner");
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "CDC ScannerName:" + connectingScanner.getScannerName() + " SerialNumber: " + ((USBCDCScanner) connectingScanner).getmHWDevice().getSerialNumber());
			USBCDCScanner usbCdcScanner = (USBCDCScanner) connectingScanner;
			// After the link opens, the order is packet size, asset info, auxiliary enumeration,
			// event setup, ready, then the SSI+ probe; active is set only after all of these.
			if (usbCdcScanner.connect()) {
				usbCdcScanner.getPacketSize();
				usbCdcScanner.updateAssetInfo();
				usbCdcScanner.enumerateAuxScanners(usbCdcScanner);
				usbCdcScanner.setupScannerForEvents();
				usbCdcScanner.setReady(true);
				// Sends host init command to check SSI+ support on the scanner
				if (1 == usbCdcScanner.sendHostInit()) {
					usbCdcScanner.setSsiPlusSupport(true);
				} else {
					usbCdcScanner.setSsiPlusSupport(false);
				}
			} else {
				setConnectingToScanner(false);
				return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
			}
			usbCdcScanner.setActive(true);
			usbCdcScanner.setReady(true);
			usbCdcScanner.communicationSessionEstablished();
			setConnectingToScanner(false);
			return DCSSDK_RESULT_SUCCESS;
		}
		// Reached when a classic or LE connect fails, or when the connection type matches none of
		// the branches above.
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "connectToAvailableScanner Error occurred");
		setConnectingToScanner(false);
		return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
	}

	/**
	 * Polls isReady every delay ms, at most timeout / delay times; with 2000 and 250 that is 8
	 * polls, about 2 s. It uses this.wait, so it must run while the caller holds this object's
	 * monitor, as connectToAvailableScanner does. On timeout it returns without reporting.
	 */
	private void sleepFunctionalityWithWait(Scanner connectingScanner, int timeout, int delay) {
		int retries = 0;
		try {
			while (!connectingScanner.isReady()) {
				if (retries < (timeout / delay)) {
					wait(delay);
					retries++;
				} else {
					return;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first top-level scanner with the ID; otherwise it searches that scanner's
	 * auxiliary tree. The result passes through the static auxScanner field, which is cleared
	 * before each search.
	 */
	private Scanner getDeviceByScannerID(int scannerID) {
		for (Scanner device : devicesList) {
			if (device != null && device.getScannerID() == scannerID) {
				return device;
			} else {
				if ((device != null ? device.auxiliaryScanners : null) != null) {
					auxScanner = null;
					findAuxDeviceByID(device, scannerID);
					if (auxScanner != null) {
						return auxScanner;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first search of the auxiliary tree. The result of each nested call is ignored, so a
	 * match found deeper is reported only through auxScanner; the caller reads that field, not the
	 * return value.
	 */
	private boolean findAuxDeviceByID(Scanner scanner, int scannerID) {
		if (scanner.auxiliaryScanners != null) {
			for (Scanner anAuxScanner : scanner.auxiliaryScanners.values()) {
				if (anAuxScanner != null) {
					if (anAuxScanner.getScannerID() == scannerID) {
						auxScanner = anAuxScanner;
						return true;
					}
					findAuxDeviceByID(anAuxScanner, scannerID);
				}
			}
		}
		return false;
	}

	/**
	 * Static and synchronized, so concurrent callers get distinct values. The post-increment
	 * returns the current value, so after a reset the first ID is 1.
	 */
	private static synchronized int takeNextScannerID() {
		return scannerID++;
	}

	/**
	 * The LE variant compares names without trimming. Only the first match is consumed.
	 */
	int assignNextScannerID(BluetoothLEScanner scanner) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() called for BTLE scanner named " + scanner.getScannerName());
		// Works on an array copy of the backup set, so the matching entry can be removed inside
		// the loop. If the backup lock times out, the lookup is skipped and a fresh ID is drawn.
		int id = 0;
		try {
			if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				int size;
				size = backupDevicesList.size();
				DCSScannerInfo[] devicesArray = new DCSScannerInfo[size];
				backupDevicesList.toArray(devicesArray);
				for (int i = 0; i < size; i++) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID backup name = " + devicesArray[i].getScannerName() + " scanner name = " + scanner.getScannerName());
					if (devicesArray[i].getScannerName().equals(scanner.getScannerName())) {
						id = devicesArray[i].getScannerID();
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID " + id + " Assigned from the backup list");
						backupDevicesList.remove(devicesArray[i]);
						break;
					}
				}
				lockBackupDeviceList.unlock();
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		// 0 means no backup entry matched. For example, if "Scanner A" was removed with ID 3, it
		// gets 3 back; otherwise the counter supplies the next value.
		if (id == 0) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() device not found in the backup list. Creating a new ID.");
			id = takeNextScannerID();
		}
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() returning " + id);
		return id;
	}

	/**
	 * Same lookup as the LE variant, except that both names are trimmed first, so "Scanner A " in
	 * the backup matches "Scanner A".
	 */
	int assignNextScannerID(BluetoothScanner scanner) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() called for BT scanner named " + scanner.getScannerName());
		int id = 0;
		try {
			if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				int size;
				size = backupDevicesList.size();
				DCSScannerInfo[] devicesArray = new DCSScannerInfo[size];
				backupDevicesList.toArray(devicesArray);
				for (int i = 0; i < size; i++) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID backup name = " + devicesArray[i].getScannerName() + " scanner name = " + scanner.getScannerName());
					if (devicesArray[i].getScannerName().trim().equals(scanner.getScannerName().trim())) {
						id = devicesArray[i].getScannerID();
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID " + id + " Assigned from the backup list");
						backupDevicesList.remove(devicesArray[i]);
						break;
					}
				}
				lockBackupDeviceList.unlock();
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		if (id == 0) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() device not found in the backup list. Creating a new ID.");
			id = takeNextScannerID();
		}
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() returning " + id);
		return id;
	}

	/**
	 * Only SNAPI backup entries are considered. The loop does not break, so every matching entry
	 * is removed, and the ID of the last match is the one kept.
	 */
	int assignNextScannerID(USBScanner scanner) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() called for USB scanner named " + scanner.getInternalName());
		int id = 0;
		try {
			if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				int size;
				size = backupDevicesList.size();
				DCSScannerInfo[] devicesArray = new DCSScannerInfo[size];
				backupDevicesList.toArray(devicesArray);
				for (int i = 0; i < size; i++) {
					if (devicesArray[i].getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID backup name = " + ((USBScanner) devicesArray[i]).getScannerName() + " scanner name = " + scanner.getScannerName());
						if (((USBScanner) devicesArray[i]).getScannerName().equals(scanner.getScannerName())) {
							id = devicesArray[i].getScannerID();
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID " + id + " Assigned from the backup list");
							backupDevicesList.remove(devicesArray[i]);
						}
					}
				}
				lockBackupDeviceList.unlock();
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		if (id == 0) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() device not found in the backup list. Creating a new ID.");
			id = takeNextScannerID();
		}
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() returning " + id);
		return id;
	}


	/**
	 * Compares scanner names, which for CDC scanners from usbDeviceAppeared are product names, so
	 * two CDC scanners with the same product name can take back each other's IDs. Every match is
	 * removed, and the last one sets the ID.
	 */
	int assignNextScannerID(USBCDCScanner scanner) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() called for USB scanner named " + scanner.getInternalName());
		int id = 0;
		try {
			if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				int size;
				size = backupDevicesList.size();
				DCSScannerInfo[] devicesArray = new DCSScannerInfo[size];
				backupDevicesList.toArray(devicesArray);
				for (int i = 0; i < size; i++) {
					if (devicesArray[i].getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID backup name = " + ((USBCDCScanner) devicesArray[i]).getScannerName() + " scanner name = " + scanner.getScannerName());
						if (((USBCDCScanner) devicesArray[i]).getScannerName().equals(scanner.getScannerName())) {
							id = devicesArray[i].getScannerID();
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() ID " + id + " Assigned from the backup list");
							backupDevicesList.remove(devicesArray[i]);
						}
					}
				}
				lockBackupDeviceList.unlock();
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		if (id == 0) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() device not found in the backup list. Creating a new ID.");
			id = takeNextScannerID();
		}
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "assignNextScannerID() returning " + id);
		return id;
	}

	@Override
	public DCSSDK_RESULT dcssdkSetDelegate(IDcsSdkApiDelegate delegate) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetDelegate() called...");
		this.sdkDelegate = delegate;
		for (Scanner device : devicesList) {
			device.setDelegate(sdkDelegate);
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkClose() {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkClose() called");
		// stop listening to the BT devices
		if (connMgr != null) {
			connMgr.stop();
		}
		if (connMgrBTLE != null) {
			connMgrBTLE.stop();
		}
		Intent scannerIntent = new Intent(BT_SCANNER_SERVICE_START);
		context.sendBroadcast(scannerIntent);
		try {
			context.unregisterReceiver(mPnPReceiver);
		} catch (Exception ex) {

		}
		return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public String dcssdkGetVersion() {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetVersion() called");
		return context.getResources().getString(R.string.app_version);
	}

	@Override
	public BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL protocol, DCSSDK_BT_SCANNER_CONFIG scannerConfig, String address) {
		StringBuilder barcodeString = new StringBuilder();
		final char ETXValue = (char) 0x03;
		barcodeString.append(ETXValue);

		if (protocol == DCSSDK_BT_PROTOCOL.LEGACY_B) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetPairingBarcode() Legacy protocol. Default options will ignore");
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetPairingBarcode() STC protocol. Add P and Default option " + scannerConfig);
			barcodeString.append("P");

			// Switching on a null enum throws NullPointerException, so scannerConfig must be
			// non-null for every protocol except LEGACY_B.
			switch (scannerConfig) {
				case SET_FACTORY_DEFAULTS:
					barcodeString.append("DF");
					break;
				case RESTORE_FACTORY_DEFAULTS:
					barcodeString.append("DR");
					break;
				default:
					break;
			}
		}

		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetPairingBarcode() Selected protocol is  " + protocol);
		switch (protocol) {
			case SSI_BT_LE:
				barcodeString.append("H17A");
				break;
			case SSI_BT_CRADLE_HOST:
				barcodeString.append("H16A");
				break;
			case HID_BT_LE:
				barcodeString.append("H14A");
				break;
			case HID_BT:
				barcodeString.append("H11A");
				break;
			case CRD_BT:
				barcodeString.append("H0CA");
				break;
			case SPP_BT_SLAVE:
				barcodeString.append("H0FA");
				break;
			case CRD_BT_LE:
				barcodeString.append("H15A");
				break;
			case SPP_BT_MASTER:
				barcodeString.append("H0EA");
				break;
			case SSI_BT_MFI:
				barcodeString.append("H13A");
				break;
			case LEGACY_B:
				barcodeString.append("B");
				break;
			case SSI_BT_SSI_SLAVE:
				barcodeString.append("H0DA");
				break;
		}

		// A null address throws here; colons are removed so only the hex digits are encoded.
		barcodeString.append(address.replace(":", ""));
		GenerateBarcode128B barcode = new GenerateBarcode128B(barcodeString.toString());
		BarCodeView barCodeView = new BarCodeView(context, barcode);
		return barCodeView;
	}

	@Override
	public BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL protocol, DCSSDK_BT_SCANNER_CONFIG scannerConfig) {
		if (DCSSDK_BT_PROTOCOL.SSI_BT_LE == protocol) {
			uniqueId = generateUniqueId();
			if (uniqueId != null && !uniqueId.equals("")) {
				if (connMgrBTLE != null) {
					connMgrBTLE.setBtAddress(uniqueId);
				}
				return dcssdkGetPairingBarcode(protocol, scannerConfig, uniqueId);
			}
		} else {
			if (btMacAddress != null && !btMacAddress.equals("")) {
				return dcssdkGetPairingBarcode(protocol, scannerConfig, btMacAddress);
			}
		}
		return null;
	}

	/**
	 * A UUID string has 36 characters, so the length check passes. The last 12 characters are the
	 * final hex group, which is uppercased and split into colon-separated pairs; for example, a
	 * UUID ending in "a1b2c3d4e5f6" gives "A1:B2:C3:D4:E5:F6".
	 */
	private String generateUniqueId() {
		String uid = UUID.randomUUID().toString();
		String uidString = null;
		if (uid != null && uid.length() >= BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT) {
			uidString = uid.toString().substring(uid.length() - BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT);
		}
		if (uidString != null) {
			uidString = uidString.toUpperCase();
			uidString = uidString.replaceAll(MAC_ADDRESS_FORMATTING_REGULAR_EXPRESSION, REPLACEMENT_DELIMITER);
		}
		return uidString;
	}

	@Override
	public DCSSDK_RESULT dcssdkSetBTAddress(String macAddress) {
		macAddress = macAddress.trim();
		String comparisonString = macAddress.toUpperCase();
		if (BluetoothAdapter.checkBluetoothAddress(comparisonString)) {
			btMacAddress = macAddress;
			if (connMgrBTLE != null) {
				connMgrBTLE.setBtAddress(macAddress);
			}
			return DCSSDK_RESULT_SUCCESS;
		}
		return DCSSDK_RESULT_INVALID_PARAMS;
	}

	@Override
	public DCSSDK_RESULT dcssdkClearBTAddress() {
		btMacAddress = "";
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public BarCodeView dcssdkGetUSBSNAPIWithImagingBarcode() {
		// Generate a Code 128 barcode that sets the scanner in USB SNAPI mode with imaging support
		char ETX_VALUE = (char) 0x03;
		String beep_code = "XUAH2";
		String barcodeString = ETX_VALUE + "S" + beep_code + "0009";
		GenerateBarcode128B barcode = new GenerateBarcode128B(barcodeString);
		BarCodeView barCodeView = new BarCodeView(context, barcode);
		return barCodeView;
	}

	@Override
	public DCSSDKDefs.DCSSDK_RESULT dcssdkStartScanForTopologyChanges() {
		for (Scanner device : devicesList) {
			device.refresh();
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDKDefs.DCSSDK_RESULT dcssdkSetOperationalMode(DCSSDK_MODE mode) {
		if (mode == DCSSDK_MODE.DCSSDK_OPMODE_DISABLED) {
			operationalModesMask = 0x0;
			if (connMgr != null) {
				connMgr.stop();
			}
			if (connMgrBTLE != null) {
				connMgrBTLE.stop();
			}
			return DCSSDK_RESULT_SUCCESS;
		}
		if (mode == null) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() received operational mode is NULL. Returning DCSSDK_RESULT_INVALID_PARAMS");
			return DCSSDK_RESULT_INVALID_PARAMS;
		}
		operationalModesMask |= mode.value;
		if (mode == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_BT_NORMAL ");
			if (connMgr == null) {
				connMgr = new BluetoothManager(context);
			}
			// The manager is started only while it reports state 0, so calling this mode again
			// does not restart a running manager.
			if (connMgr.getState() == 0) {
				connMgr.start();
				connMgr.configureDeviceDetection(availableScannerDetection);
				connMgr.setEnabled(true);
			}
			if (availableScannerDetection == true) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Perform discovering according to [Auto Detection] option");
				discoverAvailableScannersWithNotification(true);
				for (Scanner device : devicesList) {
					if (device.isActive()) {
						break;
					}
				}
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() availableScannerDetection is false ");
			}
		} else if (mode == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_SNAPI ");
			if (connMgrUSB != null) {
				connMgrUSB.setNotifier(this);
			}
			if (availableScannerDetection) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() availableScannerDetection is true ");
				discoverAvailableScannersWithNotification(true);
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() availableScannerDetection is false ");
			}
		} else if (mode == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_USB_CDC ");
			if (connMgrUSB != null) {
				connMgrUSB.setNotifier(this);
			}
			if (availableScannerDetection) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() availableScannerDetection is true ");
				discoverAvailableScannersWithNotification(true);
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() availableScannerDetection is false ");
			}
		} else if (mode == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_LE) {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_BT_LE ");
			// Checks the package manager's LE feature, and returns FAILURE before any LE manager
			// is created when it is missing.
			if (!isBTLESupported()) {
				return DCSSDK_RESULT_FAILURE;
			}
			if (connMgrBTLE == null) {
				connMgrBTLE = new BluetoothLEManager(context);
			}
			connMgrBTLE.setNotifier(this);
			// uniqueId is still null here if no LE pairing barcode has been built yet.
			connMgrBTLE.setBtAddress(uniqueId);
			connMgrBTLE.start();
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetOperationalMode() received operational mode is not DCSSDK_OPMODE_SNAPI or DCSSDK_OPMODE_BT_NORMAL ");
			return DCSSDK_RESULT_INVALID_PARAMS;
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	private boolean isBTLESupported() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	@Override
	public DCSSDK_RESULT dcssdkSubsribeForEvents(int notificationsMask) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSubsribeForEvents() called");
		notificationEventsMask |= notificationsMask;
		for (Scanner device : devicesList) {
			device.setNotificationEventsMask(notificationEventsMask);
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkUnsubsribeForEvents(int notificationsMask) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkUnsubsribeForEvents() called");
		// Clears only the given bits; for example, mask 0b0110 with 0b0010 unsubscribed leaves
		// 0b0100.
		notificationEventsMask &= ~notificationsMask;
		for (Scanner device : devicesList) {
			device.setNotificationEventsMask(notificationEventsMask);
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkGetAvailableScannersList(List<DCSScannerInfo> availableScanners) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetAvailableScannersList() called");
		if (availableScanners == null) {
			return DCSSDK_RESULT_INVALID_PARAMS;
		}
		discoverAvailableScannersWithNotification(false);
		for (Scanner scanner : devicesList) {
			if (!scanner.isActive()) {
				copyScanner(scanner, scanner);
				availableScanners.add(scanner);
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetAvailableScannersList: Device ID = " + scanner.getScannerID() + ". Name= " + scanner.getScannerName() + " added into the availableScannersList");
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetAvailableScannersList: Device ID = " + scanner.getScannerID() + ". Name= " + scanner.getScannerName() + " is not active");
			}
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public List<DCSScannerInfo> dcssdkGetAvailableScannersList() {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetAvailableScannersList() called");
		List<DCSScannerInfo> availableScanners = new ArrayList<>();
		// The same discovery and filter as the list-filling overload, but it returns a new list.
		discoverAvailableScannersWithNotification(false);
		for (Scanner scanner : devicesList) {
			if (!scanner.isActive()) {
				copyScanner(scanner, scanner);
				availableScanners.add(scanner);
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetAvailableScannersList: Device ID = " + scanner.getScannerID() + ". Name= " + scanner.getScannerName() + " added into the availableScannersList");
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetAvailableScannersList: Device ID = " + scanner.getScannerID() + ". Name= " + scanner.getScannerName() + " is not active");
			}
		}
		return availableScanners;
	}

	/**
	 * Gives each scanner in the tree a new HashMap with the same auxiliary entries, so the map
	 * handed out is a different map object from the one held before the call.
	 */
	void copyScanner(DCSScannerInfo dcsScannerInfo, Scanner scanner) {
		if (scanner.auxiliaryScanners != null) {
			dcsScannerInfo.auxiliaryScanners = new HashMap<>(scanner.auxiliaryScanners);
			for (Scanner anAuxScanner : scanner.auxiliaryScanners.values()) {
				copyScanner(anAuxScanner, anAuxScanner);
			}
		}
	}

	@SuppressLint("MissingPermission")
	@Override
	public DCSSDK_RESULT dcssdkStartScanForAvailableDevices() {
		// Stays false from now on for every instance. connMgr exists only after BT_NORMAL mode was
		// set.
		sessionPairedDevicesOnly = false;
		// A running discovery is ended through the token when a timer task exists; with no task it
		// is stopped directly.
		if (connMgr != null && connMgr.isDiscovering()) {
			if (stopDiscoveryTask != null) {
				synchronized (stopDiscoverySyncToken) {
					stopDiscoverySyncToken.notify();
				}
			} else {
				connMgr.stopDeviceDiscovery();
			}
		}
		// Returns SUCCESS even when BT_NORMAL is not set and no scan is started.
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
			if (stopDiscoveryTask != null && stopDiscoveryTask.isAlive()) {
				// The interrupt makes the old task's wait throw, and the task still stops
				// discovery before it exits. Joining here ensures that this late stop finishes
				// before the new discovery starts below.
				stopDiscoveryTask.interrupt();
				try {
					stopDiscoveryTask.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (stopDiscoveryTask != null) {
				stopDiscoveryTask = null;
			}
			stopDiscoveryTask = new StopDiscovery(stopDiscoverySyncToken);
			// Discovery starts before the new timer starts, so the 10 s window is counted from
			// slightly after the scan begins.
			connMgr.startDeviceDiscovery();
			stopDiscoveryTask.start();
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkStopScanningDevices() {
		if (connMgr != null) {
			connMgr.stopDeviceDiscovery();
		} else {
			return DCSSDK_RESULT_FAILURE;
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkGetActiveScannersList(List<DCSScannerInfo> activeScanners) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList() called");
		if (activeScanners == null) {
			DebugConfig.logAsMessage(TYPE_ERROR, TAG, "dcssdkGetActiveScannersList() returning. activeScannersList is null.");
			return DCSSDK_RESULT_INVALID_PARAMS;
		}
		for (DCSScannerInfo device : devicesList) {
			if (device.isActive()) {
				activeScanners.add(device);
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList: Device ID = " + device.getScannerID() + ". Name= " + device.getScannerName() + " added into the activeScannersList");
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList: Device ID = " + device.getScannerID() + ". Name= " + device.getScannerName() + " is NOT active");
			}
		}
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList() returning DCSSDK_RESULT_SUCCESS");
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public List<DCSScannerInfo> dcssdkGetActiveScannersList() {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList() called");
		List<DCSScannerInfo> activeScanners = new ArrayList<>();
		for (DCSScannerInfo device : devicesList) {
			if (device.isActive()) {
				activeScanners.add(device);
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList: Device ID = " + device.getScannerID() + ". Name= " + device.getScannerName() + " added into the activeScannersList");
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList: Device ID = " + device.getScannerID() + ". Name= " + device.getScannerName() + " is NOT active");
			}
		}
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkGetActiveScannersList() returning DCSSDK_RESULT_SUCCESS");
		return activeScanners;
	}

	@Override
	public DCSSDK_RESULT dcssdkEstablishCommunicationSession(int scannerID) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkEstablishCommunicationSession() called");
		if (connMgr != null) {
			if (connMgr.isDiscovering()) {
				connMgr.stopDeviceDiscovery();
			}
		}
		return connectToAvailableScanner(scannerID);
	}

	@Override
	public DCSSDK_RESULT dcssdkTerminateCommunicationSession(int scannerID) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkTerminateCommunicationSession() called");
		return disconnectScanner(scannerID);
	}

	@Override
	public DCSSDK_RESULT dcssdkEnableAvailableScannersDetection(boolean notifyAvailableScanners) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkEnableAvailableScannersDetection() called");
		if (this.availableScannerDetection != notifyAvailableScanners) {
			this.availableScannerDetection = notifyAvailableScanners;
			discoverAvailableScannersWithNotification(true);
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkEnableAvailableScannersDetection() No change in availableScannerDetection");
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkEnableBluetoothScannersDiscovery(boolean notifyAvailableScanners) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkEnableBluetoothScannersDiscovery() called");
		if (enableSTC != notifyAvailableScanners) {
			enableSTC = notifyAvailableScanners;
			if (enableSTC) {
				connMgr.manualStart();
			} else {
				connMgr.stopBluetoothDiscovery();
			}
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkSetSTCEnabledState(boolean enableSTC) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkSetSTCEnabledState() called");
		if (SDKHandler.enableSTC != enableSTC) {
			SDKHandler.enableSTC = enableSTC;
			connMgr.start();
		}
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public DCSSDK_RESULT dcssdkEnableAutomaticSessionReestablishment(boolean notifyAvailableScanners, int scannerID) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "dcssdkEnableAutomaticSessionReestablishment() called");
		DCSSDK_RESULT res = DCSSDK_RESULT_SUCCESS;
		DCSScannerInfo foundScanner = getDeviceByScannerID(scannerID);
		if (foundScanner != null) {
			if ((foundScanner.getConnectionType() == DCSSDK_CONNTYPE_BT_NORMAL && (((BluetoothScanner) foundScanner).getConnectionDirection() == 0))
					|| foundScanner.getConnectionType() == DCSSDK_CONNTYPE_BT_LE) {
				foundScanner.setAutoCommunicationSessionReestablishment(notifyAvailableScanners);
				if (notifyAvailableScanners == true) {
					disableOthersAutoSessionReestablishment(scannerID);
				}
			} else {
				res = DCSSDK_RESULT_FAILURE;
			}
		} else {
			res = DCSSDK_RESULT_FAILURE;
		}
		return res;
	}

	/**
	 * Iterates top-level scanners only, so auxiliary scanners keep their setting.
	 */
	private void disableOthersAutoSessionReestablishment(int exceptScannerID) {
		for (DCSScannerInfo scanner : devicesList) {
			if (scanner != null && scanner.getScannerID() != exceptScannerID) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "disableOthersAutoSessionReestablishment() set auto reconnection of " + scanner.getScannerName() + " to false");
				scanner.setAutoCommunicationSessionReestablishment(false);
			}
		}
	}

	@Override
	public DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opcode, String inXML, StringBuilder outXML, int scannerID) {
		DCSSDK_RESULT result;
		Scanner foundScanner = getDeviceByScannerID(scannerID);
		if (foundScanner != null) {
			if (opcode == null || inXML == null || outXML == null) {
				result = DCSSDK_RESULT_INVALID_PARAMS;
			} else {
				result = foundScanner.executeCommand(opcode, inXML, outXML, true, false);
			}
		} else {
			result = DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
		}
		return result;
	}

	@Override
	public DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opcode, String inXML, StringBuilder outXML) {
		return dcssdkExecuteCommandOpCodeInXMLForScanner(opcode, inXML, outXML, ParamHelper.getScannerIDFromXML(inXML));
	}

	@Override
	public String dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opcode, String inXml) {
		StringBuilder outXml = new StringBuilder();
		dcssdkExecuteCommandOpCodeInXMLForScanner(opcode, inXml, outXml, ParamHelper.getScannerIDFromXML(inXml));
		return outXml.toString();
	}

	@Override
	public DCSSDK_RESULT dcssdkExecuteSSICommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opcode, String inXML, StringBuilder outXML, int scannerID) {
		DCSSDK_RESULT result;
		Scanner foundScanner = getDeviceByScannerID(scannerID);
		if (foundScanner != null) {
			if (opcode == null || inXML == null || outXML == null) {
				result = DCSSDK_RESULT_INVALID_PARAMS;
			} else {
				result = foundScanner.executeCommand(opcode, inXML, outXML, true, true);
			}
		} else {
			result = DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
		}
		return result;
	}

	/**
	 * Either USB bit lets detach events through, and both branches make the same call, because
	 * findAndRemoveUSB handles SNAPI and CDC entries alike.
	 */
	private void handleUSBDeviceDetach(Intent intent) {
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
			UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (usbDevice != null) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ACTION_USB_DEVICE_DETACHED received for " + usbDevice.getDeviceName());
				findAndRemoveUSB(usbDevice, true);
			}
		} else if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) {
			UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (usbDevice != null) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ACTION_USB_DEVICE_DETACHED received for " + usbDevice.getDeviceName());
				findAndRemoveUSB(usbDevice, true);
			}
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Received an un-interested event");
		}
	}

	@SuppressLint("MissingPermission")
	private void handleUSBDeviceAttach(Intent intent) {
		// Either USB mode bit lets attach events through. SNAPI scanners are handled only while
		// the SNAPI bit is set.
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value
				|| (operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) {
			UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (usbDevice != null) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ACTION_USB_DEVICE_ATTACHED received for " + usbDevice.getDeviceName() + " vendorID is " + usbDevice.getVendorId() + " productID is " + usbDevice.getProductId());
				// The SNAPI branch needs the vendor and product match plus the SNAPI bit. The CDC
				// branch needs only the vendor and product match, because the outer test already
				// required one of the USB bits.
				if (usbDevice.getVendorId() == 1504 && usbDevice.getProductId() == 6400 && (operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "mPnPReceiver Matching device found");
					Set<USBScanner> usbScanners = new HashSet();
					try {
						// Sleeps 1 s on the receiver's thread before enumerating, which holds up
						// other broadcasts to this receiver for the same time.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Re-enumerates every SNAPI scanner, not just the attached device, and
					// registers those whose internal name is not yet listed.
					connMgrUSB.getAvailableScannersList(usbScanners);
					for (USBScanner scanner : usbScanners) {
						boolean found = false;
						for (DCSScannerInfo scannerInfo : devicesList) {
							if (scannerInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
								if (scanner.getInternalName().equals(((USBScanner) scannerInfo).getInternalName())) {
									found = true;
									break;
								}
							}
						}
						if (!found) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Add new discovered USB scanner " + scanner.getScannerName());
							addAvailableUSBScannerWithNotification(scanner, true);
						}
					}
				} else if (usbDevice.getVendorId() == 1504 && usbDevice.getProductId() == 5889) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "USB CDC device");
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "mPnPReceiver Matching device found");
					Set<USBCDCScanner> cdcUsbScanners = new HashSet();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					connMgrUSB.getAvailableCdcScannersList(cdcUsbScanners);
					for (USBCDCScanner scanner : cdcUsbScanners) {
						boolean found = false;
						for (DCSScannerInfo scannerInfo : devicesList) {
							if (scannerInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
								if (scanner.getInternalName().equals(((USBCDCScanner) scannerInfo).getInternalName())) {
									found = true;
									break;
								}
							}
						}
						if (!found) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Add new discovered USB scanner " + scanner.getScannerName());
							addAvailableUSBScannerWithNotification(scanner, true);
						}
					}
				}
			}
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Received an un-interested event");
		}
	}

	/**
	 * Acts only in BT_NORMAL mode, and marks the listed scanner with the device's name inactive.
	 * The device's name is read without a null check.
	 */
	private void handleScannerDisconnected(Intent intent) {
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "ACTION_ACL_DISCONNECTED received for " + device.getName());
			makeInactive(device, true);
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Received an un-interested event");
		}
	}

	@SuppressLint("MissingPermission")
	private void handleScannerFound(Intent intent) {
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
			BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			BluetoothClass btClass = intent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);
			if (btClass != null) {
				if (btClass.getMajorDeviceClass() == 0 || btClass.getMajorDeviceClass() == 7936
						|| btClass.getMajorDeviceClass() == 0x00000500
						|| btClass.getMajorDeviceClass() == 0x00000600
						|| btClass.getMajorDeviceClass() == 0x00000700) {
					String macAddress = btDevice.getAddress();
					boolean found = false;
					int size;
					size = devicesList.size();
					DCSScannerInfo[] devicesArray = new DCSScannerInfo[size];
					devicesList.toArray(devicesArray);
					// The loop does not break on a match; it only sets the flag, so the whole
					// array is scanned.
					for (int i = 0; i < size; i++) {
						String hwAddress = devicesArray[i].getScannerHWSerialNumber();
						if (macAddress != null && hwAddress != null) {
							if (devicesArray[i].getScannerHWSerialNumber().equals(macAddress)) {
								found = true;
							}
						}
					}
					if (!found) {
						// Stored before registration, so pairBTDevice can later find this device
						// by its MAC address.
						btDevicesForPairing.add(btDevice);
						BluetoothScanner newBluetoothScanner = new BluetoothScanner(context);
						Log.d("ScannerLog", "Added new Scanner!");
						String btDevicePrefix = btDevice.getName();
						// The short name is the text before the first space, so "Scanner A" gives
						// "Scanner". A name with no space is used whole, and a null name gives a
						// null short name and the display name "Unknown".
						if (btDevice.getName() != null && btDevice.getName().indexOf(" ") != -1) {
							btDevicePrefix = btDevice.getName().substring(0, btDevice.getName().indexOf(" "));
						}
						newBluetoothScanner = getBluetoothScanner(btDevice, newBluetoothScanner, btDevicePrefix);
						addAvailableScannerWithNotification(newBluetoothScanner, true);
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "SCANNER_FOUND Address = " + btDevice.getAddress() + ". Name = " + btDevice.getName() + " added into the scannersList");
					}
				} else {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "SCANNER_FOUND Name = " + btDevice.getName() + " class = " + btClass.getMajorDeviceClass() + ". Ignore it.");
				}
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "SCANNER_FOUND Class is null. Ignore it.");
			}
		}
	}

	/**
	 * Acts only in BT_NORMAL mode. TURNING_OFF moves all classic scanners to the backup list and
	 * stops both managers. STATE_ON creates and starts both managers, including the LE manager
	 * even when BT_LE mode is off, then discovers with notifications.
	 */
	private void handleBTAdapterStateChange(Intent intent) {
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.ERROR);
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received ");
			switch (state) {
				case BluetoothAdapter.STATE_OFF:
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_OFF");
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_TURNING_OFF ");
					makeAllBluetoothDevicesNotAvailble();
					if (connMgr != null) {
						connMgr.stop();
					}
					if (connMgrBTLE != null) {
						connMgrBTLE.stop();
					}
					break;
				case BluetoothAdapter.STATE_ON:
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_ON ");
					if (connMgr == null) {
						connMgr = new BluetoothManager(context);
					}
					connMgr.start();
					if (connMgrBTLE == null) {
						connMgrBTLE = new BluetoothLEManager(context);
					}
					connMgrBTLE.setNotifier(this);
					connMgrBTLE.start();
					discoverAvailableScannersWithNotification(true);
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_TURNING_ON ");
					break;
				default:
					break;
			}
		} else {
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Received an un-interested event (BT_ADAPTER_STATE_CHANGE)");
		}
	}

	/**
	 * Handles two transitions: BONDING to BONDED, which either wakes the pairing waiter or
	 * registers the device; and BONDED to NONE, which removes the scanner with that name.
	 */
	@SuppressLint("MissingPermission")
	private void handleBondStateChange(Intent intent) {
		int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
				BluetoothDevice.ERROR);
		final int previousBondState = intent
				.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
						BluetoothDevice.ERROR);

		// if device is ok then add to list
		if (bondState == BluetoothDevice.BOND_BONDED
				&& previousBondState == BluetoothDevice.BOND_BONDING) {

			if (isConnectingToScanner()) {
				synchronized (pairWait) {
					// The flag is set while holding pairWait, just before the notify wakes
					// connectToAvailableScanner.
					deviceIsPaired = true;
					pairWait.notify();
				}
			} else if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value
					|| (operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) != DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
				BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String macAddress = btDevice.getAddress();

				// Unnamed devices are skipped; named devices are matched by MAC address against
				// listed hardware serial numbers, as in handleScannerFound.
				if (btDevice.getName() != null) {
					boolean found = false;
					int size;
					size = devicesList.size();
					DCSScannerInfo[] devicesArray = new DCSScannerInfo[size];
					devicesList.toArray(devicesArray);
					for (int i = 0; i < size; i++) {
						String hwAddress = devicesArray[i].getScannerHWSerialNumber();
						if (macAddress != null && hwAddress != null) {
							if (devicesArray[i].getScannerHWSerialNumber().equals(macAddress)) {
								found = true;
							}
						}
					}
					if (!found) {
						BluetoothScanner btScanner = new BluetoothScanner(context);

						String btDevicePrefix = btDevice.getName();
						if (btDevice.getName() != null && btDevice.getName().indexOf(" ") != -1) {
							btDevicePrefix = btDevice.getName().substring(0, btDevice.getName().indexOf(" "));
						}
						btScanner = getBluetoothScanner(btDevice, btScanner, btDevicePrefix);
						addAvailableScannerWithNotification(btScanner, true);
					}
				}
			}
		} else if (bondState == BluetoothDevice.BOND_NONE
				&& previousBondState == BluetoothDevice.BOND_BONDED) {
			// Unpairing removes the scanner by name with notification and moves it to the backup
			// list, so its ID is kept for a later return.
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			findAndRemoveBT(device, true);
		}
	}

	/**
	 * Runs the same post-connect sequence as the classic branch of connectToAvailableScanner, but
	 * does not reset the SSI+ flag first, and it sleeps a fixed 2 s on the calling thread instead
	 * of polling readiness.
	 */
	void makeConnected(BluetoothScanner scanner) {
		bStopConnectionListner = true;
		scanner.getPacketSize();
		scanner.setBTSupervisionTimeout();
		scanner.updateAssetInfo();
		if ((scanner.getScannerModel() != null) && (!scanner.getScannerModel().startsWith("PL3300"))) {
			// Sends host init command to check SSI+ support on the scanner
			if (1 == scanner.sendHostInit()) {
				scanner.setSsiPlusSupport(true);
			} else {
				scanner.setSsiPlusSupport(false);
			}
		} else {
			scanner.setSsiPlusSupport(false);
		}
		scanner.setActive(true);
		scanner.setReady(true);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		scanner.communicationSessionEstablished();
	}

	/**
	 * For LE scanners the SSI+ probe comes before the packet-size query. If the packet-size query
	 * fails, the SSI+ flag is still set, but the scanner stays inactive and no session event is
	 * raised.
	 */
	void makeConnected(BluetoothLEScanner scanner) {
		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeConnected BluetoothLEScanner  " + scanner.getScannerName());
		bStopConnectionListner = true;
		if (1 == scanner.sendHostInit()) {
			scanner.setSsiPlusSupport(true);
		} else {
			scanner.setSsiPlusSupport(false);
		}
		if (scanner.getPacketSize()) {
			scanner.setBTSupervisionTimeout();
			scanner.updateAssetInfo();
			scanner.setActive(true);
			scanner.setReady(true);
			scanner.communicationSessionEstablished();
		}
	}

	/**
	 * Sleeps for the given milliseconds; an interrupt is printed and swallowed, so the sleep may
	 * end early.
	 */
	private void Sleep(int i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds lockDeviceList throughout. A listed scanner with the same name is dropped with a
	 * disappearance and is not backed up; then a new scanner is built, its ID is looked up by
	 * name, and it is initialized and registered. It returns null only when the lock times out.
	 * The device name must be non-null.
	 */
	BluetoothScanner bluetoothDeviceAppeared(BluetoothDevice device) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "bluetoothDeviceAppeared Appeared BT scanner " + device.getName());
		try {
			if (lockDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				if (isAlreadyAvailable(device))
					findAndRemoveFromList(device);
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "bluetoothDeviceAppeared Add new discovered BT scanner " + device.getName());
				BluetoothScanner newBluetoothScanner = new BluetoothScanner(context);
				newBluetoothScanner.setScannerName(device.getName());
				int id = assignNextScannerID(newBluetoothScanner);
				if (id != DCSSDK_SCANNER_ID_INVALID) {
					newBluetoothScanner.setScannerID(id);
					newBluetoothScanner.setDelegate(sdkDelegate);
					String btDevicePrefix;
					if (device.getName().indexOf(" ") != -1) {
						btDevicePrefix = device.getName().substring(0, device.getName().indexOf(" "));
					} else {
						btDevicePrefix = "";
					}
					// The scanner returned by initAsBTDevice is used from here on, and the
					// connection type is set after initialization.
					newBluetoothScanner = newBluetoothScanner.initAsBTDevice(device.getAddress(), device.getName(), btDevicePrefix, this);
					newBluetoothScanner.setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL);
					newBluetoothScanner.setNotificationEventsMask(notificationEventsMask);
					// A second pass removes any entry still listed under this name, since
					// findAndRemoveFromList removes only the first match.
					DCSScannerInfo tobeRemoved = null;
					for (DCSScannerInfo scannerInfo : devicesList) {
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "bluetoothDeviceAppeared Available Scanners: ID = " + scannerInfo.getScannerID() + " Name " + scannerInfo.getScannerName() + " isActive" + scannerInfo.isActive());
						if (scannerInfo.getScannerName().equals(newBluetoothScanner.getScannerName())) {
							tobeRemoved = scannerInfo;
						}
					}
					if (tobeRemoved != null) {
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "bluetoothDeviceAppeared scannerToBeRemoved : ID = " + tobeRemoved.getScannerID() + " Name " + tobeRemoved.getScannerName() + " isActive " + tobeRemoved.isActive());
						devicesList.remove(tobeRemoved);
					}
					devicesList.add(newBluetoothScanner);
					newBluetoothScanner.scannerAppeared();
				}
				lockDeviceList.unlock();
				return newBluetoothScanner;
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, " Unable to access device list");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The LE counterpart of bluetoothDeviceAppeared, without the second same-name pass.
	 */
	BluetoothLEScanner bluetoothLEDeviceAppeared(BluetoothDevice device) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "bluetoothLEDeviceAppeared Appeared BT scanner " + device.getName());
		try {
			if (lockDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				if (isAlreadyAvailable(device))
					findAndRemoveFromList(device);
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "bluetoothLEDeviceAppeared Add new discovered BT scanner " + device.getName());
				BluetoothLEScanner newBluetoothScanner = new BluetoothLEScanner(context,device);
				newBluetoothScanner.setScannerName(device.getName());
				int id = assignNextScannerID(newBluetoothScanner);
				if (id != DCSSDK_SCANNER_ID_INVALID) {
					newBluetoothScanner.setScannerID(id);
					newBluetoothScanner.setDelegate(sdkDelegate);
					String btDevicePrefix;
					if (device.getName().indexOf(" ") != -1) {
						btDevicePrefix = device.getName().substring(0, device.getName().indexOf(" "));
					} else {
						btDevicePrefix = "";
					}
					newBluetoothScanner = newBluetoothScanner.initAsBTDevice(device.getAddress(), device.getName(), btDevicePrefix, this);
					newBluetoothScanner.setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE);
					newBluetoothScanner.setNotificationEventsMask(notificationEventsMask);
					devicesList.add(newBluetoothScanner);
					newBluetoothScanner.scannerAppeared();
				}
				lockDeviceList.unlock();
				return newBluetoothScanner;
			} else {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, " Unable to access device list");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Drops the first scanner with the device's name after announcing its disappearance, without
	 * moving it to the backup list. The break right after the remove stops iteration before the
	 * iterator advances, which would otherwise throw ConcurrentModificationException.
	 */
	private void findAndRemoveFromList(BluetoothDevice device) {
		for (Scanner scanner : devicesList
		) {
			if (scanner.getScannerName().equals(device.getName())) {
				scanner.scannerDisAppeared();
				devicesList.remove(scanner);
				for (DCSScannerInfo scannerInfo : devicesList) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveFromList Available Scanners: ID = " + scannerInfo.getScannerID() + " Name " + scannerInfo.getScannerName() + " isActive" + scannerInfo.isActive());
				}
				break;
			}
		}
	}

	/**
	 * Acts on the first listed scanner with the device's name. An active classic scanner with
	 * connection direction 1 is removed through removeBTScanner, which also deactivates it and
	 * moves it to the backup list. A scanner that stays listed is then deactivated, and a
	 * ConnectionListener is started if it has auto reestablishment.
	 */
	void makeInactive(BluetoothDevice device, boolean sendNotification) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive started for " + device.getName());
		BluetoothScanner foundScanner;
		for (Scanner scanner : devicesList
		) {
			if (scanner.getScannerName().equals(device.getName())) {
				if (scanner.isActive()) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive scanner is active");
					if (scanner.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
						foundScanner = (BluetoothScanner) scanner;
						// Scanners with direction 1 are unregistered on disconnect; others stay
						// listed as inactive.
						if (1 == foundScanner.getConnectionDirection()) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive scanner ConnectionDirection is 1. So unpair it.");
							removeBTScanner(foundScanner, true);
						}

						// The connection manager's current scanner is cleared only when its name
						// matches the disconnected device.
						DCSScannerInfo currentScanner = connMgr.connectedScanner;
						if (currentScanner != null) {
							if (currentScanner.getScannerName().equals(device.getName())) {
								DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive scanner matches with the connectedScanner. So make it null.");
								connMgr.connectedScanner = null;
							}
						}
					}
				}

				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive found the device and remove it");
				if (sendNotification) {
					// After removeBTScanner has run, the scanner is already inactive, so this
					// block is skipped and any listener start comes from removeBTScanner instead.
					if (scanner.isActive()) {
						scanner.setActive(false);
						scanner.communicationSessionTerminated();
						if (scanner.isAutoCommunicationSessionReestablishment()) {
							if (scanner.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
								DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive device has automatic communication session establishment on");
								// A new listener is started only when none exists or the previous
								// one has ended; otherwise the running one is left to keep
								// retrying.
								if (thConnectionListner != null) {
									if (!thConnectionListner.isAlive()) {
										DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive thConnectionListner is not live. Creating ConnectionListener thread");
										bStopConnectionListner = false;
										thConnectionListner = new Thread(new ConnectionListener(scanner.getScannerID()));
										thConnectionListner.start();
									} else {
										DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive ConnectionListener is already alive. Skipping..");
									}
								} else {
									DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "makeInactive thConnectionListner is null. Creating ConnectionListener thread");
									bStopConnectionListner = false;
									thConnectionListner = new Thread(new ConnectionListener(scanner.getScannerID()));
									thConnectionListner.start();
								}
							}
						}
					}
				}
				// Needed because removeBTScanner may have removed the current element; leaving now
				// avoids advancing the iterator.
				break;
			}
		}
	}

	/**
	 * Synchronized on this, the same monitor as connectToAvailableScanner, so this check blocks
	 * while a connect is in progress.
	 */
	synchronized boolean isAlreadyAvailable(BluetoothDevice btDevice) {
		for (DCSScannerInfo deviceInfo : devicesList
		) {
			if (deviceInfo.getScannerName().equals(btDevice.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first listed scanner with the device's name, cast to a classic Bluetooth
	 * scanner.
	 */
	private BluetoothScanner getBluetoothScanner(BluetoothDevice btDevice) {
		for (DCSScannerInfo deviceInfo : devicesList
		) {
			if (deviceInfo.getScannerName().equals(btDevice.getName())) {
				return (BluetoothScanner) deviceInfo;
			}
		}
		return null;
	}

	/**
	 * The LE removal takes neither lock. When notifying, it deactivates the scanner, announces the
	 * disappearance, and points the LE manager's auto-connect target at the scanner or at null,
	 * depending on its auto-reestablishment setting.
	 */
	private void removeBTScanner(BluetoothLEScanner scanner, boolean sendNotification) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner started for " + scanner.getScannerName());
		for (Scanner deviceInfo : devicesList) {
			if (deviceInfo.getScannerName().equals(scanner.getScannerName())) {
				DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner found the device and remove it");
				if (sendNotification) {
					if (deviceInfo.isActive()) {
						deviceInfo.setActive(false);
						deviceInfo.communicationSessionTerminated();
					}
					deviceInfo.scannerDisAppeared();
					if (deviceInfo.isAutoCommunicationSessionReestablishment()){
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner device has automatic communication session establishment on");
						connMgrBTLE.setAutoConnectingScanner(scanner);
					} else {
						connMgrBTLE.setAutoConnectingScanner(null);
					}
				}
				// Moved to the backup list before removal so that a return under the same name
				// reclaims the same ID; the break below stops iteration right after the remove.
				backupDevicesList.add(deviceInfo);
				devicesList.remove(deviceInfo);
				for (DCSScannerInfo scannerInfo : devicesList) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner Available Scanners: ID = " + scannerInfo.getScannerID() + " Name " + scannerInfo.getScannerName() + " isActive" + scannerInfo.isActive());
				}
				break;
			}
		}
	}

	/**
	 * The classic removal holds lockDeviceList, deactivates and announces the scanner, starts a
	 * ConnectionListener when auto reestablishment is on, moves the scanner to the backup list,
	 * and unlists it.
	 */
	private void removeBTScanner(BluetoothScanner scanner, boolean sendNotification) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner started for " + scanner.getScannerName());
		try {
			if (lockDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				for (Scanner deviceInfo : devicesList) {
					if (deviceInfo.getScannerName().equals(scanner.getScannerName())) {
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner found the device and remove it");
						if (sendNotification) {
							if (deviceInfo.isActive()) {
								deviceInfo.setActive(false);
								deviceInfo.communicationSessionTerminated();
							}
							deviceInfo.scannerDisAppeared();
							if (deviceInfo.isAutoCommunicationSessionReestablishment() && (deviceInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)) {
								DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner device has automatic communication session establishment on");
								if (thConnectionListner != null) {
									if (!thConnectionListner.isAlive()) {
										DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner thConnectionListner is not live. Creating ConnectionListener thread");
										bStopConnectionListner = false;
										thConnectionListner = new Thread(new ConnectionListener(deviceInfo.getScannerID()));
										thConnectionListner.start();
									} else {
										DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner ConnectionListener is already alive. Skipping..");
									}
								} else {
									DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner thConnectionListner is null. Creating ConnectionListener thread");
									bStopConnectionListner = false;
									thConnectionListner = new Thread(new ConnectionListener(deviceInfo.getScannerID()));
									thConnectionListner.start();
								}
							}
						}
						// If the backup lock is not obtained within 10 s, the scanner is dropped
						// with no backup entry and will get a fresh ID when it returns.
						if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
							backupDevicesList.add(deviceInfo);
							lockBackupDeviceList.unlock();
						}
						devicesList.remove(deviceInfo);
						for (DCSScannerInfo scannerInfo : devicesList) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "removeBTScanner Available Scanners: ID = " + scannerInfo.getScannerID() + " Name " + scannerInfo.getScannerName() + " isActive" + scannerInfo.isActive());
						}
						break;
					}
				}
				lockDeviceList.unlock();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as the classic removeBTScanner, but it matches any connection type by name and
	 * unlists the scanner before backing it up; the listener is started only for classic scanners.
	 */
	private void findAndRemoveBT(BluetoothDevice device, boolean sendNotification) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveBT started for " + device.getName());
		try {
			if (lockDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				for (Scanner deviceInfo : devicesList) {
					if (deviceInfo.getScannerName().equals(device.getName())) {
						DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveBT found the device and remove it");
						if (sendNotification) {
							if (deviceInfo.isActive()) {
								deviceInfo.setActive(false);
								deviceInfo.communicationSessionTerminated();
							}
							deviceInfo.scannerDisAppeared();
							if (deviceInfo.isAutoCommunicationSessionReestablishment() && (deviceInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)) {
								DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveBT device has automatic communication session establishment on");
								if (thConnectionListner != null) {
									if (!thConnectionListner.isAlive()) {
										DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveBT thConnectionListner is not live. Creating ConnectionListener thread");
										bStopConnectionListner = false;
										thConnectionListner = new Thread(new ConnectionListener(deviceInfo.getScannerID()));
										thConnectionListner.start();
									} else {
										DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveBT ConnectionListener is already alive. Skipping..");
									}
								} else {
									DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveBT thConnectionListner is null. Creating ConnectionListener thread");
									bStopConnectionListner = false;
									thConnectionListner = new Thread(new ConnectionListener(deviceInfo.getScannerID()));
									thConnectionListner.start();
								}
							}
						}
						devicesList.remove(deviceInfo);
						for (DCSScannerInfo scannerInfo : devicesList) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveBT Available Scanners: ID = " + scannerInfo.getScannerID() + " Name " + scannerInfo.getScannerName() + " isActive" + scannerInfo.isActive());
						}
						if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
							backupDevicesList.add(deviceInfo);
							lockBackupDeviceList.unlock();
						}
						break;
					}
				}
				lockDeviceList.unlock();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches SNAPI and CDC entries by internal name, meaning the device path. An active scanner
	 * is deactivated, sent a termination event and cleaned up, and a CDC scanner is also
	 * disconnected. The scanner is then backed up and unlisted, and the loop breaks right after
	 * the remove.
	 */
	private void findAndRemoveUSB(UsbDevice device, boolean sendNotification) {
		DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveUSB started for " + device.getDeviceName());
		try {
			if (lockDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
				for (Scanner deviceInfo : devicesList) {
					if (deviceInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
						if (((USBScanner) deviceInfo).getInternalName().equals(device.getDeviceName())) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveUSB found the device and remove it");
							if (sendNotification) {
								if (deviceInfo.isActive()) {
									deviceInfo.setActive(false);
									deviceInfo.communicationSessionTerminated();
									deviceInfo.cleanUp();
								}
								deviceInfo.scannerDisAppeared();
							}
							if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
								backupDevicesList.add(deviceInfo);
								lockBackupDeviceList.unlock();
							}
							devicesList.remove(deviceInfo);
							break;
						}
					} else if (deviceInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
						if (((USBCDCScanner) deviceInfo).getInternalName().equals(device.getDeviceName())) {
							DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "findAndRemoveUSB found the device and remove it");
							// if the CDC scanner is active, disconnect it
							if (sendNotification) {
								if (deviceInfo.isActive()) {
									deviceInfo.setActive(false);
									((USBCDCScanner) deviceInfo).disconnect();
									deviceInfo.communicationSessionTerminated();
									deviceInfo.cleanUp();
								}
								deviceInfo.scannerDisAppeared();
							}
							if (lockBackupDeviceList.tryLock(10L, TimeUnit.SECONDS)) {
								backupDevicesList.add(deviceInfo);
								lockBackupDeviceList.unlock();
							}
							devicesList.remove(deviceInfo);
							break;
						}
					}
				}
				lockDeviceList.unlock();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the BluetoothDevice remembered from ACTION_FOUND whose address equals the scanner's
	 * hardware serial number. When none matches, btDeviceToPair stays null, and that null is
	 * passed on.
	 */
	void pairBTDevice(Scanner scanner) {
		BluetoothDevice btDeviceToPair = null;
		for (BluetoothDevice btDevice : btDevicesForPairing) {
			if (btDevice.getAddress().equals(scanner.getScannerHWSerialNumber())) {
				btDeviceToPair = btDevice;
				break;
			}
		}
		connMgr.pairDevice(btDeviceToPair);
	}

	/**
	 * Registers every paired classic scanner with notification; the name check in
	 * addAvailableScannerWithNotification skips those already listed.
	 */
	private void addAlreadyPairedDevicesToDeviceList() {
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
			Set<BluetoothScanner> btScannersList = new HashSet();
			connMgr.getAvailableScannersList(btScannersList);
			for (BluetoothScanner scanner : btScannersList
			) {
				addAvailableScannerWithNotification(scanner, true);
			}
		}
	}

	/**
	 * Repeats the SNAPI part of discovery, but with notifications on.
	 */
	private void addAttachedUSBDevicesToDeviceList() {
		if ((operationalModesMask & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
			Set<USBScanner> usbScanners = new HashSet();
			DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_SNAPI");
			connMgrUSB.setNotifier(this);
			connMgrUSB.getAvailableScannersList(usbScanners);
			for (USBScanner scanner : usbScanners) {
				boolean found = false;
				for (DCSScannerInfo scannerInfo : devicesList) {
					if (scannerInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
						if (scanner.getInternalName().equals(((USBScanner) scannerInfo).getInternalName())) {
							found = true;
							break;
						}
					}
				}
				if (!found) {
					DebugConfig.logAsMessage(TYPE_DEBUG, TAG, "Add new discovered USB scanner " + scanner.getScannerName());
					addAvailableUSBScannerWithNotification(scanner, true);
				}
			}
		}
	}

	/**
	 * Initializes the given scanner with the device's address, its name or "Unknown" when the name
	 * is null, and the short name, and returns the object that initAsBTDevice gives back.
	 */
	private BluetoothScanner getBluetoothScanner(BluetoothDevice btDevice, BluetoothScanner btScanner, String shortName) {
		if (btDevice.getName() != null) {
			btScanner = btScanner.initAsBTDevice(btDevice.getAddress(), btDevice.getName(), shortName, this);
		} else {
			btScanner = btScanner.initAsBTDevice(btDevice.getAddress(), "Unknown", shortName, this);
		}
		return btScanner;
	}

	/**
	 * The classic scanners are collected first because removeBTScanner modifies devicesList, which
	 * must not happen while that set is being iterated here.
	 */
	private void makeAllBluetoothDevicesNotAvailble() {
		List<BluetoothScanner> btDevices = new ArrayList();
		for (DCSScannerInfo device : devicesList) {
			if (device.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
				btDevices.add((BluetoothScanner) device);
			}
		}
		for (BluetoothScanner device : btDevices) {
			removeBTScanner(device, true);
		}
	}

	@Override
	public DCSSDK_RESULT dcssdkSetIDCConfig(IDCConfig idcConfig) {
		idcConfigObject.setSendIDCDataAsBinaryEventEnabledFlag(idcConfig.getSendIDCDataAsBinaryEventEnabledFlag());
		return DCSSDK_RESULT_SUCCESS;
	}

	@Override
	public IDCConfig dcssdkGetIDCConfig() {
		return idcConfigObject;
	}
}

/*
 * Keeps the registry of barcode scanners reachable over classic Bluetooth, Bluetooth LE and two
 * USB transports, and drives their connection, disconnection and command calls. A broadcast
 * receiver passes Bluetooth and USB system events to handlers that add or remove ScannerBase
 * entries in availableScanners. Most of those handlers first check bits of operationalMode, which
 * dcssdkSetOperationalMode sets. New scanners take IDs from a shared counter, while a scanner that
 * left and comes back gets its old ID from backupScanners by name. The public dcssdk methods find
 * scanners by ID, including auxiliary scanners nested under USB ones, and a ConnectionListener
 * thread retries lost classic Bluetooth links while autoReconnect and the connected flag allow.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.provider.Settings;
import android.util.Log;

import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_PROTOCOL;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.jalrotor.shaded.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SDKHandler implements IDcsSdkApi
{
	/**
	 * Holds the reconnect thread started by makeInactive, removeBtScanner and
	 * findAndRemoveBtDevice. Each of them starts a new ConnectionListener only when this is null
	 * or its thread has ended, so those paths do not add a second retry loop beside a live one.
	 */
	Thread connectionListenerThread;

	/**
	 * Receives scanner appearance and disappearance events. Each scanner gets it when added, and
	 * dcssdkSetDelegate pushes a new one to every listed scanner; while it is null,
	 * raiseScannerNotification sends nothing.
	 */
	private IDcsSdkApiDelegate delegate;
	private final Context context;

	/**
	 * Bit set of DCSSDK_MODE values. dcssdkSetOperationalMode ORs each accepted mode in, and only
	 * DCSSDK_OPMODE_DISABLED resets it to 0. For example, setting BT_NORMAL and then SNAPI leaves
	 * both bits on, so discoverAvailableScanners queries Bluetooth and SNAPI USB in one pass.
	 */
	private int operationalMode;
	/**
	 * Bit set of DCSSDK_EVENT values. dcssdkSubsribeForEvents ORs bits in and
	 * dcssdkUnsubsribeForEvents clears them, and every change is copied to each listed scanner;
	 * raiseScannerNotification tests it before calling the delegate.
	 */
	private int notificationMask;
	/**
	 * Static counter for fresh scanner IDs, shared by every handler. initialize resets it to 1, so
	 * constructing another handler restarts numbering. It is read and advanced only through
	 * takeNextScannerId, and starting at 1 keeps fresh IDs apart from 0, which the add methods
	 * treat as no ID.
	 */
	static int nextScannerId;
	/**
	 * Starts false. dcssdkEnableAvailableScannersDetection flips it, and dcssdkSetOperationalMode
	 * runs a discovery for BT_NORMAL, SNAPI or USB_CDC only while it is true.
	 */
	private boolean availableScannerDetection;
	/**
	 * Cleared just before a ConnectionListener starts, and set again when any classic or LE
	 * connection completes. A running listener checks it after each failed attempt and stops
	 * retrying once it is true.
	 */
	private boolean connected;
	/**
	 * ConnectionListener reads this once, after its 6 s delay, and does nothing if it is false.
	 * connectScannerById turns it off only while BluetoothManager.connect runs.
	 */
	private boolean autoReconnect;

	private BluetoothManager  bluetoothManager;
	private UsbScannerDiscovery usbEnumerator;
	private BleScannerManager bleManager;

	/**
	 * Current DiscoveryTimeoutThread, or null before the first scan. When it is set and discovery
	 * is running, a notify on connectLock makes that thread stop discovery before its 10 s wait
	 * ends.
	 */
	private DiscoveryTimeoutThread scanThread;

	/**
	 * Random address that dcssdkGetPairingBarcode makes for SSI_BT_LE and passes to bleManager. It
	 * stays null until such a barcode is requested, and dcssdkSetOperationalMode hands it to
	 * bleManager as it is.
	 */
	private String pairingAddress;//for btle devices

	/**
	 * Top-level scanners currently known. A CopyOnWriteArraySet gives each iterator a snapshot, so
	 * loops that remove the entry they are on never throw ConcurrentModificationException, and
	 * reads without devicesLock see a consistent copy. Auxiliary scanners are not stored here;
	 * they hang off their parent's auxScanners map.
	 */
	private Set<ScannerBase> availableScanners = new CopyOnWriteArraySet<ScannerBase>();
	/**
	 * Guards check-then-add and find-then-remove sequences on availableScanners. Holders take it
	 * with tryLock and a 10 s limit; on timeout the operation is skipped, and the caller gets no
	 * error.
	 */
	Lock devicesLock = new ReentrantLock();
	/**
	 * Scanners that left availableScanners, kept so that a returning scanner with the same name
	 * gets its previous ID back; a match removes the entry. The assign methods read it with
	 * backupLock held.
	 */
	private Set<ScannerBase> backupScanners = new HashSet<ScannerBase>(); //for backup
	Lock backupLock = new ReentrantLock();

	/**
	 * Every device from ACTION_FOUND whose address was not already listed. Before pairing,
	 * removeBondForScanner looks here for the device whose address equals the scanner's hardware
	 * serial number. Entries are never removed.
	 */
	private Set <BluetoothDevice> discoveredDevices = new HashSet<BluetoothDevice>();
	/**
	 * True for the whole of connectScannerById. While it is set, a BONDING to BONDED broadcast
	 * wakes the waiter on bondLock instead of adding a scanner.
	 */
	private boolean pairingInProgress = false;//Pairing state

    /**
     * Starts true, and only dcssdkStartScanForAvailableDevices sets it false; until then the
     * receiver drops bond-state and device-found broadcasts. Nothing in this class sets it back,
     * and because it is static it is shared by all handlers.
     */
    private static boolean scanIdle=true;
	public static final int sleepDuration = 1000; //1sec
	public static final int BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT = 12;
	/**
	 * With REPLACEMENT_DELIMITER this turns a 12-character hex string into colon pairs. The
	 * pattern matches each two characters not followed by the end of the string, and $0: writes
	 * the match back plus a colon, so A1B2C3D4E5F6 becomes A1:B2:C3:D4:E5:F6.
	 */
	public static final String MAC_ADDRESS_FORMATTING_REGULAR_EXPRESSION = "..(?!$)";
	public static final String REPLACEMENT_DELIMITER = "$0:";

	/**
	 * Monitor shared with DiscoveryTimeoutThread, which waits on it for up to 10 s. A notify ends
	 * the wait early, and the thread then stops discovery.
	 */
	private Object connectLock;//for wakeup main thread
	/**
	 * connectScannerById waits on it for up to 25 s after asking to pair. onBondStateChanged
	 * notifies it when a bond completes during pairing.
	 */
	private Object bondLock;//for wakeup main thread after bonding

	/**
	 * Host address put into non-LE pairing barcodes. It comes from secure settings at
	 * construction, is replaced by dcssdkSetBTAddress and emptied by dcssdkClearBTAddress. Null or
	 * empty makes dcssdkGetPairingBarcode return null for those protocols.
	 */
	private String bluetoothAddress;
	/**
	 * Owned by the handler for its lifetime. dcssdkSetIDCConfig copies one flag into it, and
	 * dcssdkGetIDCConfig returns this same object.
	 */
	private IDCConfig idcConfig;
	/**
	 * Classic Bluetooth candidates, filled by bluetoothManager.getAvailableScannersList during
	 * discovery. Each discovery first stops their RSM event threads and empties the set.
	 */
	private Set<BluetoothScanner> btScanners;


	/**
	 * Runs initialize first, which registers the broadcast receiver and resets the ID counter. It
	 * then creates the two wait monitors and reads the host Bluetooth address.
	 */
	public SDKHandler(final Context context) {
		this.context = context;
		initialize();

		connectLock = new Object();
		bondLock = new Object();

		// Reads the bluetooth_address secure setting. A null value, or one ending in
		// 00:00:00:00:00, is rejected and bluetoothAddress stays null, so non-LE pairing barcodes
		// need dcssdkSetBTAddress first.
		String temp = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
		if ( null != temp && !temp.endsWith("00:00:00:00:00") )
			bluetoothAddress = temp;

		idcConfig = new IDCConfig();
		btScanners = new HashSet<BluetoothScanner>();
	}

	/**
	 * Same setup as the one-argument constructor. Afterwards stcEnabled, which initialize has just
	 * set to true, is replaced by isLog; the guarded assignment has the same effect as a plain
	 * one.
	 */
	public SDKHandler(final Context context, boolean isLog) {
		this.context = context;
		initialize();

		connectLock = new Object();
		bondLock = new Object();

		String temp = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
		if ( null != temp && !temp.endsWith("00:00:00:00:00") )
			bluetoothAddress = temp;

		idcConfig = new IDCConfig();
		btScanners = new HashSet<BluetoothScanner>();

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Set dcssdkSetSTCEnabledState");
		if (stcEnabled != isLog) {
			stcEnabled = isLog;
		}
	}

	/**
	 * Shared setup for both constructors. The receiver is registered before any operational mode
	 * is set, so early broadcasts reach handlers that mostly check mode bits and return.
	 */
	private void initialize() {
		usbEnumerator = new UsbScannerDiscovery(context);
		registerReceiver();
		logTag = SDKHandler.class.getSimpleName();
		// Because this starts as true, a listener would stop after one failed retry; every path
		// that starts a ConnectionListener sets it false first.
		connected = true; //by default connected
		autoReconnect = true;//by default enabled
		stcEnabled = true; //stc enabled
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Initialized");
		nextScannerId = 1;//scannerId starting from 1
		// dcssdkClose sends the matching ACTION_BSTSERVICE_START broadcast.
		Intent intent = new Intent(SDKHandler.ACTION_BSTSERVICE_STOP);//disable bstservice on SDK starts
		context.sendBroadcast(intent);
	}

	/**
	 * Initializes the scanner's connection data from the device, using "Unknown" when the device has no name
	 */
	private BluetoothScanner createBtScanner(BluetoothDevice device, BluetoothScanner scanner, String profile)
	{
		BluetoothScanner _scanner;

		if ( null != device.getName() ) {
			_scanner = scanner.initConnection(device.getAddress(), device.getName(), profile, this);
		}
		else {
			_scanner = scanner.initConnection(device.getAddress(), "Unknown", profile, this);
		}

		// Callers keep this returned object rather than the one passed in, because the result of
		// initConnection is what gets listed.
		return _scanner;
	}

	//pairs the scanner first if needed, then connects according to its connection type
	private synchronized DCSSDK_RESULT connectScannerById(int scannerID)
	{
		// The method is synchronized, so connection attempts, including ConnectionListener
		// retries, run one at a time. hasScannerNamedDevice takes the same monitor and waits while
		// an attempt runs.
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner() scannerID = " + scannerID);

		// Set before anything else, so a bond that finishes during this call wakes bondLock
		// instead of being treated as a new scanner. Each return below clears it.
		setPairingInProgress(true);

		// A running timed discovery is cut short. The notify wakes DiscoveryTimeoutThread, which
		// then calls stopDiscovery; without a scanThread nothing is stopped here.
		if (this.bluetoothManager!=null && this.scanThread!=null && this.bluetoothManager.isDiscovering())
		{
			synchronized (connectLock)
			{
				connectLock.notify();
			}
		}
		// getScannerById also searches auxiliary scanners, so an auxiliary ID resolves too, and
		// that scanner then takes the branch below for its own connection type.
		ScannerBase scannerToBeConnected = getScannerById(scannerID);
		if (scannerToBeConnected == null)
		{
			setPairingInProgress(false);
			return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
		}
		// Pairing is tried only for a classic Bluetooth scanner that has no bond yet, with the
		// BT_NORMAL bit on. removeBondForScanner starts pairing through
		// bluetoothManager.pairDevice, using the discovered device whose address matches.
		if ( (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value &&
				scannerToBeConnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL )
		{
			//need to pair
			if (!this.bluetoothManager.isPaired(scannerToBeConnected))
			{
				synchronized (bondLock)
				{
					removeBondForScanner(scannerToBeConnected);
					try
					{
						// Waits at most 25 s for onBondStateChanged to notify after BONDING turns
						// into BONDED. On timeout or an exception the code goes on to connect
						// anyway, and the handler's own monitor stays held during the wait.
						bondLock.wait(25000);//wait for pairing
						setPairingInProgress(false);
					}
					catch (Exception e) { }
				}
			}
		}
		// An active scanner returns here without a reconnect. The unpaired check above has already
		// run for it.
		if (scannerToBeConnected.isActive()) {
			setPairingInProgress(false);
			return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE;
		} else if (scannerToBeConnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner() scanner is a Bluetooth Scanner");
			BluetoothScanner btScanner = ((BluetoothScanner)scannerToBeConnected);
			// While BluetoothManager.connect runs, autoReconnect is false, so a ConnectionListener that ends its 6
			// s delay in this window returns without retrying.
			autoReconnect = false; // disable auto connect rule
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner() Before connecting Disable auto session reestablishment of other scanners");
			disableOtherAutoReconnect(scannerID);
			// The result decides the path below. autoReconnect is restored right after, whether
			// connect succeeded or not.
			boolean result = bluetoothManager.connect(btScanner); //connect to scanner
			autoReconnect = true;
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner() connMgr.connect returns " + result);
			try
			{
				// This 1 s pause also runs on failure, so each failed attempt takes at least a
				// second before FAILURE is returned.
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			if (result)
			{
				connected = true;
				//connected, make request here
				btScanner.sendConnectCommands();
				btScanner.sendWaitConfig();
				btScanner.updateAssetInfo();
				// A missing model, or a model starting with PL3300, gets SSI+ off without a host
				// init. Any other model has the flag cleared first, then set true only when
				// sendHostInit returns 1.
				if (( null == btScanner.getScannerModel() ) || ( btScanner.getScannerModel().startsWith(("PL3300")) ) )
				{
					btScanner.setSsiPlusSupport(false);
				}
				else
				{
					btScanner.setSsiPlusSupport(false);
					if (1 == btScanner.sendHostInit())
					{
						btScanner.setSsiPlusSupport(true);
					}
					else
					{
						btScanner.setSsiPlusSupport(false);
					}
				}
				// Active and ready are set and the pairing flag is cleared; after a 2 s pause the
				// session-established event is raised. makeBtConnected runs the same steps for a
				// connection made elsewhere.
				btScanner.setActive(true);
				btScanner.setReady(true);
				setPairingInProgress(false);
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				btScanner.communicationSessionEstablished();
				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			}
			else
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner Error occurred");
				setPairingInProgress(false);
				return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
			}

		} else if (scannerToBeConnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner() scanner is a SNAPI Scanner. Name = " + scannerToBeConnected.getScannerName());
			//nothing to do but set the flag
			scannerToBeConnected.setActive(true);
			scannerToBeConnected.setReady(true);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			scannerToBeConnected.communicationSessionEstablished();
			setPairingInProgress(false);
			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		}
		else if (scannerToBeConnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE)
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner() scanner is a Bluetooth LE Scanner");
			BluetoothLEScanner btLEScanner = ((BluetoothLEScanner)scannerToBeConnected);
			// Only success returns here; a failed LE connect falls through to the FAILURE return
			// at the end. The LE scanner is marked active later, in makeBleConnected.
			boolean result = bleManager.connectDevice(btLEScanner.device); //connect to scanner

			if (result)
			{
				setPairingInProgress(false);
				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			}
		}
		else if (scannerToBeConnected.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC)
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner() scanner is a USB CDC Scanner");
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "CDC ScannerName:" + scannerToBeConnected.getScannerName() + " SerialNumber: " + ((USBCDCScanner)scannerToBeConnected).getUsbDevice().getSerialNumber());

			USBCDCScanner scanner = ((USBCDCScanner)scannerToBeConnected);

			// If connect fails, nothing else runs. On success the read thread starts before
			// sendHostInit, and setReady is called before host init and again below with
			// setActive.
			if (scanner.connect())
			{
				scanner.sendConnectCommands();
				scanner.updateAssetInfo();
				scanner.enumerateAuxScanners(scanner);
				scanner.startReadThread();
				scanner.setReady(true);
				if (1 == scanner.sendHostInit())
				{
					scanner.setSsiPlusSupport(true);
				}
				else
				{
					scanner.setSsiPlusSupport(false);
				}
			}
			else
			{
				setPairingInProgress(false);
				return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
			}

			scanner.setActive(true);
			scanner.setReady(true);

			scanner.communicationSessionEstablished();

			setPairingInProgress(false);
			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		}

		// Reached when an LE connect fails or the connection type matches none of the branches.
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "connectToAvailableScanner Error occurred");
		setPairingInProgress(false);
		return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
	}

	/**
	 * Acts only when the BT_NORMAL bit is on. With only BT_LE set, adapter changes are logged and
	 * ignored, so LE scanning is not restarted here.
	 */
	private void onBtAdapterStateChanged(Intent intent)
	{
		if ( (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value )
		{
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "BluetoothAdapter ACTION_STATE_CHANGED received ");
			switch (state)
			{
			case BluetoothAdapter.STATE_OFF:
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_OFF");
				break;
			}
			case BluetoothAdapter.STATE_TURNING_OFF:
			{

				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_TURNING_OFF ");
				//remove the Bluetooth scanners and stop the Bluetooth services
				disconnectBtScanners();

				if (bluetoothManager != null)
				{
					bluetoothManager.stop();
				}
				if (bleManager != null)
				{
					bleManager.stopScanning();
				}

				break;
			}
			case BluetoothAdapter.STATE_ON:
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_ON ");
				// Managers are created if missing and then restarted. LE scanning starts here even
				// if the BT_LE mode was never set, because only the BT_NORMAL bit is tested above;
				// discovery then runs with notifications.
				if (bluetoothManager == null)
				{
					bluetoothManager = new BluetoothManager(context);
				}
				bluetoothManager.restart();

				if (bleManager == null)
				{
					bleManager = new BleScannerManager(context);
				}
				bleManager.setSdkHandler(this);
				bleManager.startScanning();

				discoverAvailableScanners(true);
				break;
			}

			case BluetoothAdapter.STATE_TURNING_ON:
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_TURNING_ON ");
				break;
			}
			default:
				break;
			}
		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Received an un-interested event (BT_ADAPTER_STATE_CHANGE)");
		}

	}

	/**
	 * Removes the SNAPI or CDC entry whose internal name equals the detached device's name;
	 * onUsbDeviceAppeared stores that name as the internal name. Nothing is removed if devicesLock
	 * is not free within 10 s. The entry is parked in backupScanners before removal so its ID can
	 * be reused on reattach. If backupLock times out, the entry is removed without a backup and
	 * later gets a fresh ID.
	 */
	private void findAndRemoveUsbScanner(UsbDevice usbDevice, boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveUSB started for "+usbDevice.getDeviceName());
		try
		{
			if (devicesLock.tryLock(10, TimeUnit.SECONDS))
			{
				Iterator<ScannerBase> it = availableScanners.iterator();
				while (it.hasNext())
				{//concurrent modification possible
					ScannerBase scanner = it.next();
					if ( scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI )
					{
						if ( ((UsbScannerTransport)scanner).getInternalName().equals(usbDevice.getDeviceName()) )
						{
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveUSB found the device and remove it");
							// With interested set, an active scanner is closed down and its
							// session-terminated event raised, and scannerDisAppeared runs whether
							// it was active or not. Without it, the entry is dropped silently.
							if (interested)
							{
								if (scanner.isActive())
								{
									scanner.setActive(false);
									scanner.communicationSessionTerminated();
									scanner.cleanUp();
								}
								scanner.scannerDisAppeared();
							}
							if (backupLock.tryLock(10, TimeUnit.SECONDS))
							{
								backupScanners.add( scanner );
								backupLock.unlock();
							}
							availableScanners.remove(scanner);
							// The loop breaks at once after removing from availableScanners,
							// because the scanner has been found.
							break;
						}
					}
					else if( scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC )
					{
						// Same steps as the SNAPI case, except that an active CDC scanner also has
						// its USB transport disconnected before the session-terminated event.
						if (((USBCDCScanner)scanner).getInternalName().equals(usbDevice.getDeviceName()))
						{
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveUSB found the device and remove it");

							if (interested)
							{
								if (scanner.isActive())
								{
									scanner.setActive(false);
									((USBCDCScanner)scanner).disconnect();
									scanner.communicationSessionTerminated();
									scanner.cleanUp();
								}
								scanner.scannerDisAppeared();
							}
							if (backupLock.tryLock(10, TimeUnit.SECONDS))
							{
								backupScanners.add( scanner );
								backupLock.unlock();
							}
							availableScanners.remove(scanner);
							break;
						}
					}
				}
				devicesLock.unlock();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Removes the entry whose name equals the LE scanner's name. Unlike the classic and USB
	 * removal paths it takes neither devicesLock nor backupLock, and it starts no
	 * ConnectionListener.
	 */
	private void removeBleScanner(BluetoothLEScanner bluetoothLEScanner, boolean interested)
	{

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner started for "+bluetoothLEScanner.getScannerName());
		Iterator<ScannerBase> it = availableScanners.iterator();
		while (it.hasNext()) {//concurrent modification possible
			ScannerBase scanner = it.next();
			if (scanner.getScannerName().equals(  bluetoothLEScanner.getScannerName() )) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner found the device and remove it");

				if (interested)
				{
					if (scanner.isActive())
					{
						scanner.setActive(false);
						scanner.communicationSessionTerminated();
					}
					scanner.scannerDisAppeared();
					// With interested set, bleManager.removeScanner gets the scanner itself when
					// auto re-establishment is on, and null otherwise.
					if (scanner.isAutoCommunicationSessionReestablishment())
					{
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner device has automatic communication session establishment on");
							bleManager.removeScanner(bluetoothLEScanner);
					}
					else
					{
						bleManager.removeScanner(null);
					}

				}

				// Parked in backupScanners before removal, so assignBleScannerId can give the same
				// name its old ID.
				backupScanners.add( scanner );
				availableScanners.remove(scanner);
				Iterator<ScannerBase>  sn = availableScanners.iterator();
				while (sn.hasNext())
				{
					DCSScannerInfo s = sn.next();
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner Available Scanners: ID = " + s.getScannerID() + " Name " + s.getScannerName() +" isActive"+s.isActive());
				}
				break;
			}
		}
	}

	/**
	 * Adds a classic scanner under devicesLock unless one with the same name is listed. The ID
	 * comes from assignBtScannerId: a name found in backupScanners reuses its ID, otherwise a
	 * fresh one is taken. If the lock is not free within 10 s, the scanner is dropped with only a
	 * log line.
	 */
	private void addAvailableBtScanner(BluetoothScanner btScanner, boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() Started");
		try
		{
			if (devicesLock.tryLock(10, TimeUnit.SECONDS))
			{
				if (!hasScannerNamed(btScanner))
				{
					//assign scannerID
					int id = assignBtScannerId(btScanner);
					// An ID of 0 counts as failure, and the scanner is not listed.
					if (id != 0) {
						btScanner.setScannerID(id);

						//set delegate
						btScanner.setDelegate(delegate);
						//set notification mask
						btScanner.setNotificationEventsMask(notificationMask);

						Iterator<ScannerBase> it = availableScanners.iterator();
						while (it.hasNext()) {//concurrent modification possible
							DCSScannerInfo s = it.next();
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification Available Scanners: ID = " + s.getScannerID() + " Name " + s.getScannerName() + " isActive" + s.isActive());
						}

						//add info to list
						availableScanners.add(btScanner);
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() New device added into the list. Name = " + btScanner.getScannerName() + " ID = " + btScanner.getScannerID());

						if (interested) {
							//notification
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");

							// Raised only after the scanner is in availableScanners, so a delegate
							// that looks it up by ID from the callback finds it.
							raiseScannerNotification(btScanner, true);
						}
					} else {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
					}
				}
				else
				{
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() Device already available. Ignore this.");
				}
				devicesLock.unlock();
			}
			else
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() Unable to access devicesList");
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Delegate calls are filtered by notificationMask. Appearance passes the whole scanner info,
	 * disappearance only its ID; for example, with only the appearance bit subscribed, a
	 * disappearance is dropped here. A null delegate suppresses both.
	 */
	private void raiseScannerNotification(DCSScannerInfo scanner, boolean appeared)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "raiseScannerAppearanceDisappearanceNotification() called");

		if (delegate != null)
		{
			if (appeared)
			{
				if ((notificationMask & DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value) == DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value)
				{
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "raiseScannerAppearanceDisappearanceNotification(): DCSSDK_EVENT_SCANNER_APPEARANCE event sent for " + scanner.getScannerName());
					delegate.dcssdkEventScannerAppeared( scanner );
				}
			} else
			{
				if ((notificationMask & DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value) == DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value)
				{
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "raiseScannerAppearanceDisappearanceNotification(): DCSSDK_EVENT_SCANNER_DISAPPEARANCE event sent for " + scanner.getScannerName());
					delegate.dcssdkEventScannerDisappeared( scanner.getScannerID() );
				}
			}
		}
	}

	/**
	 * Registers the auxiliary scanners under a CDC scanner, depth first. Each gets an ID, the
	 * delegate and the mask but stays only in its parent's auxScanners map, where getScannerById
	 * reaches it through findScannerInAux. Because of the casts, every value must be a
	 * USBCDCScanner.
	 */
	private void addAvailableCdcAuxScanners(USBCDCScanner cdcScanner, boolean interested)
	{
		if (null != cdcScanner.auxScanners)
		{
			Set entries = cdcScanner.auxScanners.entrySet();
			Iterator it = entries.iterator();
			while (it.hasNext())
			{
				Map.Entry<Integer, ScannerBase> obj  = (Map.Entry<Integer, ScannerBase>) it.next();
				ScannerBase scan = obj.getValue();
				if (scan==null)
				{
					continue;
				}
				//assign scannerID
				int id = assignCdcScannerId((USBCDCScanner)scan);
				if(id!=0)
				{
					scan.setScannerID(id);
					//set delegate
					scan.setDelegate(delegate);
					//set notification mask
					scan.setNotificationEventsMask(notificationMask);
					// The serial is the parent's serial, a dash and the last character of the
					// tunnel address: parent serial S1 with a tunnel address ending in 2 gives
					// S1-2. At each depth the immediate parent's serial is used.
					scan.setScannerHWSerialNumber(cdcScanner.getScannerHWSerialNumber() + "-" +
							scan.getTunnelAddress().charAt(scan.getTunnelAddress().length() - 1));//appending scanner port number
					if (interested)
					{
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableUSBAuxScannersWithNotification() call raiseScannerAppearanceDisappearanceNotification");
						//notification
						raiseScannerNotification(scan, true);
					}
				}
				// Descends into the child's own auxiliary scanners even when ID assignment
				// returned 0.
				addAvailableCdcAuxScanners((USBCDCScanner)scan, interested);
			}
		}
	}

	/**
	 * Same walk as addAvailableCdcAuxScanners, for SNAPI scanners; every auxiliary value must be a
	 * UsbScannerTransport.
	 */
	private void addAvailableUsbAuxScanners(UsbScannerTransport usbDevice, boolean interested)
	{
		if (null != usbDevice.auxScanners)
		{
			Set entries = usbDevice.auxScanners.entrySet();
			Iterator it = entries.iterator();
			while (it.hasNext())
			{
				Map.Entry<Integer, ScannerBase> obj  = (Map.Entry<Integer, ScannerBase>)it.next();
				ScannerBase scan = obj.getValue();
				if (scan==null)
				{
					continue;
				}
				//assign scannerID
				int id = assignUsbScannerId((UsbScannerTransport)scan);
				if(id!=0)
				{
					scan.setScannerID(id);
					//set delegate
					scan.setDelegate(delegate);
					//set notification mask
					scan.setNotificationEventsMask(notificationMask);
					scan.setScannerHWSerialNumber(usbDevice.getScannerHWSerialNumber() + "-" +
							scan.getTunnelAddress().charAt(scan.getTunnelAddress().length() - 1));//appending scanner port number
					if (interested)
					{
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableUSBAuxScannersWithNotification() call raiseScannerAppearanceDisappearanceNotification");
						//notification
						raiseScannerNotification(scan, true);
					}
				}
				addAvailableUsbAuxScanners((UsbScannerTransport)scan, interested);
			}
		}
	}
	/**
	 * Stops the RSM event thread of each scanner in the set, then empties the set; callers pass
	 * the btScanners field, so the next discovery refills it from scratch. A null or empty set is
	 * left alone.
	 */
	private void stopScannerEventThreads(Set<BluetoothScanner> btScanners)
	{
		if (btScanners!= null && !btScanners.isEmpty()) {
			Iterator it = btScanners.iterator();
			while (it.hasNext()) {
				BluetoothScanner scann = (BluetoothScanner) it.next();
				scann.stopRSMEventThread();
			}
			btScanners.clear();
		}
	}

	/**
	 * Asks each transport whose mode bit is on for candidates, then adds those not yet listed.
	 * Classic scanners are matched by name, SNAPI and CDC scanners by internal name within their
	 * own connection type. Entries are only added, never removed, and interested decides whether
	 * appearance events are raised; the list getters pass false. bluetoothManager is non-null
	 * whenever the BT_NORMAL bit is set, because dcssdkSetOperationalMode creates it in the same
	 * call.
	 */
	private void discoverAvailableScanners(boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "discoverAvailableScannersWithNotification() Started");

		// Runs before the transports are queried, so btScanners holds only this pass's results.
		stopScannerEventThreads(btScanners);//stop RSM if any and clear the list

		Set<UsbScannerTransport>  snapiScanners = new HashSet<UsbScannerTransport>();
		Set<USBCDCScanner> cdcScanners = new HashSet<USBCDCScanner>();

		if ( (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value )
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_BT_NORMAL");
			bluetoothManager.setSdkHandler(this);
			bluetoothManager.getAvailableScannersList(btScanners);
		}
		if ((operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value)
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_SNAPI");
			usbEnumerator.setSdkHandler(this);
			usbEnumerator.discoverSnapiScanners(snapiScanners);
		}
		if ((operationalMode & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value)
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_USB_CDC");
			usbEnumerator.setSdkHandler(this);
			usbEnumerator.discoverCdcScanners(cdcScanners);
		}

		{
			//add new entries from Bluetooth scanners list
			Iterator<BluetoothScanner> btIter = btScanners.iterator();
			// hasScannerNamed inside addAvailableBtScanner repeats this name check under
			// devicesLock.
			while ( btIter.hasNext() )
			{
				BluetoothScanner scanner = btIter.next();
				boolean exists = false;
				Iterator<ScannerBase>  it = availableScanners.iterator();
				while (it.hasNext())
				{
					DCSScannerInfo s = it.next();
					if ( scanner.getScannerName().equals( s.getScannerName()) )
					{
						exists = true;
						break;
					}
				}
				if (!exists)
				{
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Add newly discovered Bluetooth scanner "+scanner.getScannerName());
					addAvailableBtScanner(scanner, interested);
				}
			}

			{
				//add new entries from SNAPI scanners list
				Iterator<UsbScannerTransport> snapiIter = snapiScanners.iterator();
				while ( snapiIter.hasNext() )
				{
					UsbScannerTransport snapiScanner = snapiIter.next();
					boolean exists = false;
					Iterator<ScannerBase>  it = availableScanners.iterator();
					while (it.hasNext())
					{
						DCSScannerInfo s = it.next();
						if ( s.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI )
						{
							if ( snapiScanner.getInternalName().equals( ((UsbScannerTransport) s).getInternalName()) )
							{
								exists = true;
								break;
							}
						}
					}
					if (!exists)
					{
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Add new discovered USB scanner " + snapiScanner.getScannerName());
						// addAvailableUsbScanner and addAvailableCdcScanner take no devicesLock
						// and do no duplicate check, so the existence checks here are what keep
						// USB candidates from being listed twice on this path.
						addAvailableUsbScanner(snapiScanner, interested);
					}
				}
			}

			{
				//add new entries from CDC scanners list
				Iterator<USBCDCScanner> cdcIter = cdcScanners.iterator();
				while ( cdcIter.hasNext() )
				{
					USBCDCScanner cdcScanner = cdcIter.next();
					boolean exists = false;
					Iterator<ScannerBase>  it = availableScanners.iterator();
					while (it.hasNext())
					{
						DCSScannerInfo s = it.next();
						if ( s.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC )
						{
							if ( cdcScanner.getInternalName().equals( ((USBCDCScanner) s).getInternalName()) )
							{
								exists = true;
								break;
							}
						}
					}
					if (!exists)
					{
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Add new discovered USB CDC scanner " + cdcScanner.getScannerName());
						addAvailableCdcScanner(cdcScanner, interested);
					}
				}
			}
		}
	}

	/**
	 * Static result slot for findScannerInAux, shared by every handler. getScannerById clears it
	 * before each search and reads it afterwards.
	 */
	private static ScannerBase foundScanner;
	/**
	 * Depth-first search of the auxiliary tree under scn; a hit stores the scanner in
	 * foundScanner. It returns true only when the hit is a direct child, because a deeper hit
	 * reaches the caller through foundScanner and not through the recursive return value. For that
	 * reason getScannerById checks foundScanner and not the boolean.
	 */
	private boolean findScannerInAux(ScannerBase scn, int scannerID)
	{
		if (scn.auxScanners != null)
		{
			Set entries = scn.auxScanners.entrySet();
			Iterator it = entries.iterator();
			while (it.hasNext())
			{
				Map.Entry<Integer, ScannerBase> obj  = (Map.Entry<Integer, ScannerBase>) it.next();
				ScannerBase sc = obj.getValue();
				if (sc==null)
				{
					continue;
				}
				if(sc.getScannerID()==scannerID)
				{
					foundScanner = sc;
					return true;
				}
				else
				{
					findScannerInAux(sc, scannerID);
				}
			}

		}
		return false;
	}

	/**
	 * Turns automatic session re-establishment off on every top-level scanner except scannerID,
	 * which is left unchanged. Auxiliary scanners are not visited.
	 */
	private void disableOtherAutoReconnect(int scannerID)
	{
		Iterator<ScannerBase>  sn = availableScanners.iterator();
		while (sn.hasNext())
		{
			DCSScannerInfo s = sn.next();
			if ( ( s != null ) && (s.getScannerID() != scannerID) )
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "disableOthersAutoSessionReestablishment() set auto reconnection of "+ s.getScannerName() + " to false");
				s.setAutoCommunicationSessionReestablishment(false);
			}
		}
	}

	/**
	 * Removes the listed scanner whose name equals the device name; a device with a null name
	 * matches nothing. With interested set, a classic scanner that had auto re-establishment on
	 * gets a ConnectionListener for its ID, unless one is already running.
	 */
	private void findAndRemoveBtDevice(BluetoothDevice device,	boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveBT started for "+ device.getName());
		try
		{
			if (devicesLock.tryLock(10, TimeUnit.SECONDS))
			{
				Iterator<ScannerBase> it = availableScanners.iterator();
				while (it.hasNext()) {//concurrent modification possible
					ScannerBase scanner = it.next();
					if (scanner.getScannerName().equals(device.getName())) {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveBT found the device and remove it");

						if (interested) {
							if (scanner.isActive()) {
								scanner.setActive(false);
								scanner.communicationSessionTerminated();
							}
							scanner.scannerDisAppeared();
							if (scanner.isAutoCommunicationSessionReestablishment() && scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
							{
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveBT device has automatic communication session establishment on");
								if (connectionListenerThread != null)
								{
									if (connectionListenerThread.isAlive())
									{
										DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveBT ConnectionListener is already alive. Skipping..");

									}
									else
									{
										DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveBT thConnectionListner is not live. Creating ConnectionListener thread");
										// connected goes false before the thread starts; otherwise
										// the listener would quit after its first failed attempt.
										connected = false;
										connectionListenerThread = new Thread(new ConnectionListener(scanner.getScannerID()));
										connectionListenerThread.start();
									}
								}
								else
								{
									DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveBT thConnectionListner is null. Creating ConnectionListener thread");
									connected = false;
									connectionListenerThread = new Thread(new ConnectionListener(scanner.getScannerID()));
									connectionListenerThread.start();
								}
							}
						}

						availableScanners.remove(scanner);

						Iterator<ScannerBase> sn = availableScanners.iterator();
						while (sn.hasNext()) {
							DCSScannerInfo s = sn.next();
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveBT Available Scanners: ID = " + s.getScannerID() + " Name " + s.getScannerName() + " isActive" + s.isActive());
						}
						// Here the backup comes after the removal, the reverse of removeBtScanner.
						// If backupLock times out, the scanner is in neither set and gets a fresh
						// ID when it returns.
						if (backupLock.tryLock(10, TimeUnit.SECONDS)) {
							backupScanners.add(scanner);
							backupLock.unlock();
						}
						// The loop ends right after availableScanners.remove(), because the
						// scanner has been found.
						break;
					}
				}
				devicesLock.unlock();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles two bond transitions. BONDING to BONDED either ends a pairing wait or lists a new
	 * classic scanner, and BONDED to NONE removes the scanner; other transitions are ignored.
	 */
	private void onBondStateChanged(Intent intent)
	{

		int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
		int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
		if ( bondState == BluetoothDevice.BOND_BONDED && previousBondState == BluetoothDevice.BOND_BONDING )
		{
			// During connectScannerById this bond is the one being waited for, so the waiter is
			// woken and no scanner is added here.
			if (isPairingInProgress())
			{
				synchronized (bondLock)
				{
					bondLock.notify();
				}
				return;
			}
			// Bonds are ignored here only when SNAPI is on and BT_NORMAL is off. With neither bit
			// set, the code goes on and lists the device.
			if ( ( (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) != DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value ) &&
					( ( operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value ) )
			{
				return;
			}
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String deviceAddress = device.getAddress();
			if(device.getName() != null)
			{
				boolean result = false;
				// Works on an array snapshot and compares each hardware serial number with the
				// device address; one match is enough to skip adding.
				int aAvailableScannerListSize = availableScanners.size();
				ScannerBase[] availableScannerList2 = new ScannerBase[aAvailableScannerListSize];
				availableScanners.toArray(availableScannerList2);
				for(int nscanner = 0; nscanner < aAvailableScannerListSize; nscanner++)//checking apperance and disappearnce of scanner
				{
					DCSScannerInfo scanner = availableScannerList2[nscanner];
					String hwSerialNo = scanner.getScannerHWSerialNumber();

					if(deviceAddress != null && hwSerialNo !=  null &&
							scanner.getScannerHWSerialNumber().equals(deviceAddress))
					{
						result = true;
					}
				}

				if(!result)
				{
					BluetoothScanner s = new BluetoothScanner(context);
					String profile = device.getName();
					// The profile is the name up to its first space, or the whole name when it has
					// none: ABC 123 gives ABC, and ABC gives ABC.
					BluetoothScanner ss = createBtScanner(device, s, device.getName() != null && device.getName().indexOf(" ")!=-1?
							device.getName().substring(0, device.getName().indexOf(" ")) : profile);
					addAvailableBtScanner(ss, true);
				}
			}
		}
		else if (bondState == BluetoothDevice.BOND_NONE && previousBondState == BluetoothDevice.BOND_BONDED)
		{
			// This path has no mode check, so unpairing removes the scanner with notifications in
			// any mode.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			//Remove the device from list
			findAndRemoveBtDevice(device, true);
		}
	}

	/**
	 * Same removal as findAndRemoveBtDevice, but matched on the scanner's name. The backup is made
	 * before the entry leaves availableScanners, so the name can reclaim its ID once it is added
	 * again.
	 */
	private void removeBtScanner(BluetoothScanner scanner, boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner started for "+ scanner.getScannerName());
		try
		{
			if (devicesLock.tryLock(10, TimeUnit.SECONDS))
			{
				Iterator<ScannerBase> it = availableScanners.iterator();
				while (it.hasNext()) {//concurrent modification possible
					ScannerBase scann = it.next();
					if (scann.getScannerName().equals(scanner.getScannerName())) {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner found the device and remove it");

						if (interested) {
							if (scann.isActive()) {
								scann.setActive(false);
								scann.communicationSessionTerminated();
							}
							scann.scannerDisAppeared();
							if (scann.isAutoCommunicationSessionReestablishment()  && scann.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
							{
									DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner device has automatic communication session establishment on");
									if (connectionListenerThread != null) {
										if (connectionListenerThread.isAlive()) {
											DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner ConnectionListener is already alive. Skipping..");

										} else {
											DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner thConnectionListner is not live. Creating ConnectionListener thread");
											connected = false;
											connectionListenerThread = new Thread(new ConnectionListener(scann.getScannerID()));
											connectionListenerThread.start();
										}
									} else {
										DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner thConnectionListner is null. Creating ConnectionListener thread");
										connected = false;
										connectionListenerThread = new Thread(new ConnectionListener(scann.getScannerID()));
										connectionListenerThread.start();
									}
							}
						}
						if (backupLock.tryLock(10, TimeUnit.SECONDS))
						{
							backupScanners.add(scann);
							backupLock.unlock();
						}
						availableScanners.remove(scann);
						Iterator<ScannerBase> sn = availableScanners.iterator();
						while (sn.hasNext()) {
							DCSScannerInfo s = sn.next();
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "removeBTScanner Available Scanners: ID = " + s.getScannerID() + " Name " + s.getScannerName() + " isActive" + s.isActive());
						}
						break;
					}
				}
				devicesLock.unlock();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lists a CDC scanner and then its auxiliary tree, with no duplicate check and no devicesLock,
	 * so callers check internal names first. The parent's appearance event is raised before that
	 * of any auxiliary scanner.
	 */
	private void addAvailableCdcScanner(USBCDCScanner usbCdcScanner, boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableUSBScannerWithNotification() called");
		//assign scannerID
		int id = assignCdcScannerId(usbCdcScanner);
		if(id!=0)
		{
			usbCdcScanner.setScannerID(id);
			//set delegate
			usbCdcScanner.setDelegate(delegate);
			//set notification mask
			usbCdcScanner.setNotificationEventsMask(notificationMask);
			//add info to list
			availableScanners.add(usbCdcScanner);
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() New device added into the list. Name = " + usbCdcScanner.getScannerName() + " ID = " + usbCdcScanner.getScannerID());

			if (interested)
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
				//notification
				raiseScannerNotification((DCSScannerInfo)usbCdcScanner, true);
			}
			addAvailableCdcAuxScanners(usbCdcScanner, interested);
		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
		}
	}

	/**
	 * SNAPI counterpart of addAvailableCdcScanner, with the same order and likewise no duplicate
	 * check.
	 */
	private void addAvailableUsbScanner(UsbScannerTransport usbDevice, boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableUSBScannerWithNotification() called");

		//assign scannerID
		int id = assignUsbScannerId(usbDevice);

		if(id!=0)
		{
			usbDevice.setScannerID(id);
			//set delegate
			usbDevice.setDelegate(delegate);
			//set notification mask
			usbDevice.setNotificationEventsMask(notificationMask);

			//add info to list
			availableScanners.add(usbDevice);
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() New device added into the list. Name = " + usbDevice.getScannerName() + " ID = " + usbDevice.getScannerID());

			if (interested)
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
				//notification
				raiseScannerNotification((DCSScannerInfo)usbDevice, true);
			}
			addAvailableUsbAuxScanners(usbDevice, interested);
		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
		}
	}

	private void setPairingInProgress(boolean pairingInProgress)
	{
		this.pairingInProgress = pairingInProgress;
	}

	/**
	 * Ends a session on any transport. In every branch the entry stays in availableScanners, and
	 * only the classic and LE branches can also raise a disappearance. An unknown ID gives
	 * SCANNER_NOT_AVAILABLE and an inactive scanner gives SCANNER_NOT_ACTIVE.
	 */
	private DCSSDK_RESULT disconnectScanner(int scannerID)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "disconnectScanner() started");
		ScannerBase scannerToBeDisconnected = getScannerById(scannerID);
		if (scannerToBeDisconnected == null)
			return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;

		if (!scannerToBeDisconnected.isActive()) {
			return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
		} else if (scannerToBeDisconnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "disconnectScanner() scanner is a Bluetooth Scanner");
			BluetoothScanner scanner = (BluetoothScanner)scannerToBeDisconnected;
			//disconnect, then set to inactive, then disappeared
			bluetoothManager.disconnect(scanner);
			scanner.setActive(false);
			scanner.communicationSessionTerminated();
			// Disappearance is raised only when the connection direction is 1; otherwise only the
			// session ends.
			if (scanner.getConnectionDirection() == 1)
				scanner.scannerDisAppeared();
			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		} else if (scannerToBeDisconnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "disconnectScanner() scanner is a SNAPI Scanner");
			// SNAPI only changes flags and raises the event; no USB call is made.
			scannerToBeDisconnected.setActive(false);
			scannerToBeDisconnected.communicationSessionTerminated();
			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		} else if (scannerToBeDisconnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE) {
			//set auto session reestablishment to false, disconnect, then set to inactive, then disappeared.
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "disconnectScanner() scanner is a BTLE Scanner");
			BluetoothLEScanner scanner = (BluetoothLEScanner)scannerToBeDisconnected;
			// Auto re-establishment is cleared before bleManager disconnects, so it stays off
			// after a disconnect requested through this call.
			scanner.setAutoCommunicationSessionReestablishment(false);
			bleManager.disconnectScanner(scanner);
			scanner.setActive(false);
			scanner.communicationSessionTerminated();
			// Disappearance follows only when the interface version is 1.
			if (scanner.getInterfaceVersion()==1)
				scanner.scannerDisAppeared();
			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		} else if (scannerToBeDisconnected.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "disconnectScanner() scanner is a USB CDC Scanner");
			USBCDCScanner scanner = (USBCDCScanner)scannerToBeDisconnected;
			scanner.disconnect();
			scanner.setActive(false);
			scanner.communicationSessionTerminated();
			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		} else {
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "disconnectScanner Error occurred");
		}

		return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
	}

	/**
	 * ACL disconnects reach makeInactive only when the BT_NORMAL bit is on, and they always raise
	 * notifications.
	 */
	private void onAclDisconnected(Intent intent)
	{
		if ( (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value )
		{
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ACTION_ACL_DISCONNECTED received for " + device.getName());
			makeInactive(device, true);
		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Received an un-interested event");
		}

	}

	/**
	 * Exact, case-sensitive name match without trimming. assignBtScannerId trims before comparing,
	 * so ABC and ABC with a trailing space differ here but share an ID there.
	 */
	private boolean hasScannerNamed( BluetoothScanner scanner )
	{
		boolean found = false;
		Iterator<ScannerBase> it = availableScanners.iterator();
		while ( it.hasNext() )
		{
			ScannerBase scann = it.next();
			if ( scann.getScannerName().equals( scanner.getScannerName() ) )
			{
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Walks the top-level set. For each entry it checks the entry's own ID, then its auxiliary
	 * tree, before moving on, and it returns the first match or null.
	 */
	private ScannerBase getScannerById(int scannerId)
	{
		Iterator<ScannerBase> it = availableScanners.iterator();
		while ( it.hasNext() )
		{
			ScannerBase scanner = it.next();
			if(scanner!=null && scanner.getScannerID() == scannerId) {
				return scanner;
			}
			else if ((scanner!=null?scanner.auxScanners:null) !=  null)
			{
				// Cleared before each auxiliary search, so a result from an earlier search is not
				// taken for a hit.
				foundScanner = null;
				findScannerInAux(scanner, scannerId);
				if (foundScanner!=null) return foundScanner;
			}
		}

		return null;
	}

	/**
	 * Removes the first entry with the device's name and raises its disappearance, with no backup
	 * copy and no session-terminated event. Its callers, onBluetoothDeviceAppeared and
	 * onBleDeviceAppeared, hold devicesLock.
	 */
	private void removeFromAvailableList(BluetoothDevice device)
	{
		Iterator<ScannerBase> it = availableScanners.iterator();
		while (it.hasNext()) {//concurrent modification possible
			ScannerBase scanner = it.next();
			if (scanner.getScannerName().equals(device.getName())) {
				scanner.scannerDisAppeared();
				availableScanners.remove(scanner);
				Iterator<ScannerBase>  sn = availableScanners.iterator();
				while (sn.hasNext())
				{
					DCSScannerInfo s = sn.next();
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "findAndRemoveFromList Available Scanners: ID = " + s.getScannerID() + " Name " + s.getScannerName() + " isActive" + s.isActive());
				}
				break;
			}
		}
	}

	/**
	 * Needs the BT_NORMAL bit. A classic device found by inquiry is listed if its class passes the
	 * filter and no listed scanner has its address as hardware serial number.
	 */
	private void onBtDeviceFound(Intent intent)
	{
		if ( (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value )
		{
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			BluetoothClass deviceClass = intent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);
			if (deviceClass != null)
			{
				// Only the MISC, UNCATEGORIZED, PERIPHERAL, IMAGING and WEARABLE major classes
				// pass. A device with the PHONE major class, for example, is logged and skipped,
				// and a device with no class is skipped too.
				if (deviceClass.getMajorDeviceClass() != BluetoothClass.Device.Major.MISC &&
						deviceClass.getMajorDeviceClass() != BluetoothClass.Device.Major.UNCATEGORIZED &&
						deviceClass.getMajorDeviceClass() != BluetoothClass.Device.Major.PERIPHERAL &&
						deviceClass.getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING &&
						deviceClass.getMajorDeviceClass() != BluetoothClass.Device.Major.WEARABLE )
				{
					// Not interested in this category of device, must be something else.
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "SCANNER_FOUND Name = " + device.getName()+" class = "+ deviceClass.getMajorDeviceClass()+". Ignore it.");
					return;
				}
			}
			else
			{
				// device class is null, we are not interested in this device.
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "SCANNER_FOUND Class is null. Ignore it.");
				return;
			}
			String deviceAddress = device.getAddress();

			boolean result = false;

			Iterator<ScannerBase> it = availableScanners.iterator();
			while (it.hasNext())
			{
				DCSScannerInfo scanner = it.next();
				String hwSerialNo = scanner.getScannerHWSerialNumber();

				// One listed scanner whose hardware serial number equals the address is enough to
				// skip the device.
				if(deviceAddress != null && hwSerialNo !=  null &&
						scanner.getScannerHWSerialNumber().equals(deviceAddress))
				{
					result = true;
				}
			}

			if ( ! result )
			{
				// Kept here so that removeBondForScanner can later find this device by address for
				// pairing.
				discoveredDevices.add( device );

				//add to available list and raise notification
				BluetoothScanner s = new BluetoothScanner( context );
				Log.d("ScannerDebug","Added new Scanner!");
				String profile = device.getName();
				BluetoothScanner ss = createBtScanner(device, s, device.getName() != null && device.getName().indexOf(" ") != -1 ?
						device.getName().substring(0, device.getName().indexOf(" ")):profile);
				addAvailableBtScanner(ss, true);


				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "SCANNER_FOUND Address = " + device.getAddress() + ". Name = " + device.getName()+" added into the scannersList");
			}
		}

	}

	/**
	 * After a matching USB attach, rescans and lists, with notifications, any scanner whose
	 * internal name is not yet present. Both branches sleep 1 s on the receiver's thread before
	 * enumerating. Each rescan covers every device of that kind, not only the one just attached.
	 */
	private void onUsbDeviceAttached(Intent intent)
	{
		// Either USB mode bit lets attach events through, as for detach. SNAPI devices are
		// picked up only while the SNAPI bit is set.
		if ((operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value
				|| (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value)
		{
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (device != null)
				{
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ACTION_USB_DEVICE_ATTACHED received for " + device.getDeviceName() + " vendorID is " + device.getVendorId() + " productID is " + device.getProductId());

					// The SNAPI branch needs the SNAPI bit. The CDC branch below is gated only by
					// the check above, so with just SNAPI set a CDC device is still listed.
					if (device.getVendorId() == 0x05E0 && device.getProductId() == 0x1900 && (operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mPnPReceiver Matching device found");
						Set<UsbScannerTransport> tempScanners = new HashSet<UsbScannerTransport>();
						try {
							Thread.sleep(1000);
						} catch (InterruptedException Ex) {
							Ex.printStackTrace();

						}
						usbEnumerator.discoverSnapiScanners(tempScanners);

						Iterator<UsbScannerTransport> sn = tempScanners.iterator();
						while (sn.hasNext()) {
							boolean exists = false;
							UsbScannerTransport snapiScanner = sn.next();
							Iterator<ScannerBase> it = availableScanners.iterator();
							while (it.hasNext()) {

								DCSScannerInfo s = it.next();
								if (s.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
									if (snapiScanner.getInternalName().equals(((UsbScannerTransport) s).getInternalName())) {
										exists = true;
										break;
									}
								}
							}
							if (!exists) {
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Add new discovered USB scanner " + snapiScanner.getScannerName());
								addAvailableUsbScanner(snapiScanner, true);
							}
						}
					}
					else if (device.getVendorId() == 0x05E0 && device.getProductId() == 0x1701)
					{

						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "USB CDC device");

						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "mPnPReceiver Matching device found");
						Set<USBCDCScanner> tempScanners = new HashSet<USBCDCScanner>();
						try {
							Thread.sleep(1000);
						} catch (InterruptedException Ex) {
							Ex.printStackTrace();

						}
						usbEnumerator.discoverCdcScanners(tempScanners);

						Iterator<USBCDCScanner> sn = tempScanners.iterator();
						while (sn.hasNext()) {
							boolean exists = false;
							USBCDCScanner usbcdcScanner = sn.next();
							Iterator<ScannerBase> it = availableScanners.iterator();
							while (it.hasNext()) {

								DCSScannerInfo s = it.next();
								if (s.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
									if (usbcdcScanner.getInternalName().equals(((USBCDCScanner) s).getInternalName())) {
										exists = true;
										break;
									}
								}
							}
							if (!exists) {
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Add new discovered USB scanner " + usbcdcScanner.getScannerName());
								addAvailableCdcScanner(usbcdcScanner, true);
							}
						}

					}
				}
		}
		else
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Received an un-interested event");
	}

	/**
	 * Builds a random address from the last 12 characters of a random UUID, uppercased and split
	 * into colon pairs. A UUID string has 36 characters, so the first branch is taken; a UUID
	 * ending in 89abcdef0123, for example, gives 89:AB:CD:EF:01:23.
	 */
	private String generateBtAddress()
	{
		String uuid = UUID.randomUUID().toString();
		if ( null != uuid && uuid.length() >= BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT )
		{
			uuid = uuid.substring(uuid.length() - BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT);
		}
		else
		{
			uuid = null;
		}
		return uuid.toUpperCase().replaceAll(MAC_ADDRESS_FORMATTING_REGULAR_EXPRESSION, REPLACEMENT_DELIMITER);
	}

	/**
	 * Either USB bit leads to the same findAndRemoveUsbScanner call, which checks both SNAPI and
	 * CDC entries; the SNAPI test merely comes first.
	 */
	private void onUsbDeviceDetached(Intent intent)
	{
		if ((operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value)
		{
			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (device != null) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ACTION_USB_DEVICE_DETACHED received for " + device.getDeviceName());
				findAndRemoveUsbScanner(device, true);
			}
		}
		else if ((operationalMode & DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value)
		{

			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (device != null) {
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ACTION_USB_DEVICE_DETACHED received for " + device.getDeviceName());
				findAndRemoveUsbScanner(device, true);
			}

		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Received an un-interested event");
		}


	}

	// Receives the Bluetooth and USB events this handler reacts to
	private final BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			// Broadcasts without an action are dropped.
			if (action == null)
				return;//ignore

			if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
			{
					// Bond and device-found broadcasts pass only after
					// dcssdkStartScanForAvailableDevices has cleared scanIdle.
					if (!scanIdle) {
						onBondStateChanged(intent);
					}
			}

			else if (action.equals(BluetoothDevice.ACTION_FOUND))
			{
					if (!scanIdle) {
						onBtDeviceFound(intent);
					}
			}

			else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))
			{
				onAclDisconnected(intent);
			}

			else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))
			{
				// This is reached for both SNAPI and CDC product IDs. onUsbDeviceAttached acts when
				// the SNAPI or the USB_CDC mode bit is set.
				onUsbDeviceAttached(intent);
			}

			else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED))
			{
				onUsbDeviceDetached(intent);
			}

			else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
			{
				onBtAdapterStateChanged( intent );
			}

		}
	};

	/**
	 * initialize broadcasts the stop action, and dcssdkClose broadcasts the start action.
	 */
	private static final String ACTION_BSTSERVICE_STOP = "symbol.intent.BTScannerService.stop";
	private static final String ACTION_BSTSERVICE_START = "symbol.intent.BTScannerService.start";

	/**
	 * Static, set by initialize to the class's simple name, and shared by all handlers and their
	 * inner threads.
	 */
	private static String logTag;

	/**
	 * Static and shared by all handlers. initialize resets it to true, and the two-argument
	 * constructor can override that. dcssdkEnableBluetoothScannersDiscovery and
	 * dcssdkSetSTCEnabledState change it and then start, stop or restart parts of
	 * bluetoothManager.
	 */
	static boolean stcEnabled = true;

	private void registerReceiver()
	{
		IntentFilter filter = new IntentFilter();
		// ACL_CONNECTED is registered, but onReceive has no branch for it, so those broadcasts are
		// ignored.
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND); // bluetooth scan event
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // bluetooth adapter event

		// Registered on the constructor's context. dcssdkClose unregisters it and swallows any
		// exception, such as when it was already unregistered.
		context.registerReceiver(receiver, filter);
	}

	private boolean hasBleFeature()
	{
		// The literal is the platform's Bluetooth LE feature name. dcssdkSetOperationalMode
		// refuses BT_LE when the feature is missing.
		return context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
	}

	private boolean isPairingInProgress()
	{
		return pairingInProgress;
	}

	/**
	 * Ends a classic discovery after at most 10 s. It waits on the lock it was given, and a
	 * notify, an interrupt or the timeout all lead to stopDiscovery, which runs while the lock is
	 * still held.
	 */
	class DiscoveryTimeoutThread extends Thread
	{

		final Object lock;

		DiscoveryTimeoutThread(Object lock)
		{
			this.lock = lock;
		}

		@Override
		public void run()
		{
			synchronized (lock)
			{
				try
				{
					lock.wait(10000);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				bluetoothManager.stopDiscovery();
			}
		}
	}

	/**
	 * Reconnect loop for one scanner ID. After a 6 s delay it calls connectScannerById until that
	 * succeeds, pausing 5 s after each failure, and quits if connected has become true meanwhile.
	 * Example: a loss at t=0 gives a first attempt near t=6 s and a second near t=11 s, plus the
	 * time the first attempt took.
	 */
	private class ConnectionListener implements Runnable
	{
		int scannerID = 0;
		public ConnectionListener(int id)
		{
			scannerID=id;
		}
		@Override
		public void run()
		{
			try {
				Thread.sleep(6000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Read only here, once; later changes do not stop a loop that has started.
			if ( autoReconnect == true )
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ConnectionListener ID = " + Thread.currentThread().getId() + " thread started");
				//retry until connected, or until another connection has been made
				while (connectScannerById(this.scannerID) != DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS)
				{
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ConnectionListener ID = " + Thread.currentThread().getId() + " thread: Connection is not successful. Retry in 5 seconds.");

					try
					{
						Thread.sleep(5000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						// An interrupted pause skips the connected check and retries at once.
						continue;
					}
					if (connected)
					{
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ConnectionListener ID = " + Thread.currentThread().getId() + "thread: Stop required.");
						break;
					}
				}

				// Logged on both ways out of the loop, including a stop because connected turned
				// true.
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ConnectionListener ID = " + Thread.currentThread().getId() + " thread: Connection successful. Exiting");
			}
			else
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "ConnectionListener ID = " + Thread.currentThread().getId() + " thread: Not started.");
			}
		}
	}


	/**
	 * Static and synchronized, so concurrent callers from any handler get distinct values. The
	 * post-increment returns the current value, so after a reset the first call yields 1 and the
	 * next yields 2.
	 */
	private static synchronized int takeNextScannerId()
	{
		return nextScannerId++;
	}

	/**
	 * Reuses the ID of the first backup entry, of any connection type, whose name equals this one
	 * exactly, and removes that entry. If none matches, or backupLock is not free within 10 s, a
	 * fresh ID is taken.
	 */
	int assignBleScannerId(BluetoothLEScanner btScanner)
	{
		int assignedID = 0;
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() called for BTLE scanner named " + btScanner.getScannerName());
		try
		{
			if (backupLock.tryLock(10, TimeUnit.SECONDS))
			{
				int aBackupScannerListSize = backupScanners.size();
				DCSScannerInfo [] backupScannerList = new DCSScannerInfo [aBackupScannerListSize];
				backupScanners.toArray(backupScannerList);
				for ( int nscanner = 0 ; nscanner < aBackupScannerListSize ; nscanner++ )
				{
					DCSScannerInfo scanner = backupScannerList [ nscanner ];
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID backup name = " + scanner.getScannerName() + " scanner name = " + btScanner.getScannerName());

					// This variant matches names of any connection type.
					if ( scanner.getScannerName().equals(btScanner.getScannerName()) )
					{
						assignedID = scanner.getScannerID();
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID " + assignedID + " Assigned from the backup list");
						backupScanners.remove( scanner );
						break;
					}
				}
				backupLock.unlock();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		if ( assignedID == 0 ) // Not found in backup list so this must be a new scanner
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() device not found in the backup list. Creating a new ID.");

			assignedID = takeNextScannerId();
		}

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() returning " + assignedID);
		return assignedID;
	}


	/**
	 * Like assignBleScannerId, but compares trimmed names, so a backup named ABC followed by a
	 * space hands its ID to ABC.
	 */
	int assignBtScannerId(BluetoothScanner btScanner)
	{
		int assignedID = 0;
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() called for BT scanner named " + btScanner.getScannerName());
		try
		{
			if (backupLock.tryLock(10, TimeUnit.SECONDS))
			{
				int aBackupScannerListSize = backupScanners.size();
				DCSScannerInfo[] backupScannerList = new DCSScannerInfo[aBackupScannerListSize];
				backupScanners.toArray(backupScannerList);
				for (int nscanner = 0; nscanner < aBackupScannerListSize; nscanner++)
				{
					DCSScannerInfo scanner = backupScannerList[nscanner];
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID backup name = " + scanner.getScannerName() + " scanner name = " + btScanner.getScannerName());

					if (scanner.getScannerName().trim().equals(btScanner.getScannerName().trim()))
					{
						assignedID = scanner.getScannerID();
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID " + assignedID + " Assigned from the backup list");
						backupScanners.remove(scanner);
						break;
					}
				}
				backupLock.unlock();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		if ( assignedID == 0 ) // Not found in backup list so this must be a new scanner
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() device not found in the backup list. Creating a new ID.");

			assignedID = takeNextScannerId();
		}

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() returning " + assignedID);
		return assignedID;
	}

	/**
	 * Compares only CDC backups, by scanner name. The loop has no break, so when several backups
	 * share the name, all of them are removed and the last one visited supplies the ID.
	 */
	int assignCdcScannerId(USBCDCScanner cdcScanner)
	{
		int assignedID = 0;

			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() called for USB scanner named " + cdcScanner.getInternalName());
			try {
				if (backupLock.tryLock(10, TimeUnit.SECONDS)) {
					int aBackupScannerListSize = backupScanners.size();
					DCSScannerInfo[] backupScannerList = new DCSScannerInfo[aBackupScannerListSize];
					backupScanners.toArray(backupScannerList);
					for (int nscanner = 0; nscanner < aBackupScannerListSize; nscanner++) {
						DCSScannerInfo scanner = backupScannerList[nscanner];
						if (scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID backup name = " + ((USBCDCScanner) scanner).getScannerName() + " scanner name = " + cdcScanner.getScannerName());

							if (((USBCDCScanner) scanner).getScannerName().equals(cdcScanner.getScannerName())) {
								assignedID = scanner.getScannerID();
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID " + assignedID + " Assigned from the backup list");
								backupScanners.remove(scanner);
							}
						}
					}
					backupLock.unlock();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if ( assignedID == 0 ) // Not found in backup list so this must be a new scanner
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() device not found in the backup list. Creating a new ID.");

			assignedID = takeNextScannerId();
		}

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() returning " + assignedID);
		return assignedID;
	}

	/**
	 * Compares only SNAPI backups, by scanner name, which for SNAPI scanners is the device name.
	 * As in assignCdcScannerId, every match is removed and the last one wins.
	 */
	int assignUsbScannerId(UsbScannerTransport device)
	{
		int assignedID = 0;

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() called for USB scanner named " + device.getInternalName());
		try
		{
			if (backupLock.tryLock(10, TimeUnit.SECONDS))
			{
				int aBackupScannerListSize = backupScanners.size();
				DCSScannerInfo[] backupScannerList = new DCSScannerInfo[aBackupScannerListSize];
				backupScanners.toArray(backupScannerList);
				for (int nscanner = 0; nscanner < aBackupScannerListSize; nscanner++)
				{
					DCSScannerInfo scanner = backupScannerList[nscanner];
					if( scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI )
					{
						DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID backup name = " + ((UsbScannerTransport) scanner).getScannerName() + " scanner name = " + device.getScannerName());

						if (((UsbScannerTransport) scanner).getScannerName().equals(device.getScannerName()))
						{
							assignedID = scanner.getScannerID();
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() ID " + assignedID + " Assigned from the backup list");
							backupScanners.remove(scanner);
						}
					}
				}
				backupLock.unlock();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		if ( assignedID == 0 ) // Not found in backup list so this must be a new scanner
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() device not found in the backup list. Creating a new ID.");

			assignedID = takeNextScannerId();
		}

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "assignNextScannerID() returning " + assignedID);
		return assignedID;
	}

//============================Bluetooth Scanner Service interface============================
	BluetoothScanner  onBluetoothDeviceAppeared(BluetoothDevice device)
	{
		// Under devicesLock, replaces any listed scanner with this device's name by a new
		// BluetoothScanner. The old entry goes without a backup copy. The name is set before the
		// ID is assigned, so a backed-up scanner of that name gets its ID back. Returns the new
		// scanner even when its ID was 0 and it was not listed, and null if the lock was not free
		// within 10 s.
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "bluetoothDeviceAppeared Appeared BT scanner " + device.getName());
		try
		{
			if (devicesLock.tryLock(10, TimeUnit.SECONDS))
			{
				if ( hasScannerNamedDevice( device ) )
				{
					removeFromAvailableList(device);
				}
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "bluetoothDeviceAppeared Add new discovered BT scanner " + device.getName());

				//create scanner and connect to it
				BluetoothScanner btScanner = new BluetoothScanner(context);
				btScanner.setScannerName(device.getName());
				//assign scannerID
				int id = assignBtScannerId(btScanner);

				if(id!=0) {
					btScanner.setScannerID(id);
					//set delegate
					btScanner.setDelegate(delegate);

					// The profile is the name up to the first space, or empty when there is none;
					// createBtScanner uses the whole name in that case. ABC 123 gives ABC, and ABC
					// gives an empty profile.
					String profile = device.getName().indexOf(" ")!=-1?
							device.getName().substring(0, device.getName().indexOf(" ")):""; // take profile specific name
					btScanner = btScanner.initConnection(device.getAddress(), device.getName(), profile, this);

					btScanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL);
					//set notification mask
					btScanner.setNotificationEventsMask(notificationMask);

					//find existing scanner in list
					{
						// A second pass removes any entry that still has the new scanner's name,
						// so the name appears only once after the add.
						Iterator<ScannerBase> it = availableScanners.iterator();
						ScannerBase scannerToBeRemoved = null;
						while (it.hasNext()) {
							DCSScannerInfo s = it.next();
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "bluetoothDeviceAppeared Available Scanners: ID = " + s.getScannerID() + " Name " + s.getScannerName() + " isActive" + s.isActive());
							if (s.getScannerName().equals(btScanner.getScannerName())) {
								//found, replace completely
								scannerToBeRemoved = (ScannerBase) s;
							}
						}
						if (scannerToBeRemoved != null) {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "bluetoothDeviceAppeared scannerToBeRemoved : ID = " + scannerToBeRemoved.getScannerID() + " Name " + scannerToBeRemoved.getScannerName() + " isActive " + scannerToBeRemoved.isActive());
							availableScanners.remove(scannerToBeRemoved);
						}
					}
					//add to available list and raise notification
					availableScanners.add(btScanner);
					// The scanner raises its own appearance event here, not through
					// raiseScannerNotification.
					btScanner.scannerAppeared();
				}
				devicesLock.unlock();
				return btScanner;
			}
			else
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, " Unable to access device list");
			}

		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Removes bleManager's current delegate scanner with notifications; nothing happens when it is
	 * null.
	 */
	void makeBleInactive() {
		//disconnected
		BluetoothLEScanner bluetoothScanner = bleManager.delegateScanner;
		if (bluetoothScanner != null)
			removeBleScanner(bluetoothScanner, true);
	}

	/**
	 * Handles a lost link for the listed scanner with the device's name. An active classic scanner
	 * with connection direction 1 goes through removeBtScanner, which also makes it inactive, so
	 * the later block skips it; bluetoothManager.scanner is cleared when it has this name. A
	 * scanner still active is then marked inactive, and if it is classic Bluetooth with auto
	 * re-establishment on, it gets a ConnectionListener.
	 */
	void makeInactive(BluetoothDevice device, boolean interested)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive started for " + device.getName());
		Iterator<ScannerBase> it = availableScanners.iterator();
		while (it.hasNext()) {//concurrent modification possible
			ScannerBase scanner = it.next();
			if (scanner.getScannerName().equals(device.getName())) {
				if (scanner.isActive()) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive scanner is active");
					if(scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
					{
						BluetoothScanner btScann = (BluetoothScanner) scanner;
						if (1 == btScann.getConnectionDirection())
						{
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive scanner ConnectionDirection is 1. So unpair it.");
							removeBtScanner( (BluetoothScanner) scanner, true );
						}

						//clear the manager's connected scanner if it is this one
						DCSScannerInfo connScanner = bluetoothManager.scanner;
						if (connScanner != null && connScanner.getScannerName().equals(device.getName())) {
							DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive scanner matches with the connectedScanner. So make it null.");
							bluetoothManager.scanner = null;
						}
					}
				}

				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive found the device and remove it");
				if (interested) {
					{
						if (scanner.isActive()) {
							scanner.setActive(false);
							scanner.communicationSessionTerminated();
							if (scanner.isAutoCommunicationSessionReestablishment() && scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
							{
								DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive device has automatic communication session establishment on");
									if (connectionListenerThread != null) {
										if (connectionListenerThread.isAlive()) {
											DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive ConnectionListener is already alive. Skipping..");

										} else {
											DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive thConnectionListner is not live. Creating ConnectionListener thread");
											connected = false;
											connectionListenerThread = new Thread(new ConnectionListener(scanner.getScannerID()));
											connectionListenerThread.start();
										}
									} else {
										DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeInactive thConnectionListner is null. Creating ConnectionListener thread");
										connected = false;
										connectionListenerThread = new Thread(new ConnectionListener(scanner.getScannerID()));
										connectionListenerThread.start();
									}
							}
						}
					}
				}
				break;
			}
		}
	}

	void onUsbDeviceAppeared(UsbDevice device, UsbManager manager)
	{


		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared new discovered USB scanner "+ device.getDeviceName());

		// Ignored when a SNAPI or CDC entry already has this device name as its internal name.
		// Product IDs other than the two below are ignored silently.
		if ( !isUsbDeviceKnown(device) )
		{
            // SNAPI scanners use the device name as both scanner name and internal name.
            if (device.getProductId()==0x1900) {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared Add new discovered USB scanner " + device.getDeviceName());

                UsbScannerTransport usbScanner1 = new UsbScannerTransport(context);
                usbScanner1.setDelegate(delegate);
                usbScanner1.setScannerName(device.getDeviceName());
                usbScanner1.setInternalName(device.getDeviceName());
                usbScanner1.setProductID(device.getProductId());
                usbScanner1.setVendorID(device.getVendorId());
                usbScanner1.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI);
                usbScanner1.setUsbDevice(device);
                usbScanner1.setUsbManager(manager);
                if (usbScanner1.initialize(this)) {
                    usbScanner1.setScannerID(assignUsbScannerId(usbScanner1));

                    //set notification mask
                    usbScanner1.setNotificationEventsMask(notificationMask);
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared Scanner ID " + usbScanner1.getScannerID() + " assigned for " + device.getDeviceName());

                    availableScanners.add(usbScanner1);
                    usbScanner1.scannerAppeared();
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared() " + usbScanner1.getScannerName() + " has added in to the scannerList");

                } else {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared() " + usbScanner1.getScannerName() + " Unable to initialize. Ignore that. ");
                }
            }
            else if(device.getProductId()==0x1701)
            {
                DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared Add new discovered USB scanner " + device.getDeviceName());

                USBCDCScanner usbScanner2 = new USBCDCScanner(context);
                usbScanner2.setDelegate(delegate);
                // CDC scanners are named by the USB product name; only the internal name carries
                // the device name.
                usbScanner2.setScannerName(device.getProductName());
                usbScanner2.setInternalName(device.getDeviceName());
                usbScanner2.setProductID(device.getProductId());
                usbScanner2.setVendorID(device.getVendorId());
                usbScanner2.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC);
                usbScanner2.setUsbDevice(device);
                usbScanner2.setUsbManager(manager);
                // Only a scanner whose initialize succeeds gets an ID and is listed; this path
                // takes no devicesLock.
                if (usbScanner2.initialize(this)) {
                    usbScanner2.setScannerID(assignCdcScannerId(usbScanner2));

                    //set notification mask
                    usbScanner2.setNotificationEventsMask(notificationMask);
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared Scanner ID " + usbScanner2.getScannerID() + " assigned for " + device.getDeviceName());

                    availableScanners.add(usbScanner2);
                    usbScanner2.scannerAppeared();
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared() " + usbScanner2.getScannerName() + " has added in to the scannerList");

                } else {
                    DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared() " + usbScanner2.getScannerName() + " Unable to initialize. Ignore that. ");
                }
            }
		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "usbDeviceAppeared "+ device.getDeviceName()+" is already available");
		}
	}

	/**
	 * Copies scannerInfo's auxiliary map into node.auxiliaryScanners and repeats for each child,
	 * so the whole tree is visible through the auxiliaryScanners maps. The map copy is shallow:
	 * the scanners inside are the same objects.
	 */
	void copyAuxScanners(DCSScannerInfo node, ScannerBase scannerInfo)
	{
		if ( scannerInfo.auxScanners != null)
		{
			node.auxiliaryScanners = new HashMap<Integer, DCSScannerInfo>(scannerInfo.auxScanners);
			Collection var = scannerInfo.auxScanners.values();
			Iterator vals = var.iterator();
			while (vals.hasNext())
			{
				ScannerBase vVal = (ScannerBase) vals.next();
				copyAuxScanners ( vVal, vVal );
			}

		}
	}

	/**
	 * Lets other classes park a scanner for ID reuse; it is silently skipped if backupLock is not
	 * free within 10 s.
	 */
	void addToBackupList(ScannerBase scann)
	{
		try
		{
			if (backupLock.tryLock(10, TimeUnit.SECONDS))
			{
				backupScanners.add(scann);
				backupLock.unlock();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Looks for a listed entry of the matching USB type whose internal name equals the device
	 * name. Any other product ID returns false.
	 */
	boolean isUsbDeviceKnown(UsbDevice usbDevice)
	{
		boolean result = false;
		if(usbDevice.getProductId() == 0x1900)
		{
			Iterator<ScannerBase> it = availableScanners.iterator();
			while (it.hasNext())
			{
				DCSScannerInfo s = it.next();
				if (s.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI)
				{
					if (((UsbScannerTransport) s).getInternalName().equals(usbDevice.getDeviceName()))
					{
						result = true;
						break;
					}
				}
			}
		}
		else if(usbDevice.getProductId() == 5889)
		{
			// 5889 is 0x1701 in decimal, the product ID handled as CDC elsewhere.
			Iterator<ScannerBase> it = availableScanners.iterator();
			while (it.hasNext())
			{
				DCSScannerInfo s = it.next();
				if (s.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC)
				{
					if (((USBCDCScanner) s).getInternalName().equals(usbDevice.getDeviceName()))
					{
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	//============================BLE event============================
	BluetoothLEScanner onBleDeviceAppeared(BluetoothDevice btDevice)
	{
		// LE counterpart of onBluetoothDeviceAppeared. Any entry with the same name is removed
		// without a backup, a BluetoothLEScanner is built around the device, and it is listed with
		// its own appearance event if its ID is not 0. The scanner is returned in either case, and
		// null is returned if devicesLock was not free within 10 s.
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "bluetoothLEDeviceAppeared Appeared BT scanner " + btDevice.getName());
		try
		{
			if (devicesLock.tryLock(10, TimeUnit.SECONDS))
			{
				if ( hasScannerNamedDevice( btDevice ) )
				{
					removeFromAvailableList(btDevice);
				}
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "bluetoothLEDeviceAppeared Add new discovered BT scanner " + btDevice.getName());

				//create scanner and connect to it
				BluetoothLEScanner btScanner = new BluetoothLEScanner(context, btDevice);
				btScanner.setScannerName(btDevice.getName());
				//assign scannerID
				int id = assignBleScannerId(btScanner);

				if(id!=0)
				{
					btScanner.setScannerID(id);
					//set delegate
					btScanner.setDelegate(delegate);

					// The profile is the name up to the first space, or empty when there is none.
					btScanner = btScanner.initConnection(btDevice.getAddress(), btDevice.getName(), btDevice.getName().indexOf(" ")!=-1?
							btDevice.getName().substring(0, btDevice.getName().indexOf(" ")):"", this);

					btScanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE);
					//set notification mask
					btScanner.setNotificationEventsMask(notificationMask);
					//add to available list and raise notification

					availableScanners.add(btScanner);
					btScanner.scannerAppeared();
				}
				devicesLock.unlock();
				return btScanner;
			}
			else
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, " Unable to access device list");
			}

		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Both LE scanning wrappers do nothing until bleManager has been created.
	 */
	void startBleScanning()
	{
		if (bleManager!=null)
			bleManager.startScanning();
	}

	void makeBleConnected(BluetoothLEScanner bluetoothScanner)
	{
		// Setting connected stops any ConnectionListener at its next check, even when the listener
		// is retrying a different scanner.
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "makeConnected BluetoothLEScanner  " + bluetoothScanner.getScannerName());

		//connected
		connected = true;
		// sendHostInit runs before vibrationFeedback. The scanner becomes active and ready only if
		// vibrationFeedback succeeds. Otherwise only the SSI+ flag is updated.
		if (1 == bluetoothScanner.sendHostInit())
		{
			bluetoothScanner.setSsiPlusSupport(true);
		}
		else
		{
			bluetoothScanner.setSsiPlusSupport(false);
		}
		if ( 1 == bluetoothScanner.vibrationFeedback() )
		{
			bluetoothScanner.sendWaitConfig();
			bluetoothScanner.updateAssetInfo();
			bluetoothScanner.setActive(true);
			bluetoothScanner.setReady(true); //ready to send commands
			bluetoothScanner.communicationSessionEstablished();

		}
	}

	/**
	 * Finishes a classic connection made outside connectScannerById with the same steps: connect
	 * commands, wait config, asset info, the SSI+ check, active and ready, a 2 s pause, then the
	 * session event.
	 */
	void makeBtConnected(BluetoothScanner bluetoothScanner)
	{
		//connected, make request here
		connected = true;
		bluetoothScanner.sendConnectCommands();
		bluetoothScanner.sendWaitConfig();
		bluetoothScanner.updateAssetInfo();
		// Same model rule as connectScannerById: host init is tried only for a known model that
		// does not start with PL3300.
		if (( null != bluetoothScanner.getScannerModel() ) && (!bluetoothScanner.getScannerModel().startsWith("PL3300") ) )
		{
			if (1 == bluetoothScanner.sendHostInit())
			{
				bluetoothScanner.setSsiPlusSupport(true);
			}
			else
			{
				bluetoothScanner.setSsiPlusSupport(false);
			}
		}
		else
		{
			bluetoothScanner.setSsiPlusSupport(false);
		}
		bluetoothScanner.setActive(true);
		bluetoothScanner.setReady(true); //ready to send commands

		try
		{
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		bluetoothScanner.communicationSessionEstablished();
	}

	/**
	 * Starts pairing for the scanner. It finds the discovered device whose address equals the
	 * scanner's hardware serial number and passes it to bluetoothManager.pairDevice;
	 * connectScannerById calls this with bondLock held and then waits.
	 */
	void removeBondForScanner(ScannerBase scanner)
	{
		Iterator<BluetoothDevice> it = discoveredDevices.iterator();
		BluetoothDevice dev = null;
		while (it.hasNext())
		{
			BluetoothDevice s = it.next();
			if (s.getAddress().equals(scanner.getScannerHWSerialNumber()))
			{
				dev =s;
				break;
			}
		}
		bluetoothManager.pairDevice(dev);//bonding
	}

	void stopBleScanning() {
		if (bleManager!=null)
			bleManager.stopScanning();
	}

	//===================================================================================================
	synchronized boolean hasScannerNamedDevice( BluetoothDevice device )
	{
		// Synchronized on the handler, the same monitor as connectScannerById, so this waits while
		// a connection attempt runs; its callers hold devicesLock at that time.
		boolean found = false;
		Iterator<ScannerBase> it = availableScanners.iterator();
		while ( it.hasNext() )
		{
			ScannerBase scanner = it.next();
			if ( scanner.getScannerName().equals( device.getName() ) )
			{
				found = true;
				break;
			}
		}
		return found;
	}


 // Bluetooth address like "aa:bb:cc:dd:ee:ff"
	@Override
	public DCSSDK_RESULT dcssdkClearBTAddress()
	{
		// An empty address makes dcssdkGetPairingBarcode return null for every non-LE protocol
		// until dcssdkSetBTAddress is called.
		bluetoothAddress = "";
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/**
	 * Stops classic and LE activity, sends the start broadcast that pairs with initialize's stop
	 * broadcast, and unregisters the receiver. Active sessions and the scanner lists are left as
	 * they are, and afterwards no broadcasts reach the handlers.
	 */
	@Override
	public DCSSDK_RESULT dcssdkClose()
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkClose() called");
		if (bluetoothManager!=null)
			bluetoothManager.stop();
		if (bleManager!=null)
			bleManager.stopScanning();
		Intent intent = new Intent(ACTION_BSTSERVICE_START);//enables bstservice on exit
		context.sendBroadcast(intent);
		try
		{
			context.unregisterReceiver(receiver);
		}
		catch(Exception e)
		{

		}
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}


	/**
	 * Because && binds tighter than ||, the test reads (classic and connection direction 0) or LE.
	 * A classic scanner with direction 1, or any USB scanner, gets FAILURE. Enabling turns the
	 * setting off on every other listed scanner.
	 */
	@Override
	public DCSSDK_RESULT dcssdkEnableAutomaticSessionReestablishment(boolean autoEstablishment, int scannerID)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkEnableAutomaticSessionReestablishment() called");
		DCSScannerInfo scannerToBeSet = getScannerById(scannerID);

		if (scannerToBeSet != null)
		{
			if ( ( (scannerToBeSet.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL )
					&& (((BluetoothScanner)scannerToBeSet).getConnectionDirection()==0)||
					scannerToBeSet.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE))
			{
				scannerToBeSet.setAutoCommunicationSessionReestablishment(autoEstablishment);
				if(autoEstablishment)
					disableOtherAutoReconnect(scannerID);
				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			}

			else
			{
				return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
			}
		}
		else
		{
			return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		}
	}

	@Override
	public DCSSDK_RESULT dcssdkEnableAvailableScannersDetection(boolean enable)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkEnableAvailableScannersDetection() called");
		// Any change, including switching off, runs a discovery with notifications.
		if (availableScannerDetection != enable)
		{
			availableScannerDetection = enable;
			discoverAvailableScanners(true);
		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkEnableAvailableScannersDetection() No change in availableScannerDetection");
		}
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/**
	 * Acts only on a change. bluetoothManager must exist, which means BT_NORMAL mode has to be set
	 * first.
	 */
	@Override
	public DCSSDK_RESULT dcssdkEnableBluetoothScannersDiscovery(boolean stcAutoDetectionEnabled)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkEnableBluetoothScannersDiscovery() called");

		if (stcEnabled!=stcAutoDetectionEnabled)
		{
			stcEnabled = stcAutoDetectionEnabled;//enable STC here.
			if (stcEnabled)
			{
				bluetoothManager.start();
			}
			else
			{
				bluetoothManager.stopAcceptThread();
			}
		}
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/**
	 * Stops a running discovery directly before connecting; connectScannerById also notifies
	 * connectLock if discovery is still running.
	 */
	@Override
	public DCSSDK_RESULT dcssdkEstablishCommunicationSession(int scannerID)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkEstablishCommunicationSession() called");
		if ( bluetoothManager!=null && bluetoothManager.isDiscovering() )
		{
			bluetoothManager.stopDiscovery();
		}
		return connectScannerById(scannerID);
	}

	/**
	 * The scanner ID is parsed from inXML, and the call goes to the four-argument form.
	 */
	@Override
	public DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(final DCSSDK_COMMAND_OPCODE opCode, final String inXML, final StringBuilder outXML)
	{
		int scannerID = ScannerXmlParser.parseScannerId(inXML);
		return dcssdkExecuteCommandOpCodeInXMLForScanner(opCode, inXML, outXML, scannerID);

	}

	/**
	 * An unknown ID gives SCANNER_NOT_AVAILABLE before the parameters are checked, so null
	 * arguments with a bad ID report that result. The SSI variant differs only in the last flag
	 * passed to executeOpCode.
	 */
	@Override
	public DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(final DCSSDK_COMMAND_OPCODE opCode, final String inXML, final StringBuilder outXML, final int nScannerID)
	{
		DCSSDK_RESULT result;
		ScannerBase scannerToExecuteOpCode = getScannerById(nScannerID);

		if (scannerToExecuteOpCode != null)
		{
			if (opCode != null && inXML != null && outXML != null)
			{
				result = scannerToExecuteOpCode.executeOpCode(opCode, inXML, outXML, true, false);
			}
			else
			{
				result = DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
			}
		}
		else
		{
			result = DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
		}
		return result;
	}


	/**
	 * Returns whatever the command wrote to the builder and drops the result code; a failed call
	 * gives an empty string.
	 */
	@Override
	public String dcssdkExecuteCommandOpCodeInXMLForScanner(final DCSSDK_COMMAND_OPCODE opCode, final String inXML)
	{
		int scannerID = ScannerXmlParser.parseScannerId(inXML);
		StringBuilder myString = new StringBuilder();
		dcssdkExecuteCommandOpCodeInXMLForScanner(opCode, inXML, myString, scannerID);
		return myString.toString();
	}


	@Override
	public DCSSDK_RESULT dcssdkExecuteSSICommandOpCodeInXMLForScanner(final DCSSDK_COMMAND_OPCODE opCode, final String inXML, final StringBuilder outXML, final int nScannerID)
	{
		DCSSDK_RESULT result;
		ScannerBase scannerToExecuteOpCode = getScannerById(nScannerID);

		if (scannerToExecuteOpCode != null)
		{
			if (opCode != null && inXML != null && outXML != null)
			{
				result = scannerToExecuteOpCode.executeOpCode(opCode, inXML, outXML, true, true);
			}
			else
			{
				result = DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
			}
		}
		else
		{
			result = DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
		}
		return result;
	}


	/**
	 * Appends active top-level scanners to the caller's list without clearing it; auxiliary
	 * scanners are not included.
	 */
	@Override
	public DCSSDK_RESULT dcssdkGetActiveScannersList(List<DCSScannerInfo> activeScannersList)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList() called");
		DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;

		if (activeScannersList == null)
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_ERROR, logTag, "dcssdkGetActiveScannersList() returning. activeScannersList is null.");
			result = DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
		}
		else
		{
			Iterator<ScannerBase> it = availableScanners.iterator();
			while (it.hasNext()) {
				DCSScannerInfo scann = it.next();
				if (scann.isActive()) {
					activeScannersList.add(scann);
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " added into the activeScannersList");
				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " is NOT active");
				}
			}
			result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList() returning DCSSDK_RESULT_SUCCESS");
		}

		return result;
	}

	/**
	 * Same selection as the list-filling form, collected into a new list.
	 */
	@Override
	public List<DCSScannerInfo> dcssdkGetActiveScannersList()
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList() called");

		List<DCSScannerInfo> activeScannersList = new ArrayList<DCSScannerInfo>();

			Iterator<ScannerBase> it = availableScanners.iterator();
			while (it.hasNext()) {
				DCSScannerInfo scann = it.next();
				if (scann.isActive()) {
					activeScannersList.add(scann);
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " added into the activeScannersList");
				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " is NOT active");
				}
			}

			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetActiveScannersList() returning DCSSDK_RESULT_SUCCESS");


		return activeScannersList;
	}

	/**
	 * Runs a discovery without notifications first, then appends only inactive scanners, with
	 * their auxiliary maps copied into auxiliaryScanners; active scanners are left out. A null
	 * list gives INVALID_PARAMS without any discovery.
	 */
	@Override
	public DCSSDK_RESULT dcssdkGetAvailableScannersList(List<DCSScannerInfo> availableScannersList)
	{
		DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetAvailableScannersList() called");

		if (availableScannersList == null)
		{
			result = DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
		}
		else
		{
			discoverAvailableScanners(false); //discover quickly
			Iterator<ScannerBase> it = availableScanners.iterator();
			while (it.hasNext()) {
				DCSScannerInfo scann = it.next();
				if (!scann.isActive()) {
					//find aux scanners
					copyAuxScanners(scann, (ScannerBase) scann);
					availableScannersList.add(scann);
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetAvailableScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " added into the availableScannersList");
				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetAvailableScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " is not active");
				}
			}
			result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;

		}
		return result;
	}

	/**
	 * Same as the list-filling form, but returns a new list.
	 */
	@Override
	public List<DCSScannerInfo> dcssdkGetAvailableScannersList()
	{
		 DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetAvailableScannersList() called");

		List<DCSScannerInfo> availableScannersList = new ArrayList<DCSScannerInfo>();

			discoverAvailableScanners(false); //discover quickly
			Iterator<ScannerBase> it = availableScanners.iterator();
			while (it.hasNext())
			{
				DCSScannerInfo scann = it.next();
				if (!scann.isActive()) {
					//find aux scanners
					copyAuxScanners(scann, (ScannerBase) scann);
					availableScannersList.add(scann);
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetAvailableScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " added into the availableScannersList");
				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetAvailableScannersList: Device ID = " + scann.getScannerID() + ". Name= " + scann.getScannerName() + " is not active");
				}
			}


		return availableScannersList;
	}

	/**
	 * Returns the handler's own object, so changes to it apply directly.
	 */
	@Override
	public IDCConfig dcssdkGetIDCConfig()
	{
		return idcConfig;
	}

	/**
	 * SSI_BT_LE gets a fresh random address on every call, and that address also replaces
	 * bleManager's. Other protocols use the host bluetoothAddress and return null when it is null
	 * or empty.
	 */
	@Override
	public BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL btProtocol, DCSSDK_BT_SCANNER_CONFIG scannerconfig)
	{
		String mac;
		if (DCSSDKDefs.DCSSDK_BT_PROTOCOL.SSI_BT_LE==btProtocol)
		{
			pairingAddress = generateBtAddress();
			if ((null == pairingAddress) || pairingAddress.equals(""))
			{
				return null;
			}
			else if (bleManager!=null)
			{
				bleManager.setBluetoothAddress(pairingAddress);
			}
			mac = pairingAddress;
		}
		else
		{
			if (null == bluetoothAddress || bluetoothAddress.equals(""))
			{
				return null;
			}
			mac = bluetoothAddress;
		}
		return dcssdkGetPairingBarcode(btProtocol, scannerconfig, mac);
	}

	/**
	 * The payload is the 0x3 character; then, for non-legacy protocols, P plus DF or DR for the
	 * two default options; then the protocol code; then mac without colons. It is encoded as Code
	 * 128. For example, SPP_BT_SLAVE with SET_FACTORY_DEFAULTS and 01:23:45:67:89:AB gives 0x3
	 * then PDFH0FA0123456789AB, while LEGACY_B gives 0x3 then B0123456789AB. A null btProtocol or
	 * mac throws NullPointerException, as does a null scannerconfig for a non-legacy protocol.
	 */
	@Override
	public BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL btProtocol, DCSSDK_BT_SCANNER_CONFIG scannerconfig, String mac)
	{

		StringBuilder inventory = new StringBuilder();

		inventory.append((char) 0x3);
		if (btProtocol == DCSSDKDefs.DCSSDK_BT_PROTOCOL.LEGACY_B)
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetPairingBarcode() Legacy protocol. Default options will ignore");
		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetPairingBarcode() STC protocol. Add P and Default option "+ scannerconfig);
			inventory.append("P");
			// Any other scannerconfig value adds no option letters.
			switch (scannerconfig)
			{
			case SET_FACTORY_DEFAULTS:
				inventory.append("DF");
				break;

			case RESTORE_FACTORY_DEFAULTS:
				inventory.append("DR");
				break;
			}

		}

		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetPairingBarcode() Selected protocol is  " +btProtocol);
		switch (btProtocol)
		{
		case SSI_BT_CRADLE_HOST:
			inventory.append("H16A");
			break;

		case SSI_BT_SSI_SLAVE:
			inventory.append("H0DA");
			break;

		case SSI_BT_LE:
			inventory.append("H17A");
			break;

		case SSI_BT_MFI:
			inventory.append("H13A");
			break;

		case CRD_BT:
			inventory.append("H0CA");
			break;

		case CRD_BT_LE:
			inventory.append("H15A");
			break;

		case HID_BT:
			inventory.append("H11A");
			break;

		case HID_BT_LE:
			inventory.append("H14A");
			break;

		case SPP_BT_MASTER:
			inventory.append("H0EA");
			break;

		case SPP_BT_SLAVE:
			inventory.append("H0FA");
			break;

		case LEGACY_B:
			inventory.append("B");
			break;
		}

		inventory.append(mac.replace(":", ""));

		Code128Encoder encoder = new Code128Encoder(inventory.toString());
		return new BarCodeView(this.context, encoder);
	}

	/**
	 * Fixed payload starting with the same 0x3 character, encoded as Code 128.
	 */
	@Override
	public BarCodeView dcssdkGetUSBSNAPIWithImagingBarcode() {
		StringBuilder inventory = new StringBuilder();

		inventory.append((char) 0x3);//start and choice of code set are the same character
		inventory.append("SXUAH20009");
		Code128Encoder encoder = new Code128Encoder(inventory.toString());
		return new BarCodeView(this.context, encoder);
	}

	/**
	 * Read from the app_version string resource.
	 */
	@Override
	public String dcssdkGetVersion()
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkGetVersion() called");
		return this.context.getResources().getString(R.string.app_version);
	}

	/**
	 * Validates the trimmed, uppercased address but stores the trimmed text in its original case.
	 * 01:23:45:ab:cd:ef passes and is kept in lowercase, while a value without colons fails. A
	 * null address throws NullPointerException.
	 */
	@Override
	public DCSSDK_RESULT dcssdkSetBTAddress(String address)
	{
		String c = address.trim();
		if ( BluetoothAdapter.checkBluetoothAddress(c.toUpperCase()) )
		{
			bluetoothAddress = c;
			if (bleManager!=null)
			{
				bleManager.setBluetoothAddress(c);
			}
			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		}
		else
		{
			return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
		}
	}

	/**
	 * Only top-level scanners get the new delegate here; auxiliary scanners keep the one they were
	 * given when registered.
	 */
	@Override
	public DCSSDK_RESULT dcssdkSetDelegate(IDcsSdkApiDelegate dcsSdkApiDelegate)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetDelegate() called...");
		delegate = dcsSdkApiDelegate;
		Iterator<ScannerBase> it = availableScanners.iterator();
		while (it.hasNext()) {
			ScannerBase scann = it.next();
			scann.setDelegate(delegate);
		}
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/**
	 * Copies only the binary-event flag; the object passed in is not kept.
	 */
	@Override
	public DCSSDK_RESULT dcssdkSetIDCConfig(IDCConfig idcConfig)
	{
		this.idcConfig.setSendIDCDataAsBinaryEventEnabledFlag(idcConfig.getSendIDCDataAsBinaryEventEnabledFlag());
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/**
	 * DISABLED clears every bit and stops classic and LE activity, while USB scanners stay listed.
	 * Any other accepted mode is ORed in and set up: BT_NORMAL creates and starts
	 * bluetoothManager, SNAPI and USB_CDC attach the USB enumerator, and BT_LE starts LE scanning.
	 * Discovery runs only when detection is enabled. A null mode, or a mode that no branch
	 * handles, gives INVALID_PARAMS.
	 */
	@Override
	public DCSSDK_RESULT dcssdkSetOperationalMode(DCSSDK_MODE mode)
	{
		if (mode == DCSSDK_MODE.DCSSDK_OPMODE_DISABLED)
		{
			operationalMode = 0; // Turn off all protocols.

			//don't detect Bluetooth Scanners if disabled.
			if (bluetoothManager != null)
			{
				bluetoothManager.stop();
			}
			if (bleManager != null)
			{
				bleManager.stopScanning();
			}

			return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		}
		if (mode != null)
		{
			operationalMode |= mode.value;

			if (mode == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL)
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_BT_NORMAL ");
				if (bluetoothManager == null) {
					bluetoothManager = new BluetoothManager(context);
				}
				// bluetoothManager is restarted and configured only when getState() returns 0;
				// otherwise its current state is kept.
				if (bluetoothManager.getState() == 0) {
					bluetoothManager.restart();
					bluetoothManager.configureDeviceDetection(availableScannerDetection);
					bluetoothManager.setAutoReconnect( true );
				}
				if (availableScannerDetection) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "Perform discovering according to [Auto Detection] option");
					discoverAvailableScanners(true);

					Iterator<ScannerBase> aIterator = availableScanners.iterator();
					while (aIterator.hasNext()) {
						DCSScannerInfo aScanner = aIterator.next();
						if (aScanner.isActive()) {
							break;
						}
					}
				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() availableScannerDetection is false ");
				}

				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;

			}
			else if (mode == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI)
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_SNAPI ");
				if (usbEnumerator!=null)
					usbEnumerator.setSdkHandler(this);
				if (!availableScannerDetection) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() availableScannerDetection is false ");

				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() availableScannerDetection is true ");
					discoverAvailableScanners(true);
				}
				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			}
			else if (mode == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC)
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_USB_CDC ");
				if (usbEnumerator!=null)
					usbEnumerator.setSdkHandler(this);
				if (!availableScannerDetection) {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() availableScannerDetection is false ");

				} else {
					DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() availableScannerDetection is true ");
					discoverAvailableScanners(true);
				}
				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			}
			else if (mode == DCSSDK_MODE.DCSSDK_OPMODE_BT_LE)
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_BT_LE ");

				// Returns FAILURE when the device lacks the Bluetooth LE feature.
				if ( !hasBleFeature() )
				{
					return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
				}

				if ( bleManager == null )
				{
					bleManager = new BleScannerManager( context );
				}
				bleManager.setSdkHandler(this);
				// pairingAddress is null unless an LE pairing barcode has been requested.
				bleManager.setBluetoothAddress(pairingAddress);
				bleManager.startScanning();

				return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
			}
			else
			{
				DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() received operational mode is not DCSSDK_OPMODE_SNAPI or DCSSDK_OPMODE_BT_NORMAL ");
			}

		}
		else
		{
			DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetOperationalMode() received operational mode is NULL. Returning DCSSDK_RESULT_INVALID_PARAMS");
			return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
		}
		return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
	}

	/**
	 * Restarts bluetoothManager only on a change, so bluetoothManager must exist by then; the
	 * value is shared with the other handlers.
	 */
	@Override
	public DCSSDK_RESULT dcssdkSetSTCEnabledState(boolean state)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSetSTCEnabledState() called");
		DCSSDK_RESULT result;
		if (stcEnabled != state) {
			stcEnabled = state;
			bluetoothManager.restart();
		}
		result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		return result;
	}

	/**
	 * Clears scanIdle for good and ends any running discovery. With BT_NORMAL on, it then starts a
	 * new discovery timed by a fresh DiscoveryTimeoutThread.
	 */
	@Override
	public DCSSDK_RESULT dcssdkStartScanForAvailableDevices() {
        // bluetoothManager exists only once BT_NORMAL mode has been set.
        scanIdle = false;

		if (bluetoothManager != null && bluetoothManager.isDiscovering())
		{
				// With a timer thread, the notify makes that thread stop discovery; without one,
				// discovery is stopped directly.
				if (scanThread != null)
				{
					synchronized (connectLock)
					{
						connectLock.notify();
					}
				}
				else
				{
					bluetoothManager.stopDiscovery();
				}
		}
		if ( ( operationalMode & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value ) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value )
		{

			// The old timer is interrupted and joined before the new scan starts; the interrupt
			// also makes it call stopDiscovery.
			if (null!=scanThread && scanThread.isAlive())
			{
				scanThread.interrupt();
				try
				{
					scanThread.join();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			if (null!=scanThread) scanThread = null;
			scanThread = new DiscoveryTimeoutThread(connectLock);

			// The scan starts before the timer thread, whose 10 s wait then limits how long it
			// runs.
			bluetoothManager.startScan();
			scanThread.start();
		}
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/**
	 * Each top-level scanner starts its own topology scan; auxiliary scanners are not called
	 * directly.
	 */
	@Override
	public DCSSDK_RESULT dcssdkStartScanForTopologyChanges()
	{
		for ( ScannerBase scn : availableScanners )
		{
			scn.startTopologyScan();
		}
		return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
	}

	/**
	 * FAILURE only when no bluetoothManager exists. A running timer thread still calls
	 * stopDiscovery again when its wait ends.
	 */
	@Override
	public DCSSDK_RESULT dcssdkStopScanningDevices()
	{
		DCSSDK_RESULT result;
		if (bluetoothManager!=null)
		{
			bluetoothManager.stopDiscovery();
			result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		}
		else
			result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;

		return result;
	}

	@Override
	public DCSSDK_RESULT dcssdkSubsribeForEvents(int events)
	{
		 DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkSubsribeForEvents() called");

		DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		// Bits accumulate: with a mask of 0b01, subscribing 0b10 gives 0b11, and unsubscribing
		// 0b01 afterwards leaves 0b10. Only top-level scanners receive the new mask.
		notificationMask |= events;

		Iterator<ScannerBase> it = availableScanners.iterator();
		while (it.hasNext()) {
			ScannerBase scann = it.next();
			scann.setNotificationEventsMask(notificationMask);
		}
		return result;
	}

	/**
	 * Hands off to disconnectScanner, so the scanner stays listed.
	 */
	@Override
	public DCSSDK_RESULT dcssdkTerminateCommunicationSession(int scannerID)
	{
		DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkTerminateCommunicationSession() called");

		return disconnectScanner(scannerID);
	}


	@Override
	public DCSSDK_RESULT dcssdkUnsubsribeForEvents(int events)
	{
		 DebugConfig.log(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, logTag, "dcssdkUnsubsribeForEvents() called");

		DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
		// Clears the given bits and keeps the others; auxiliary scanners keep their old mask.
		notificationMask &= ~events;
		Iterator<ScannerBase> it = availableScanners.iterator();
		while (it.hasNext()) {//concurrent modification possible
			ScannerBase scann = it.next();
			scann.setNotificationEventsMask(notificationMask);
		}
		return result;
	}

	/**
	 * Used when the adapter turns off. Each removal runs with notifications, so an active classic
	 * scanner with auto re-establishment on still gets a ConnectionListener. The local list
	 * shadows the btScanners field.
	 */
	private void disconnectBtScanners()
	{
		// The scanners are collected first, and removeBtScanner then removes each of them from
		// availableScanners.
		ArrayList<BluetoothScanner> btScanners = new ArrayList<BluetoothScanner>();
		Iterator<ScannerBase> it = availableScanners.iterator();
		while (it.hasNext()) {
			DCSScannerInfo scann = it.next();
			if (scann.getConnectionType()==DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
				btScanners.add( (BluetoothScanner) scann);
			}
		}
		Iterator<BluetoothScanner> it2 = btScanners.iterator();
		while (it2.hasNext()) {
			BluetoothScanner scann = it2.next();
			removeBtScanner( scann, true );
		}
	}
}

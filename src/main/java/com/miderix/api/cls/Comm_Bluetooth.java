/*
 * Adapts the Android Bluetooth adapter to the Communication interface, sending connects, writes
 * and reads either to a classic link (type 2, through Btc) or to a BLE link (type 4, through
 * Btc4). Classic events arrive in onReceive while this object is registered as a broadcast
 * receiver. BLE notifications arrive through the Bdel listener, which appends data bytes to the
 * shared list LB under a lock on the class object, and RevdData, ToMatch and Comm_Clear take bytes
 * back out of it. Connection status is kept in connectstate and republished as DataEvent objects
 * on ESO. Callers must Connect first, and for BLE must pick characteristics with SetServiceUUIDs
 * or SetUUID before SendData or ToMatch can write to CurBGC or PwdBGC.
 */
package com.miderix.api.cls;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.AndroidRuntimeException;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarilor.inf.Communication;
import com.drarilor.inf.CommunicationException;
import com.honeywell.HoneyCMDHelper;
import com.honeywell.HoneyCallback;
import com.honeywell.rfidservice.utils.Log;
import com.norrilin.DataEvent;
import com.norrilin.EventSourceObject;
import com.norrilin.Functional;
import com.tool.log.LogD;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Registers itself, not a separate object, for the classic Bluetooth intents, so every
 * registerReceiver and unregisterReceiver call passes this; islis2 records whether that
 * registration is active so it is not repeated.
 */
public class Comm_Bluetooth extends BroadcastReceiver implements 
		Communication {

	/**
	 * ResetBlueTooth and Enable replace this reference with a fresh getDefaultAdapter result.
	 */
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * Each option is a single bit: Blue gives 1 and BLE gives 2, so ALL is 1 | 2 = 3 and asks
	 * StartSearch for both the classic discovery and the LE scan.
	 */
	public final int ONLYBLUE = SearchOption.Blue.value();
	public final int ONLYBLE = SearchOption.BLE.value();
	public final int ALL = ONLYBLUE | ONLYBLE;

	Context mContext;

	/**
	 * Address of the last successful Connect; ReConnect, Comm_Open and the BLE new-address check
	 * in Connect all reuse it.
	 */
	private String cetaddress;

	// 2: 传统蓝牙, 4: BLE
	private int cetbluetype;
	/**
	 * Holds DISCONNECTED, CONNECTING or CONNECTED; written by Connect, DisConnect, onReceive for
	 * classic ACL intents and Bdel for BLE state strings, and read by Comm_Open to skip a
	 * reconnect.
	 */
	private int connectstate;
	/**
	 * Flags of the last StartSearch, kept so StopSearch cancels only the scans that were started.
	 */
	int cursearchoption;

	/**
	 * Classic link helper, used whenever cetbluetype is 2.
	 */
	BlueTooth_C Btc;
	/**
	 * BLE helper, used whenever cetbluetype is 4 and by every GATT wrapper method below.
	 */
	BlueTooth4_C Btc4;

	/**
	 * Created in the constructor and attached to Btc4.eobject only while islis4 is true.
	 */
	BlueTooth4_C.BleDataEventListener Bdel;

	/**
	 * Built once in the constructor and reused by each registerReceiver call in StartSearch and
	 * Connect.
	 */
	IntentFilter intentFilter;
	
	/**
	 * Set true by RevdData at the start of a BLE wait; Comm_SetParam with "command_stop_revd"
	 * clears it so another thread can end that wait early.
	 */
	public boolean iswaiting;

	
	/**
	 * Keys accepted by GetUUID to pick one of the four static UUIDs held in BlueTooth4_C.
	 */
	public final String UUID_SERVICE = "UUID_SERVICE";
	public final String UUID_READ = "UUID_READ";
	public final String UUID_WRITE = "UUID_WRITE";
	public final String UUID_PASS = "UUID_PASS";

	public enum SearchOption {
		Blue(1), // 1
		BLE(2); // 2
		// 字段
		int p_v;

		// 构造
		SearchOption(int value) {
			p_v = value;
		}

		// 取值
		public int value() {
			return p_v;
		}

		// 取指定的
		public static SearchOption valueOf(int value) {
			switch (value) {
			case 1:
				return Blue;
			case 2:
				return BLE;

			default:
				return null;
			}
		}
	}

	// 2状态回应接口
	public interface Blue2StateCallback {
		// 状态
		public void OnState(String State);
	}

	// 搜寻回应接口
	public interface SearchCallback {
		// 找到设备
		public void OnSearch(CommBlueDev device);
	}

	/**
	 * Receives every device found by either the classic ACTION_FOUND broadcast or the LE scan
	 * callback; replaced on each StartSearch.
	 */
	SearchCallback SCallback;
	Blue2StateCallback BSCallback;

	/**
	 * Published on ESO by onReceive in place of the raw ACL action strings.
	 */
	public static String STATE_CONNECTED = "STATE_CONNECT";
	public static String STATE_DISCONNECTED = "STATE_DISCONNECT";

	public static final int DISCONNECTED = 0; // 蓝牙机未连接
	public static final int CONNECTING = 1; // 正在连接
	public static final int CONNECTED = 2; // 已连接

	/**
	 * Wraps each LE advertisement in a CommBlueDev with its RSSI and forwards it; scanRecord is
	 * not passed on. It is a field because stopLeScan must be given the same instance that
	 * startLeScan received.
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			CommBlueDev dev = new CommBlueDev(device, rssi);
			if (SCallback != null)
				SCallback.OnSearch(dev);
		}
	};

	/**
	 * Installed on Btc4 by the constructor; it turns device inventory, scan-button and mode events
	 * into local broadcasts, simulated key presses and activity launches.
	 */
	private HoneyCallback mHoneywellCallback = new HoneyCallback() {
		// Shared by all callbacks: inventory and mode events set its action and send it, while
		// scan events replace it with a new SCAN_BUTTON intent that later setAction calls then
		// reuse.
		private Intent intent = new Intent();
		private long eventTime = 0;
		private int action = 0;
		// Class name of the top task activity captured on a switch to mode 1, used on the switch
		// back to mode 0 to return to that screen.
		private String mLastStackTopActivity = "";

		@Override
		public void onInventoryBegin() {

			super.onInventoryBegin();
			// Local broadcast, so only receivers registered with mLocalBroadcastManager in this
			// process get it.
			intent.setAction(HoneyCMDHelper.ACTION_HONEY_BEGIN_INVENTORY);
			mLocalBroadcastManager.sendBroadcast(intent);
		}

		@Override
		public void onInventoryStop() {

			super.onInventoryStop();
			intent.setAction(HoneyCMDHelper.ACTION_HONEY_STOP_INVENTORY);
			mLocalBroadcastManager.sendBroadcast(intent);
		}

		@Override
		public void onScanBegin() {
			super.onScanBegin();
			// One uptime value serves as both downTime and eventTime, since each callback builds a
			// single standalone KeyEvent.
			eventTime = SystemClock.uptimeMillis();
			action = KeyEvent.ACTION_DOWN;

			// 这里判断当前有没有亮屏且已解锁的状态，如果没有亮屏解锁，则不进行模拟接键操作
			if (isScreenOn() && isScreenUnlocked()) {
				KeyEvent keyEvent = new KeyEvent(eventTime, eventTime, action,
						0, 0, 0, -1, 0, 6);
				intent = new Intent("com.honeywell.intent.action.SCAN_BUTTON",
						null);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
				mContext.sendOrderedBroadcast(intent, null);

			}
		}

		@Override
		public void onScanStop() {
			// Mirror of onScanBegin with ACTION_UP, so a begin and stop pair forms one key press;
			// each event checks the screen state on its own.
			super.onScanStop();
			eventTime = SystemClock.uptimeMillis();
			action = KeyEvent.ACTION_UP;
			if (isScreenOn() && isScreenUnlocked()) {
				KeyEvent keyEvent = new KeyEvent(eventTime, eventTime, action,
						0, 0, 0, -1, 0, 6);
				intent = new Intent("com.honeywell.intent.action.SCAN_BUTTON",
						null);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
				mContext.sendOrderedBroadcast(intent, null);
			}
		}

		@Override
		public void onModeSwitch(int currentMode) {

			super.onModeSwitch(currentMode);

			// AndroidRuntimeException and ActivityNotFoundException from startActivity are only
			// printed, so a failed launch does not undo the mode change or the broadcast already
			// sent.
			try {
				// 1: 扫描模式
				if (currentMode == 1) {

					// The mode is pushed to Btc4 before the broadcast, so a receiver that calls
					// getCurrentMode sees the new value.
					setCurrentMode(1);

					// 发送广播
					intent.setAction(HoneyCMDHelper.ACTION_HONEY_MODE_SWITCH);
					intent.putExtra("mode", currentMode);
					mLocalBroadcastManager.sendBroadcast(intent);

					Toast.makeText(mContext,
							"Current mode switched to Scanner mode!",
							Toast.LENGTH_SHORT).show();

					// deal with activity
					ActivityManager am = (ActivityManager) mContext
							.getSystemService(Context.ACTIVITY_SERVICE);
					// Only the top task is asked for; its top activity is remembered so the switch
					// back to mode 0 can restore it.
					List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
					ActivityManager.RunningTaskInfo info = rti.get(0);
					String activityName = info.topActivity.getClassName();
					mLastStackTopActivity = activityName;
					Log.i("honRfid", "activityName:" + activityName);

					// This local Intent shadows the field, so the launch flags and component apply
					// only here and the shared broadcast intent is left as it was.
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(new ComponentName(
							"com.honeywell.demos.scandemo",
							"com.honeywell.demos.scandemo.ScanDemoMainActivity"));
					mContext.startActivity(intent);

				// 0: RFID 模式
				} else if (currentMode == 0) {

					setCurrentMode(0);

					// 发送广播
					intent.setAction(HoneyCMDHelper.ACTION_HONEY_MODE_SWITCH);
					intent.putExtra("mode", currentMode);
					mLocalBroadcastManager.sendBroadcast(intent);
					Toast.makeText(mContext,
							"Current mode switched to RFID mode!",
							Toast.LENGTH_SHORT).show();

					// Returns to the remembered activity only if its class name contains this
					// package name; otherwise ReaderMain is opened. Unlike mode 1, this reuses the
					// shared field intent, so the launched activity also gets the mode-switch
					// action and the "mode" extra.
					if (mLastStackTopActivity != ""
							&& mLastStackTopActivity.contains(mContext
									.getPackageName())) {
						Log.i("honRfid",
								"activityName contains");
						intent.setComponent(new ComponentName(mContext
								.getPackageName(), mLastStackTopActivity));
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);

					} else {
						intent.setComponent(new ComponentName(mContext
								.getPackageName(),
								"com.honeywell.bccrfid.ReaderMain")); // 返回到自己的页面
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);

					}

				}

			} catch (AndroidRuntimeException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Assigned in the constructor before setHoneyCallback installs the callback that sends through
	 * it.
	 */
	private LocalBroadcastManager mLocalBroadcastManager;

	/**
	 * Forwards to Btc4; the constructor uses it to install mHoneywellCallback.
	 */
	public void setHoneyCallback(HoneyCallback callback) {
		Btc4.setHoneyCallback(callback);
	}

	public int getCurrentMode() {
		return Btc4.getCurrentMode();
	}

	public void setCurrentMode(int mode) {
		Btc4.setCurrentMode(mode);
	}

	/**
	 * Builds the raw command with HoneyCMDHelper, wraps it with generateCMD and writes it to the
	 * write-command characteristic, returning Btc4's write result. doBluetoothFotaUpdate,
	 * setLEDBlink, sendReadFlash and wirteFlash use the same build, wrap and write steps.
	 */
	public boolean setBeeper(byte mCount, byte mOnTime, byte mOffTime) {

		byte[] cmd = HoneyCMDHelper.setBeeper(mCount, mOnTime, mOffTime);

		byte[] bfinalCMD = HoneyCMDHelper.generateCMD(cmd);

		return Btc4.writeCharacteristic(bfinalCMD,
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HONEY_WRITE_CMD);

	}

	/**
	 * Reads the battery-level characteristic and returns only its first byte as a decimal string,
	 * for example 0x64 gives "100"; an empty read gives an empty string.
	 */
	public String getBatteryLevel() {

		List<Byte> lb_getBatteryLevel = Btc4.readCharacteristic(
				HoneyCMDHelper.UUID_BATTERY_SEVICE,
				HoneyCMDHelper.UUID_BATTERY_LEVEL);

		String batteryleve = "";

		// An array sized to the list lets toArray fill it in place.
		Byte[] bReceive = new Byte[lb_getBatteryLevel.size()];

		bReceive = lb_getBatteryLevel.toArray(bReceive);

		HoneyCMDHelper.ByteToString(bReceive, "getBatteryLevel:");

		if (bReceive.length > 0) {
			batteryleve = String.valueOf((int) bReceive[0]);

		}

		return batteryleve;
	}

	/**
	 * Unlike getBatteryLevel, this value is ASCII text and is decoded by parseAscii rather than
	 * read as a number.
	 */
	public String getBatteryTemperature() {

		List<Byte> lb_getBatteryTEMPERATURE = Btc4.readCharacteristic(
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HANDLER_BATTERY_TEMPERATURE);

		String BATTERYTEMPERATURE = "";

		Byte[] bReceive = new Byte[lb_getBatteryTEMPERATURE.size()];

		bReceive = lb_getBatteryTEMPERATURE.toArray(bReceive);

		HoneyCMDHelper.ByteToString(bReceive, "getBatteryTemperature:");

		BATTERYTEMPERATURE = HoneyCMDHelper.parseAscii(bReceive);

		return BATTERYTEMPERATURE;
	}

	/**
	 * Same read-and-parseAscii steps as getBatteryTemperature, on the charge-cycle characteristic.
	 */
	public String getBatteryChargeCycle() {

		List<Byte> lb_getBATTERYCHARGECYCLE = Btc4.readCharacteristic(
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HANDLER_BATTERY_CHARGE_CYCLE);

		String BATTERYCHARGECYCLE = "";

		Byte[] bReceive = new Byte[lb_getBATTERYCHARGECYCLE.size()];

		bReceive = lb_getBATTERYCHARGECYCLE.toArray(bReceive);

		HoneyCMDHelper.ByteToString(bReceive, "getBatteryChargeCycle:");

		BATTERYCHARGECYCLE = HoneyCMDHelper.parseAscii(bReceive);

		return BATTERYCHARGECYCLE;
	}

	/**
	 * Returns the flash-result characteristic's bytes unchanged, unboxed one by one; an empty read
	 * gives an empty array.
	 */
	public byte[] getFlashProcessResult() {

		List<Byte> lb_FlashStatus = Btc4.readCharacteristic(
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HONEY_FLASH_OPT_RESULT);

		byte[] in = new byte[lb_FlashStatus.size()];

		for (int i = 0; i < lb_FlashStatus.size(); i++) {
			in[i] = (byte) lb_FlashStatus.get(i);
		}

		return in;

	}

	/**
	 * Read from the device-information service rather than the command service, then decoded as
	 * ASCII.
	 */
	public String getBLEModuleSwVersion() {

		List<Byte> lb_getBLEMODULESWVERSION = Btc4.readCharacteristic(
				HoneyCMDHelper.UUID_DEVICE_INFO_SERVICE,
				HoneyCMDHelper.UUID_HANDLER_SW_VERSION);

		String BLEMODULESWVERSION = "";

		Byte[] bReceive = new Byte[lb_getBLEMODULESWVERSION.size()];

		bReceive = lb_getBLEMODULESWVERSION.toArray(bReceive);

		HoneyCMDHelper.ByteToString(bReceive, "getBLEModuleSwVersion:");

		BLEMODULESWVERSION = HoneyCMDHelper.parseAscii(bReceive);

		return BLEMODULESWVERSION;
	}

	/**
	 * Same steps as getBLEModuleSwVersion, on the hardware-version characteristic.
	 */
	public String getBLEModuleHwVersion() {

		List<Byte> lb_getBLEMODULEHWVERSION = Btc4.readCharacteristic(
				HoneyCMDHelper.UUID_DEVICE_INFO_SERVICE,
				HoneyCMDHelper.UUID_HANDLER_HW_VERSION);

		String BLEMODULEHWVERSION = "";

		Byte[] bReceive = new Byte[lb_getBLEMODULEHWVERSION.size()];

		bReceive = lb_getBLEMODULEHWVERSION.toArray(bReceive);

		HoneyCMDHelper.ByteToString(bReceive, "getBLEModuleHwVersion:");

		BLEMODULEHWVERSION = HoneyCMDHelper.parseAscii(bReceive);

		return BLEMODULEHWVERSION;
	}

	/**
	 * Sends the FOTA command with argument 1; the boolean is the write result, not a reply from
	 * the device.
	 */
	public boolean doBluetoothFotaUpdate() {

		byte[] cmd = HoneyCMDHelper.setBlutoothFota((byte) 0x1);

		byte[] bfinalCMD = HoneyCMDHelper.generateCMD(cmd);
		return Btc4.writeCharacteristic(bfinalCMD,
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HONEY_WRITE_CMD);
	}

	public boolean setLEDBlink(byte mOnTime) {

		byte[] cmd = HoneyCMDHelper.setLEDBlink(mOnTime);

		byte[] bfinalCMD = HoneyCMDHelper.generateCMD(cmd);

		return Btc4.writeCharacteristic(bfinalCMD,
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HONEY_WRITE_CMD);

	}

	/**
	 * Only sends the request; nothing in this method reads a reply.
	 */
	public boolean sendReadFlash() {

		byte[] cmd = HoneyCMDHelper.sendReadFlash();

		byte[] bfinalCMD = HoneyCMDHelper.generateCMD(cmd);

		return Btc4.writeCharacteristic(bfinalCMD,
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HONEY_WRITE_CMD);

	}

	/**
	 * mReplyPayLoad goes into HoneyCMDHelper.writeFlash before generateCMD wraps it.
	 */
	public boolean wirteFlash(byte[] mReplyPayLoad) {

		byte[] cmd = HoneyCMDHelper.writeFlash(mReplyPayLoad);

		byte[] bfinalCMD = HoneyCMDHelper.generateCMD(cmd);

		return Btc4.writeCharacteristic(bfinalCMD,
				HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HONEY_WRITE_CMD);

	}

	/**
	 * Returned by Comm_EventObject; it gets status strings from onReceive and Bdel, while data
	 * bytes go to LB instead.
	 */
	EventSourceObject ESO = new EventSourceObject();

	// 4的接收
	List<Byte> LB = new ArrayList<Byte>();
	/**
	 * Milliseconds that RevdData and ToMatch wait for BLE bytes.
	 */
	private int readtimeout = 5000;
	private int writetimeout = 3000;

	/**
	 * Holds the values for Comm_SetParam and Comm_GetParam; every key except "command_stop_revd"
	 * is stored as given.
	 */
	private Map<String, Object> paramo = new HashMap<String, Object>();

	/**
	 * islis2 tracks whether this object is registered as a broadcast receiver and islis4 whether
	 * Bdel is attached to Btc4.eobject, so neither is added twice and removal happens only when
	 * attached.
	 */
	boolean islis2;
	boolean islis4;

	/**
	 * Set by StartSearch and cleared by ResetBlueTooth and by a "status not right" BLE event.
	 */
	boolean ishadsearch;

	/**
	 * Keeps the application context rather than the caller's, enables the adapter, builds the
	 * intent filter without registering it, creates the BLE helper, installs the callback and
	 * prepares Bdel; listening starts only in StartSearch or Connect.
	 */
	public Comm_Bluetooth(Context mContext) {

		this.mContext = mContext.getApplicationContext();

		islis2 = false;
		islis4 = false;

		ishadsearch = false;

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mBluetoothAdapter.enable();

		Btc = new BlueTooth_C(mBluetoothAdapter);

		// 注册广播接收器
		intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		intentFilter
				.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intentFilter
				.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter
				.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);

		Btc4 = new BlueTooth4_C(mBluetoothAdapter, this.mContext);

		mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(this.mContext);

		this.setHoneyCallback(mHoneywellCallback);

		// Btc4.eobject must exist before StartSearch or Connect add Bdel to it.
		Btc4.eobject = Btc4.new BLEEventSourceObject();

		// Dispatches on the runtime class of the event source: a byte array is received data, a
		// String is a status.
		Bdel = Btc4.new BleDataEventListener() {

			@Override
			public void fireCusEvent(BlueTooth4_C.BLEDataEvent ev) {

				if (ev.getSource().getClass() == byte[].class) {
					byte[] bytes = (byte[]) ev.getSource();

					// Lock on the class object, the same lock RevdData, ToMatch and Comm_Clear
					// hold when reading or clearing LB.
					synchronized (Comm_Bluetooth.class) {
						for (int i = 0; i < bytes.length; i++) {
							LB.add(bytes[i]);

						}

					}

				} else if (ev.getSource().getClass() == String.class) {
					// 状态更改
					if (((String) ev.getSource()).endsWith(BlueTooth4_C.STATE_CONNECTED)) { // 连接上
						connectstate = CONNECTED;
					} else if (((String) ev.getSource())
							.endsWith(BlueTooth4_C.STATE_DISCONNECTED)) { // 连接断开
						connectstate = DISCONNECTED;
					} else if (((String) ev.getSource())
							.endsWith("status not right")) {
						Log.e("honRfid", "status not right");
						ishadsearch = false;
					}

					// A write-success string sets wrtieready, which the framed SendData polls
					// after each frame, and returns before publishing, so ESO listeners never see
					// write acknowledgements.
					if (((String) ev.getSource())
							.endsWith(BlueTooth4_C.STATE_WRITESUS)) {
						wrtieready = true;
						return;
					}

					// Every other string, including the connect and disconnect ones, reaches ESO
					// listeners.
					DataEvent datase = new DataEvent(ev.getSource());
					ESO.notifies(datase);

				}

			}

		};

	}

	/**
	 * Used with isScreenUnlocked to decide whether a scan key press is simulated.
	 */
	private boolean isScreenOn() {
		PowerManager mPowerManager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		return mPowerManager.isScreenOn();
	}

	/**
	 * inKeyguardRestrictedInputMode is true while the lock screen is up, so the result is inverted
	 * to mean unlocked.
	 */
	private boolean isScreenUnlocked() {
		KeyguardManager mKeyguardManager = (KeyguardManager) mContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		boolean isScreenLock = mKeyguardManager.inKeyguardRestrictedInputMode();
		Log.e("honRfid", "isScreenlocked():" + isScreenLock);
		return !isScreenLock;

	}

	/**
	 * Callers subscribe to this event source to receive connection status strings.
	 */
	@Override
	public Object Comm_EventObject() {
		return this.ESO;

	}

	public int ConnectState() {
		return connectstate;
	}

	// 透过数据获得Hex字符串
	public final String bytes_Hexstr(byte[] b) {
		StringBuffer sb = new StringBuffer(b.length);

		for (int i = 0; i < b.length; i++) {
			String sTmp = Integer.toHexString(0xFF & b[i]);
			if (sTmp.length() < 2)
				sb.append(0);
			sb.append(sTmp.toUpperCase());
		}

		return sb.toString();

	}

	// 透過Hex字符串获得数据
	public static int Str2Hex(String MsgParam, int Msglen, byte[] buf) {

		if ((Msglen % 2 != 0) || buf == null)
			return -1;

		for (int i = 0; i < Msglen; i += 2) {
			byte high = (byte) ("0123456789ABCDEF".indexOf(MsgParam.toUpperCase(
					Locale.US).substring(i, i + 1)));
			byte low = (byte) ("0123456789ABCDEF".indexOf(MsgParam.toUpperCase(
					Locale.US).substring(i + 1, i + 2)));
			if (high == -1 || low == -1)
				return 1;
			// For "1A": high is 1 and low is 10, so 10 | (1 << 4) = 26 = 0x1A goes into buf[0].
			buf[i / 2] = (byte) (low & 0xff | high << 4 & 0xff);
		}
		return 0;
	}

	// 透过数据的前 length 个字节获得Hex字符串
	public static String bytes_Hexstr(byte[] src, int length) {

		StringBuffer sb = new StringBuffer(src.length);

		for (int i = 0; i < length; i++) {
			String sTmp = Integer.toHexString(0xFF & src[i]);
			if (sTmp.length() < 2)
				sb.append(0);
			sb.append(sTmp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Still returns the address after DisConnect, which is what ReConnect and Comm_Open rely on.
	 */
	public String GetConnectAddr() {
		return cetaddress;
	}

	// 获取现在连接的类型
	public int getRemoveType() {
		// 2 for classic, 4 for BLE, 0 until a Connect succeeds.
		return cetbluetype;
	}

	/**
	 * Returns a failure bit mask: 1 when classic discovery could not start, 2 when the LE scan
	 * could not start, so 3 means both failed and 0 means every requested scan started. An option
	 * left out also tears down its listener: asking for BLE only unregisters the classic receiver,
	 * so classic connection intents stop arriving as well.
	 */
	public int StartSearch(int searchOntion, SearchCallback OnSearch) {
		LogD.LOGD("StartSearch");
		int ret = 0;
		cursearchoption = searchOntion;

		SCallback = OnSearch;

		if ((cursearchoption & ONLYBLUE) != 0) {

			if (islis2 == false) {
				mContext.registerReceiver(this, intentFilter);
				islis2 = true;
			}

			if (mBluetoothAdapter.startDiscovery() == false)
				ret |= 1;
		} else {
			if (islis2 == true) {
				mContext.unregisterReceiver(this);
				islis2 = false;
			}

		}

		if ((cursearchoption & ONLYBLE) != 0) {

			if (islis4 == false) {
				Btc4.eobject.addBleDataEventListener(Bdel);
				islis4 = true;
			}

			if (mBluetoothAdapter.startLeScan(mLeScanCallback) == false)
				ret |= 2;
		} else {
			if (islis4 == true) {
				Btc4.eobject.delBleDataEventListener(Bdel);
				islis4 = false;
			}

		}

		ishadsearch = true;

		return ret;
	}

	/**
	 * Uses the flags stored by StartSearch; only cancelDiscovery can report failure (bit 1),
	 * because stopLeScan returns nothing. Listeners stay attached.
	 */
	public int StopSearch() {
		LogD.LOGD("StopSearch");
		int ret = 0;

		if ((cursearchoption & ONLYBLUE) != 0) {
			if (mBluetoothAdapter.cancelDiscovery() == false)
				ret |= 1;
		}

		if ((cursearchoption & ONLYBLE) != 0) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}

		return ret;
	}

	public void SetBlueC2State(Blue2StateCallback OnState) {
		BSCallback = OnState;
	}

	/**
	 * Reconnects with the stored type: classic reconnects to cetaddress, BLE delegates to
	 * Btc4.ReConnect, and type 0, before any successful Connect, gives -1.
	 */
	public int ReConnect() {

		if (cetbluetype == 2)
			return Btc.ConnectBth(cetaddress);
		else if (cetbluetype == 4)
			return Btc4.ReConnect();
		else {
			return -1;
		}
	}

	// 连接蓝牙设备
	public int Connect(String BTAddress, int Btype) {
		int ret = 0;

		connectstate = CONNECTING;

		if (Btype == 2) {

			if (islis2 == false) {
				mContext.registerReceiver(this, intentFilter);
				islis2 = true;
			}

			if (islis4 == true) {
				Btc4.eobject.delBleDataEventListener(Bdel);
				islis4 = false;
			}
			ret = Btc.ConnectBth(BTAddress);

		} else if (Btype == 4) {

			if (islis4 == false) {

				Btc4.eobject.addBleDataEventListener(Bdel);
				islis4 = true;
			}

			if (islis2 == true) {
				mContext.unregisterReceiver(this);
				islis2 = false;
			}
			// disp is true when the address differs from the last one; before the first Connect
			// cetaddress is null and equals(null) is false, so it is true then too.
			boolean disp = false;
			if (!BTAddress.equals(cetaddress))
				disp = true;

			ret = Btc4.ConnectBth(BTAddress, disp);

		} else {
			ret = -1;
		}

		// A failed connect keeps the previous address and type, so ReConnect still targets the
		// last good device.
		if (ret == 0) {
			cetaddress = BTAddress;
			cetbluetype = Btype;
		}

		return ret;

	}

	// 断线蓝牙设备
	public int DisConnect() {
		LogD.LOGD("Comm_disConnect");
		int ret = 0;

		if (cetbluetype == 2) {
			ret = Btc.DisconnectBth();

			if (islis2 == true) {
				mContext.unregisterReceiver(this);
				islis2 = false;
			}

		} else if (cetbluetype == 4) {
			ret = Btc4.DisconnectBth();

			if (islis4 == true) {
				Btc4.eobject.delBleDataEventListener(Bdel);
				islis4 = false;
			}

		} else {
			ret = -1;
		}
		connectstate = DISCONNECTED;
		return ret;
	}

	// 透过地址或密码配对
	public int ToMatch(String Addr) {

		// A string containing ':' is taken as a device address and paired; anything else is a hex
		// password written to PwdBGC. For an address the result is the final BluetoothDevice bond
		// state, such as BOND_BONDED, or -1 when createBond could not be invoked.
		if (Addr.contains(":")) {
			BluetoothDevice device = mBluetoothAdapter
					.getRemoteDevice(Addr);

			// try to pair
			if (device.getBondState() == BluetoothDevice.BOND_NONE) {
				try {
					Method createBondMethod;
					// createBond is reached by reflection; any exception from the lookup or the
					// call returns -1.
					createBondMethod = BluetoothDevice.class.getMethod(
							"createBond", (Class[]) null);

					createBondMethod.invoke(device, (Object[]) null);
				} catch (Exception e) {
					return -1;
				}
			}

			// wait pair to be matched
			long now = System.currentTimeMillis();
			// Both loops poll continuously, first until bonding starts and then until it ends;
			// they share one start time, so the total wait is about 20 s.
			while (device.getBondState() == BluetoothDevice.BOND_NONE) {
				if (System.currentTimeMillis() - now > 20000)
					break;
			}

			while (device.getBondState() == BluetoothDevice.BOND_BONDING) {
				if (System.currentTimeMillis() - now > 20000)
					break;
			}

			return device.getBondState();
		}

		// With no password characteristic from the two-argument SetServiceUUIDs there is nothing
		// to send, and 0 is returned.
		if (PwdBGC == null)
			return 0;

		// 发送 密码
		byte[] pwdb = new byte[0];

		try {
			pwdb = Functional.hexstr_Bytes(Addr);
		} catch (Exception ex) {
			return -1;
		}

		// Emptying LB first means the reply checked below holds only bytes that arrive after this
		// write.
		Comm_Clear();

		// do write
		LogD.LOGD("Comm_Write");

		String Data = "Send:";
		for (int i = 0; i < pwdb.length; i++)
			Data += Functional.byte_HexString(pwdb[i]) + " ";

		LogD.LOGD(Data);

		// 写入透过
		if (Btc4.SendData(PwdBGC, pwdb, 0, pwdb.length)) {

			long nowwst = System.currentTimeMillis();

			// Polls every 5 ms and stops at the first received bytes, or after readtimeout (5000
			// ms) with none.
			while (System.currentTimeMillis() - nowwst < readtimeout) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException ex) {

				}

				if (LB.size() > 0)
					break;
			}

			if (LB.size() == 0)
				return -1;

			byte[] bytes;

			// Copies and removes the queued bytes under the LB lock, so Bdel cannot add bytes
			// between the copy and the removal.
			synchronized (Comm_Bluetooth.class) {
				Byte[] bReceive = LB.toArray(new Byte[LB.size()]);

				bytes = new byte[bReceive.length];

				for (int i = 0; i < bReceive.length; i++) {
					bytes[i] = bReceive[i];
					LB.remove(0);
				}
			}

			String ret;
			ret = Functional.bytes_Hexstr(bytes);

			// The whole reply as hex must equal "030001"; any other reply, a bad hex password or a
			// failed write returns -1.
			if (ret.equals("030001"))
				return 0;
		}

		return -1;

	}

	// 透过名称取消配对
	public boolean CancleMatch(String Addr) {

		if (cetbluetype == 2) {

			BluetoothDevice device = mBluetoothAdapter
					.getRemoteDevice(Addr);

			Boolean returnValue = false;
			try {
				Method m = BluetoothDevice.class.getMethod("removeBond",
						(Class[]) null);
				returnValue = (Boolean) m.invoke(device, (Object[]) null);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return returnValue;

		}

		return true;

	}

	/**
	 * Returns the adapter state constant, such as BluetoothAdapter.STATE_ON, or -1 without an
	 * adapter.
	 */
	public int getState() {
		if (mBluetoothAdapter != null)
			return mBluetoothAdapter.getState();
		else
			return -1;
	}

	/**
	 * Blocks the caller: disables the adapter and polls every 500 ms until STATE_OFF or 10 s pass,
	 * then fetches the default adapter again, enables it and waits the same way for STATE_ON. It
	 * can take about 20 s and returns silently after either timeout.
	 */
	public void ResetBlueTooth() {

		if (mBluetoothAdapter != null) {
			ishadsearch = false;

			mBluetoothAdapter.disable();

			long now = System.currentTimeMillis();

			while (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {

				if (System.currentTimeMillis() - now > 10000)
					break;
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {

					ex.printStackTrace();
				}
			}

			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			mBluetoothAdapter.enable();

			now = System.currentTimeMillis();
			while (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {

				if (System.currentTimeMillis() - now > 10000)
					break;

				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {

					ex.printStackTrace();
				}
			}

		}
	}

	/**
	 * Returns false only when no adapter was ever obtained; otherwise refreshes the reference and
	 * returns whether enable() accepted the request.
	 */
	private boolean Enable() {
		LogD.LOGD("Enable");
		if (mBluetoothAdapter == null)
			return false;

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		return mBluetoothAdapter.enable();

	}

	/**
	 * Returns whether disable() accepted the request, or false without an adapter.
	 */
	private boolean Disable() {
		LogD.LOGD("Disable");
		if (mBluetoothAdapter == null)
			return false;

		return mBluetoothAdapter.disable();

	}

	/**
	 * Unframed write for the current type: classic returns Btc's result, BLE maps a successful
	 * write to CurBGC to 0, and anything else, including no connection type, gives -1. BLE needs
	 * CurBGC chosen by SetServiceUUIDs or SetUUID first.
	 */
	protected int SendData(byte[] buff, int offset, int count) {

		if (cetbluetype == 2)
			return Btc.SendData(buff, offset, count);
		else if (cetbluetype == 4) {

			if (Btc4.SendData(CurBGC, buff, offset, count))
				return 0;

		}

		return -1;
	}

	/**
	 * Set by SetFrameParams: framec is the frame size in bytes (0 means one unframed write),
	 * framet the milliseconds to wait for a write acknowledgement after each frame, framesw the
	 * milliseconds to sleep between frames.
	 */
	int framec = 0;
	int framesw = 0;
	int framet = 0;

	/**
	 * Running total of bytes handed out by the BLE branch of RevdData; Comm_ResetStatistics sets
	 * it back to 0.
	 */
	long revcount = 0;

	/**
	 * Set false before each BLE frame and true by Bdel on a write-success status.
	 */
	public boolean wrtieready;

	// 寫入資料
	protected int SendData(byte[] data, int offset, int length,
			int framecount, int frametimeout, int frametimesw) {

		// -2 is returned unchanged when length is 0 or the type is neither 2 nor 4, since no send
		// assigns ret.
		int ret = -2;

		// Sends length bytes from offset as full frames of framecount bytes, then one shorter tail. For length
		// 45 and framecount 20 that is two frames (bytes 0-19 and 20-39) and a 5-byte tail from
		// byte 40. framecount must not be 0; Comm_Write only comes here when framec is nonzero.
		int frame_a = length / framecount;
		for (int i = 0; i < frame_a; i++) {
			byte[] b = new byte[framecount];
			System.arraycopy(data, offset + i * framecount, b, 0, framecount);

			if (cetbluetype == 2) {
				ret = Btc.SendData(b, 0, framecount);

			} else if (cetbluetype == 4) {
				// Cleared before the write so the wait below ends only on an acknowledgement that
				// comes after this frame.
				wrtieready = false;

				if (Btc4.SendData(CurBGC, b, 0, framecount)) {
					ret = 0;
				} else
					ret = -1;

			}

			// Waits up to frametimeout ms, ending early once Bdel sets wrtieready; the loop polls
			// without sleeping.
			long nowwst = System.currentTimeMillis();

			while (System.currentTimeMillis() - nowwst < frametimeout) {
				if (wrtieready)
					break;
			}

			// Only a result of -1 stops the frame loop; any other classic result lets the
			// remaining frames go out.
			if (ret == -1)
				break;

			try {
				Thread.sleep(frametimesw);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		// The tail goes out only if no frame failed, and with no acknowledgement wait; it starts
		// at offset + length - f_n, the first byte after the last full frame.
		if (ret != -1) {
			int f_n = length % framecount;
			if (f_n != 0) {
				byte[] b = new byte[f_n];
				System.arraycopy(data, offset + length - f_n, b, 0, f_n);

				if (cetbluetype == 2) {
					ret = Btc.SendData(b, 0, f_n);

				} else if (cetbluetype == 4) {
					Log.d("honRfid", "SendData333333");
					if (Btc4.SendData(CurBGC, b, 0, f_n)) {
						ret = 0;
					} else
						ret = -1;
				}

			}
		}

		return ret;
	}

	/**
	 * Classic reads go straight to Btc.RevdBth. For BLE it polls every 5 ms, up to readtimeout,
	 * until count bytes are queued or iswaiting is cleared, then moves at most count bytes (every
	 * queued byte when count is 0) from LB into buff at index. Returns the number moved, 0 if none
	 * arrived, or -1 with no connection type.
	 */
	protected int RevdData(byte[] buff, int index, int count) {

		if (cetbluetype == 2)
			return Btc.RevdBth(buff, index, count);

		else if (cetbluetype == 4) {

			iswaiting = true;
			long nowwst = System.currentTimeMillis();

			while (System.currentTimeMillis() - nowwst < readtimeout) {
				if (iswaiting == false)
					break;
				try {
					Thread.sleep(5);
				} catch (InterruptedException ex) {

				}

				// With count 0 this check always holds, so the wait ends after the first 5 ms
				// sleep.
				if (LB.size() >= count)
					break;
			}

			if (LB.size() == 0)
				return 0;

			Byte[] bReceive;
			int sizes;

			synchronized (Comm_Bluetooth.class) {

				// Example: count 10 with 4 bytes queued gives sizes 4; count 0 with 7 queued gives
				// 7.
				if (count == 0)
					sizes = LB.size();
				else {
					sizes = count;
					if (LB.size() < sizes)
						sizes = LB.size();

				}

				// When LB holds more than sizes bytes, toArray returns a new, larger array; only
				// its first sizes entries, the oldest bytes, are copied.
				bReceive = LB.toArray(new Byte[sizes]);

				revcount += sizes;

				// Each byte is removed from the front of LB whether or not its copy into buff
				// succeeded; copy errors are only logged.
				for (int i = 0; i < sizes; i++) {
					try {
						buff[index + i] = bReceive[i];
					} catch (Exception et) {
						LogD.LOGD("ex a78:" + et.getMessage());
					}
					LB.remove(0);

				}

			}

			return sizes;
		}

		return -1;

	}

	/**
	 * Runs only while registered (islis2). ACTION_FOUND becomes a CommBlueDev with the broadcast
	 * RSSI (0 when absent) for SCallback; every other action updates connectstate where it applies
	 * and is published on ESO, with ACL actions renamed to STATE_CONNECTED or STATE_DISCONNECTED
	 * and the rest sent as the raw action string.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 事件出现

		String action = intent.getAction();

		if (BluetoothDevice.ACTION_FOUND.equals(action)) {

			BluetoothDevice remoteDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI,
					(short) 0);

			CommBlueDev dev;

			dev = new CommBlueDev(remoteDevice, rssi);

			if (SCallback != null) {

				Log.d("MYINFO", "Found:" + dev.getName() + " "
						+ dev.getAddress());
				SCallback.OnSearch(dev);
			}

		} else {
			// 连接

			String stateString = action.toString();

			if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
				connectstate = CONNECTED;
				stateString = STATE_CONNECTED;
			}

			if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				connectstate = DISCONNECTED;
				stateString = STATE_DISCONNECTED;
			}

			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

				// A bond change counts as still connecting; the bond state is only printed.
				connectstate = CONNECTING;
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				int bond = device.getBondState();
				System.out.println("bond:" + String.valueOf(bond));

			}

			Log.d("MYINFO", "Bt2:" + stateString);
			DataEvent datase = new DataEvent(stateString);
			ESO.notifies(datase);
		}

	}

	// 取得服务表列表
	public List<BlueTooth4_C.BLEServices> FindServices(int index) {
		// Returns null for a classic link, for no type, or when Btc4 finds no services; otherwise
		// one BLEServices per GATT service listing its characteristic UUIDs, each labelled
		// "Unknown characteristic".
		LogD.LOGD("Bt4 FindServices");
		if (cetbluetype == 2)
			return null;

		else if (cetbluetype == 4) {

			List<BluetoothGattService> serviceList = Btc4.FindService(index);

			if (serviceList == null || serviceList.size() == 0)
				return null;

			List<BlueTooth4_C.BLEServices> serviceData = new ArrayList<BlueTooth4_C.BLEServices>();

			for (BluetoothGattService service : serviceList) {

				List<BluetoothGattCharacteristic> charaList = service
						.getCharacteristics();

				List<BlueTooth4_C.BLECharater> beCharacters = new ArrayList<BlueTooth4_C.BLECharater>();

				// search item ( char for Data)
				for (BluetoothGattCharacteristic characteristic : charaList) {
					BlueTooth4_C.BLECharater ca = Btc4.new BLECharater(characteristic
							.getUuid().toString(), "Unknown characteristic");

					beCharacters.add(ca);
				}

				BlueTooth4_C.BLEServices bes = Btc4.new BLEServices(
						service.getUuid().toString(), beCharacters);
				serviceData.add(bes);

			}

			return serviceData;

		}

		return null;
	}

	/**
	 * True after either SetServiceUUIDs form passes its checks, until ResetUUID.
	 */
	public boolean IssetUUID() {
		return setuuid;
	}

	/**
	 * Clears the static UUIDs kept in BlueTooth4_C and Btc4's extra read list; CurBGC and PwdBGC
	 * keep their characteristics.
	 */
	public void ResetUUID() {

		BlueTooth4_C.UUID_BLH_COMMUNICATIONDATASEVICE = null;
		BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_READ = null;
		BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_WRITE = null;
		BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_PASS = null;
		Btc4.UUID_BLH_COMMUNICATIONDATANOTITY_READ_List.clear();
		this.setuuid = false;
	}

	/**
	 * Maps the key constants to the static UUIDs; any other name, or a UUID not yet set, gives
	 * null.
	 */
	public UUID GetUUID(String name) {
		if (name.equals(UUID_SERVICE))
			return BlueTooth4_C.UUID_BLH_COMMUNICATIONDATASEVICE;
		else if (name.equals(UUID_READ))
			return BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_READ;
		else if (name.equals(UUID_WRITE))
			return BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_WRITE;
		else if (name.equals(UUID_PASS))
			return BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_PASS;
		else
			return null;
	}

	/**
	 * Finds the first service whose UUID string ends with vService and turns on notifications for
	 * the characteristics ending with veChar that support NOTIFY. Returns false only for a classic
	 * link, and true otherwise even when nothing matched.
	 */
	public boolean setExtraNotification(UUID vService, UUID veChar) {

		if (cetbluetype == 2)
			return false;
		else if (cetbluetype == 4) {

			List<BluetoothGattService> sL = Btc4.getSupportedGattServices();
			for (int i = 0; i < sL.size(); i++) {
				if (sL.get(i).getUuid().toString()
						.endsWith(vService.toString())) {

					List<BluetoothGattCharacteristic> charaList = sL.get(i)
							.getCharacteristics();

					for (int j = 0; j < charaList.size(); j++) {
						String nowuuid = charaList.get(j).getUuid().toString()
								.trim();

						if ((veChar != null)
								&& nowuuid.endsWith(veChar.toString().trim())) {
							if ((charaList.get(j).getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
								Btc4.setCharacteristicNotification(
										charaList.get(j), true);
							}
						}
					}

					// Only the first matching service is searched.
					break;
				}
			}

		}

		return true;
	}

	public void writeCharacteristic(byte[] data, UUID vService, UUID veChar) {
		Btc4.writeCharacteristic(data, vService, veChar);
	}

	public void readCharacteristic(UUID vService, UUID veChar) {
		Btc4.readCharacteristic(vService, veChar);
	}

	public void setExpandCMDState(boolean isExpand) {
		Log.e("potter", "setExpandCMDState:" + isExpand);
		Btc4.setExpandCMDState(isExpand);
	}

	public boolean getExpandCMDState() {
		return Btc4.getExpandCMDState();
	}

	/**
	 * First enables notifications on the HoneyCMDHelper button characteristic, then for BLE stores
	 * the service, read and write UUIDs in BlueTooth4_C's static fields, enables notify on the
	 * read and write characteristics where supported and makes the write characteristic CurBGC.
	 * Returns false for a classic link or an empty argument; UUID.fromString throws
	 * IllegalArgumentException on a malformed string.
	 */
	public boolean SetServiceUUIDs(String vService, String vRead,
			String veWrite) {

		setExtraNotification(HoneyCMDHelper.UUID_SEVICE,
				HoneyCMDHelper.UUID_HANDLER_BTN);

		if (cetbluetype == 2)
			return false;
		else if (cetbluetype == 4) {
			if ("".equals(vService)
					|| ("".equals(vRead) || ("".equals(veWrite))))
				return false;

			this.setuuid = true;

			BlueTooth4_C.UUID_BLH_COMMUNICATIONDATASEVICE = UUID
					.fromString(vService);
			// 建立读取 UUID
			if (vRead != "") {
				BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_READ = UUID
						.fromString(vRead);

			}
			// 建立写入 UUID
			if (veWrite != "") {
				BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_WRITE = UUID
						.fromString(veWrite);
			}

			List<BluetoothGattService> sL = Btc4.getSupportedGattServices();
			for (int i = 0; i < sL.size(); i++) {
				if (sL.get(i).getUuid().toString()
						.endsWith(BlueTooth4_C.UUID_BLH_COMMUNICATIONDATASEVICE
								.toString())) {

					List<BluetoothGattCharacteristic> charaList = sL.get(i)
							.getCharacteristics();

					for (int j = 0; j < charaList.size(); j++) {
						String nowuuid = charaList.get(j).getUuid().toString()
								.trim();

						// 啟動写入
						if ((BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_WRITE != null)
								&& nowuuid
										.endsWith(BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_WRITE
												.toString().trim())) {
							if ((charaList.get(j).getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
								Btc4.setCharacteristicNotification(
										charaList.get(j), true);
							}
							// CurBGC is set even when the characteristic lacks NOTIFY; enabling
							// notification is a separate step.
							CurBGC = charaList.get(j);
						}

						// 啟動读取
						if ((BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_READ != null)
								&& nowuuid
										.endsWith(BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_READ
												.toString().trim())) {
							if ((charaList.get(j).getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
								Btc4.setCharacteristicNotification(
										charaList.get(j), true);
							}
						}

					}

					break;
				}
			}

		}

		return true;
	}

	/**
	 * The characteristic BLE SendData writes to; chosen by SetServiceUUIDs or by SetUUID with
	 * isSend.
	 */
	BluetoothGattCharacteristic CurBGC;

	/**
	 * The characteristic ToMatch writes passwords to; chosen by the two-argument SetServiceUUIDs.
	 */
	BluetoothGattCharacteristic PwdBGC;

	/**
	 * Same service search as the three-argument form, but it looks up the password characteristic
	 * and stores it in PwdBGC, and it does not enable the button notification.
	 */
	public boolean SetServiceUUIDs(String vService, String vpassword) {

		if (cetbluetype == 2)
			return false;
		else if (cetbluetype == 4) {
			if ("".equals(vService) || "".equals(vpassword))
				return false;

			this.setuuid = true;

			BlueTooth4_C.UUID_BLH_COMMUNICATIONDATASEVICE = UUID
					.fromString(vService);
			// 建立 密码 UUID
			if (vpassword != "") {
				BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_PASS = UUID
						.fromString(vpassword);
			}

			List<BluetoothGattService> sL = Btc4.getSupportedGattServices();
			for (int i = 0; i < sL.size(); i++) {
				if (sL.get(i).getUuid().toString()
						.endsWith(BlueTooth4_C.UUID_BLH_COMMUNICATIONDATASEVICE
								.toString())) {

					List<BluetoothGattCharacteristic> charaList = sL.get(i)
							.getCharacteristics();

					for (int j = 0; j < charaList.size(); j++) {
						String nowuuid = charaList.get(j).getUuid().toString()
								.trim();

						// 啟動  密码
						if ((BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_PASS != null)
								&& nowuuid
										.endsWith(BlueTooth4_C.UUID_BLH_COMMUNICATIONDATANOTITY_PASS
												.toString().trim())) {
							if ((charaList.get(j).getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
								Btc4.setCharacteristicNotification(
										charaList.get(j), true);
							}
							PwdBGC = charaList.get(j);
						}

					}

					break;
				}
			}

		}

		return true;
	}

	/**
	 * vService and vChar are matched as endings of the UUID strings. A NOTIFY-capable match gets
	 * notifications and is added to Btc4's read list, which needs vChar in full UUID form for
	 * UUID.fromString; with isSend, a writable match becomes CurBGC. Returns false for a classic
	 * link or an empty vChar, and true otherwise even without a match.
	 */
	public boolean SetUUID(String vService, String vChar, boolean isSend) {

		if (cetbluetype == 2)
			return false;
		else if (cetbluetype == 4) {
			if ("".equals(vChar))
				return false;

			List<BluetoothGattService> sL = Btc4.getSupportedGattServices();
			for (int i = 0; i < sL.size(); i++) {
				if (sL.get(i).getUuid().toString().endsWith(vService)) {

					List<BluetoothGattCharacteristic> charaList = sL.get(i)
							.getCharacteristics();

					for (int j = 0; j < charaList.size(); j++) {
						String nowuuid = charaList.get(j).getUuid().toString()
								.trim();

						if (nowuuid.endsWith(vChar)) {
							if ((charaList.get(j).getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
								Btc4.setCharacteristicNotification(
										charaList.get(j), true);
								Btc4.UUID_BLH_COMMUNICATIONDATANOTITY_READ_List
										.add(UUID.fromString(vChar));
							}

							if (isSend) {

								if ((charaList.get(j).getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) > 0) {
									CurBGC = charaList.get(j);
								}
							}

							break;
						}
					}

					break;
				}
			}

		}

		return true;
	}

	private boolean setuuid;

	/**
	 * Same as DisConnect; the adapter is left on.
	 */
	@Override
	public void Comm_Close() {
		LogD.LOGD("Comm_Close");
		DisConnect();
	}

	/**
	 * Empties LB, waits 50 ms and repeats while new bytes keep arriving, for about 500 ms at most,
	 * so late notifications from an earlier exchange are dropped too. The lock on this keeps two
	 * clears from interleaving; the lock on the class object is the one shared with Bdel and
	 * RevdData.
	 */
	@Override
	public void Comm_Clear() {

		LogD.LOGD("Comm_Clear:" + String.valueOf(LB.size()));

		synchronized (this) {
			long nowwst = System.currentTimeMillis();
			while (true) {
				synchronized (Comm_Bluetooth.class) {
					LB.clear();
				}

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}

				if (LB.size() >= 1) {
					if (System.currentTimeMillis() - nowwst < 500)
						continue;
				}

				break;
			}

		}

	}

	@Override
	public void Comm_SetBaudRate(int Baud) throws CommunicationException {

	}

	@Override
	public void Comm_SetReadTimeout(int millis) throws CommunicationException {

	}

	@Override
	public void Comm_SetWriteTimeout(int millis) throws CommunicationException {

	}

	/**
	 * Returns true at once when already connected; otherwise reconnects with the stored address
	 * and type, so with no earlier Connect the type is 0 and it returns false.
	 */
	@Override
	public boolean Comm_Open() throws CommunicationException {
		LogD.LOGD("Comm_Open");
		if (ConnectState() == CONNECTED)
			return true;

		return Connect(cetaddress, cetbluetype) == 0;
	}

	@Override
	public boolean Comm_SetAddr(Object Addr) throws CommunicationException {
		return false;
	}

	@Override
	public String Comm_GetAddr() {

		return GetConnectAddr();
	}

	@Override
	public int Comm_GetBaudRate() {
		return 0;
	}

	/**
	 * Logs exactly the nc bytes received from offset; a result of 0 or -1 is returned without
	 * logging.
	 */
	@Override
	public int Comm_Read(byte[] buffer, int offset, int count)
			throws CommunicationException {

		int nc = RevdData(buffer, offset, count);

		// 显示
		if (nc > 0) {
			String Data = "Read:";
			for (int i = offset; i < nc + offset; i++)
				Data += Functional.byte_HexString(buffer[i]) + " ";

			LogD.LOGD(Data);
		}

		return nc;
	}

	/**
	 * Resets both the BLE helper's counter and revcount; always returns 0.
	 */
	@Override
	public int Comm_ResetStatistics() {

		if (cetbluetype == 4)
			Btc4.ResetRevdDatacount();

		revcount = 0;

		return 0;
	}

	/**
	 * Every byte is hex-logged first. With framec 0 the buffer goes out in one SendData call;
	 * otherwise it is cut into framec-byte frames with the framet acknowledgement wait and the
	 * framesw pause.
	 */
	@Override
	public int Comm_Write(byte[] buffer, int offset, int count)
			throws CommunicationException {

		// 显示
		String Data = "Send:";
		for (int i = offset; i < offset + count; i++)
			Data += Functional.byte_HexString(buffer[i]) + " ";

		LogD.LOGD(Data);

		if (framec == 0)
			return SendData(buffer, offset, count);

		return SendData(buffer, offset, count, framec, framet, framesw);
	}

	/**
	 * "command_stop_revd" is a command, not a stored value: it ends a pending RevdData wait and is
	 * not saved. Always returns true.
	 */
	@Override
	public boolean Comm_SetParam(String param, Object val)
			throws CommunicationException {

		if (param.equals("command_stop_revd"))
			this.iswaiting = false;
		else
			paramo.put(param, val);

		return true;
	}

	@Override
	public Object Comm_GetParam(String param) {
		// Unknown keys and keys stored with null both give null.
		if (paramo.containsKey(param))
			return paramo.get(param);
		else
			return null;
	}

	/**
	 * This form sets framesw to 0, so frames follow one another with only the acknowledgement wait
	 * between them.
	 */
	public void SetFrameParams(int tframec, int tfamewait) {
		framec = tframec;
		framet = tfamewait;
		framesw = 0;
	}

	public void SetFrameParams(int tframec, int tfamewait, int tframesw) {
		framec = tframec;
		framet = tfamewait;
		framesw = tframesw;
	}

}

/*
 * Binds an app to a separate RFID service over Binder and forwards each reader call to the
 * IRfidServiceInterface proxy held in mService. GetInstance keeps one shared instance, the
 * caller's Context and a helper HandlerThread in static fields. bindBRfidService starts the bind,
 * and onServiceConnected then stores the proxy and wakes a background thread. That thread checks
 * the service version and polls for readiness, then sends a SERVICE_CONNECTED broadcast. The
 * forwarding methods use mService, which only onServiceConnected sets, and each returns a fixed
 * fallback value after printing the stack trace of a RemoteException. deinit stops the threads and
 * clears the shared instance but does not unbind.
 */
package com.eltalia.rfidapi;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.eltalia.rfid.AllGen2Settings;
import com.eltalia.rfid.AllQValue;
import com.eltalia.rfid.AllRFLink;
import com.eltalia.rfid.AuthenticateIncRepLen;
import com.eltalia.rfid.AuthenticateSenRep;
import com.eltalia.rfid.ClResult;
import com.eltalia.rfid.ContinuousInventoryTime;
import com.eltalia.rfid.DeviceInfo;
import com.eltalia.rfid.DeviceResponse;
import com.eltalia.rfid.DeviceVoltageInfo;
import com.eltalia.rfid.EPCEncodingScheme;
import com.eltalia.rfid.Gen2Settings;
import com.eltalia.rfid.InventoryType;
import com.eltalia.rfid.JapanChannel;
import com.eltalia.rfid.LockTarget;
import com.eltalia.rfid.ModuleTemperature;
import com.eltalia.rfid.NotificationParams;
import com.eltalia.rfid.PowerMode;
import com.eltalia.rfid.QValue;
import com.eltalia.rfid.RFIDMemoryBank;
import com.eltalia.rfid.RFIDMode;
import com.eltalia.rfid.RFLink;
import com.eltalia.rfid.RfidEpcFilter;
import com.eltalia.rfid.RfidOutputConfiguration;
import com.eltalia.rfid.ScanMode;
import com.eltalia.rfid.UntraceableRange;
import com.eltalia.rfid.UntraceableTID;
import com.eltalia.rfid.UntraceableU;
import com.eltalia.rfid.UntraceableUser;
import com.eltalia.rfid.WorkMode;
import com.eltalia.rfidbaseclass.IRfidServiceInterface;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidParameterException;

/**
 * Wrap built interface to Java layer.
 * The function list here use to:
 * 1. Call scan engine device function.
 * 2. Set APPLICATION device setting.
 * 3. Get SERVICE working setting.
 * 4. Send APPLICATION broadcast call function.
 */
public class RfidManagerAPI extends Application implements Serializable {
	/**
	 * Set true in onServiceConnected and cleared only by unbindBRfidService; onServiceDisconnected
	 * leaves it as it is.
	 */
	public boolean bindServiceFlag  = false;  // decide this bind is already binded to BRfidService		
	/**
	 * Shared instance returned by GetInstance and GetExistInstance; deinit sets it back to null so
	 * the next GetInstance builds a new one.
	 */
	private static RfidManagerAPI _instance;
	/**
	 * Static and overwritten by every GetInstance call, so binding, the broadcast and the package
	 * name in it all use the context that was passed last.
	 */
	private static Context context;
	/**
	 * Created together with handlerThread and looper by the first GetInstance after start-up or
	 * deinit, and cleared together by deinit; deinit uses a non-null handler to tell that the
	 * threads are running.
	 */
	private static Handler handler = null;
	private static HandlerThread handlerThread = null;
	private static Looper looper = null;

	/**
	 * Each new instance starts its own readiness thread, which blocks in run() until
	 * Intent_RfidService_Connected signals it. Field initializers, including mRfidReadySemaphore
	 * and mRfidConnectedPending, have already run before the thread starts.
	 */
	public RfidManagerAPI() {    	 
		if (null == mMyRfidReadyRunnable) {
			mMyRfidReadyRunnable = new RfidReadyRunnable();
			mMyThread = new Thread(mMyRfidReadyRunnable);
			mMyThread.start();
		}
	}
	
	/**
	 * Written to the log on every GetInstance call.
	 */
	public static final String APIVersion = "1.0.18";
	
	/**
	 * Replaces the static context on every call, even when the instance already exists, then
	 * creates the instance and the helper HandlerThread with its Handler only where they are
	 * missing. A call after deinit yields a fresh instance with a new readiness thread.
	 */
	public static RfidManagerAPI GetInstance(Context _context)
	{
		context = _context;
		if (_instance == null)
			_instance = new RfidManagerAPI();
		
		Log.i("RFID_Service", "API Version : " + APIVersion);

		if (handler == null)
		{
			handlerThread = new HandlerThread("MyNewThread");
			handlerThread.start();
			looper = handlerThread.getLooper();
			handler = new Handler(looper);
		}
		
		return _instance;
	}
	
	/**
	 * Never creates anything: returns null before the first GetInstance or after deinit.
	 */
	public static RfidManagerAPI GetExistInstance()
	{
		return _instance;
	}	

	/**
	 * Threads are stopped only when context and handler are both set, that is, when GetInstance
	 * has run since the last deinit; _instance is cleared in every case. The service binding is
	 * left in place, so unbindBRfidService is a separate call.
	 */
	public void deinit() throws SecurityException, IOException,InvalidParameterException { 
		if (null != context && handler != null) {
			// quitSafely lets messages that are already due be handled before the looper stops;
			// the HandlerThread call acts on the same looper.
			looper.quitSafely();
			handlerThread.quitSafely();
			
			looper = null;
			handlerThread = null;
			handler = null;
			if (null != mMyRfidReadyRunnable) {
				// stopThread only clears isRunning. The interrupt that follows wakes the thread
				// from wait() or sleep(), so its loop can reach the isRunning check and end.
				mMyRfidReadyRunnable.stopThread();
			}
			if (mMyThread != null) {
				mMyThread.interrupt();
				mMyThread = null;
			}
		}
	    _instance = null;
	}	
	
	/* Bind within IRfidServiceInterface to mService */
	IRfidServiceInterface mService = null;
	private Context mBoundContext = null; // context that made the current bindService call
	/**
	 * Binds by explicit package and class name, and BIND_AUTO_CREATE starts the service if it is
	 * not running. mBoundContext is recorded only when bindService returns true. The connection
	 * arrives later through conn, so mService is still unset when this returns.
	 */
	public void bindBRfidService() {		
		Intent intent = new Intent();		
		intent.setComponent(new ComponentName("com.eltalia.rfidservice", "com.eltalia.rfidservice.MainService"));		
		if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
			mBoundContext = context;
		}
	}
	
	public void unbindBRfidService() {		
	// A binding is undone here even when its connection never arrived, using the context that
	// made the bindService call.
	if(bindServiceFlag || mBoundContext != null)
		{
			(mBoundContext != null ? mBoundContext : context).unbindService(conn);
			bindServiceFlag=false;
			mBoundContext = null;
		}
	}
	
	/**
	 * Android delivers these callbacks on the main thread. onServiceConnected wraps the raw binder
	 * in a proxy, marks the bind and signals the readiness thread. That thread, not this callback,
	 * sends the broadcast.
	 */
	public ServiceConnection conn = new ServiceConnection() {			
		public void onServiceConnected(ComponentName className, IBinder rawBinder) {				
			mService = IRfidServiceInterface.Stub.asInterface(rawBinder);
			bindServiceFlag = true;
			Intent_RfidService_Connected();		}	
		
		// Leaves mService and bindServiceFlag as they are.
		public void onServiceDisconnected(ComponentName className) {
		}	
		
	};
	
	/**
	 * Returns an empty string after a RemoteException. The readiness thread treats an empty
	 * version as unknown and asks again.
	 */
	public String GetServiceVersion() {		
		try {
			return mService.GetServiceVersion();			
		} catch (RemoteException e) {			
			e.printStackTrace();		
		} 		
		return "";
		
	}
	
	public String GetLastError() {		
		try {			
			return mService.GetLastError();		
			} catch (RemoteException e) {
				e.printStackTrace();		
			}		
		return "";
	}
	
	/**
	 * The new DeviceInfo is returned only when the remote call throws; otherwise the object from
	 * the service replaces it.
	 */
	public DeviceInfo GetDeviceInfo() {		
		DeviceInfo deviceInfo = new DeviceInfo();
		
		try {			
			deviceInfo = mService.GetDeviceInfo();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}		
		return deviceInfo;
	}
	
	public int GetDevicePowerSavingState() {
		int retVal = 0;
		
		try {
			retVal = mService.GetDevicePowerSavingState();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SetDevicePowerSavingState(int idleSeconds) {
		int retVal = 0;
		
		try {
			retVal = mService.SetDevicePowerSavingState(idleSeconds);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public void KeepDeviceAlive() {
		try {
			mService.KeepDeviceAlive();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}	
	}
	
	/**
	 * Passes a temporary DeviceVoltageInfo to the service, then copies its Percentage, Voltage and
	 * ChargeStatus into the caller's object. If the call throws, the copy is skipped, the caller's
	 * object keeps its old values and 0 is returned.
	 */
	public int GetBatteryLifePercent(DeviceVoltageInfo deviceVoltageInfo) {
		int retVal = 0;
		DeviceVoltageInfo deviceVoltage = new DeviceVoltageInfo();
		
		try {
			retVal = mService.GetBatteryLifePercent(deviceVoltage);
			deviceVoltageInfo.Percentage = deviceVoltage.Percentage;
			deviceVoltageInfo.Voltage = deviceVoltage.Voltage;
			deviceVoltageInfo.ChargeStatus = deviceVoltage.ChargeStatus;
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int LoadFactoryDefaultSettings() {
		int retVal = 0;
		
		try {
			retVal = mService.LoadFactoryDefaultSettings();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int FirmwareUpdate(String ImgFile) {
		int retVal = 0;
		
		try {
			retVal = mService.FirmwareUpdate(ImgFile);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int LoadUserSettings() {
		int retVal = 0;
		
		try {
			retVal = mService.LoadUserSettings();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SaveUserSettings() {
		int retVal = 0;
		
		try {
			retVal = mService.SaveUserSettings();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int ShutdownDevice() {
		int retVal = 0;
		
		try {
			retVal = mService.ShutdownDevice();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	/**
	 * The fallback here is -1, unlike the 0 that most int getters in this class return.
	 */
	public int GetRFIDSwitchStatus() {
		int retVal = -1;
		
		try {
			retVal = mService.GetRFIDSwitchStatus();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	/**
	 * Falls back to ScanMode.Continuous, so a failed call reads the same as a real Continuous
	 * answer.
	 */
	public ScanMode GetScanMode() {
		ScanMode retVal = ScanMode.Continuous;
		
		try {
			retVal = mService.GetScanMode();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SetScanMode(ScanMode scanMode) {
		int retVal = 0;
		
		try {
			retVal = mService.SetScanMode(scanMode);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	/**
	 * Returns null after a RemoteException, as GetSelectedMemoryBank does, so callers need a null
	 * check.
	 */
	public RFIDMode GetRFIDMode() {
		try {
			return mService.GetRFIDMode();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		return null;
	}
	
	public int SetRFIDMode(RFIDMode rfidMode) {
		int retVal = 0;
		
		try {
			retVal = mService.SetRFIDMode(rfidMode);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public RFIDMemoryBank GetSelectedMemoryBank() {
		try {
			return mService.GetSelectedMemoryBank();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		return null;
	}
	
	public int SelectMemoryBank(RFIDMemoryBank membank) {
		int retVal = 0;
		
		try {
			retVal = mService.SelectMemoryBank(membank);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	/**
	 * The default-constructed QValue is returned only when the remote call throws.
	 */
	public QValue GetQValue() {
		QValue qValue = new QValue();
		
		try {
			qValue = mService.GetQValue();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		return qValue;
	}
	
	public int SetQValue(QValue qValue) {
		int retVal = 0;
		
		try {
			retVal = mService.SetQValue(qValue);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int GetTxPower() {
		int retVal = 0;
		
		try {
			retVal = mService.GetTxPower();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SetTxPower(int txPower) {
		int retVal = 0;
		
		try {
			retVal = mService.SetTxPower(txPower);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int RFIDDirectStartInventoryRound(InventoryType tagType ,int antennaPort)
	{
		int retVal = 0;
		
		try {
			retVal = mService.RFIDDirectStartInventoryRound(tagType, antennaPort);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int RFIDDirectCancelInventoryRound()
	{
		int retVal = 0;
		
		try {
			retVal = mService.RFIDDirectCancelInventoryRound();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	/**
	 * Fallback is the ordinal of ClResult.S_ERR. The massive read and write, filter,
	 * switch-setting, notification, reset and soft-trigger methods all use this convention.
	 */
	public int RFIDReadTagMassive(byte[] accessPassword, RFIDMemoryBank rfidMemoryBank, int start, int count) {
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.RFIDReadTagMassive(accessPassword, rfidMemoryBank, start, count);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int RFIDWriteTagMassive( byte[] accessPassword,  RFIDMemoryBank rfidMemoryBank, byte[] keyContent, int accessLoop, int programLoop) {
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.RFIDWriteTagMassive(accessPassword, rfidMemoryBank, keyContent, accessLoop, programLoop);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
		
	/**
	 * Returns 0 after a RemoteException, whereas the direct write, kill, lock, untraceable and
	 * authenticate methods report a failed call as DeviceResponse.OperationFail.
	 */
	public int RFIDDirectReadTagByEPC(byte [] accessPassword, byte[] targetEPC, RFIDMemoryBank memoryBank, int offset, int count, int timeout){
		int retVal = 0;

		try {
			retVal = mService.RFIDDirectReadTagByEPC(accessPassword, targetEPC, memoryBank, offset, count, timeout);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		return retVal;
	}

	/**
	 * OperationFail is preset, so callers get it when the remote call throws.
	 */
	public DeviceResponse RFIDDirectWriteTagByEPC(byte [] accessPassword, byte[] targetEPC, RFIDMemoryBank memoryBank, int offset, int count, byte[] Data)
	{
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try {
			response = mService.RFIDDirectWriteTagByEPC(accessPassword, targetEPC, memoryBank, offset, count, Data);
		} catch (RemoteException e) {
			e.printStackTrace();		
		}
		
		return response;
	}


	public int RFIDDirectReadTagByTID(byte [] accessPassword, byte[] targetTID, RFIDMemoryBank memoryBank, int offset, int count, int timeout)
	{
		int retVal = 0;
		
		try {
			retVal = mService.RFIDDirectReadTagByTID(accessPassword, targetTID, memoryBank, offset, count, timeout);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public DeviceResponse RFIDDirectWriteTagByTID(byte [] accessPassword, byte[] targetTID, RFIDMemoryBank memoryBank, int offset, int count,  byte[] Data)
	{
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try {
			response = mService.RFIDDirectWriteTagByTID(accessPassword, targetTID, memoryBank, offset, count, Data);
		} catch (RemoteException e) {
			e.printStackTrace();		
		}
		
		return response;
	}
	
	public DeviceResponse RFIDDirectKillTag(byte [] accessPassword, byte [] targetEPC){
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try {
			response = mService.RFIDDirectKillTag(accessPassword, targetEPC);
		} catch (RemoteException e) {
			e.printStackTrace();		
		}
		
		return response;
	}


	public DeviceResponse RFIDDirectUnlockTag(byte [] accessPassword, byte [] targetEPC, LockTarget lockTarget) {
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try {
			response = mService.RFIDDirectUnlockTag(accessPassword, targetEPC, lockTarget);
		} catch (RemoteException e) {
			e.printStackTrace();		
		}
		
		return response;
	}

	public DeviceResponse RFIDDirectLockTag(byte [] accessPassword, byte [] targetEPC, LockTarget lockTarget) {
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try {
			response = mService.RFIDDirectLockTag(accessPassword, targetEPC, lockTarget);
		} catch (RemoteException e) {
			e.printStackTrace();		
		}
		
		return response;
	}
	
	public DeviceResponse RFIDDirectPermanentLockTag(byte [] accessPassword, byte [] targetEPC, LockTarget lockTarget) {
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try {
			response = mService.RFIDDirectPermanentLockTag(accessPassword, targetEPC, lockTarget);
		} catch (RemoteException e) {
			e.printStackTrace();		
		}
		
		return response;
	}
	
	/**
	 * Passes the caller's filter object straight to the service, unlike GetBatteryLifePercent,
	 * which copies fields over from a temporary.
	 */
	public int GetIncludedEPCFilter(RfidEpcFilter rfidEpcFilter)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.GetIncludedEPCFilter(rfidEpcFilter);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}

	public int SetIncludedEPCFilter(RfidEpcFilter rfidEpcFilter)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.SetIncludedEPCFilter(rfidEpcFilter);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int GetExcludedEPCFilter(RfidEpcFilter rfidEpcFilter)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.GetExcludedEPCFilter(rfidEpcFilter);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	public int SetExcludedEPCFilter(RfidEpcFilter rfidEpcFilter)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.SetExcludedEPCFilter(rfidEpcFilter);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SetRFIDSwitchStatus(boolean isOn)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.SetRFIDSwitchStatus(isOn);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int GetModuleTemperature(ModuleTemperature moduleTemperature)
	{
		int retVal = 0;
		
		try {
			retVal = mService.GetModuleTemperature(moduleTemperature);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int GetNotification(NotificationParams notification)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.GetNotification(notification);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}

	public int SetNotification(NotificationParams notification)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.SetNotification(notification);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int ResetToDefault()
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try {
			retVal = mService.ResetToDefault();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SoftScanTrigger(boolean enable)
	{
		int retVal = ClResult.S_ERR.ordinal();
		
		try{
			retVal = mService.SoftScanTrigger(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return retVal;
	}
	
	/**
	 * WorkMode.Err is what a failed call yields; GetRFLink and GetPowerMode follow the same
	 * pattern with their own Err values.
	 */
	public WorkMode GetWorkMode()
	{
		WorkMode retVal = WorkMode.Err;
		
		try {
			retVal = mService.GetWorkMode();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SetWorkMode(WorkMode modeflag)
	{
		int retVal = 0;
		
		try {
			retVal = mService.SetWorkMode(modeflag);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	/**
	 * Returns false both when the service reports no connection and when the remote call throws.
	 */
	public boolean GetConnectionStatus()
	{
		boolean isConnect = false;
		
		try {
			isConnect = mService.GetConnectionStatus();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return isConnect;
	}
	
	public RFLink GetRFLink()
	{
		RFLink retVal = RFLink.Err;
		
		try {
			retVal = mService.GetRFLink();
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int SetRFLink(RFLink rfLink)
	{
		int retVal = 0;
		
		try {
			retVal = mService.SetRFLink(rfLink);
			} catch (RemoteException e) {
				e.printStackTrace();		
			}
		
		return retVal;
	}
	
	public int GetAllQValue(AllQValue allQValue)
	{
		int retval = 0;
		
		try{
			retval = mService.GetAllQValue(allQValue);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	public int SetAllQValue(AllQValue allQValue)
	{
		int retval = 0;
		
		try{
			retval = mService.SetAllQValue(allQValue);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	public int GetAllRFLink(AllRFLink allRFLink)
	{
		int retval = 0;
		
		try{
			retval = mService.GetAllRFLink(allRFLink);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	public int SetAllRFLink(AllRFLink allRFLink)
	{
		int retval = 0;
		
		try{
			retval = mService.SetAllRFLink(allRFLink);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	public int GetGen2(Gen2Settings gen2Settings)
	{
		int retVal = 0;
		try{
			retVal = mService.GetGen2(gen2Settings);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return retVal;
	}
	
	public int SetGen2(Gen2Settings gen2Settings)
	{
		int retVal = 0;
		try{
			retVal = mService.SetGen2(gen2Settings);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return retVal;
	}
	
	public int GetAllGen2(AllGen2Settings allGen2Settings)
	{
		int retVal = 0;
		try{
			retVal = mService.GetAllGen2(allGen2Settings);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return retVal;
	}
	
	public int SetAllGen2(AllGen2Settings allGen2Settings)
	{
		int retVal = 0;
		try{
			retVal = mService.SetAllGen2(allGen2Settings);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return retVal;
	}
	
	public int DeviceTriggerStatus()
    {
		int retVal = 0;
		try{
			retVal = mService.DeviceTriggerStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        return retVal;
    }

    public int EnableDeviceTrigger(boolean enable)
    {
    	int retVal = 0;
		try{
			retVal = mService.EnableDeviceTrigger(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        return retVal;
    }

    public int GetRecognizedEPCEncoding(EPCEncodingScheme scheme){
    	int retVal = 0;
		try{
			retVal = mService.GetRecognizedEPCEncoding(scheme);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        return retVal;    
    }

    public int SetRecognizedEPCEncoding(EPCEncodingScheme scheme){
    	int retVal = 0;
		try{
			retVal = mService.SetRecognizedEPCEncoding(scheme);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        return retVal;    
    }
    
    public int GetDataOutputSettings(RfidOutputConfiguration config){
		int retval = 0;
		
		try{
			retval = mService.GetDataOutputSettings(config);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return retval;
	}
	
	public int SetDataOutputSettings(RfidOutputConfiguration config){
		int retval = 0;
		
		try{
			retval = mService.SetDataOutputSettings(config);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return retval;
	}
	
	/**
	 * All ten arguments are forwarded unchanged; no lengths or ranges are checked at this layer.
	 */
	public DeviceResponse RFIDDirectUntraceableTag(byte [] accessPassword, RFIDMemoryBank rfidMemoryBank, int offset, byte [] utrValue, UntraceableU utrU,
			int tidNum, UntraceableTID utrTag, UntraceableUser utrUser, UntraceableRange utrRange, int delay){
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try{
			response = mService.RFIDDirectUntraceableTag(accessPassword, rfidMemoryBank, offset, utrValue, utrU, tidNum, utrTag, utrUser, utrRange, delay);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Like the untraceable call, this forwards its arguments unchanged and returns OperationFail
	 * if the remote call throws.
	 */
	public DeviceResponse RFIDDirectAuthenticateTag(byte [] accessPassword, RFIDMemoryBank rfidMemoryBank, int offset, byte [] authConfig,
			AuthenticateSenRep senRep, AuthenticateIncRepLen incRepLen, byte [] message, int delay){
		DeviceResponse response = DeviceResponse.OperationFail;
		
		try{
			response = mService.RFIDDirectAuthenticateTag(accessPassword, rfidMemoryBank, offset, authConfig, senRep, incRepLen, message, delay);
		} catch(RemoteException e){
			e.printStackTrace();
		}
		return response;
	}
	
	public int GetJapanChannel(JapanChannel japanChannel)
	{
		int retval = 0;
		
		try{
			retval = mService.GetJapanChannel(japanChannel);
		} catch (RemoteException e){
			e.printStackTrace();
		}
		return retval;
	}
	
	public int SetJapanChannel(JapanChannel japanChannel)
	{
		int retval = 0;
		
		try{
			retval = mService.SetJapanChannel(japanChannel);
		} catch (RemoteException e){
			e.printStackTrace();
		}
		return retval;
	}
	
	public int GetContinuousInventoryTime(ContinuousInventoryTime inventoryTime)
	{
		int retval = 0;
		
		try{
			retval = mService.GetContinuousInventoryTime(inventoryTime);
		} catch (RemoteException e){
			e.printStackTrace();
		}
		return retval;
	}
	
	public int SetContinuousInventoryTime(ContinuousInventoryTime inventoryTime)
	{
		int retval = 0;
		
		try{
			retval = mService.SetContinuousInventoryTime(inventoryTime);
		} catch (RemoteException e){
			e.printStackTrace();
		}
		return retval;
	}
	
	public PowerMode GetPowerMode()
	{
		PowerMode powerMode = PowerMode.Err;
		
		try{
			powerMode = mService.GetPowerMode();
		} catch (RemoteException e){
			e.printStackTrace();
		}
		return powerMode;
	}
	
	public int SetPowerMode(PowerMode powerMode)
	{
		int retval = 0;
		
		try{
			retval = mService.SetPowerMode(powerMode);
		} catch (RemoteException e){
			e.printStackTrace();
		}
		return retval;
	}
	
/***********************************************************************/
//		Rfid Ready Notification Methods & RunnableObject
/***********************************************************************/
	public void Intent_RfidService_Connected() {
		// The pending flag keeps the event when the runnable is not yet inside wait().
		synchronized(mRfidReadySemaphore) {
			// The flag is set and the notify is sent under one lock, so the runnable either finds
			// the flag before it waits or is woken by the notify. Several connections that arrive
			// before the runnable wakes merge into one pending event.
			mRfidConnectedPending = true;
			mRfidReadySemaphore.notify();
		}
	}
	/**
	 * Cleared by run() as soon as it wakes, before detection starts, so a connection that arrives
	 * during detection starts the next round.
	 */
	private boolean mRfidConnectedPending = false; // guarded by mRfidReadySemaphore

	/**
	 * Compares dot-separated parts as numbers, treating missing parts as 0. Example: "1.0.9"
	 * against "1.0.10" splits into [1,0,9] and [1,0,10]; the first two parts match, and 9 < 10
	 * gives a negative result. "1.0" equals "1.0.0".
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int c = Integer.compare(versionPart(pa, i), versionPart(pb, i));
			if (c != 0) return c;
		}
		return 0;
	}

	/**
	 * Keeps the leading digits of a part and drops everything from the first non-digit on:
	 * "10-beta" gives 10, while "rc1" leaves "" and counts as 0.
	 */
	private static int versionPart(String[] parts, int i) {
		if (i >= parts.length) return 0;
		String digits = parts[i].replaceAll("\\D.*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
	/**
	 * Per instance: created in the constructor and stopped in deinit, which also drops the thread
	 * reference.
	 */
	private RfidReadyRunnable mMyRfidReadyRunnable = null;
	private Thread mMyThread = null;
	Object mRfidReadySemaphore = new Object(); // notified once the service is connected
	
	/**
	 * Each round waits for a connection event, polls the service until it is ready or the tries
	 * run out, broadcasts if it is ready, and then waits again. Every reconnection therefore
	 * starts a new detection round.
	 */
	private class RfidReadyRunnable implements Runnable {
		/**
		 * Read only at the top of each round, so a round already in progress finishes its polling
		 * before the thread ends.
		 */
		private boolean isRunning = true;
		@Override
		public void run() {
			while(isRunning) {
				// The lock is held only while waiting for a connection event, so a caller of
				// Intent_RfidService_Connected never blocks on a running detection.
				synchronized(mRfidReadySemaphore) {
					// The inner while checks the flag again, so a spurious wakeup does not start a
					// round. An interrupt leaves the wait through the catch, and the round then
					// continues.
					try { while (!mRfidConnectedPending) mRfidReadySemaphore.wait(); } catch (InterruptedException e) { e.printStackTrace(); }
					mRfidConnectedPending = false;
				}
					/* Begin: Detect RFID ready */
					if (null != mService) {
						String sServiceVer = GetServiceVersion();
						boolean isRfidReady = false;
						// Ten tries, with a 500 ms sleep after each one that is not ready, allow
						// about five seconds. If the tenth try is still not ready, the loop ends
						// without any broadcast.
						final int DETECT_RFID_READY_THREAD_TRY_COUNT = 10;
						int nTryCount = 0;
						while(!isRfidReady) {
							// The logged value comes from String.compareTo, which orders by
							// character: "1.0.9".compareTo("1.0.10") is positive because '9'
							// follows '1', while compareVersion returns a negative result for the
							// same pair. Only compareVersion drives the decision.
							Log.d("RFID_Service", "[RfidReadyRunnable] sServiceVer.compareTo = " + sServiceVer.compareTo("1.0.10"));
							// The compare is by version numbers. "" is what GetServiceVersion
							// returns after a RemoteException, so the version is read again and
							// this try counts as not ready.
							if (sServiceVer.isEmpty()) {
								sServiceVer = GetServiceVersion();
							} else if (compareVersion(sServiceVer, "1.0.10") < 0) { //no function , just wait and then send intent.
								isRfidReady = true;
							} else { // Version 1.0.10 support function DetectRfidReady()
								try {
									// A RemoteException leaves isRfidReady false, so the try is
									// counted and slept on like a not-ready answer.
									isRfidReady = mService.DetectRfidReady();
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
							if (isRfidReady) {
								Log.i("RFID_Service", "[RfidReadyRunnable] Broadcast Intent_RFIDSERVICE_CONNECTED");
								Log.i("RFID_Service", "[RfidReadyRunnable] Package Name = " + context.getPackageName());
								// The broadcast puts this app's package name in the PackageName
								// extra and is sent through the context from the latest
								// GetInstance.
								Intent intent = new Intent("com.eltalia.rfidservice.SERVICE_CONNECTED");
								intent.setFlags(Intent.FLAG_FROM_BACKGROUND);
								intent.putExtra("PackageName", context.getPackageName());
								context.sendBroadcast(intent);
							} else {
								try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
							}
							// Reaching the limit sets the flag true only to end the loop; the
							// broadcast check for this try has already run.
							if (++nTryCount == DETECT_RFID_READY_THREAD_TRY_COUNT) {
								isRfidReady = true;
							}
						}
					}
					/* End: Detect RFID ready */						
			}
		}
		/**
		 * Clearing the flag does not wake a waiting thread; deinit interrupts it right after this
		 * call.
		 */
		public void stopThread() {
			Log.d("RFID_Service", "[RfidReadyRunnable] Somebody stop Continuous thread!!");
			isRunning = false;
		}
	}
}

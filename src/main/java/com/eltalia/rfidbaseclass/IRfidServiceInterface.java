/*
 * Declares the calls of the RFID service, together with the Stub class that a service extends to
 * publish them through a Binder. A caller gets the interface from a binder with Stub.asInterface,
 * which yields an object only when the service's Stub lives in the caller's own process. Settings
 * go both ways as RfidSettings subclasses: most Get calls fill an object the caller made, each Set
 * call sends one, and a few Get calls return a new object or an enum instead. Tag access calls
 * answer with a DeviceResponse or an int.
 */
package com.eltalia.rfidbaseclass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.eltalia.rfid.AllGen2Settings;
import com.eltalia.rfid.AllQValue;
import com.eltalia.rfid.AllRFLink;
import com.eltalia.rfid.AuthenticateIncRepLen;
import com.eltalia.rfid.AuthenticateSenRep;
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

/**
 * The RFID service's interface. A Get call that takes a settings object fills it in place; the
 * int answers are com.eltalia.rfid.ClResult ordinals unless the name says otherwise.
 */
public interface IRfidServiceInterface extends IInterface {
	/**
	 * Stub registers itself under this key with attachInterface, and asInterface queries with it;
	 * both must use the same string, or the lookup returns null.
	 */
	String DESCRIPTOR = "com.eltalia.rfidbaseclass.IRfidServiceInterface";

	/**
	 * DetectRfidReady and GetConnectionStatus are the only calls that answer with a boolean rather
	 * than a result code.
	 */
	boolean DetectRfidReady() throws RemoteException;
	int DeviceTriggerStatus() throws RemoteException;
	int EnableDeviceTrigger(boolean enable) throws RemoteException;
	int FirmwareUpdate(String ImgFile) throws RemoteException;
	/**
	 * The caller makes the settings object and reads its fields after the call, since the answer
	 * itself is only a result code.
	 */
	int GetAllGen2(AllGen2Settings settings) throws RemoteException;
	int GetAllQValue(AllQValue settings) throws RemoteException;
	int GetAllRFLink(AllRFLink settings) throws RemoteException;
	int GetBatteryLifePercent(DeviceVoltageInfo settings) throws RemoteException;
	boolean GetConnectionStatus() throws RemoteException;
	int GetContinuousInventoryTime(ContinuousInventoryTime settings) throws RemoteException;
	int GetDataOutputSettings(RfidOutputConfiguration settings) throws RemoteException;
	/**
	 * Returns a new DeviceInfo instead of filling one, unlike the Get calls that take a settings
	 * object.
	 */
	DeviceInfo GetDeviceInfo() throws RemoteException;
	int GetDevicePowerSavingState() throws RemoteException;
	/**
	 * The excluded and included filters share the RfidEpcFilter type, so an object read from one
	 * can be sent to the other.
	 */
	int GetExcludedEPCFilter(RfidEpcFilter settings) throws RemoteException;
	int GetGen2(Gen2Settings settings) throws RemoteException;
	int GetIncludedEPCFilter(RfidEpcFilter settings) throws RemoteException;
	int GetJapanChannel(JapanChannel settings) throws RemoteException;
	String GetLastError() throws RemoteException;
	int GetModuleTemperature(ModuleTemperature settings) throws RemoteException;
	int GetNotification(NotificationParams settings) throws RemoteException;
	/**
	 * These answer with an enum rather than a code, so where the enum has an Err constant, that
	 * constant stands for an unknown state.
	 */
	PowerMode GetPowerMode() throws RemoteException;
	/**
	 * Returns a new QValue, which SetQValue below accepts back once its fields are changed.
	 */
	QValue GetQValue() throws RemoteException;
	RFIDMode GetRFIDMode() throws RemoteException;
	int GetRFIDSwitchStatus() throws RemoteException;
	RFLink GetRFLink() throws RemoteException;
	int GetRecognizedEPCEncoding(EPCEncodingScheme settings) throws RemoteException;
	ScanMode GetScanMode() throws RemoteException;
	RFIDMemoryBank GetSelectedMemoryBank() throws RemoteException;
	String GetServiceVersion() throws RemoteException;
	int GetTxPower() throws RemoteException;
	WorkMode GetWorkMode() throws RemoteException;
	void KeepDeviceAlive() throws RemoteException;
	int LoadFactoryDefaultSettings() throws RemoteException;
	int LoadUserSettings() throws RemoteException;
	/**
	 * Answers with a DeviceResponse; the authenticate flags arrive as the two Authenticate enums
	 * rather than as raw bits.
	 */
	DeviceResponse RFIDDirectAuthenticateTag(byte[] accessPassword, RFIDMemoryBank rfidMemoryBank, int offset, byte[] authConfig, AuthenticateSenRep senRep, AuthenticateIncRepLen incRepLen, byte[] message, int delay) throws RemoteException;
	int RFIDDirectCancelInventoryRound() throws RemoteException;
	DeviceResponse RFIDDirectKillTag(byte[] accessPassword, byte[] targetEPC) throws RemoteException;
	DeviceResponse RFIDDirectLockTag(byte[] accessPassword, byte[] targetEPC, LockTarget lockTarget) throws RemoteException;
	DeviceResponse RFIDDirectPermanentLockTag(byte[] accessPassword, byte[] targetEPC, LockTarget lockTarget) throws RemoteException;
	/**
	 * The two read calls answer with an int, while the write, lock, kill and untraceable calls
	 * answer with a DeviceResponse.
	 */
	int RFIDDirectReadTagByEPC(byte[] accessPassword, byte[] targetEPC, RFIDMemoryBank memoryBank, int offset, int count, int timeout) throws RemoteException;
	int RFIDDirectReadTagByTID(byte[] accessPassword, byte[] targetTID, RFIDMemoryBank memoryBank, int offset, int count, int timeout) throws RemoteException;
	/**
	 * tagType chooses whether each tag is reported with its EPC alone or with its EPC and TID.
	 */
	int RFIDDirectStartInventoryRound(InventoryType tagType, int antennaPort) throws RemoteException;
	DeviceResponse RFIDDirectUnlockTag(byte[] accessPassword, byte[] targetEPC, LockTarget lockTarget) throws RemoteException;
	DeviceResponse RFIDDirectUntraceableTag(byte[] accessPassword, RFIDMemoryBank rfidMemoryBank, int offset, byte[] utrValue, UntraceableU utrU, int tidNum, UntraceableTID utrTag, UntraceableUser utrUser, UntraceableRange utrRange, int delay) throws RemoteException;
	DeviceResponse RFIDDirectWriteTagByEPC(byte[] accessPassword, byte[] targetEPC, RFIDMemoryBank memoryBank, int offset, int count, byte[] data) throws RemoteException;
	DeviceResponse RFIDDirectWriteTagByTID(byte[] accessPassword, byte[] targetTID, RFIDMemoryBank memoryBank, int offset, int count, byte[] data) throws RemoteException;
	int RFIDReadTagMassive(byte[] accessPassword, RFIDMemoryBank rfidMemoryBank, int start, int count) throws RemoteException;
	int RFIDWriteTagMassive(byte[] accessPassword, RFIDMemoryBank rfidMemoryBank, byte[] keyContent, int accessLoop, int programLoop) throws RemoteException;
	int ResetToDefault() throws RemoteException;
	int SaveUserSettings() throws RemoteException;
	int SelectMemoryBank(RFIDMemoryBank membank) throws RemoteException;
	/**
	 * Each Set here takes the same type that the matching Get fills, so a caller can read an
	 * object, change its fields and send it back.
	 */
	int SetAllGen2(AllGen2Settings settings) throws RemoteException;
	int SetAllQValue(AllQValue settings) throws RemoteException;
	int SetAllRFLink(AllRFLink settings) throws RemoteException;
	int SetContinuousInventoryTime(ContinuousInventoryTime settings) throws RemoteException;
	int SetDataOutputSettings(RfidOutputConfiguration settings) throws RemoteException;
	int SetDevicePowerSavingState(int idleSeconds) throws RemoteException;
	int SetExcludedEPCFilter(RfidEpcFilter settings) throws RemoteException;
	int SetGen2(Gen2Settings settings) throws RemoteException;
	int SetIncludedEPCFilter(RfidEpcFilter settings) throws RemoteException;
	int SetJapanChannel(JapanChannel settings) throws RemoteException;
	int SetNotification(NotificationParams settings) throws RemoteException;
	/**
	 * Takes the enum that the matching Get returns, so a value read can be written back unchanged.
	 */
	int SetPowerMode(PowerMode powerMode) throws RemoteException;
	int SetQValue(QValue qValue) throws RemoteException;
	int SetRFIDMode(RFIDMode rfidMode) throws RemoteException;
	int SetRFIDSwitchStatus(boolean isOn) throws RemoteException;
	int SetRFLink(RFLink rfLink) throws RemoteException;
	int SetRecognizedEPCEncoding(EPCEncodingScheme settings) throws RemoteException;
	int SetScanMode(ScanMode scanMode) throws RemoteException;
	int SetTxPower(int txPower) throws RemoteException;
	int SetWorkMode(WorkMode modeflag) throws RemoteException;
	int ShutdownDevice() throws RemoteException;
	int SoftScanTrigger(boolean enable) throws RemoteException;

	/**
	 * The service's side of the interface; asInterface gives the caller's side.
	 */
	abstract class Stub extends Binder implements IRfidServiceInterface {
		/**
		 * attachInterface makes queryLocalInterface on this binder return this object for
		 * DESCRIPTOR, which asInterface relies on.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The service itself when it runs in this process: no proxy to another process is made,
		 * since the service's transaction layout is not known here.
		 */
		public static IRfidServiceInterface asInterface(IBinder binder) {
			// A null binder gives null; otherwise queryLocalInterface returns the Stub of this
			// process when the descriptor matches, and null for a binder from another process, so
			// callers must check the result before use.
			return binder == null ? null : (IRfidServiceInterface) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			// The Stub is itself the Binder, so it returns itself.
			return this;
		}
	}
}

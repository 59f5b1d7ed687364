/*
 * Keeps the settings objects in a ParcelStore under keys starting with "/" and the single values
 * in a map whose getters fall back to fixed defaults. SaveUserSettings snapshots both, with the
 * objects stored under "saved/", and LoadUserSettings copies them back. LoadFactoryDefaultSettings
 * drops only the live entries, so the saved ones survive. Inventory and the massive read and write
 * walk every tag that passes the EPC include and exclude filters. The calls by EPC or TID use the
 * first live tag whose bank equals the given bytes exactly. Reads and writes check lock state and
 * range, in 2-byte words, before touching a bank.
 */
package com.eltalia.rfidservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eltalia.clbarcodeservice.ParcelStore;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's RFID service and the EPC Gen2 tags in its field: not the real service;
 * see README. It keeps the settings written to it and answers reads from them. Tags put in the
 * field with addTag answer inventory, read, write, kill and lock by the Gen2 rules for passwords
 * and locks, with offsets and counts in 16-bit words. What a tag answers goes out as an
 * ACTION_TAG broadcast with the EPC, and the TID or the data read.
 */
public class MainService extends Service {
	public static final String ACTION_TAG = "com.eltalia.rfidservice.TAG";

	/** What the module reports of itself. */
	public final DeviceInfo deviceInfo = new DeviceInfo();
	public final DeviceVoltageInfo battery = new DeviceVoltageInfo();
	public final ModuleTemperature temperature = new ModuleTemperature();
	public String serviceVersion = "";
	public boolean rfidReady = true;

	/** A tag in the field: its banks by RFIDMemoryBank ordinal, Reserved holding the kill and access passwords. */
	public static class Tag {
		final byte[][] banks;
		final EnumSet<LockTarget> locked = EnumSet.noneOf(LockTarget.class);
		final EnumSet<LockTarget> permalocked = EnumSet.noneOf(LockTarget.class);
		boolean killed;

		Tag(byte[] reserved, byte[] epc, byte[] tid, byte[] user) {
			banks = new byte[][]{reserved, epc, tid, user};
		}
	}

	private final List<Tag> field = new ArrayList<>();
	private final ParcelStore settings = new ParcelStore();
	private final Map<String, Object> values = new HashMap<>();
	private Map<String, Object> savedValues = new HashMap<>();
	private boolean connected = true;
	private String lastError = "";
	private final Rfid rfid = new Rfid();

	@Override
	public IBinder onBind(Intent intent) {
		return rfid;
	}

	/**
	 * Puts a tag in the field. reserved holds the kill password (4 bytes) then the access password.
	 */
	public void addTag(byte[] reserved, byte[] epc, byte[] tid, byte[] user) {
		field.add(new Tag(reserved.clone(), epc.clone(), tid.clone(), user.clone()));
	}

	private static int result(boolean ok) {
		return (ok ? ClResult.S_OK : ClResult.S_ERR).ordinal();
	}

	private static DeviceResponse response(boolean ok) {
		return ok ? DeviceResponse.OperationSuccess : DeviceResponse.OperationFail;
	}

	@SuppressWarnings("unchecked")
	private <T> T value(String key, T byDefault) {
		return (T) values.getOrDefault(key, byDefault);
	}

	private int set(String key, Object value) {
		values.put(key, value);
		return result(true);
	}

	private static boolean startsWith(byte[] data, byte[] prefix) {
		return prefix != null && data.length >= prefix.length
				&& Arrays.equals(Arrays.copyOf(data, prefix.length), prefix);
	}

	private boolean passes(Tag tag) {
		RfidEpcFilter included = new RfidEpcFilter();
		RfidEpcFilter excluded = new RfidEpcFilter();
		settings.get("/IncludedEPCFilter", included);
		settings.get("/ExcludedEPCFilter", excluded);
		byte[] epc = tag.banks[RFIDMemoryBank.EPC.ordinal()];
		return !tag.killed && (!included.Enable || startsWith(epc, included.EPC))
				&& !(excluded.Enable && startsWith(epc, excluded.EPC));
	}

	/** The live tag whose bank holds exactly id, or null after setting the last error. */
	private Tag find(RFIDMemoryBank bank, byte[] id) {
		for (Tag tag : field) {
			if (!tag.killed && Arrays.equals(tag.banks[bank.ordinal()], id)) {
				return tag;
			}
		}
		lastError = "No tag with that " + bank;
		return null;
	}

	private static byte[] password(Tag tag, int offset) {
		return Arrays.copyOfRange(tag.banks[RFIDMemoryBank.Reserved.ordinal()], offset, offset + 4);
	}

	/** Whether the tag reaches the secured state: its access password is zero or the one given. */
	private static boolean secured(Tag tag, byte[] accessPassword) {
		byte[] own = password(tag, 4);
		return Arrays.equals(own, new byte[4]) || Arrays.equals(own, accessPassword);
	}

	private static LockTarget target(RFIDMemoryBank bank) {
		return bank == RFIDMemoryBank.Reserved ? LockTarget.AccessPassword : LockTarget.valueOf(bank.name());
	}

	private void report(Tag tag, String extra, byte[] data) {
		Intent intent = new Intent(ACTION_TAG).putExtra("EPC", tag.banks[RFIDMemoryBank.EPC.ordinal()].clone());
		sendBroadcast(extra == null ? intent : intent.putExtra(extra, data));
	}

	private int read(Tag tag, byte[] accessPassword, RFIDMemoryBank bank, int offset, int count) {
		byte[] memory = tag.banks[bank.ordinal()];
		if (bank == RFIDMemoryBank.Reserved && tag.locked.contains(LockTarget.AccessPassword)
				&& !secured(tag, accessPassword) || (offset + count) * 2 > memory.length) {
			lastError = "Read refused";
			return result(false);
		}
		report(tag, "Data", Arrays.copyOfRange(memory, offset * 2, (offset + count) * 2));
		return result(true);
	}

	private DeviceResponse write(Tag tag, byte[] accessPassword, RFIDMemoryBank bank, int offset, int count, byte[] data) {
		LockTarget target = target(bank);
		byte[] memory = tag.banks[bank.ordinal()];
		if (tag.permalocked.contains(target) || tag.locked.contains(target) && !secured(tag, accessPassword)
				|| (offset + count) * 2 > memory.length || count * 2 > data.length) {
			lastError = "Write refused";
			return response(false);
		}
		System.arraycopy(data, 0, memory, offset * 2, count * 2);
		return response(true);
	}

	private DeviceResponse lock(byte[] accessPassword, byte[] targetEPC, LockTarget target, boolean lock, boolean permanent) {
		Tag tag = find(RFIDMemoryBank.EPC, targetEPC);
		if (tag == null || !secured(tag, accessPassword) || tag.permalocked.contains(target)) {
			return response(false);
		}
		if (lock) {
			tag.locked.add(target);
		} else {
			tag.locked.remove(target);
		}
		if (permanent) {
			tag.permalocked.add(target);
		}
		return response(true);
	}

	private int inventory(InventoryType type) {
		for (Tag tag : field) {
			if (passes(tag)) {
				report(tag, type == InventoryType.EPC_TID ? "TID" : null, tag.banks[RFIDMemoryBank.TID.ordinal()].clone());
			}
		}
		return result(true);
	}

	private class Rfid extends IRfidServiceInterface.Stub {
		@Override public String GetServiceVersion() { return serviceVersion; }
		@Override public String GetLastError() { return lastError; }
		@Override public boolean DetectRfidReady() { return rfidReady; }
		@Override public boolean GetConnectionStatus() { return connected; }

		@Override
		public DeviceInfo GetDeviceInfo() {
			return deviceInfo;
		}

		@Override
		public int GetBatteryLifePercent(DeviceVoltageInfo info) {
			info.Percentage = battery.Percentage;
			info.Voltage = battery.Voltage;
			info.ChargeStatus = battery.ChargeStatus;
			return battery.Percentage;
		}

		@Override
		public int GetModuleTemperature(ModuleTemperature settings) {
			settings.Temperature = temperature.Temperature;
			return result(true);
		}

		// Settings kept as they are written.
		@Override public int GetAllGen2(AllGen2Settings s) { settings.get("/AllGen2", s); return result(true); }
		@Override public int SetAllGen2(AllGen2Settings s) { settings.put("/AllGen2", s); return result(true); }
		@Override public int GetAllQValue(AllQValue s) { settings.get("/AllQValue", s); return result(true); }
		@Override public int SetAllQValue(AllQValue s) { settings.put("/AllQValue", s); return result(true); }
		@Override public int GetAllRFLink(AllRFLink s) { settings.get("/AllRFLink", s); return result(true); }
		@Override public int SetAllRFLink(AllRFLink s) { settings.put("/AllRFLink", s); return result(true); }
		@Override public int GetContinuousInventoryTime(ContinuousInventoryTime s) { settings.get("/InventoryTime", s); return result(true); }
		@Override public int SetContinuousInventoryTime(ContinuousInventoryTime s) { settings.put("/InventoryTime", s); return result(true); }
		@Override public int GetDataOutputSettings(RfidOutputConfiguration s) { settings.get("/Output", s); return result(true); }
		@Override public int SetDataOutputSettings(RfidOutputConfiguration s) { settings.put("/Output", s); return result(true); }
		@Override public int GetExcludedEPCFilter(RfidEpcFilter s) { settings.get("/ExcludedEPCFilter", s); return result(true); }
		@Override public int SetExcludedEPCFilter(RfidEpcFilter s) { settings.put("/ExcludedEPCFilter", s); return result(true); }
		@Override public int GetIncludedEPCFilter(RfidEpcFilter s) { settings.get("/IncludedEPCFilter", s); return result(true); }
		@Override public int SetIncludedEPCFilter(RfidEpcFilter s) { settings.put("/IncludedEPCFilter", s); return result(true); }
		@Override public int GetGen2(Gen2Settings s) { settings.get("/Gen2", s); return result(true); }
		@Override public int SetGen2(Gen2Settings s) { settings.put("/Gen2", s); return result(true); }
		@Override public int GetJapanChannel(JapanChannel s) { settings.get("/JapanChannel", s); return result(true); }
		@Override public int SetJapanChannel(JapanChannel s) { settings.put("/JapanChannel", s); return result(true); }
		@Override public int GetNotification(NotificationParams s) { settings.get("/Notification", s); return result(true); }
		@Override public int SetNotification(NotificationParams s) { settings.put("/Notification", s); return result(true); }
		@Override public int GetRecognizedEPCEncoding(EPCEncodingScheme s) { settings.get("/EPCEncoding", s); return result(true); }
		@Override public int SetRecognizedEPCEncoding(EPCEncodingScheme s) { settings.put("/EPCEncoding", s); return result(true); }
		@Override public int SetQValue(QValue s) { settings.put("/QValue", s); return result(true); }

		@Override
		public QValue GetQValue() {
			QValue qValue = new QValue();
			settings.get("/QValue", qValue);
			return qValue;
		}

		@Override public int GetTxPower() { return value("TxPower", 30); }
		@Override public int SetTxPower(int txPower) { return set("TxPower", txPower); }
		@Override public ScanMode GetScanMode() { return value("ScanMode", ScanMode.Single); }
		@Override public int SetScanMode(ScanMode scanMode) { return set("ScanMode", scanMode); }
		@Override public RFIDMode GetRFIDMode() { return value("RFIDMode", RFIDMode.Normal); }
		@Override public int SetRFIDMode(RFIDMode rfidMode) { return set("RFIDMode", rfidMode); }
		@Override public RFIDMemoryBank GetSelectedMemoryBank() { return value("MemoryBank", RFIDMemoryBank.EPC); }
		@Override public int SelectMemoryBank(RFIDMemoryBank membank) { return set("MemoryBank", membank); }
		@Override public WorkMode GetWorkMode() { return value("WorkMode", WorkMode.Normal); }
		@Override public int SetWorkMode(WorkMode modeflag) { return set("WorkMode", modeflag); }
		@Override public RFLink GetRFLink() { return value("RFLink", RFLink.Profile0); }
		@Override public int SetRFLink(RFLink rfLink) { return set("RFLink", rfLink); }
		@Override public PowerMode GetPowerMode() { return value("PowerMode", PowerMode.Normal); }
		@Override public int SetPowerMode(PowerMode powerMode) { return set("PowerMode", powerMode); }
		@Override public int GetDevicePowerSavingState() { return value("IdleSeconds", 0); }
		@Override public int SetDevicePowerSavingState(int idleSeconds) { return set("IdleSeconds", idleSeconds); }
		@Override public int GetRFIDSwitchStatus() { return value("Switch", true) ? 1 : 0; }
		@Override public int SetRFIDSwitchStatus(boolean isOn) { return set("Switch", isOn); }
		@Override public int DeviceTriggerStatus() { return value("Trigger", true) ? 1 : 0; }
		@Override public int EnableDeviceTrigger(boolean enable) { return set("Trigger", enable); }

		@Override
		public int LoadFactoryDefaultSettings() {
			values.clear();
			settings.clear("/");
			return result(true);
		}

		@Override
		public int ResetToDefault() {
			return LoadFactoryDefaultSettings();
		}

		@Override
		public int SaveUserSettings() {
			savedValues = new HashMap<>(values);
			settings.copyAll("/", "saved/");
			return result(true);
		}

		@Override
		public int LoadUserSettings() {
			values.clear();
			values.putAll(savedValues);
			settings.copyAll("saved/", "/");
			return result(true);
		}

		@Override
		public void KeepDeviceAlive() {
		}

		@Override
		public int ShutdownDevice() {
			connected = false;
			return result(true);
		}

		/** Only checks that the firmware file is there; nothing is flashed. */
		@Override
		public int FirmwareUpdate(String imgFile) {
			return result(new File(imgFile).isFile());
		}

		@Override
		public int SoftScanTrigger(boolean enable) {
			return enable ? inventory(InventoryType.EPC) : result(true);
		}

		@Override
		public int RFIDDirectStartInventoryRound(InventoryType tagType, int antennaPort) {
			return inventory(tagType);
		}

		/** A round runs through at once, so there is nothing left to cancel. */
		@Override
		public int RFIDDirectCancelInventoryRound() {
			return result(true);
		}

		@Override
		public int RFIDReadTagMassive(byte[] accessPassword, RFIDMemoryBank bank, int start, int count) {
			boolean ok = true;
			for (Tag tag : field) {
				ok &= !passes(tag) || read(tag, accessPassword, bank, start, count) == result(true);
			}
			return result(ok);
		}

		@Override
		public int RFIDWriteTagMassive(byte[] accessPassword, RFIDMemoryBank bank, byte[] keyContent, int accessLoop, int programLoop) {
			boolean ok = true;
			for (Tag tag : field) {
				ok &= !passes(tag) || write(tag, accessPassword, bank, 0, keyContent.length / 2, keyContent) == DeviceResponse.OperationSuccess;
			}
			return result(ok);
		}

		@Override
		public int RFIDDirectReadTagByEPC(byte[] accessPassword, byte[] targetEPC, RFIDMemoryBank memoryBank, int offset, int count, int timeout) {
			Tag tag = find(RFIDMemoryBank.EPC, targetEPC);
			return tag == null ? result(false) : read(tag, accessPassword, memoryBank, offset, count);
		}

		@Override
		public int RFIDDirectReadTagByTID(byte[] accessPassword, byte[] targetTID, RFIDMemoryBank memoryBank, int offset, int count, int timeout) {
			Tag tag = find(RFIDMemoryBank.TID, targetTID);
			return tag == null ? result(false) : read(tag, accessPassword, memoryBank, offset, count);
		}

		@Override
		public DeviceResponse RFIDDirectWriteTagByEPC(byte[] accessPassword, byte[] targetEPC, RFIDMemoryBank memoryBank, int offset, int count, byte[] data) {
			Tag tag = find(RFIDMemoryBank.EPC, targetEPC);
			return tag == null ? response(false) : write(tag, accessPassword, memoryBank, offset, count, data);
		}

		@Override
		public DeviceResponse RFIDDirectWriteTagByTID(byte[] accessPassword, byte[] targetTID, RFIDMemoryBank memoryBank, int offset, int count, byte[] data) {
			Tag tag = find(RFIDMemoryBank.TID, targetTID);
			return tag == null ? response(false) : write(tag, accessPassword, memoryBank, offset, count, data);
		}

		/** Gen2: a tag with a zero kill password cannot be killed. */
		@Override
		public DeviceResponse RFIDDirectKillTag(byte[] accessPassword, byte[] targetEPC) {
			Tag tag = find(RFIDMemoryBank.EPC, targetEPC);
			boolean ok = tag != null && !Arrays.equals(password(tag, 0), new byte[4]) && Arrays.equals(password(tag, 0), accessPassword);
			if (ok) {
				tag.killed = true;
			}
			return response(ok);
		}

		@Override
		public DeviceResponse RFIDDirectLockTag(byte[] accessPassword, byte[] targetEPC, LockTarget lockTarget) {
			return lock(accessPassword, targetEPC, lockTarget, true, false);
		}

		@Override
		public DeviceResponse RFIDDirectUnlockTag(byte[] accessPassword, byte[] targetEPC, LockTarget lockTarget) {
			return lock(accessPassword, targetEPC, lockTarget, false, false);
		}

		@Override
		public DeviceResponse RFIDDirectPermanentLockTag(byte[] accessPassword, byte[] targetEPC, LockTarget lockTarget) {
			return lock(accessPassword, targetEPC, lockTarget, true, true);
		}

		/** The Gen2v2 cryptographic commands are not played by the stand-in. */
		@Override
		public DeviceResponse RFIDDirectUntraceableTag(byte[] accessPassword, RFIDMemoryBank rfidMemoryBank, int offset, byte[] utrValue,
				UntraceableU utrU, int tidNum, UntraceableTID utrTag, UntraceableUser utrUser, UntraceableRange utrRange, int delay) {
			lastError = "Untraceable is not supported";
			return response(false);
		}

		@Override
		public DeviceResponse RFIDDirectAuthenticateTag(byte[] accessPassword, RFIDMemoryBank rfidMemoryBank, int offset, byte[] authConfig,
				AuthenticateSenRep senRep, AuthenticateIncRepLen incRepLen, byte[] message, int delay) {
			lastError = "Authenticate is not supported";
			return response(false);
		}
	}
}

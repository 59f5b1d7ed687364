package com.norrilin;

import com.drarilor.inf.Communication;
import com.honeywell.rfidservice.RfidFirmwareUpdateListener;
import com.norrilin.Gen2.MemBankE;
import com.norrilin.ReaderType.ReaderTypeE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A reader module behind a link. Each kind of module fills the hooks (the methods ending in __)
 * and registers its parameters with addParam; the public methods run through them.
 */
public abstract class Reader {
	public interface ReadOnlyAction {
		Object Get(Object value) throws ReaderException;
	}

	/** Set returns the value to keep for the parameter. */
	public interface SettingAction extends ReadOnlyAction {
		Object Set(Object value) throws ReaderException;
	}

	static class Param {
		Object value;
		boolean writable;
		ReadOnlyAction action;
	}

	public static List<DataListener> DataListeners = new CopyOnWriteArrayList<DataListener>();

	private final Map<String, Param> params = new HashMap<String, Param>();
	protected HardWareDetector.HardwareDetails hwdtls_ = new HardWareDetector.HardwareDetails();

	/** The MT100 and MT200 modules speak the R902 protocol; the others go through zenmelio. */
	public static Reader Create(ReaderTypeE type, Communication comm) throws ReaderException {
		Reader reader = type == ReaderTypeE.MT100_ONEANTS || type == ReaderTypeE.MT200_TWOANTS ? new R902Reader()
				: new ZenmeLioReader();
		reader.InitMrdr(type, comm);
		return reader;
	}

	/** An R902 module opened for a firmware update, moved into its flash loader. */
	public static Reader CreateForUpdate(ReaderTypeE type, Communication comm) throws ReaderException {
		R902Reader reader = new R902Reader();
		reader.InitUpdate(type, comm);
		return reader;
	}

	protected void paramClear() {
		params.clear();
	}

	protected void addParam(String name, Class<?> type, Object value, boolean writable, ReadOnlyAction action) {
		Param p = new Param();
		p.value = value;
		p.writable = writable;
		p.action = action;
		params.put(name, p);
	}

	protected Object paramGet__(String name) throws ReaderException {
		Param p = params.get(name);
		if (p == null)
			throw new ReaderException("unknown parameter " + name);
		return p.action == null ? p.value : p.action.Get(p.value);
	}

	public Object paramGet(String name) throws ReaderException {
		return paramGet__(name);
	}

	public void paramSet(String name, Object value) throws ReaderException {
		Param p = params.get(name);
		if (p == null || !p.writable)
			throw new ReaderException("parameter " + name + " can't be set");
		p.value = p.action instanceof SettingAction ? ((SettingAction) p.action).Set(value) : value;
	}

	public TagReadData[] Read_Tags(long time) throws ReaderException {
		return read__(time);
	}

	public short[] ReadTagMemWords(TagFilter filter, MemBankE bank, int address, int count) throws ReaderException {
		return ReadTagMemWords__(filter, bank, address, count);
	}

	public void WriteTagMemWords(TagFilter filter, MemBankE bank, int address, short[] data) throws ReaderException {
		WriteTagMemWords__(filter, bank, address, data);
	}

	public GPioPin[] GPIGet() throws ReaderException {
		return GPIGet__();
	}

	public void GPOSet(GPioPin[] pins) throws ReaderException {
		GPOSet__(pins);
	}

	public void FirmwareLoad(String path, RfidFirmwareUpdateListener listener) throws ReaderException {
		FirmwareLoad__(path, listener);
	}

	public void addDataListener(DataListener listener) {
		DataListeners.add(listener);
	}

	public void removeDataListener(DataListener listener) {
		DataListeners.remove(listener);
	}

	public abstract EventSourceObject Eobject();

	public abstract void DisConnect();

	public abstract GPioPin[] GpioGet_arm7b() throws ReaderException;

	public abstract boolean GpioSet_arm7b(GPioPin[] pins) throws ReaderException;

	public abstract void ResetModule_arm7b() throws ReaderException;

	public abstract String[] GetIP_arm7b() throws ReaderException;

	public abstract void SetIP_arm7b(String ip, String mask, String gateway) throws ReaderException;

	protected abstract void InitMrdr(ReaderTypeE type, Communication comm) throws ReaderException;

	protected abstract void InitTag__(TagFilter filter, TagData epc) throws ReaderException;

	protected abstract void KillTag__(TagFilter filter, int password) throws ReaderException;

	protected abstract void LockTag__(TagFilter filter, TagLockAction action) throws ReaderException;

	protected abstract <E extends Enum<E>> byte[] ReadTagMemBytes__(TagFilter filter, E bank, int address, int count)
			throws ReaderException;

	protected abstract short[] ReadTagMemWords__(TagFilter filter, MemBankE bank, int address, int count)
			throws ReaderException;

	protected abstract <E extends Enum<E>> void WriteTagMemBytes__(TagFilter filter, E bank, int address, byte[] data)
			throws ReaderException;

	protected abstract void WriteTagMemWords__(TagFilter filter, MemBankE bank, int address, short[] data)
			throws ReaderException;

	protected abstract GPioPin[] GPIGet__() throws ReaderException;

	protected abstract void GPOSet__(GPioPin[] pins) throws ReaderException;

	protected abstract TagReadData[] read__(long time) throws ReaderException;

	protected abstract Custom.CustomResult CustomCmd__(TagFilter filter, Custom.CustomCmdType type,
			Custom.CustomPara para) throws ReaderException;

	protected abstract void BootApp_() throws ReaderException;

	protected abstract boolean ResetSettings__(boolean hard);

	protected abstract void FirmwareLoad__(String path, RfidFirmwareUpdateListener listener) throws ReaderException;

	protected abstract void AsyncStartReading__(int option) throws ReaderException;

	protected abstract void AsyncStopReading__() throws ReaderException;

	protected abstract boolean StartTagEvent__() throws ReaderException;

	protected abstract boolean EndTagEvent__() throws ReaderException;
}

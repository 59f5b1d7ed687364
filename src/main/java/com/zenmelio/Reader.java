package com.zenmelio;

import com.drarilor.inf.Communication;
import com.honeywell.rfidservice.RfidFirmwareUpdateListener;
import com.norrilin.Custom;
import com.norrilin.EventSourceObject;
import com.norrilin.ReaderType;

import java.io.IOException;

/**
 * A reader module. Parameters go by their path names (com.norrilin.ParamNames); tags and status
 * found while reading go out through Eobject().
 */
public abstract class Reader {
	public enum Region {
		NA, EU, EU2, EU3, KR, PRC, PRC2, IN, OPEN
	}

	public static class GpioPin {
		public final int id;
		public final boolean high;

		public GpioPin(int id, boolean high) {
			this.id = id;
			this.high = high;
		}
	}

	/** The reader behind the link; every module type here speaks the serial frame protocol. */
	public static Reader create(Communication comm, ReaderType.ReaderTypeE type) throws ReaderException {
		return new SerialReader(comm);
	}

	public abstract void connect() throws ReaderException;

	public abstract void destroy();

	public abstract EventSourceObject Eobject();

	public abstract Object paramGet(String name) throws ReaderException;

	public abstract void paramSet(String name, Object value) throws ReaderException;

	public abstract TagReadData[] read(long timeout) throws ReaderException;

	public abstract short[] readTagMemWords(TagFilter filter, int bank, int address, int count) throws ReaderException;

	public abstract byte[] readTagMemBytes(TagFilter filter, int bank, int address, int count) throws ReaderException;

	public abstract void writeTagMemWords(TagFilter filter, int bank, int address, short[] data) throws ReaderException;

	public abstract void writeTagMemBytes(TagFilter filter, int bank, int address, byte[] data) throws ReaderException;

	public abstract void writeTag(TagFilter filter, TagData epc) throws ReaderException;

	public abstract void lockTag(TagFilter filter, TagLockAction action) throws ReaderException;

	public abstract void killTag(TagFilter filter, Gen2.Password password) throws ReaderException;

	public abstract GpioPin[] gpiGet() throws ReaderException;

	public abstract void gpoSet(GpioPin[] pins) throws ReaderException;

	public abstract void AsyncStartReading__(int option) throws ReaderException;

	public abstract void AsyncStopReading__() throws ReaderException;

	public abstract void StartTagEvent__() throws ReaderException;

	public abstract void EndTagEvent__() throws ReaderException;

	public abstract void BootApp() throws ReaderException;

	public abstract void FirmwareLoad__(String path, RfidFirmwareUpdateListener listener)
			throws IOException, ReaderException;

	public abstract boolean ResetSettings__(boolean former);

	public abstract Custom.CustomResult CustomCmd__(TagFilter filter, Custom.CustomCmdType type, Custom.CustomPara para)
			throws ReaderException;
}

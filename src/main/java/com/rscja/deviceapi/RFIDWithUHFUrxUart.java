/*
 * Exposes a UHF reader on a serial port as one process-wide wrapper object. Each public method
 * passes its arguments unchanged, in the same order, to one shared implementation object and
 * returns that object's result as it is. getInstance creates the wrapper on first use. Its private
 * constructor gets the implementation from RFIDWithUHFUrxUartImpl.getInstance and stores it in a
 * static field that every forwarding method reads. No method here checks arguments, tracks state
 * or checks whether init has run, so call order, ranges and error reporting are left to the
 * implementation. Only init and setUart take the wrapper's lock.
 */
package com.rscja.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.entity.AntennaConnectState;
import com.rscja.deviceapi.entity.AntennaState;
import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.ReaderIPEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.enums.AntennaEnum;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFUrxUart;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFUrxUartImpl;

import java.util.ArrayList;
import java.util.List;

/** UHF读写器类 */
public class RFIDWithUHFUrxUart extends UhfBase implements IRFIDWithUHFUrxUart {

	/**
	 * Static delegate that receives every call. It stays null until the first getInstance call
	 * runs the constructor, and since the constructor runs only once, it is assigned only once.
	 */
	private static IRFIDWithUHFUrxUart uhfuart;

	/**
	 * The only wrapper handed out by getInstance. It is null until the first call creates it, and
	 * every later call returns this same object.
	 */
	private static RFIDWithUHFUrxUart single = null;

	/**
	 * Private, so getInstance is the only way to get an instance. This keeps the static delegate
	 * from being reassigned by another construction.
	 */
	private RFIDWithUHFUrxUart() {
		uhfuart = RFIDWithUHFUrxUartImpl.getInstance();
	}

	/**
	 * 单实例
	 */
	public static synchronized RFIDWithUHFUrxUart getInstance() {
		// The method already holds the class lock because it is static synchronized. The nested
		// block on the same class re-enters that lock, so the first caller sees null and
		// constructs, and later callers go straight to the return.
		if (single == null) {
			synchronized (RFIDWithUHFUrxUart.class) {
				if (single == null) {
					single = new RFIDWithUHFUrxUart();
				}
			}
		}
		return single;
	}

	/**
	 * The nine arguments pass positionally to the delegate's nine-argument blockWriteData, and the
	 * boolean is whatever it reports.
	 */
	@Override
	public boolean blockWriteData(String accessPassword, int filterArea, int filterStart, int filterLen, String filterData, int wIPwd, int dataStart, int dataLen, String writeData) {
		return uhfuart.blockWriteData(accessPassword, filterArea, filterStart, filterLen, filterData, wIPwd, dataStart, dataLen, writeData);
	}

	@Override
	public boolean disableBeep() {
		return uhfuart.disableBeep();
	}

	@Override
	public boolean enableBeep() {
		return uhfuart.enableBeep();
	}

	/**
	 * Eight-argument form. The four-argument eraseData further down goes to the delegate's own
	 * four-argument overload, so the two overloads never call each other here.
	 */
	@Override
	public boolean eraseData(String pwd, int mem, int ptr, int cnt, String epc, int wIPwd, int dataStart, int dataLen) {
		return uhfuart.eraseData(pwd, mem, ptr, cnt, epc, wIPwd, dataStart, dataLen);
	}

	/**
	 * free clears neither the singleton nor the delegate field, so a later init through
	 * getInstance reaches the same implementation object.
	 */
	@Override
	public boolean free() {
		return uhfuart.free();
	}

	/**
	 * The ArrayList is handed over as the same reference. This wrapper makes no copy, and the
	 * String result is returned unchanged.
	 */
	@Override
	public String generateLockCode(ArrayList<Integer> lockFieldList, int lockAction) {
		return uhfuart.generateLockCode(lockFieldList, lockAction);
	}

	/**
	 * Returns the delegate's list object directly, with no copy or null check, so an empty or null
	 * result reaches the caller as it is.
	 */
	@Override
	public List<AntennaState> getANT() {
		return uhfuart.getANT();
	}

	@Override
	public List<AntennaConnectState> getAntennaConnectState() {
		return uhfuart.getAntennaConnectState();
	}

	/**
	 * The AntennaEnum passes through untouched. setAntennaWorkTime takes the same enum with an int
	 * time and is forwarded the same way.
	 */
	@Override
	public int getAntennaWorkTime(AntennaEnum ant) {
		return uhfuart.getAntennaWorkTime(ant);
	}

	@Override
	public int getCW() {
		return uhfuart.getCW();
	}

	@Override
	public ConnectionStatus getConnectStatus() {
		return uhfuart.getConnectStatus();
	}

	@Override
	public ReaderIPEntity getDestIP() {
		return uhfuart.getDestIP();
	}

	@Override
	public InventoryModeEntity getEPCAndTIDUserMode() {
		return uhfuart.getEPCAndTIDUserMode();
	}

	/**
	 * Returns the delegate's int as it is. UhfBase.ErrorCode, reachable from this subclass, names
	 * int codes such as ERROR_NO_TAG (1) and ERRCODE_FAILURE (-1).
	 */
	@Override
	public int getErrCode() {
		return uhfuart.getErrCode();
	}

	@Override
	public int getFrequencyMode() {
		return uhfuart.getFrequencyMode();
	}

	@Override
	public Gen2Entity getGen2() {
		return uhfuart.getGen2();
	}

	/**
	 * The byte array comes back exactly as the delegate produced it. Nothing is copied or
	 * length-checked here.
	 */
	@Override
	public byte[] getInputStatus() {
		return uhfuart.getInputStatus();
	}

	@Override
	public int getPower() {
		return uhfuart.getPower();
	}

	@Override
	public int getProtocol() {
		return uhfuart.getProtocol();
	}

	/**
	 * Returns the delegate's int array uncopied. setPwm further down takes the two values as
	 * separate ints, high then low.
	 */
	@Override
	public int[] getPwm() {
		return uhfuart.getPwm();
	}

	@Override
	public int getRFLink() {
		return uhfuart.getRFLink();
	}

	@Override
	public String getSTM32Version() {
		return uhfuart.getSTM32Version();
	}

	@Override
	public int getTemperature() {
		return uhfuart.getTemperature();
	}

	@Override
	public int[] getTriggerWorkModePara() {
		return uhfuart.getTriggerWorkModePara();
	}

	@Override
	public ReaderIPEntity getUhfReaderIP() {
		return uhfuart.getUhfReaderIP();
	}

	@Override
	public String getVersion() {
		return uhfuart.getVersion();
	}

	@Override
	public int getWorkMode() {
		return uhfuart.getWorkMode();
	}

	/**
	 * Synchronized on the single wrapper instance, so init calls made through it, and setUart
	 * calls, run one at a time. The Context is passed on unchanged.
	 */
	@Override
	public synchronized boolean init(Context context) {
		return uhfuart.init(context);
	}

	/**
	 * A UHFTAGInfo from the delegate is returned without a null check, so a null result reaches
	 * the caller as it is.
	 */
	@Override
	public UHFTAGInfo inventorySingleTag() {
		return uhfuart.inventorySingleTag();
	}

	@Override
	public boolean isEnableBeep() {
		return uhfuart.isEnableBeep();
	}

	@Override
	public boolean killTag(String password) {
		return uhfuart.killTag(password);
	}

	@Override
	public boolean lockMem(String accessPassword, int lockArea, int lockType, int lockAction, String filterData, String lockCode) {
		return uhfuart.lockMem(accessPassword, lockArea, lockType, lockAction, filterData, lockCode);
	}

	@Override
	public String readData(String accessPs, int filterArea, int filterStart, int filterLen) {
		return uhfuart.readData(accessPs, filterArea, filterStart, filterLen);
	}

	/**
	 * Same pass-through as inventorySingleTag. Any buffering is held by the implementation, not by
	 * this wrapper.
	 */
	@Override
	public UHFTAGInfo readTagFromBuffer() {
		return uhfuart.readTagFromBuffer();
	}

	@Override
	public boolean setANT(List<AntennaState> antennaStates) {
		return uhfuart.setANT(antennaStates);
	}

	@Override
	public boolean setAntennaWorkTime(AntennaEnum ant, int time) {
		return uhfuart.setAntennaWorkTime(ant, time);
	}

	@Override
	public boolean setCW(int power) {
		return uhfuart.setCW(power);
	}

	/**
	 * The callback object is handed over without wrapping, and this class keeps no reference of
	 * its own to it.
	 */
	@Override
	public void setConnectionStatusCallback(ConnectionStatusCallback<Object> connectionStatusCallback) {
		uhfuart.setConnectionStatusCallback(connectionStatusCallback);
	}

	@Override
	public boolean setDestIP(ReaderIPEntity entity) {
		return uhfuart.setDestIP(entity);
	}

	@Override
	public boolean setEPCAndTIDMode() {
		return uhfuart.setEPCAndTIDMode();
	}

	@Override
	public boolean setEPCAndTIDUserMode(int startAddr, int wordCnt) {
		return uhfuart.setEPCAndTIDUserMode(startAddr, wordCnt);
	}

	@Override
	public boolean setEPCMode() {
		return uhfuart.setEPCMode();
	}

	@Override
	public boolean setFastID(boolean fastID) {
		return uhfuart.setFastID(fastID);
	}

	@Override
	public boolean setFilter(int bank, int startAddr, int len, String data) {
		return uhfuart.setFilter(bank, startAddr, len, data);
	}

	@Override
	public boolean setFreHop(float fre) {
		return uhfuart.setFreHop(fre);
	}

	@Override
	public boolean setFrequencyMode(int band) {
		return uhfuart.setFrequencyMode(band);
	}

	@Override
	public boolean setGen2(Gen2Entity gen2) {
		return uhfuart.setGen2(gen2);
	}

	@Override
	public boolean setPower(int power) {
		return uhfuart.setPower(power);
	}

	@Override
	public boolean setProtocol(int protocol) {
		return uhfuart.setProtocol(protocol);
	}

	@Override
	public boolean setPwm(int high, int low) {
		return uhfuart.setPwm(high, low);
	}

	@Override
	public boolean setRFLink(int rfLink) {
		return uhfuart.setRFLink(rfLink);
	}

	@Override
	public boolean setRelayStatus(byte status) {
		return uhfuart.setRelayStatus(status);
	}

	@Override
	public boolean setTagFocus(boolean tagFocus) {
		return uhfuart.setTagFocus(tagFocus);
	}

	@Override
	public boolean setTriggerWorkModePara(int inventoryTime, int delayTime, int rssi, int select) {
		return uhfuart.setTriggerWorkModePara(inventoryTime, delayTime, rssi, select);
	}

	/**
	 * Locks the same monitor as init, so a device-path change made through this wrapper cannot
	 * interleave with an init call made through it.
	 */
	@Override
	public synchronized void setUart(String devPath) {
		uhfuart.setUart(devPath);
	}

	@Override
	public boolean setUhfReaderIP(ReaderIPEntity entity) {
		return uhfuart.setUhfReaderIP(entity);
	}

	@Override
	public boolean setWorkMode(int workMode) {
		return uhfuart.setWorkMode(workMode);
	}

	@Override
	public boolean softwareReset() {
		return uhfuart.softwareReset();
	}

	@Override
	public boolean startInventoryTag() {
		return uhfuart.startInventoryTag();
	}

	@Override
	public boolean stopInventory() {
		return uhfuart.stopInventory();
	}

	/**
	 * resultBuffer is passed by reference, so any bytes the implementation writes into it are
	 * visible to the caller after return. The wrapper neither allocates it nor checks its length.
	 */
	@Override
	public boolean uhfBlockPermalock(String password, int filterArea, int filterStart, int filterLen, String filterData, int wIPwd, int dataStart, int dataLen, int readLockType,
			byte[] resultBuffer) {
		return uhfuart.uhfBlockPermalock(password, filterArea, filterStart, filterLen, filterData, wIPwd, dataStart, dataLen, readLockType, resultBuffer);
	}

	@Override
	public boolean uhfJump2Boot() {
		return uhfuart.uhfJump2Boot();
	}

	@Override
	public boolean uhfJump2BootSTM32() {
		return uhfuart.uhfJump2BootSTM32();
	}

	/**
	 * uhfStartUpdate, uhfUpdating and uhfStopUpdate each forward independently, and this wrapper
	 * enforces no order among them.
	 */
	@Override
	public boolean uhfStartUpdate() {
		return uhfuart.uhfStartUpdate();
	}

	@Override
	public boolean uhfStopUpdate() {
		return uhfuart.uhfStopUpdate();
	}

	/**
	 * The data array is forwarded as the same reference, with no copy or null check.
	 */
	@Override
	public boolean uhfUpdating(byte[] data) {
		return uhfuart.uhfUpdating(data);
	}

	@Override
	public boolean writeData(String accessPassword, int filterBank, int filterStart, int filterLen, String filterData) {
		return uhfuart.writeData(accessPassword, filterBank, filterStart, filterLen, filterData);
	}

	@Override
	public boolean writeDataToEpc(String password, int filterBank, int filterStart, int filterLen, String filterData, String writeData) {
		return uhfuart.writeDataToEpc(password, filterBank, filterStart, filterLen, filterData, writeData);
	}

	/**
	 * Four-argument form, forwarded to the delegate's matching overload rather than to the
	 * eight-argument eraseData above.
	 */
	@Override
	public boolean eraseData(String pwd, int mem, int ptr, int cnt) {
		return uhfuart.eraseData(pwd, mem, ptr, cnt);
	}

	@Override
	public boolean killTag(String password, int filterBank, int filterStart, int filterLen, String filterData) {
		return uhfuart.killTag(password, filterBank, filterStart, filterLen, filterData);
	}

	@Override
	public boolean lockMem(String accessPassword, String epcString) {
		return uhfuart.lockMem(accessPassword, epcString);
	}

	/**
	 * Eight-argument readData, forwarded separately from the four-argument form above. The
	 * arguments keep their positions.
	 */
	@Override
	public String readData(String accessPs, int filterBank, int filterStart, int filterLen, String filterData, int readBank, int readStart, int readCnt) {
		return uhfuart.readData(accessPs, filterBank, filterStart, filterLen, filterData, readBank, readStart, readCnt);
	}

	/**
	 * Overload with one int, passed as filerMemAera to the delegate's one-argument uhfJump2Boot.
	 */
	@Override
	public boolean uhfJump2Boot(int filerMemAera) {
		return uhfuart.uhfJump2Boot(filerMemAera);
	}

	@Override
	public boolean writeData(String accessPassword, int filterBank, int filterStart, int filterLen, String filterData, int wbank, int wstart, int writeLen, String writeData) {
		return uhfuart.writeData(accessPassword, filterBank, filterStart, filterLen, filterData, wbank, wstart, writeLen, writeData);
	}

	@Override
	public boolean writeDataToEpc(String password, String writeData) {
		return uhfuart.writeDataToEpc(password, writeData);
	}

	/**
	 * The callback passes through unwrapped and is not stored by this class.
	 */
	@Override
	public void setInventoryCallback(IUHFInventoryCallback callback) {
		uhfuart.setInventoryCallback(callback);
	}

	@Override
	public boolean isWorking() {
		return uhfuart.isWorking();
	}
}

/*
 * Exposes a UHF reader reached over a USB-to-serial link as one lazily created wrapper. Each
 * interface method forwards its arguments unchanged to one shared implementation and returns its
 * result as it is. getInstance uses a volatile field with double-checked locking, so only the
 * first callers contend for the class lock. The private constructor stores the implementation from
 * RFIDWithUHFUrxUsbToUartImpl.getInstance in a static field read by every forwarding method. There
 * are two init overloads, one taking a UsbDevice and one taking only a Context, and neither takes
 * a lock here.
 */
package com.rscja.deviceapi;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.rscja.deviceapi.entity.AntennaConnectState;
import com.rscja.deviceapi.entity.AntennaState;
import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.ReaderIPEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.enums.AntennaEnum;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFUrxUsbToUart;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFUrxUsbToUartImpl;

import java.util.ArrayList;
import java.util.List;

/** UHF读写器类 */
public class RFIDWithUHFUrxUsbToUart extends UhfBase implements IRFIDWithUHFUrxUsbToUart {

	/** USB-UHF模块接口实例 */
	private static IRFIDWithUHFUrxUsbToUart iuhfuRx;
	/**
	 * Volatile, so a thread that reads a non-null value in getInstance's unlocked check also sees
	 * the constructor's writes. That includes the static delegate assigned there, because it is
	 * written before this field.
	 */
	private static volatile RFIDWithUHFUrxUsbToUart rfidWithUHFUrxUart;
	
	/** USB获取权限广播 */
	public final static String ACTION_USB_PERMISSION = "com.rscja.USB_PERMISSION";

	/**
	 * 单实例
	 */
	public static RFIDWithUHFUrxUsbToUart getInstance() {
		// This first check runs without locking, so calls after creation skip the monitor
		// entirely.
		if (rfidWithUHFUrxUart == null) {
			synchronized (RFIDWithUHFUrxUsbToUart.class) {
				// The second check, made under the lock, stops a thread that waited for the lock
				// from building a second wrapper after another thread already did.
				if (rfidWithUHFUrxUart == null) {
					rfidWithUHFUrxUart = new RFIDWithUHFUrxUsbToUart();
				}
			}
		}
		return rfidWithUHFUrxUart;
	}
	
	/**
	 * Private, so getInstance is the only source of instances, and every call through the wrapper
	 * reaches the one implementation object fetched here.
	 */
	private RFIDWithUHFUrxUsbToUart() {
		iuhfuRx = RFIDWithUHFUrxUsbToUartImpl.getInstance();
	}


	/**
	 * The nine arguments go positionally to the delegate's matching overload, and its boolean is
	 * returned unchanged.
	 */
	@Override
	public boolean blockWriteData(String accessPassword, int filterArea, int filterStart, int filterLen,
			String filterData, int wIPwd, int dataStart, int dataLen, String writeData) {
		return iuhfuRx.blockWriteData(accessPassword, filterArea, filterStart, filterLen, filterData, wIPwd, dataStart,
				dataLen, writeData);
	}


	@Override
	public boolean disableBeep() {
		return iuhfuRx.disableBeep();
	}


	@Override
	public boolean enableBeep() {
		return iuhfuRx.enableBeep();
	}

	
	@Override
	public boolean eraseData(String pwd, int mem, int ptr, int cnt, String epc, int wIPwd, int dataStart, int dataLen) {
		return iuhfuRx.eraseData(pwd, mem, ptr, cnt, epc, wIPwd, dataStart, dataLen);
	}


	/**
	 * free leaves both static fields set, so getInstance afterwards still returns this wrapper
	 * over the same implementation.
	 */
	@Override
	public boolean free() {
		return iuhfuRx.free();
	}


	/**
	 * The list goes by reference, with no copy made here.
	 */
	@Override
	public String generateLockCode(ArrayList<Integer> lockFieldList, int lockAction) {
		return iuhfuRx.generateLockCode(lockFieldList, lockAction);
	}


	/**
	 * Returns the delegate's list uncopied, with no null check.
	 */
	@Override
	public List<AntennaState> getANT() {
		return iuhfuRx.getANT();
	}


	@Override
	public List<AntennaConnectState> getAntennaConnectState() {
		return iuhfuRx.getAntennaConnectState();
	}


	@Override
	public int getAntennaWorkTime(AntennaEnum ant) {
		return iuhfuRx.getAntennaWorkTime(ant);
	}


	@Override
	public int getCW() {
		return iuhfuRx.getCW();
	}


	@Override
	public ConnectionStatus getConnectStatus() {
		return iuhfuRx.getConnectStatus();
	}


	@Override
	public ReaderIPEntity getDestIP() {
		return iuhfuRx.getDestIP();
	}


	@Override
	public InventoryModeEntity getEPCAndTIDUserMode() {
		return iuhfuRx.getEPCAndTIDUserMode();
	}


	/**
	 * Returns the delegate's int code as it is. UhfBase.ErrorCode holds named int codes that use
	 * the same type.
	 */
	@Override
	public int getErrCode() {
		return iuhfuRx.getErrCode();
	}


	@Override
	public int getFrequencyMode() {
		return iuhfuRx.getFrequencyMode();
	}


	@Override
	public Gen2Entity getGen2() {
		return iuhfuRx.getGen2();
	}


	/**
	 * The returned array is the delegate's own, not a copy.
	 */
	@Override
	public byte[] getInputStatus() {
		return iuhfuRx.getInputStatus();
	}


	@Override
	public int getPower() {
		return iuhfuRx.getPower();
	}


	@Override
	public int getProtocol() {
		return iuhfuRx.getProtocol();
	}


	/**
	 * Returns the delegate's int array as it is. setPwm takes the two values separately.
	 */
	@Override
	public int[] getPwm() {
		return iuhfuRx.getPwm();
	}


	@Override
	public int getRFLink() {
		return iuhfuRx.getRFLink();
		
	}


	@Override
	public String getSTM32Version() {
		return iuhfuRx.getSTM32Version();
	}


	@Override
	public int getTemperature() {
		return iuhfuRx.getTemperature();
	}


	@Override
	public int[] getTriggerWorkModePara() {
		return iuhfuRx.getTriggerWorkModePara();
	}


	@Override
	public ReaderIPEntity getUhfReaderIP() {
		return iuhfuRx.getUhfReaderIP();
	}


	@Override
	public String getVersion() {
		return iuhfuRx.getVersion();
	}


	@Override
	public int getWorkMode() {
		return iuhfuRx.getWorkMode();
	}


	/**
	 * USB init with the device first and then the Context. Unlike RFIDWithUHFUrxUart.init, it is
	 * not synchronized, so concurrent init calls through this wrapper are not serialized by it.
	 */
	@Override
	public boolean init(UsbDevice device, Context context) {
		return iuhfuRx.init(device,context);
	}


	/**
	 * A null UHFTAGInfo from the delegate is passed straight back.
	 */
	@Override
	public UHFTAGInfo inventorySingleTag() {
		return iuhfuRx.inventorySingleTag();
	}


	@Override
	public boolean isEnableBeep() {
		return iuhfuRx.isEnableBeep();
	}


	@Override
	public boolean isWorking() {
		return iuhfuRx.isWorking();
	}


	@Override
	public boolean killTag(String password) {
		return iuhfuRx.killTag(password);
	}


	@Override
	public boolean lockMem(String accessPassword, int lockArea, int lockType, int lockAction, String filterData,
			String lockCode) {
		return iuhfuRx.lockMem(accessPassword, lockArea, lockType, lockAction, filterData, lockCode);
	}


	@Override
	public String readData(String accessPs, int filterArea, int filterStart, int filterLen) {
		return iuhfuRx.readData(accessPs, filterArea, filterStart, filterLen);
	}


	@Override
	public UHFTAGInfo readTagFromBuffer() {
		return iuhfuRx.readTagFromBuffer();
	}


	@Override
	public boolean setANT(List<AntennaState> antennaStates) {
		return iuhfuRx.setANT(antennaStates);
	}


	@Override
	public boolean setAntennaWorkTime(AntennaEnum ant, int time) {
		return iuhfuRx.setAntennaWorkTime(ant, time);
	}


	@Override
	public boolean setCW(int power) {
		return iuhfuRx.setCW(power);
	}


	/**
	 * The callback is forwarded unwrapped, and this wrapper keeps no copy of it.
	 */
	@Override
	public void setConnectionStatusCallback(ConnectionStatusCallback<Object> connectionStatusCallback) {
		iuhfuRx.setConnectionStatusCallback(connectionStatusCallback);
	}


	@Override
	public boolean setDestIP(ReaderIPEntity entity) {
		return iuhfuRx.setDestIP(entity);
	}


	@Override
	public boolean setEPCAndTIDMode() {
		return iuhfuRx.setEPCAndTIDMode();
	}


	@Override
	public boolean setEPCAndTIDUserMode(int startAddr, int wordCnt) {
		return iuhfuRx.setEPCAndTIDUserMode(startAddr, wordCnt);
	}


	@Override
	public boolean setEPCMode() {
		return iuhfuRx.setEPCMode();
	}


	@Override
	public boolean setFastID(boolean fastID) {
		return iuhfuRx.setFastID(fastID);
	}


	@Override
	public boolean setFilter(int bank, int startAddr, int len, String data) {
		return iuhfuRx.setFilter(bank, startAddr, len, data);
	}


	@Override
	public boolean setFreHop(float fre) {
		return iuhfuRx.setFreHop(fre);
	}


	@Override
	public boolean setFrequencyMode(int band) {
		return iuhfuRx.setFrequencyMode(band);
	}


	@Override
	public boolean setGen2(Gen2Entity gen2) {
		return iuhfuRx.setGen2(gen2);
	}


	/**
	 * Forwarded as it is. This class stores no callback of its own.
	 */
	@Override
	public void setInventoryCallback(IUHFInventoryCallback mInventoryCallback) {
		iuhfuRx.setInventoryCallback(mInventoryCallback);
	}


	@Override
	public boolean setPower(int power) {
		return iuhfuRx.setPower(power);
	}


	@Override
	public boolean setProtocol(int protocol) {
		return iuhfuRx.setProtocol(protocol);
	}


	@Override
	public boolean setPwm(int high, int low) {
		return iuhfuRx.setPwm(high, low);
	}


	@Override
	public boolean setRFLink(int rfLink) {
		return iuhfuRx.setRFLink(rfLink);
	}


	@Override
	public boolean setRelayStatus(byte relayStatus) {
		return iuhfuRx.setRelayStatus(relayStatus);
	}


	@Override
	public boolean setTagFocus(boolean tagFocus) {
		return iuhfuRx.setTagFocus(tagFocus);
	}


	@Override
	public boolean setTriggerWorkModePara(int inventoryTime, int delayTime, int rssi, int select) {
		return iuhfuRx.setTriggerWorkModePara(inventoryTime, delayTime, rssi, select);
	}


	@Override
	public boolean setUhfReaderIP(ReaderIPEntity entity) {
		return iuhfuRx.setUhfReaderIP(entity);
	}


	@Override
	public boolean setWorkMode(int workMode) {
		return iuhfuRx.setWorkMode(workMode);
	}


	@Override
	public boolean softwareReset() {
		return iuhfuRx.softwareReset();
	}


	@Override
	public boolean startInventoryTag() {
		return iuhfuRx.startInventoryTag();
	}


	@Override
	public boolean stopInventory() {
		return iuhfuRx.stopInventory();
	}


	/**
	 * resultBuffer is shared by reference, so whatever the implementation writes into it is seen
	 * by the caller. No allocation or size check happens here.
	 */
	@Override
	public boolean uhfBlockPermalock(String password, int filterArea, int filterStart, int filterLen,
			String filterData, int wIPwd, int dataStart, int dataLen, int readLockType, byte[] resultBuffer) {
		return iuhfuRx.uhfBlockPermalock(password, filterArea, filterStart, filterLen, filterData, wIPwd, dataStart,
				dataLen, readLockType, resultBuffer);
	}


	@Override
	public boolean uhfJump2Boot() {
		return iuhfuRx.uhfJump2Boot();
	}


	@Override
	public boolean uhfJump2BootSTM32() {
		return iuhfuRx.uhfJump2BootSTM32();
	}


	/**
	 * Start, data and stop for updates forward independently, and their order is not enforced by
	 * this wrapper.
	 */
	@Override
	public boolean uhfStartUpdate() {
		return iuhfuRx.uhfStartUpdate();
	}


	@Override
	public boolean uhfStopUpdate() {
		return iuhfuRx.uhfStopUpdate();
	}


	@Override
	public boolean uhfUpdating(byte[] data) {
		return iuhfuRx.uhfUpdating(data);
	}


	@Override
	public boolean writeData(String accessPassword, int filterBank, int filterStart, int filterLen, String filterData) {
		return iuhfuRx.writeData(accessPassword, filterBank, filterStart, filterLen, filterData);
	}


	@Override
	public boolean writeDataToEpc(String password, int filterBank, int filterStart, int filterLen, String filterData,
			String writeData) {
		return iuhfuRx.writeDataToEpc(password, filterBank, filterStart, filterLen, filterData, writeData);
	}


	/**
	 * Four-argument eraseData, forwarded to the delegate's four-argument overload and not to the
	 * eight-argument one.
	 */
	@Override
	public boolean eraseData(String pwd, int mem, int ptr, int cnt) {
		return  iuhfuRx.eraseData(pwd, mem, ptr, cnt);
	}


	/**
	 * Context-only init, forwarded to the delegate's one-argument overload. It does not call the
	 * UsbDevice form.
	 */
	@Override
	public boolean init(Context context) {
		return iuhfuRx.init(context);
	}


	@Override
	public boolean killTag(String password, int filterBank, int filterStart, int filterLen, String filterData) {
		return iuhfuRx.killTag(password,filterBank,filterStart,filterLen,filterData);
	}


	@Override
	public boolean lockMem(String accessPassword, String epcString) {
		return  iuhfuRx.lockMem(accessPassword,epcString);
	}


	/**
	 * Eight-argument readData. Its arguments keep their positions and are forwarded separately
	 * from the four-argument form.
	 */
	@Override
	public String readData(String accessPs, int filterBank, int filterStart, int filterLen, String filterData,
			int readBank, int readStart, int readCnt) {
		return iuhfuRx.readData(accessPs, filterBank, filterStart, filterLen, filterData, readBank, readStart, readCnt);
	}


	/**
	 * The int is forwarded as filerMemAera to the delegate's one-argument overload.
	 */
	@Override
	public boolean uhfJump2Boot(int filerMemAera) {
		return iuhfuRx.uhfJump2Boot(filerMemAera);
	}


	@Override
	public boolean writeData(String accessPassword, int filterBank, int filterStart, int filterLen, String filterData,
			int wbank, int wstart, int writeLen, String writeData) {
		return iuhfuRx.writeData(accessPassword, filterBank, filterStart, filterLen, filterData, wbank, wstart, writeLen, writeData);
	}


	@Override
	public boolean writeDataToEpc(String password, String writeData) {
		return iuhfuRx.writeDataToEpc(password, writeData);
	}


	
}

/*
 * Implements a singleton Bluetooth LE reader that passes connection, scan, name and status calls
 * to a BLEService_qcom and runs request/reply commands over it. Incoming bytes arrive through
 * DataReceiver: while a command is in flight they go into receiveQueue, otherwise they are handed
 * to the data-change listener. Each command method builds a request with the protocol parser
 * picked at construction, calls sendAndReceive to write it and collect one CR LF-terminated frame
 * that passes ResponseChecker, then lets the parser decode that frame. The service exists only
 * after init, so most methods do nothing until then, and the data callback is registered only by
 * connect.
 */
package com.rscja.team.qcom.deviceapi;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.rscja.deviceapi.BluetoothReader;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.IBluetoothReader;
import com.rscja.deviceapi.interfaces.IUHFProtocolParse;
import com.rscja.deviceapi.interfaces.KeyEventCallback;
import com.rscja.deviceapi.interfaces.ScanBTCallback;
import com.rscja.team.qcom.deviceapi.validation.ResponseChecker;
import com.rscja.team.qcom.service.BLEService_qcom;
import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class QcomBluetoothReader implements IBluetoothReader {
	private static QcomBluetoothReader mInstance = null;
	private String tag = "DeviceAPI_BluetoothReader";
	protected BLEService_qcom bleService = null;
	protected Context context = null;
	/**
	 * Holds the flag the service passed with its most recent data callback.
	 */
	protected boolean dataFlag = false;;
	/**
	 * Bounded to 4096 bytes; add on a full LinkedBlockingQueue throws IllegalStateException
	 * instead of blocking.
	 */
	protected LinkedBlockingQueue<Byte> receiveQueue = new LinkedBlockingQueue<Byte>(4096);
	protected boolean sending = false;
	BluetoothReader.OnDataChangeListener dataChangeListener = null;;
	/**
	 * Bytes of the frame being assembled by receiveFrame; emptied by clearBuffers and after a
	 * dropped frame.
	 */
	private ArrayList<Byte> frameBuffer = new ArrayList<Byte>();

	protected int timeout = 1000;
	/**
	 * One-slot array the service fills with its failure text when a write fails.
	 */
	private String[] errorMessage = new String[1];
	// 协议类型
	public static int protocolType = 1;
	/**
	 * Chosen once in the constructor from protocolType, so changing protocolType after the
	 * singleton exists does not change the parser.
	 */
	protected IUHFProtocolParse protocolParser = null;
	/**
	 * Previous byte taken from the queue, needed because the CR and LF of a frame end arrive as
	 * separate bytes.
	 */
	private byte lastByte = 0;

	private DataReceiver dataCallback = new DataReceiver();

	/**
	 * Routes each callback's bytes by the sending flag, so a command reply is consumed by
	 * receiveFrame and never reaches the listener.
	 */
	class DataReceiver implements BLEService_qcom.IDataCallBack {

		@Override
		public void receiveBTData(byte[] dataBuffer, boolean dataFlag) {
			if (dataBuffer != null) {
				if (sending) {
					for (int loop = 0; loop < dataBuffer.length; loop++) {
						receiveQueue.add(dataBuffer[loop]);
					}
				} else {
					if (dataChangeListener != null) {
						dataChangeListener.receive(dataBuffer);
					}
				}
			}
			QcomBluetoothReader.this.dataFlag = dataFlag;
		}

	}

	/**
	 * A protocolType of 1 selects the primary parser; any other value selects the secondary one.
	 */
	protected QcomBluetoothReader() {
		if (protocolType == 1) {
			protocolParser = PrimaryProtocolParser.getInstance();
		} else {
			protocolParser = SecondaryProtocolParser.getInstance();
		}
	}

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public synchronized static QcomBluetoothReader getInstance() {
		if (mInstance == null) {
			synchronized (QcomBluetoothReader.class) {
				if (mInstance == null) {
					mInstance = new QcomBluetoothReader();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Sets sending before clearing so bytes that come in after the clear are queued for this
	 * reply, and resets it afterwards; returns null when the write fails or no valid frame arrives
	 * in time.
	 */
	byte[] sendAndReceive(byte[] data, int timeout) {
		sending = true;
		// Drops leftover bytes of earlier replies so they cannot be read as the answer to this
		// command.
		this.clearBuffers();
		byte[] resultBytes = this.receiveFrame(data, timeout);

		sending = false;
		return resultBytes;
	}

	protected DeviceAPI getDeviceAPI() {
		return DeviceAPI.getInstance();
	}

	ResponseChecker validator = new ResponseChecker();

	/**
	 * 写数据和读数据
	 */
	private byte[] receiveFrame(byte[] data, int timeout) {
		if (bleService != null) {
			// On failure the service leaves its reason in errorMessage[0], which is logged below.
			if (bleService.sendData(data, errorMessage)) {
				// 写成功
				long bst = System.currentTimeMillis();
				while (true) {
					if (!receiveQueue.isEmpty()) {
						Byte ch = receiveQueue.poll();
						if (ch != null) {
							frameBuffer.add(ch);
							// A frame ends when LF follows CR, e.g. the bytes ... 0x0D 0x0A close
							// it and everything collected so far becomes result.
							if (lastByte == 0x0D && ch == 0x0A) {
								// 提取数据
								byte[] result = new byte[frameBuffer.size()];
								for (int i = 0; i < frameBuffer.size(); i++) {
									result[i] = frameBuffer.get(i);
								}
								// A frame rejected by the validator is not returned. Reading goes
								// on until another frame passes or the timeout expires. A piece
								// of a longer frame (its data holds CR LF) is kept, anything else
								// is dropped so that it does not spoil the next frame.
								if (validator.check(result) == null) {
									LogUtility_qcom.myLogDebug(tag, "数据无效");
									// The buffer is kept only when the frame is at least 4 bytes,
									// starts with SYNC, and the big-endian length in bytes 2 and 3
									// exceeds the bytes held: with 10 bytes held and a length of
									// 20 the CR LF was data and reading continues; with a length
									// of 8 the buffer is cleared.
									if (result.length < 4 || (result[0] & 0xFF) != ResponseChecker.SYNC
											|| ((result[2] & 0xFF) << 8 | (result[3] & 0xFF)) <= result.length) {
										frameBuffer.clear();
									}
									lastByte = ch;
									continue;
								}
								return result;
							}
							lastByte = ch;
							// 未超时则不等待，继续读取下一个字节
							if (System.currentTimeMillis() - bst <= timeout) {
								continue;
							}
						}
					}

					// The limit is counted from the moment the write succeeded, not from the last
					// byte received.
					if (System.currentTimeMillis() - bst > timeout) {
						break;
					}

					// Sleeps 1 ms only when the queue is empty or the limit has passed, to avoid
					// busy spinning.
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Restores the interrupt flag so the caller can still see the interruption
						// after the loop stops.
						Thread.currentThread().interrupt();
						break;
					}
				}
			} else {
				LogUtility_qcom.myLogDebug(tag, "写数据失败:" + errorMessage[0]);
			}
		}
		return null;
	}

	/**
	 * A null address is ignored; the data callback is set after connecting so replies reach
	 * DataReceiver.
	 */
	@Override
	public void connect(String address) {
		if (address == null) {
			return;
		}
		if (bleService != null) {
			bleService.connect(address);
			bleService.setDataCallBack(dataCallback);
		}
	}

	@Override
	public void connect(String address, ConnectionStatusCallback<Object> c) {
		if (address == null) {
			return;
		}
		if (bleService != null) {
			bleService.connect(address, c);
			bleService.setDataCallBack(dataCallback);
		}
	}

	@Override
	public boolean init(Context context) {
		this.context = context;
		BluetoothAdapter BTAda = BluetoothAdapter.getDefaultAdapter();
		if (BTAda == null) {
			return false;
		}

		Log.d(tag, "init");

		initService(this.context);

		return true;
	}

	@Override
	public void setOnDataChangeListener(BluetoothReader.OnDataChangeListener listener) {
		this.dataChangeListener = listener;
	}

	@Override
	public void setKeyEventCallback(KeyEventCallback listener) {
		if (bleService != null) {
			bleService.setKeyEventCallback(listener);
		}
	}

	@Override
	public void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback) {
		if (bleService != null) {
			bleService.setConnectionStatusCallback(callback);
		}
	}

	@Override
	public void disconnect() {
		if (bleService != null) {
			bleService.disconnect();
		}
	}

	@Override
	public boolean free() {
		if (bleService != null) {
			bleService.stopScanBTDevices();
			bleService.disconnect();
			return true;
		}

		return false;
	}

	@Override
	public HashMap<String, String> getBluetoothVersion() {
		if (bleService != null) {
			return bleService.getBluetoothVersion();
		}
		return null;
	}

	@Override
	public String getBleHardwareVersion() {
		if (bleService != null) {
			return bleService.getBleHardwareVersion();
		}
		return null;
	}

	@Override
	public void startScanBTDevices(ScanBTCallback sbc) {
		if (bleService != null) {
			bleService.startScanBTDevices(sbc);
		}
	}

	@Override
	public void stopScanBTDevices() {
		if (bleService != null) {
			bleService.stopScanBTDevices();
		}
	}

	@Override
	public synchronized boolean sendData(byte[] data) {
		if (bleService.sendData(data, errorMessage)) {
			return true;
		}
		Log.e(tag, "sendData fail :" + errorMessage[0]);
		return false;
	}

	/**
	 * Resetting lastByte stops a CR left from an earlier frame from pairing with the first LF of
	 * the next one.
	 */
	void clearBuffers() {
		frameBuffer.clear();
		receiveQueue.clear();
		lastByte = 0;
	}

	private void initService(Context context) {
		if (bleService == null) {
			bleService = new BLEService_qcom();
		}
		if (bleService.initialize(context)) {
			LogUtility_qcom.myLogDebug(tag, "mService.initialize   ok");
		} else {
			LogUtility_qcom.myLogDebug(tag, "mService.initialize   fail");
		}
	}

	/**
	 * 设置蜂鸣
	 * 
	 * @param b 蜂鸣开关
	 * @return
	 */
	@Override
	public synchronized boolean setBeep(boolean b) {
		// Returns false when no valid reply frame arrives within the default 1000 ms.
		byte[] command = protocolParser.getBeepSendData(b);
		byte[] resultBytes = this.sendAndReceive(command, timeout);

		if (resultBytes != null && resultBytes.length > 0) {
			return protocolParser.parseBeepData(resultBytes);
		}
		return false;
	}

	/**
	 * 关闭LED灯
	 * 
	 * @return
	 */
	@Override
	public synchronized boolean closeLed() {
		byte[] command = protocolParser.closeLedSendData();
		byte[] resultBytes = this.sendAndReceive(command, timeout);


		if (resultBytes != null && resultBytes.length > 0) {

			return protocolParser.parseCloseLedData(resultBytes);
		}
		return false;
	}

	/**
	 * 打开LED灯
	 * 
	 * @return
	 */
	@Override
	public synchronized boolean openLed() {
		byte[] command = protocolParser.openLedSendData();
		byte[] resultBytes = this.sendAndReceive(command, timeout);


		if (resultBytes != null && resultBytes.length > 0) {
			return protocolParser.parseOpenLedData(resultBytes);
		}
		return false;
	}

	/**
	 * 闪灯
	 * 
	 * @param Dontime  闪灯亮的时间，单位毫秒
	 * @param Doffmtime 闪灯灭的时间，单位毫秒
	 * @param Dovertm   闪灯的次数
	 * @return
	 */
	@Override
	public synchronized boolean blinkOfLed(int Dontime, int Doffmtime, int Dovertm) {
		byte[] command = protocolParser.blinkOfLedSendData(Dontime, Doffmtime, Dovertm);
		byte[] resultBytes = this.sendAndReceive(command, timeout);

		if (resultBytes != null && resultBytes.length > 0) {
			return protocolParser.parseBlinkOfLedData(resultBytes);
		}
		return false;
	}

	@Override
	public synchronized byte[] scanBarcodeToBytes() {

		byte[] barcodeData = null;
		byte[] command = protocolParser.getScanBarcodeSendData();
		// Uses a 3000 ms limit instead of the default timeout, giving the scan more time to
		// answer.
		byte[] resultBytes = this.sendAndReceive(command, 3000);

		if (resultBytes != null && resultBytes.length > 0) {
			barcodeData = protocolParser.parseBarcodeData(resultBytes);
		}

		return barcodeData;
	}

	@Override
	public synchronized String scanBarcode() {
		String barcodeData = null;
		byte[] command = protocolParser.getScanBarcodeSendData();
		byte[] resultBytes = this.sendAndReceive(command, 3000);

		if (resultBytes != null && resultBytes.length > 0) {
			byte[] data = protocolParser.parseBarcodeData(resultBytes);
			if (data != null && data.length > 0) {
				// Decodes the barcode bytes with the platform default charset.
				barcodeData = new String(data);
			}
		}

		return barcodeData;
	}

	/**
	 * 获得电池电量
	 * 
	 * @return
	 */
	@Override
	public synchronized int getBattery() {
		byte[] command = protocolParser.getBatterySendData();
		byte[] resultBytes = this.sendAndReceive(command, timeout);


		if (resultBytes != null && resultBytes.length > 0) {

			return protocolParser.parseBatteryData(resultBytes);
		}
		// -1 means no valid reply was received.
		return -1;

	}

	/**
	 * 获得STM32版本号
	 * 
	 * @return
	 */
	@Override
	public synchronized String getSTM32Version() {
		byte[] command = protocolParser.getSTM32VersionSendData();
		byte[] resultBytes = this.sendAndReceive(command, timeout);


		if (resultBytes != null && resultBytes.length > 0) {

			// Returns null when no valid reply arrives.
			return protocolParser.parseSTM32VersionData(resultBytes);
		}
		return null;

	}

    @Override
    public boolean setRemoteBluetoothName(String s) {
        if (bleService != null) {
            return bleService.setRemoteBluetoothName(s);
        }
        return false;
    }

    @Override
    public ConnectionStatus getConnectStatus() {
        if (bleService != null) {
            return bleService.getConnectStatus();
        }else {
            // Without a service the reader reports DISCONNECTED rather than null.
            return ConnectionStatus.DISCONNECTED;
        }
    }

    /**
	 * 提示器触发发声
	 * @param ms 发声时长，单位毫秒
	 */
	@Override
	public synchronized boolean triggerBeep(int ms) {
		LogUtility_qcom.myLogDebug(tag, "triggerBeep durationTime=" + ms);
		// The duration in ms is encoded by the parser; the reply is checked like the other
		// commands.
		byte[] command = protocolParser.setBeepTimeOfDurationSendData(ms);
		byte[] resultBytes = this.sendAndReceive(command, timeout);
		if (resultBytes != null && resultBytes.length > 0) {
			return protocolParser.parseSetBeepTimeOfDuration(resultBytes);
		}
		return false;
	}

}

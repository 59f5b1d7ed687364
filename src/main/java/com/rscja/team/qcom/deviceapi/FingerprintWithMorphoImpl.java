/*
 * Drives a Morpho fingerprint module through the native DeviceAPI singleton and turns its blocking
 * calls into asynchronous operations that report through one callback per operation type. Each
 * start method, holding the object lock, checks and claims the shared static running flag,
 * increments operationId and launches a worker thread; if the module is busy, the caller gets
 * status 202 instead. Each worker starts a StatusPollThread that forwards device status changes
 * and, when timeOut is set, a TimeOutThread that calls stop() once time runs out. Both helper
 * threads exit as soon as running clears or operationId moves on. Results travel as Messages to a
 * Handler, which dispatches on what (the operation) and arg1 (status or completion).
 */
package com.rscja.team.qcom.deviceapi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rscja.deviceapi.FingerprintWithMorpho;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IFingerprintWithMorpho;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.utility.StringUtility;

import java.io.File;
import java.util.Arrays;

/**
 * Singleton implementation. The native calls block, so only one capture, enroll, identify, grab or
 * verify operation may be in flight, and the static running flag enforces this.
 */
public class FingerprintWithMorphoImpl extends DeviceBase implements IFingerprintWithMorpho {
	private static final String TAG = "DeviceAPI_Fingerprint";
	/**
	 * Read once when the class loads; it gates most, but not all, of the logging below.
	 */
	private static boolean DEBUG = StringUtility.DEBUG;

	protected DeviceConfiguration_qcom configuration;

	private static FingerprintWithMorphoImpl instance = null; // 实例
	/**
	 * Static and volatile so that worker, poll and timeout threads see a cleared flag without
	 * holding the lock. Each worker sets it back to false as its last step.
	 */
	private static volatile boolean running = false;// 线程运行标识
	/**
	 * Incremented by every start method. Helper threads copy it when constructed and stop once it
	 * changes, so leftovers from an earlier operation cannot run into the next one.
	 */
	private static volatile int operationId = 0;

	// 超时时间 （s），0 表示不启用超时
	private int timeOut = 0;

	protected FingerprintWithMorphoImpl() throws ConfigurationException {
		configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();
	}

	/**
	 * Double-checked creation under the class lock. If building the fingerprint configuration
	 * throws, the exception is printed and null is returned, and the next call tries again.
	 */
	public static synchronized FingerprintWithMorphoImpl getInstance() {
		if (instance == null) {
			synchronized (FingerprintWithMorphoImpl.class) {
				if (instance == null) {
					try {
						instance = new FingerprintWithMorphoImpl();
					} catch (ConfigurationException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}

	private boolean cancel() {
		if (getDeviceAPI().MorphoCancel() == 0) {
			return true;
		}
		return false;
	}

	private byte[] capture(char iformat, char licensingMode) {
		return getDeviceAPI().MorphoCapture(iformat, licensingMode);
	}

	private byte[] capturePKComp(char iformat, char licensingMode) {
		return getDeviceAPI().MorphoCapturePKComp(iformat, licensingMode);
	}

	/**
	 * Sends the index and user name as length-prefixed char arrays. For example, index 12 becomes
	 * {2,'1','2'} and "Tom" becomes {3,'T','o','m'}. The prefix is a single char, so the length is
	 * taken modulo 65536.
	 */
	private int enroll(int index, String userName, char publicKeyFormat, String path, String fileName) {
		char[] indexChars = ("" + index).toCharArray();
		char[] usernameChars = userName.toCharArray();
		char[] indexBytes = new char[indexChars.length + 1];
		char[] usernameBytes = new char[usernameChars.length + 1];

		indexBytes[0] = (char) indexChars.length;
		for (int i = 0; i < indexChars.length; i++) {
			indexBytes[i + 1] = indexChars[i];
		}

		usernameBytes[0] = (char) usernameChars.length;
		for (int i = 0; i < usernameChars.length; i++) {
			usernameBytes[i + 1] = usernameChars[i];
		}

		int iStatus;
		// Only when both path and fileName are non-empty is the joined image path passed, together
		// with flag 1. Otherwise an empty path and flag 0 are sent, which is how the two-argument
		// startEnroll skips the image.
		if (path != null && path.length() > 0 && fileName != null && fileName.length() > 0) {
			iStatus = getDeviceAPI().MorphoEnroll(publicKeyFormat, indexBytes, usernameBytes, path + File.separator + fileName, 1);
		} else {
			iStatus = getDeviceAPI().MorphoEnroll(publicKeyFormat, indexBytes, usernameBytes, "", 0);
		}

		if (iStatus == 0) {
			Log.i(TAG, "morphoEnroll() succ");
		} else {
			Log.e(TAG, "morphoEnroll() err:" + iStatus);
		}

		return iStatus;
	}

	/**
	 * @see IFingerprintWithMorpho#free()
	 */
	@Override
	public boolean free() {
		// Releases the configured device and clears the initialized flag only on a zero return.
		// The running flag is not checked here.
		int err = getDeviceAPI().MorphoFingerFree(configuration.getDeviceName());
		if (err == 0) {
			Log.i(TAG, "free() succ");

			setInitialized(false);

			return true;
		}
		Log.e(TAG, "free() err:" + err);
		return false;
	}

	private int grab(char publicKeyFormat, String path, String fileName) {
		// Joins path and fileName with the platform separator. Callers have already checked that
		// both are non-empty and that the name ends in .wsq.
		return getDeviceAPI().MorphoGrab(publicKeyFormat, path + File.separator + fileName);
	}

	private String[] identify(char publicKeyFormat) {
		if (DEBUG) {
			Log.i(TAG, "morphoIdentify() begin");
		}
		String[] ret;

		byte[] b = getDeviceAPI().MorphoIdentify(publicKeyFormat);

		if (DEBUG) {
			Log.i(TAG, "morphoIdentify() end");
		}

		// The reply starts with a 4-byte status. On success it is followed by a length byte and
		// the index bytes, then a length byte and the user-name bytes. For example, with index_len
		// 2, the index is b[5..7), the name length is b[7] and the name starts at b[8].
		int iStatus = StringUtility.bytesToInt(Arrays.copyOfRange(b, 0, 4));
		if (iStatus == 0) {
			int index_len = b[4] & 0xFF;
			byte[] indexByte = Arrays.copyOfRange(b, 5, 5 + index_len);
			int userName_len = b[5 + index_len] & 0xFF;
			byte[] userNameByte = Arrays.copyOfRange(b, 6 + index_len, 6 + index_len + userName_len);
			char[] indexChars = StringUtility.bytesTochars(indexByte, indexByte.length);
			char[] userNameChars = StringUtility.bytesTochars(userNameByte, userNameByte.length);
			// A two-element array means a match; the one-element array in the else branch carries
			// the status as text. IdentificationThread tells the two apart by length.
			ret = new String[] { new String(indexChars), new String(userNameChars) };

			if (DEBUG) {
				Log.i(TAG, "morphoIdentify() ok");
			}
		} else {
			Log.e(TAG, "morphoIdentify() err:" + iStatus);
			ret = new String[] { String.valueOf(iStatus) };
		}
		return ret;
	}

	static boolean isRunning() {
		return running;
	}

	@Override
	public synchronized String getMorphoDescriptor() {
		String s = "";

		// The reply is a 4-byte status, a 4-byte length and that many payload bytes, decoded with
		// the platform default charset. Any nonzero status yields an empty string.
		byte[] b = getDeviceAPI().MorphoDescriptor();

		int r = StringUtility.bytesToInt(Arrays.copyOfRange(b, 0, 4));

		if (r == 0) {
			int len = StringUtility.bytesToInt(Arrays.copyOfRange(b, 4, 8));
			byte[] desc = Arrays.copyOfRange(b, 8, 8 + len);
			s = new String(desc);
		}
		return s;
	}

	@Override
	public synchronized String getMorphoPIDSN() {
		String s = "";

		// Same status, length and payload layout as getMorphoDescriptor.
		byte[] b = getDeviceAPI().MorphoPIDSN();

		int r = StringUtility.bytesToInt(Arrays.copyOfRange(b, 0, 4));

		if (r == 0) {
			int len = StringUtility.bytesToInt(Arrays.copyOfRange(b, 4, 8));
			byte[] desc = Arrays.copyOfRange(b, 8, 8 + len);
			s = new String(desc);
		}
		return s;
	}

	@Override
	public synchronized int getMorphoSecurityLevel() {
		// Returns -1 while an operation is running, so the device is not queried during a blocking
		// call.
		if (running) {
			return -1;
		}
		return getDeviceAPI().MorphoGetSecurityLevel();
	}

	/**
	 * @see IFingerprintWithMorpho#init()
	 */
	@Override
	public synchronized boolean init() {

		// Opens the configured device name on the configured UART at 9600 baud. After a successful
		// open, the caller is blocked for 1.5 s before true is returned.
		int err = getDeviceAPI().MorphoFingerInit(configuration.getDeviceName(), configuration.getUart(), 9600);

		if (err == 0) {
			Log.i(TAG, "initMorpho() succ");
			setInitialized(true);

			try {
				Thread.currentThread().sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}
		Log.e(TAG, "initMorpho() err:" + err);
		return false;
	}

	@Override
	public boolean morphoEraseAllBase() {
		int iStatus;
		// The running check and the erase happen under the lock, so no start method can begin an
		// operation in between.
		synchronized (this) {
			if (running) {
				return false;
			}
			iStatus = getDeviceAPI().MorphoEraseAllBase();
		}
		return (iStatus == 0);
	}

	private boolean stop() {
		if (getDeviceAPI().MorphoStop() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Only covers enroll, capture, identification and grab. Template-verify messages are always
	 * posted, and the Handler skips them when templateVerifyCallBack is null.
	 */
	private boolean isCallBackMissing(int what) {
		if (what == iENROLLL && enrollCallBack == null) {
			if (DEBUG) {
				Log.i(TAG, "what==iENROLLL && enrollCallBack==null");
			}
			return true;
		} else if (what == iPTCAPTURE && ptCaptureCallBack == null) {
			if (DEBUG) {
				Log.i(TAG, "what==iPTCAPTURE && ptCaptureCallBack==null");
			}
			return true;
		} else if (what == iIDENTIFICATION && identificationCallBack == null) {
			if (DEBUG) {
				Log.i(TAG, "what==iIDENTIFICATION && identificationCallBack==null");
			}
			return true;
		} else if (what == iGRAB && grabCallBack == null) {
			if (DEBUG) {
				Log.i(TAG, "what==iGRAB && grabCallBack==null");
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds a completion message. what selects the operation, arg1 is iCOMPLETE, arg2 carries
	 * code, and obj holds a Boolean, the captured bytes, or the index and name pair. A failed
	 * identification sends null, which the Handler reports as index -1.
	 */
	private void notifyComplete(boolean isSuccess, String index, String msg, byte[] data, int code, int what) {
		if (DEBUG) {
			Log.i(TAG, "---------onComplete-------------");
		}
		if (isCallBackMissing(what))
			return;

		Message msgData = Message.obtain();
		msgData.what = what;
		msgData.arg1 = iCOMPLETE;
		msgData.arg2 = code;
		switch (what) {
			case iENROLLL:// 采集模板
				msgData.obj = isSuccess;
				break;
			case iPTCAPTURE:// 指纹采集
				msgData.obj = data;
				break;
			case iIDENTIFICATION:// 指纹识别
				if (isSuccess) {
					msgData.obj = new String[]{index, msg};
				} else {
					msgData.obj = null;
				}
				break;
			case iGRAB:// 取图
				msgData.obj = isSuccess;
				break;
			case iTEMPLATEVERIFY:// 模板验证
				msgData.obj = isSuccess;
				break;
		}
		handler.sendMessage(msgData);
	}

	private void notifyStatus(int iStatus, int what) {
		if (isCallBackMissing(what))
			return;

		if (DEBUG) {
			Log.i(TAG, "iStatus=" + iStatus);
		}
		Message msgData = Message.obtain();
		msgData.arg1 = iSTATUS;
		msgData.what = what;
		// Boxed as an Integer; the Handler reads it back with Integer.parseInt(toString()).
		msgData.obj = iStatus;
		handler.sendMessage(msgData);
	}

	@Override
	public void setGrabCallBack(FingerprintWithMorpho.GrabCallBack grabCallBack) {
		this.grabCallBack = grabCallBack;
	}

	@Override
	public void setIdentificationCallBack(FingerprintWithMorpho.IdentificationCallBack identificationCallBack) {
		this.identificationCallBack = identificationCallBack;
	}

	@Override
	public boolean setMorphoLoadKs(byte[] bytKs) {
		int iStatus;
		synchronized (this) {
			// A null or empty key is rejected before any call to the device.
			if (bytKs == null || bytKs.length == 0) {
				return false;
			}

			// Normalises the key to exactly 24 bytes. A 30-byte key is cut to its first 24 bytes,
			// while a 16-byte key is copied into a new array and the last 8 bytes stay zero. A
			// 24-byte key is passed unchanged.
			byte[] ks = new byte[24];
			if (bytKs.length > ks.length) {
				bytKs = Arrays.copyOfRange(bytKs, 0, ks.length);
			} else if (bytKs.length < ks.length) {
				for (int i = 0; i < bytKs.length; i++) {
					ks[i] = bytKs[i];
				}
				bytKs = ks;
			}

			iStatus = getDeviceAPI().MorphoLoadKs(bytKs);
		}
		return (iStatus == 0);
	}

	@Override
	public synchronized boolean setMorphoSecurityLevel(int iLevel) {
		if (running) {
			return false;
		}

		// Only levels 0, 1 and 2 are forwarded. The method also refuses while an operation is
		// running.
		if (iLevel < 0 || iLevel > 2) {
			return false;
		}

		return getDeviceAPI().MorphoSetSecurityLevel(iLevel) == 0;
	}

	/**
	 * 指纹采集
	 * 
	 * @see IFingerprintWithMorpho#setPtCaptureCallBack(FingerprintWithMorpho.PtCaptureCallBack)
	 */
	@Override
	public void setPtCaptureCallBack(FingerprintWithMorpho.PtCaptureCallBack ptCaptureCallBack) {
		this.ptCaptureCallBack = ptCaptureCallBack;
	}

	@Override
	public void setPtEnrollCallBack(FingerprintWithMorpho.EnrollCallBack enrollCallBack) {
		this.enrollCallBack = enrollCallBack;
	}

	@Override
	public void setTemplateVerifyCallBack(FingerprintWithMorpho.TemplateVerifyCallBack templateVerifyCallBack) {
		this.templateVerifyCallBack = templateVerifyCallBack;
	}

	@Override
	public synchronized boolean setTimeOut(int timeOut) {
		// Rejects values under 5 seconds and any change during an operation. Because of this, the
		// field's initial 0, which disables the timeout, can never be set again once replaced.
		if (timeOut < 5 || running) {
			return false;
		}
		this.timeOut = timeOut;
		return true;
	}

	@Override
	public synchronized void startEnroll(int index, String userName) {
		if (DEBUG) {
			Log.i(TAG, "startEnroll =>runing=" + running);
		}
		// A busy module gets status 202 through the enroll callback. Here index and userName are
		// checked by the worker thread, not by the caller.
		if (running) {
			notifyStatus(202, iENROLLL);
			return;
		} else {
			running = true;
			operationId++;
			new EnrollThread(index, userName).start();
		}
	}

	@Override
	public synchronized void startEnroll(int index, String userName, String path, String imgName) {
		if (DEBUG) {
			Log.i(TAG, "startEnroll =>runing=" + running);
		}
		if (running) {
			notifyStatus(202, iENROLLL);
			return;
		} else {

			// Arguments are validated before running is set, so an IllegalArgumentException leaves
			// the module free for the next call.
			if (path == null || path.length() == 0 || imgName == null || imgName.length() == 0) {
				throw new IllegalArgumentException("invalid directory or invalid imgName!");
			} else if (!imgName.endsWith(".wsq")) {
				throw new IllegalArgumentException("The image format must be wsq!");
			} else {
				File file = new File(path);
				if (!file.exists()) {
					// The result of mkdirs is not checked. If the directory could not be created,
					// or the path names a file, the isDirectory check throws.
					file.mkdirs();
				}
				if (!file.isDirectory()) {
					throw new IllegalArgumentException("invalid directory!");
				}
			}
			running = true;
			operationId++;
			new EnrollThread(index, userName, path, imgName).start();
		}
	}

	@Override
	public synchronized void startGrab(String path, String imgName) {
		// The busy check comes first, so a busy module reports 202 even if the arguments are
		// invalid.
		Log.i(TAG, "StartGrab =>runing = " + running);
		if (DEBUG) {
			Log.i(TAG, "StartGrab =>runing = " + running);
		}

		if (running) {
			notifyStatus(202, iGRAB);
			return;
		} else if (path == null || path.length() == 0 || imgName == null || imgName.length() == 0) {
			throw new IllegalArgumentException("invalid directory or invalid imgName!");
		} else if (!imgName.endsWith(".wsq")) {
			throw new IllegalArgumentException("The image format must be wsq!");
		} else {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (!file.isDirectory()) {
				throw new IllegalArgumentException("invalid directory!");
			}
		}
		running = true;
		operationId++;
		new GrabThread(path, imgName).start();
	}

	@Override
	public synchronized void startIdentification() {
		if (DEBUG) {
			Log.i(TAG, "startIdentify =>runing=" + running);
		}
		if (running) {
			notifyStatus(202, iIDENTIFICATION);
			return;
		} else {
			running = true;
			operationId++;
			new IdentificationThread().start();
		}
	}

	@Override
	public synchronized void startPtCapture(boolean rawMode) {
		if (DEBUG) {
			Log.i(TAG, "StartPtCapture =>runing=" + running);
		}
		if (running) {
			notifyStatus(202, iPTCAPTURE);
			return;
		} else {
			running = true;
			operationId++;
			new PtCaptureThread(rawMode).start();
		}
	}

	@Override
	public synchronized void startPtCapturePKComp(boolean rawMode) {
		if (DEBUG) {
			Log.i(TAG, "StartPtCapture =>runing=" + running);
		}
		if (running) {
			notifyStatus(202, iPTCAPTURE);
			return;
		} else {
			running = true;
			operationId++;
			new PtCapturePKCompThread(rawMode).start();
		}
	}

	@Override
	public synchronized void startTemplateVerify(byte[] bytTemplate, int licensing) {
		if (DEBUG) {
			Log.i(TAG, "StartTemplateVerify =>runing=" + running);
		}

		// Any licensing value other than 0 is answered with status 203 and nothing is started,
		// even when the module is idle.
		if (licensing != 0) {
			notifyStatus(203, iTEMPLATEVERIFY);
			return;
		}

		if (running) {
			notifyStatus(202, iTEMPLATEVERIFY);
			return;
		} else {
			running = true;
			operationId++;
			new TemplateVerifyThread(bytTemplate).start();
		}
	}

	@Deprecated
	@Override
	public boolean stopEnroll() {
		return false;
	}

	@Deprecated
	@Override
	public boolean stopIdentification() {
		return false;
	}

	@Deprecated
	@Override
	public boolean stopPtCapture() {
		return false;
	}

	/**
	 * Wraps after 255. Workers first set sequence to 256 (0x0100), so ++ gives 257, which is
	 * greater than 255, and the method returns 0. Each operation therefore passes 0 as its first
	 * char argument.
	 */
	private synchronized char nextSequence() {
		if (++sequence > 255) {
			sequence = 0;
		}
		return sequence;
	}

	/**
	 * A char field, so assigning 0x0100 fits without a cast.
	 */
	private char sequence = 0;

	private FingerprintWithMorpho.GrabCallBack grabCallBack = null;

	protected DeviceAPI getDeviceAPI() {
		return DeviceAPI.getInstance();
	}

	private FingerprintWithMorpho.PtCaptureCallBack ptCaptureCallBack = null;
	private FingerprintWithMorpho.TemplateVerifyCallBack templateVerifyCallBack = null;
	private FingerprintWithMorpho.EnrollCallBack enrollCallBack = null;
	private FingerprintWithMorpho.IdentificationCallBack identificationCallBack = null;

	/**
	 * Operation codes carried in Message.what; they also select which callback is used.
	 */
	static final int iGRAB = 1;
	static final int iENROLLL = 2;
	static final int iPTCAPTURE = 3;
	static final int iIDENTIFICATION = 4;
	static final int iTEMPLATEVERIFY = 5;

	/**
	 * Result codes passed as arg2 to onComplete: 0 for success, -1 for failure, -3 for an
	 * identification that did not match.
	 */
	private int successStatus = 0;
	private int deviceErrorStatus = -2;
	private int failStatus = -1;
	private int noMatchStatus = -3;

	/**
	 * Message kinds carried in arg1. iCOMPLETE has the same value as iPTCAPTURE, but the two never
	 * collide because they sit in different Message fields.
	 */
	static final int iCOMPLETE = 3;
	static final int iSTATUS = 2;

	static final int iSTATUS1 = 1;
	static final int iSTATUS2 = 2;
	static final int iSTATUS3 = 3;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
	 * every callback runs there rather than on the worker threads. That thread therefore needs a
	 * Looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (DEBUG) {
				Log.i(TAG, "handler---->handleMessage");
			}
			switch (msg.what) {
				case iGRAB:
					if (grabCallBack != null) {
						switch (msg.arg1) {
							case iSTATUS:
								// Status values are turned into text by
								// FingerprintWithMorpho.getStatusMsg and passed along with the raw
								// code.
								int status = Integer.parseInt(msg.obj.toString());

								grabCallBack.messageInfo(FingerprintWithMorpho.getStatusMsg(status), status);
								break;
							case iCOMPLETE:
								// notifyComplete always puts a Boolean in obj for grab, so this
								// unboxing cast holds.
								if (!(Boolean) msg.obj) {
									grabCallBack.onComplete(false, msg.arg2);
								} else {
									grabCallBack.onComplete(true, msg.arg2);
								}
								break;
						}
					}
					break;

				case iENROLLL:
					if (enrollCallBack != null) {
						switch (msg.arg1) {
							case iSTATUS:
								int status = Integer.parseInt(msg.obj.toString());
								enrollCallBack.messageInfo(FingerprintWithMorpho.getStatusMsg(status), status);// 状态
								break;
							case iCOMPLETE:
								// Parses the Boolean's text form, which gives the same value as an
								// unboxing cast.
								boolean isSuccess = Boolean.parseBoolean(msg.obj.toString());
								enrollCallBack.onComplete(isSuccess, msg.arg2);
								break;
						}
					}
					break;

				case iPTCAPTURE:
					if (ptCaptureCallBack != null) {
						switch (msg.arg1) {
							case iSTATUS:
								int status = Integer.parseInt(msg.obj.toString());
								// 发送消息
								ptCaptureCallBack.messageInfo(FingerprintWithMorpho.getStatusMsg(status), status);
								break;
							case iCOMPLETE:
								// A null payload from a failed capture is reported as
								// onComplete(false, null, code).
								byte[] b = (byte[]) msg.obj;
								if (b == null) {
									ptCaptureCallBack.onComplete(false, null, msg.arg2);
								} else {
									ptCaptureCallBack.onComplete(true, b, msg.arg2);
								}

								break;
						}
					}
					break;

				case iIDENTIFICATION:
					if (DEBUG) {
						Log.i(TAG, "iIDENTIFICATION");
					}

					if (identificationCallBack == null) {
						if (DEBUG) {
							Log.i(TAG, "identificationCallBack==null");
						}
					} else {

						if (DEBUG) {
							Log.i(TAG, "identificationCallBack2222 msg.arg1=" + msg.arg1);
						}

						switch (msg.arg1) {
							case iSTATUS:
								if (DEBUG) {
									Log.i(TAG, "发送消息");
								}
								int status = Integer.parseInt(msg.obj.toString());

								identificationCallBack.messageInfo(FingerprintWithMorpho.getStatusMsg(status), status);

								if (DEBUG) {
									Log.i(TAG, "发送消息完成");
								}
								break;

							case iCOMPLETE:// 指纹识别
								String[] indexUser = (String[]) msg.obj;
								if (indexUser != null) {
									// The index string from the device is parsed back to an int,
									// so a non-numeric index would throw here on the Handler
									// thread.
									identificationCallBack.onComplete(true, Integer.parseInt(indexUser[0]), indexUser[1], msg.arg2);
								} else {
									identificationCallBack.onComplete(false, -1, "", msg.arg2);
								}
								break;
						}
					}

					break;
				case iTEMPLATEVERIFY:
					if (templateVerifyCallBack != null) {
						switch (msg.arg1) {
							case iSTATUS:
								int status = Integer.parseInt(msg.obj.toString());

								templateVerifyCallBack.messageInfo(FingerprintWithMorpho.getStatusMsg(status), status);
								break;
							case iCOMPLETE:
								boolean isSuccess = Boolean.parseBoolean(msg.obj.toString());
								templateVerifyCallBack.onComplete(isSuccess, msg.arg2);
								break;
						}
					}
					break;

			}
		}
	};

	/**
	 * 轮询获取指纹返回的状态
	 */
	private class StatusPollThread extends Thread {
		/**
		 * The operation code this poller reports under.
		 */
		int what;
		/**
		 * The operationId at construction. A newer operation makes this poller exit.
		 */
		int id;

		/**
		 * @param what  几个模块，如录入的时候为iENROLL
		 */
		public StatusPollThread(int what) {
			this.what = what;
			// Captured right after the start method incremented operationId, so it identifies the
			// current operation.
			this.id = operationId;
		}

		@Override
		public void run() {
			// Holds the last status sent, so only changes are forwarded. Because it starts at 0,
			// an initial 0 from the device is not reported. A value of -1 is never forwarded.
			int isstatus = 0;
			while (isRunning() && id == operationId) {
				int status = getDeviceAPI().MorphoFingerMessage();
				// 如果状态正常并且状态不相等的，则需要发送消息给到界面
				if (status != -1 && isstatus != status) {
					notifyStatus(status, what);
					if (DEBUG) {
						Log.i(TAG, "MorphoMessage  isstatus=" + status);
					}
					isstatus = status;
				}
				try {
					// Polls every 20 ms until the worker clears running.
					Thread.currentThread().sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 取图的线程
	 */
	class GrabThread extends Thread {
		String path;
		String fileName;
		int status;

		private GrabThread(String path, String fileName) {
			// Starts out as failed; grab() overwrites it with successStatus only on a zero return.
			this.status = failStatus;
			this.path = path;
			this.fileName = fileName;
		}

		private boolean grab(String path, String fileName) {
			int iStatus;

			// 序号溢出后从 0 开始
			sequence = 0x0100;
			Log.i(TAG, "ThreadGrab grab");
			// Any nonzero return, whether negative or positive, counts as failure, and the raw
			// code is forwarded as a status.
			iStatus = FingerprintWithMorphoImpl.this.grab(nextSequence(), path, fileName);

			if (iStatus < 0) {
				Log.i(TAG, "ThreadGrab iStatus<0");
				status = failStatus;
				notifyStatus(iStatus, iGRAB);
				return false;
			} else if (iStatus == 0) {
				Log.i(TAG, "ThreadGrab iStatus==0");
				status = successStatus;
				notifyStatus(0, iGRAB);
				return true;
			} else {
				Log.i(TAG, "ThreadGrab else");
				status = failStatus;
				notifyStatus(iStatus, iGRAB);
				return false;
			}

		}

		@Override
		public void run() {
			Log.i(TAG, "ThreadGrab run true");
			// The poller and timer start before the blocking grab, so status changes and the
			// timeout apply while the native call is waiting.
			new StatusPollThread(iGRAB).start();
			if (timeOut > 0) {
				Log.i(TAG, "ThreadGrab timeOut = " + timeOut);
				new TimeOutThread(timeOut).start();
			}

			if (grab(path, fileName)) {
				Log.i(TAG, "ThreadGrab onComplete true");
				notifyComplete(true, "", "", null, status, iGRAB);
			} else {
				Log.i(TAG, "ThreadGrab onComplete false");
				notifyComplete(false, "", "", null, status, iGRAB);
			}

			// Cleared only after the completion message is queued, which also stops the poller and
			// timer.
			running = false;
		}
	}

	/**
	 * 指纹识别线程
	 */
	class IdentificationThread extends Thread {
		public String[] identify() {
			String[] indexUser;

			sequence = 0x0100;

			// Passes 0, produced by the sequence wrap, as the format argument.
			indexUser = FingerprintWithMorphoImpl.this.identify(nextSequence());

			// A length of 2 means a match. Otherwise element 0 holds the device status, which is
			// forwarded before null is returned.
			if (indexUser.length == 2) {
				if (DEBUG) {
					Log.i(TAG, "ThreadIdentification 11");
				}
				notifyStatus(0, iIDENTIFICATION);
				return indexUser;
			} else {
				if (DEBUG) {
					Log.i(TAG, "ThreadIdentification 22");
				}
				notifyStatus(Integer.parseInt(indexUser[0]), iIDENTIFICATION);
				return null;
			}
		}

		@Override
		public void run() {
			String[] indexUser;
			new StatusPollThread(iIDENTIFICATION).start();
			if (timeOut > 0) {
				new TimeOutThread(timeOut).start();
			}
			indexUser = identify();
			if (DEBUG) {
				Log.i(TAG, "getData()执行完成");
			}

			if (indexUser == null) {
				// Every identification failure, including device errors, completes with
				// noMatchStatus (-3).
				notifyComplete(false, "", "", null, noMatchStatus, iIDENTIFICATION);
			} else {
				notifyComplete(true, indexUser[0], indexUser[1], null, successStatus, iIDENTIFICATION);
			}
			running = false;
		}
	}

	class EnrollThread extends Thread {
		int index;
		String userName;
		String path;
		String fileName;

		private EnrollThread(int index, String userName) {
			this.path = "";
			this.fileName = "";
			this.index = index;
			this.userName = userName;
		}

		private EnrollThread(int index, String userName, String path, String fileName) {
			this.index = index;
			this.userName = userName;
			this.path = path;
			this.fileName = fileName;
		}

		private boolean enroll(String path, String fileName) {
			int iStatus;
			sequence = 0x0100;

			// The raw device status is forwarded first. Only 0 counts as success, and both
			// negative and positive codes return false.
			iStatus = FingerprintWithMorphoImpl.this.enroll(index, userName, nextSequence(), path, fileName);

			notifyStatus(iStatus, iENROLLL);
			if (iStatus < 0) {
				return false;
			} else {
				return iStatus == 0;
			}

		}

		@Override
		public void run() {
			// Rejects a negative index or an empty name with status 203 and a failed completion.
			// It clears running itself, because no poller or timer has been started yet.
			if (index < 0 || userName.isEmpty()) {
				notifyStatus(203, iENROLLL);
				notifyComplete(false, "", "", null, failStatus, iENROLLL);
				running = false;
				return;
			}
			new StatusPollThread(iENROLLL).start();
			if (timeOut > 0) {
				new TimeOutThread(timeOut).start();
			}

			if (enroll(path, fileName)) {
				notifyComplete(true, "", "", null, successStatus, iENROLLL);
			} else {
				notifyComplete(false, "", "", null, failStatus, iENROLLL);
			}
			running = false;
		}
	}

	class PtCapturePKCompThread extends Thread {
		/**
		 * 0x01 when rawMode is true, otherwise 0x00. It is sent as the second argument of the
		 * native capture.
		 */
		char mode = (char) 0x00;
		int status;

		private PtCapturePKCompThread(boolean rawMode) {
			this.status = failStatus;
			if (rawMode) {
				mode = (char) 0x01;
			} else {
				mode = (char) 0x00;
			}

		}

		private byte[] capturePKComp(char rawMode) {
			byte[] b;
			sequence = 0x0100;
			b = FingerprintWithMorphoImpl.this.capturePKComp(nextSequence(), rawMode);

			// Same status, length and payload layout as getMorphoDescriptor. Only a zero status
			// copies out the len payload bytes as the result.
			int iStatus = StringUtility.bytesToInt(Arrays.copyOfRange(b, 0, 4));
			if (iStatus < 0) {
				status = failStatus;
				notifyStatus(iStatus, iPTCAPTURE);
				return null;
			} else if (iStatus == 0) {
				status = successStatus;
				notifyStatus(0, iPTCAPTURE);
				int len = StringUtility.bytesToInt(Arrays.copyOfRange(b, 4, 8));
				byte[] data = Arrays.copyOfRange(b, 8, 8 + len);
				return data;
			} else {
				status = failStatus;
				notifyStatus(iStatus, iPTCAPTURE);
				return null;
			}

		}

		@Override
		public void run() {
			byte[] b;
			new StatusPollThread(iPTCAPTURE).start();
			if (timeOut > 0) {
				new TimeOutThread(timeOut).start();
			}

			// A null result marks failure; status already holds the matching completion code.
			b = capturePKComp(mode);

			if (b == null) {
				notifyComplete(false, "", "", b, status, iPTCAPTURE);
			} else {
				notifyComplete(true, "", "", b, status, iPTCAPTURE);
			}

			running = false;
		}
	}

	// 运行超时的线程
	private class TimeOutThread extends Thread {
		/**
		 * Start time is taken when the thread is constructed, not when it runs.
		 */
		long startTime;
		int timeout = 0;
		int id;

		// 超时时间 （s）
		public TimeOutThread(int timeout) {
			this.startTime = System.currentTimeMillis();
			// Converts seconds to milliseconds; for example, setTimeOut(10) gives 10000 ms.
			this.timeout = timeout * 1000;
			this.id = operationId;
		}

		@Override
		public void run() {
			if (DEBUG)
				Log.i(TAG, "开始超时时间线程 runing=" + isRunning());
			// Checked every 50 ms. The loop exits quietly when the operation finishes first or a
			// new one starts.
			while (FingerprintWithMorphoImpl.isRunning() && id == operationId) {
				if (System.currentTimeMillis() - this.startTime > this.timeout) {

					if (DEBUG)
						Log.i(TAG, "已经超时停止采集TimeOutThread====>  stopPtCapture=");
					// Asks the device to stop, which should make the worker's blocking call
					// return. The worker then reports completion and clears running.
					stop();
					return;
				}
				try {
					Thread.currentThread().sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			if (DEBUG)
				Log.i(TAG, "指纹采集成功,停止超时时间线程 runing=" + isRunning());
		}

	}

	class PtCaptureThread extends Thread {
		char mode = (char) 0x00;
		int status;

		private PtCaptureThread(boolean rawMode) {
			this.status = failStatus;
			if (rawMode) {
				mode = (char) 0x01;
			} else {
				mode = (char) 0x00;
			}

		}

		private byte[] capture(char rawMode) {
			byte[] b;
			sequence = 0x0100;
			// Passes 0 from the sequence wrap as the format and the raw or compressed mode flag as
			// the second argument.
			b = FingerprintWithMorphoImpl.this.capture(nextSequence(), rawMode);

			// Same status, length and payload layout as the compressed capture above.
			int iStatus = StringUtility.bytesToInt(Arrays.copyOfRange(b, 0, 4));
			if (iStatus < 0) {
				status = failStatus;
				notifyStatus(iStatus, iPTCAPTURE);
				return null;
			} else if (iStatus == 0) {
				status = successStatus;
				notifyStatus(0, iPTCAPTURE);
				int len = StringUtility.bytesToInt(Arrays.copyOfRange(b, 4, 8));
				byte[] data = Arrays.copyOfRange(b, 8, 8 + len);
				return data;
			} else {
				status = failStatus;
				notifyStatus(iStatus, iPTCAPTURE);
				return null;
			}
		}

		@Override
		public void run() {
			byte[] b;
			new StatusPollThread(iPTCAPTURE).start();
			if (timeOut > 0) {
				new TimeOutThread(timeOut).start();
			}

			b = capture(mode);

			if (b == null) {
				notifyComplete(false, "", "", b, status, iPTCAPTURE);
			} else {
				notifyComplete(true, "", "", b, status, iPTCAPTURE);
			}

			running = false;
		}
	}

	class TemplateVerifyThread extends Thread {
		byte[] template;

		public TemplateVerifyThread(byte[] bytTemplate) {
			this.template = bytTemplate;
		}

		public boolean verify(byte bytTemplate[]) {
			int iStatus;
			sequence = 0x0100;

			// The wrapped sequence value 0 goes in as the licensing char, which matches the
			// licensing == 0 check in startTemplateVerify.
			byte[] k = verifyPKComp(nextSequence(), bytTemplate);

			// The whole reply is decoded as the status; only 0 means the template verified.
			iStatus = StringUtility.bytesToInt(k);
			notifyStatus(iStatus, iTEMPLATEVERIFY);
			if (iStatus == 0) {
				return true;
			} else {
				return false;
			}

		}

		@Override
		public void run() {
			new StatusPollThread(iTEMPLATEVERIFY).start();
			if (timeOut > 0) {
				new TimeOutThread(timeOut).start();
			}

			if (verify(template)) {
				notifyComplete(true, "", "", null, successStatus, iTEMPLATEVERIFY);
			} else {
				notifyComplete(false, "", "", null, failStatus, iTEMPLATEVERIFY);
			}

			running = false;
		}
	}

	private byte[] verifyPKComp(char licensing, byte[] bytTemplate) {
		// The template length is taken from the array, so a null template throws here on the
		// worker thread.
		return getDeviceAPI().MorphoVerifyPKComp(licensing, bytTemplate, bytTemplate.length);
	}

}

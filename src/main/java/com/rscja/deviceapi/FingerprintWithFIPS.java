/*
 * Gives callers one shared handle on a FIPS fingerprint module: getInstance builds the wrapper
 * once, its constructor picks a delegate from the device's team number, and every interface method
 * hands its arguments straight to that delegate and returns its result. Work is offered both as
 * direct calls that return codes, templates or data and as start operations paired with stop
 * methods, alongside set*CallBack methods that hand callback objects to the delegate. The nested
 * types define those callbacks, the template formats and the module info holder, while
 * getStatusMsg turns a numeric status code into display text without touching the delegate.
 */
package com.rscja.deviceapi;

import android.content.Context;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IFingerprintWithFIPS;
import com.rscja.team.mtk.deviceapi.FingerprintWithFIPS_mtk;

/**
 * Most methods are synchronized on the singleton, so calls through it such as init, enroll, Verify
 * or the start and stop methods run one at a time; isPowerOn, storeFinger, generateImg and the
 * five callback setters are not synchronized and can run alongside them.
 */
public class FingerprintWithFIPS implements IFingerprintWithFIPS {
	/**
	 * Static, so shared by every instance; it is set only in the constructor and read by each
	 * forwarding method.
	 */
	private static IFingerprintWithFIPS iFingerprintWithFIPS;
	private static FingerprintWithFIPS single = null;

	private FingerprintWithFIPS() throws ConfigurationException {
		// Teams 2 and 1 both use the mtk implementation, the one that drives the FIPS module. Any
		// other team leaves the delegate null, and every forwarding method then throws
		// NullPointerException.
		if (CWDeviceInfo.getDeviceInfo().getTeam() == 2) {
			iFingerprintWithFIPS = FingerprintWithFIPS_mtk.getInstance();
		} else if (CWDeviceInfo.getDeviceInfo().getTeam() == 1) {
			iFingerprintWithFIPS = FingerprintWithFIPS_mtk.getInstance();
		}
	}

	/**
	 * A ConfigurationException thrown while constructing propagates and leaves single null, so a
	 * later call tries to build the wrapper again.
	 */
	public synchronized static FingerprintWithFIPS getInstance() throws ConfigurationException {
		if (single == null) {
			synchronized (FingerprintWithFIPS.class) {
				if (single == null) {
					single = new FingerprintWithFIPS();
				}
			}
		}
		return single;
	}

	/**
	 * Initialization fingerprint module
	 *
	 * @return true or false
	 */
	@Override
	public synchronized boolean init() {
		return iFingerprintWithFIPS.init();

	}

	@Override
	public synchronized boolean init(Context context) {
		return iFingerprintWithFIPS.init(context);
	}

	/**
	 * Release fingerprint module
	 *
	 * @return true or false
	 */

	@Override
	public synchronized boolean free() {
		return iFingerprintWithFIPS.free();
	}

	/**
	 * Holder of two strings returned by getPTInfo; both stay null until a setter is called.
	 */
	public static class FingerprintInfo {
		private String id;
		private String versions;

		public String getId() {
			return id;
		}

		public String getVersions() {
			return versions;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setVersions(String versions) {
			this.versions = versions;
		}

	}

	/**
	 * The wrapper never invokes these callback interfaces itself; it only passes implementations
	 * to the delegate through the matching set*CallBack method.
	 */
	public interface EnrollCallBack {
		void onComplete(boolean isSuc, byte[] tmpbuffer, int tmplen, int ScanCount);

		void messageInfo(String info);
	}

	public interface PtCaptureCallBack {
		void onComplete(boolean isSuc, byte[] tmpbuffer, int ScanCount);

		void messageInfo(String info);
	}

	public interface IdentificationCallBack {
		void onComplete(boolean isSuc, int userID, int ScanCount);

		void messageInfo(String info);
	}

	public interface TemplateVerifyCallBack {
		void onComplete(boolean isSuc, int ScanCount);

		void messageInfo(String info);
	}

	/**
	 * Unlike the other callbacks here, this one also has a progress(int) method.
	 */
	public interface GRABCallBack {
		void onComplete(boolean isSuc, byte[] imageData, int ScanCount);

		void progress(int progress);

		void messageInfo(String info);
	}

	/**
	 * Names the format of the input template given to ptConvertTemplateEx.
	 */
	public enum DataFormat {
		ANSI,
		ISO_FMR,
		ISO_FMC_NORMAL,
		ISO_FMC_COMPACT
	}

	/**
	 * Check if the fingerprint module is started
	 * 
	 * @return true or false
	 */
	@Override
	public boolean isPowerOn() {
		return iFingerprintWithFIPS.isPowerOn();
	}

	/**
	 * Set new user ID
	 * 
	 * @param bNewID
	 *            New user ID
	 * @return true or false
	 */
	@Override
	public synchronized boolean setID(String bNewID) {
		return iFingerprintWithFIPS.setID(bNewID);
	}

	/**
	 * 
	 * @return number of fingers enrolled
	 * 
	 */
	@Override
	public synchronized int getFingersCount() {
		return iFingerprintWithFIPS.getFingersCount();
	}

	/**
	 * Delete all fingerprint database saved.
	 */

	@Override
	public synchronized int deleteAllFingers() {
		return iFingerprintWithFIPS.deleteAllFingers();
	}

	/**
	 * Get the current user and administrator ID
	 */
	@Override
	public synchronized String getID() {
		return iFingerprintWithFIPS.getID();
	}

	/**
	 * 
	 * 
	 * @return ID and version of the fingerprint module
	 */

	@Override
	public synchronized FingerprintInfo getPTInfo() {
		return iFingerprintWithFIPS.getPTInfo();
	}

	@Override
	public int storeFinger(byte[] template) {
		return iFingerprintWithFIPS.storeFinger(template);
	}

	@Override
	public synchronized int verifyALL() {
		return iFingerprintWithFIPS.verifyALL();
	}

	@Override
	public void setGrabCallBack(GRABCallBack call) {
		iFingerprintWithFIPS.setGrabCallBack(call);
	}

	@Override
	public void setIdentificationCallBack(IdentificationCallBack call) {
		iFingerprintWithFIPS.setIdentificationCallBack(call);
	}

	@Override
	public void setPtCaptureCallBack(PtCaptureCallBack call) {
		iFingerprintWithFIPS.setPtCaptureCallBack(call);
	}

	@Override
	public void setEnrollCallBack(EnrollCallBack call) {
		iFingerprintWithFIPS.setEnrollCallBack(call);
	}

	@Override
	public synchronized void startEnroll() {
		// Each start method here has a stop method below that forwards the same way; the lock is
		// released as soon as the delegate's call returns.
		iFingerprintWithFIPS.startEnroll();
	}

	@Override
	public synchronized void startIdentification() {
		iFingerprintWithFIPS.startIdentification();
	}

	@Override
	public synchronized void startPtCapture() {
		iFingerprintWithFIPS.startPtCapture();
	}

	@Override
	public synchronized void startTemplateVerify(char[] template) {
		iFingerprintWithFIPS.startTemplateVerify(template);
	}

	/**
	 * Pure lookup needing no instance or delegate: codes 12, 13 and 14 all give "Put finger", and
	 * a code without a case, such as 40 to 44 or 49, goes to the default.
	 */
	public static String getStatusMsg(int statusCode) {
		String message = "";
		switch (statusCode) {
			case 0:
				message = "Completed";
				break;
			case 1:
				message = "No finger detected";
				break;
			case 2:
				message = "Finger image is too light";
				break;
			case 3:
				message = "Finger is too dry";
				break;
			case 4:
				message = "Finger image is too dark";
				break;
			case 5:
				message = "Finger is too high";
				break;
			case 6:
				message = "Finger is too low";
				break;
			case 7:
				message = "Finger is too left";
				break;
			case 8:
				message = "Finger is too right";
				break;
			case 9:
				message = "Finger image is too small";
				break;
			case 10:
				message = "Finger image is too strange";
				break;
			case 11:
				message = "Finger has bad quality";
				break;
			case 12:
				message = "Put finger";
				break;
			case 13:
				message = "Put finger";
				break;
			case 14:
				message = "Put finger";
				break;
			case 15:
				message = "Remove finger";
				break;
			case 16:
				message = "Consolidation failed";
				break;
			case 17:
				message = "Consolidation succeed";
				break;
			case 18:
				message = "Clean the sensor";
				break;
			case 19:
				message = "Keep finger on the sensor";
				break;
			case 20:
				message = "Non specific GUI start (not used now)";
				break;
			case 21:
				message = "GUI start for verification";
				break;
			case 22:
				message = "GUI start for enrollment";
				break;
			case 23:
				message = "GUI start for finger detection";
				break;
			case 24:
				message = "GUI finished without specification of success of biometric operation";
				break;
			case 25:
				message = "GUI finished signaling success of biometric operation";
				break;
			case 26:
				message = "GUI finished signaling failure of biometric operation";
				break;
			case 27:
				message = "GUI start for sensor calibration";
				break;
			case 28:
				message = "Finger was swiped too fast";
				break;
			case 29:
				message = "Finger was too skewed during swipe";
				break;
			case 30:
				message = "Finger swipe was too short";
				break;
			case 31:
				message = "Touch sensor with finger";
				break;
			case 32:
				message = "Image processing started";
				break;
			case 33:
				message = "Finger swipe is in progress";
				break;
			case 34:
				message = "Backward movement detected";
				break;
			case 35:
				message = "Finger joint detected";
				break;
			case 36:
				message = "Center finger and press harder";
				break;
			case 37:
				message = "Image processing finished";
				break;
			case 38:
				message = "Put finger 4th time";
				break;
			case 39:
				message = "Put finger 5th time";
				break;
			case 45:
				message = "Finger doesn't match";
				break;
			case 46:
				message = "Signal progress of dynamic enrollment";
				break;
			case 47:
				message = "Scanned good image";
				break;
			case 48:
				message = "NO MATCH";
				break;
			case 101:
				message = "Processing, please keep finger on the sensor";
				break;
			case 201:
				message = "stop";
				break;
			case 202:
				message = "Fingerprint module busy";
				break;
			default:
				// The fallback text ends with the code itself, so 203, which has no case here,
				// yields a message ending in 203.
				message = "Message codes\uff1a" + statusCode;
		}
		return message;
	}

	@Override
	public synchronized int responseCancel() {
		return iFingerprintWithFIPS.responseCancel();
	}

	@Override
	public synchronized byte[] responseContinue() {
		return iFingerprintWithFIPS.responseContinue();
	}

	@Override
	public synchronized byte[] ptConvertTemplateEx(com.rscja.deviceapi.FingerprintWithFIPS.DataFormat inDataFormat,
			byte[] inTemplateData, int proFlag) {
		// proFlag is passed through unchanged alongside the source format and template bytes; the
		// converted bytes come back from the delegate.
		return iFingerprintWithFIPS.ptConvertTemplateEx(inDataFormat, inTemplateData, proFlag);
	}

	@Override
	public synchronized int ptCapture() {
		return iFingerprintWithFIPS.ptCapture();
	}

	@Override
	public synchronized int grab() {
		return iFingerprintWithFIPS.grab();
	}

	@Override
	public synchronized void startGRAB() {
		iFingerprintWithFIPS.startGRAB();
	}

	@Override
	public synchronized void stopEnroll() {
		iFingerprintWithFIPS.stopEnroll();
	}

	@Override
	public synchronized void stopIdentification() {
		iFingerprintWithFIPS.stopIdentification();
	}

	@Override
	public synchronized void stopPtCapture() {
		iFingerprintWithFIPS.stopPtCapture();
	}

	@Override
	public synchronized void stopGRAB() {
		iFingerprintWithFIPS.stopGRAB();
	}

	@Override
	public synchronized int enroll() {
		return iFingerprintWithFIPS.enroll();
	}

	@Override
	public synchronized int Verify(char[] hFPTemplate, int proFlag) {
		// Takes the template as char[], as startTemplateVerify does, while storeFinger and
		// ptConvertTemplateEx take byte[].
		return iFingerprintWithFIPS.Verify(hFPTemplate, proFlag);
	}

	@Override
	public boolean generateImg(byte[] imgData, String filePath) {
		return iFingerprintWithFIPS.generateImg(imgData, filePath);
	}

	@Override
	public void setTemplateVerifyCallBack(TemplateVerifyCallBack call) {
		iFingerprintWithFIPS.setTemplateVerifyCallBack(call);
	}

	@Override
	public synchronized void stopTemplateVerify() {
		iFingerprintWithFIPS.stopTemplateVerify();
	}
}

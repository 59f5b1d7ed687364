/*
 * Gives callers one shared handle on a Morpho fingerprint module: getInstance builds the wrapper
 * once, the constructor picks a delegate from the device's team number, and each interface method
 * forwards its arguments to that delegate. Module queries and settings such as the descriptor,
 * security level, timeout and key loading return the delegate's result directly. Enrollment,
 * identification, capture, grab and template verification are started here and paired with
 * callback setters that hand callback objects to the delegate. getStatusMsg maps numeric status
 * codes to display text on its own, without the delegate.
 */
package com.rscja.deviceapi;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IFingerprintWithMorpho;
import com.rscja.team.qcom.deviceapi.FingerprintWithMorphoImpl;

import java.io.IOException;

/**
 * Module queries, settings, init, morphoEraseAllBase and startTemplateVerify are synchronized on
 * the instance; free, isPowerOn, the callback setters, the three deprecated stop methods and the
 * other start methods are not, so they can run alongside a locked call.
 */
public class FingerprintWithMorpho implements IFingerprintWithMorpho {
	private static FingerprintWithMorpho single = null;
	/**
	 * Static, so shared across instances; each construction, including one by a subclass through
	 * the protected constructor, assigns it again.
	 */
	private static IFingerprintWithMorpho iFingerprintWithMorpho;

	protected FingerprintWithMorpho() throws ConfigurationException {
		// Teams 2 and 1 both use FingerprintWithMorphoImpl. Any other team leaves the delegate
		// null, and every forwarding method then throws NullPointerException.
		if (CWDeviceInfo.getDeviceInfo().getTeam() == 2) {
			iFingerprintWithMorpho = FingerprintWithMorphoImpl.getInstance();
		} else if (CWDeviceInfo.getDeviceInfo().getTeam() == 1) {
			iFingerprintWithMorpho = FingerprintWithMorphoImpl.getInstance();
		}
	}

	/**
	 * getInstance and getStatusMsg are both static synchronized, so they contend for the same
	 * class lock that the inner block also takes.
	 */
	public synchronized static FingerprintWithMorpho getInstance() throws ConfigurationException {
		if (single == null) {
			synchronized (FingerprintWithMorpho.class) {
				if (single == null) {
					single = new FingerprintWithMorpho();
				}
			}
		}
		return single;
	}

	/**
	 * These callbacks pass a progress value with each message, unlike the FIPS ones; the wrapper
	 * never calls them and only hands them to the delegate, EnrollCallBack through
	 * setPtEnrollCallBack.
	 */
	public interface EnrollCallBack {
		void onComplete(boolean isSuc, int ScanCount);

		void messageInfo(String info, int progress);
	}

	public interface IdentificationCallBack {
		void onComplete(boolean isSuc, int userID, String userName, int ScanCount);

		void messageInfo(String info, int progress);
	}

	public interface PtCaptureCallBack {
		void onComplete(boolean isSuc, byte[] tmpbuffer, int ScanCount);

		void messageInfo(String info, int progress);
	}

	public interface TemplateVerifyCallBack {
		void onComplete(boolean isSuc, int ScanCount);

		void messageInfo(String info, int progress);
	}

	public interface GrabCallBack {
		void onComplete(boolean isSuc, int ScanCount);

		void messageInfo(String info, int progress);
	}

	/**
	 * Initialization fingerprint module
	 * 
	 * @return true or false
	 */
	@Override
	public synchronized boolean init() {
		return iFingerprintWithMorpho.init();
	}

	/**
	 * Release fingerprint module
	 * 
	 * @return true or false
	 */
	@Override
	public boolean free() {
		return iFingerprintWithMorpho.free();
	}

	@Override
	public synchronized String getMorphoDescriptor() {
		return iFingerprintWithMorpho.getMorphoDescriptor();
	}

	@Override
	public synchronized String getMorphoPIDSN() {
		return iFingerprintWithMorpho.getMorphoPIDSN();
	}

	@Override
	public synchronized int getMorphoSecurityLevel() {
		return iFingerprintWithMorpho.getMorphoSecurityLevel();
	}

	@Override
	public boolean isPowerOn() {
		return iFingerprintWithMorpho.isPowerOn();
	}

	@Override
	public synchronized boolean morphoEraseAllBase() {
		return iFingerprintWithMorpho.morphoEraseAllBase();
	}

	@Override
	public void setGrabCallBack(GrabCallBack call) {
		iFingerprintWithMorpho.setGrabCallBack(call);
	}

	@Override
	public void setIdentificationCallBack(IdentificationCallBack call) {
		iFingerprintWithMorpho.setIdentificationCallBack(call);
	}

	@Override
	public synchronized boolean setMorphoLoadKs(byte[] keyToLoad) {
		return iFingerprintWithMorpho.setMorphoLoadKs(keyToLoad);
		
	}
	
	@Override
	public synchronized boolean setMorphoSecurityLevel(int level) {
		return iFingerprintWithMorpho.setMorphoSecurityLevel(level);
		
	}
	
	/**
	 * 
	 * 
	 * @param saveName
	 *            Set image save name
	 * @param savePath
	 *            Ensure that the image path is existing
	 */
	@Override
	public void startGrab(String saveName, String savePath) {
		iFingerprintWithMorpho.startGrab(savePath, saveName);
	}

	@Override
	public void startIdentification() {
		iFingerprintWithMorpho.startIdentification();
	}

	@Override
	public void startPtCapture(boolean isQualityControlEnabled) {
		// isQualityControlEnabled is forwarded unchanged; startPtCapturePKComp below takes the
		// same flag.
		iFingerprintWithMorpho.startPtCapture(isQualityControlEnabled);
	}

	@Override
	public void startPtCapturePKComp(boolean isQualityControlEnabled) {
		iFingerprintWithMorpho.startPtCapturePKComp(isQualityControlEnabled);

	}

	@Override
	public synchronized void startTemplateVerify(byte[] probeData, int privilege) {
		iFingerprintWithMorpho.startTemplateVerify(probeData, privilege);

	}

	/**
	 * Stop of fingerprint enroll early
	 * 
	 * @return true or false
	 */
	@Override
	@Deprecated
	public boolean stopEnroll() {
		// Returns the delegate's result; grab and template verification have no stop method in
		// this class.
		return iFingerprintWithMorpho.stopEnroll();
	}

	/**
	 * Stop fingerprint identification.
	 * 
	 * @return true or false
	 */
	@Override
	@Deprecated
	public boolean stopIdentification() {
		return iFingerprintWithMorpho.stopIdentification();
	}

	/**
	 * Stop fingerprint capture
	 * 
	 * @return true or false
	 */
	@Override
	@Deprecated
	public boolean stopPtCapture() {
		return iFingerprintWithMorpho.stopPtCapture();
	}

	@Override
	public void setPtCaptureCallBack(PtCaptureCallBack call) {
		iFingerprintWithMorpho.setPtCaptureCallBack(call);
	}

	@Override
	public void setPtEnrollCallBack(EnrollCallBack call) {
		iFingerprintWithMorpho.setPtEnrollCallBack(call);
	}

	@Override
	public void setTemplateVerifyCallBack(TemplateVerifyCallBack call) {
		iFingerprintWithMorpho.setTemplateVerifyCallBack(call);
	}

	@Override
	public synchronized boolean setTimeOut(int timeOut) {
		return iFingerprintWithMorpho.setTimeOut(timeOut);
	}

	@Override
	public void startEnroll(int privilege, String Id) {
		// This overload passes only privilege and Id; the next one also passes a file name and
		// type, and an IOException from the delegate propagates to the caller.
		iFingerprintWithMorpho.startEnroll(privilege, Id);
	}

	@Override
	public void startEnroll(int privilege, String Id, String strFileName, String strFileType) throws IOException {
		iFingerprintWithMorpho.startEnroll(privilege, Id, strFileName, strFileType);
	}

	/**
	 * Pure lookup needing no delegate: codes 100 and 110 give the same text, negative codes -1 to
	 * -12 have their own entries, and any code without a case, such as 7 or -13, goes to the
	 * default.
	 */
	public static synchronized String getStatusMsg(int statusCode) {
		String message = "";
		switch (statusCode) {
		case 0:
			message = "success";
			break;
		case 201:
			message = "stop";
			break;
		case 203:
			message = "failure";
			break;
		case 202:
			message = "Fingerprint module busy";
			break;
		case 184:
			message = "Cryptographic key not found.";
			break;
		case 248:
			message = "User has already been enrolled.";
			break;
		case 204:
			message = "Time Out.";
			break;
		case 252:
			message = "UserID is not valid.";
			break;
		case 255:
			message = "An unexpected error occurred during the execution of the command.";
			break;

		case -1:
			message = "ILV_Init failed";
			break;
		case -2:
			message = "ILV_AddValue  failed";
			break;
		case -3:
			message = "ILV Send  failed";
			break;
		case -4:
			message = "Receive ILV answer  failed";
			break;
		case -5:
			message = "Analyse ILV failed";
			break;
		case -6:
			message = "Async_Event failed";
			break;
		case -7:
			message = "An ILV error occurred, An unexpected error occurred during the execution of the command.";
			break;
		case -8:
			message = "Authentication or Identification failed.";
			break;
		case -9:
			message = "Security Protection Triggered";
			break;
		case -10:
			message = "The database is full";
			break;
		case -11:
			message = "The database is empty.";
			break;
		case -12:
			message = "The flash can not be accessed";
			break;
		case 6:
			message = "Bad fingerprint quality.";
			break;
		case 110:
			message = "Processing, please keep finger on the sensor";
			break;
		case 100:
			message = "Processing, please keep finger on the sensor";
			break;
		case 101:
			message = "User must move his finger up.";
			break;
		case 102:
			message = "User must move his finger down. ";
			break;
		case 103:
			message = "User must move his finger to the left. ";
			break;
		case 104:
			message = "User must move his finger to the right. ";
			break;
		case 105:
			message = "Finger image is too small. ";
			break;
		case 106:
			message = "Possible latent fingerprint. The fingerprint detected on the sensor is at the same place as a previous fingerprint acquisition.";
			break;
		case 107:
			message = "Remove your finger";
			break;
		case 108:
			message = " The whole finger acquisition is completed with success.";
			break;
		case 109:
			message = " The finger has been detected by hardware DTPR.";
			break;
		case 34:
			message = "False Finger (or dead finger) suspected.";
			break;
		case 35:
			message = "Unable to capture the fingerprint because the sensor.";
			break;
		default:
			// The fallback text ends with the code itself, so 7 yields a message ending in 7.
			message = "Message codes\uff1a" + statusCode;
			break;

		}
		return message;
	}
}

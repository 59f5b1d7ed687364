/*
 * Wraps the native fingerprint calls of DeviceAPI in a lazily created singleton that implements
 * IFingerprint. Each method forwards to one DeviceAPI call and reads the status from either the
 * returned code or element 0 of the returned array. On a nonzero status it logs and returns false,
 * -1 or null; otherwise it unpacks the payload, often as a hex string. init opens the module with
 * the configured device name, UART and baud rate, reads the version through getVersion and
 * readSysParaMore to pick a module mode, and marks the device ready; free closes it and clears
 * readiness. Every public method is synchronized on the instance, so calls through this object are
 * serialized.
 */
package com.rscja.team.qcom.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.Fingerprint;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IFingerprint;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

public class QcomFingerprint2 extends QcomDeviceBase implements IFingerprint {
    private static final String TAG = "Fingerprint";
    /**
     * Shared instance, created on the first getInstance call; it stays null if construction fails.
     */
    private static QcomFingerprint2 instance;
    /**
     * Fingerprint settings for this instance; init and free take the device name, UART and baud
     * rate from here.
     */
    protected DeviceConfiguration_qcom configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();

    protected QcomFingerprint2() throws ConfigurationException {
    }

    /**
     * The synchronized method plus the double-checked block ensure only one instance is built. If
     * the constructor throws ConfigurationException, the trace is printed and null is returned,
     * and the next call tries again.
     */
    public static synchronized QcomFingerprint2 getInstance() {
        if (instance == null) {
            synchronized (QcomFingerprint2.class) {
                if (instance == null) {
                    try {
                        instance = new QcomFingerprint2();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Every hardware call below goes through this method, so a subclass that overrides it
     * redirects all of them to another DeviceAPI.
     */
    protected DeviceAPI getDeviceApi() {
        return DeviceAPI.getInstance();
    }

	@Override
	public synchronized int autoEnroll(int id, int validTime )
	{
		// Element 0 is the status and element 1 is the value returned on success; any nonzero
		// status yields -1.
		int[] results = this.getDeviceApi().EMAutoEnroll(id, validTime);
		if (results[0] == 0)
			return results[1];
		Log.e(TAG, "autoEnroll() err:"+results[0]);
		return -1; 
	}

    @Override
    public synchronized int[] autoMatch(int timeout, int mode, int range) {
        // On status 0 this returns a new two-element array holding elements 1 and 2 of the native
        // result; a null result or a nonzero status gives null.
        int[] results = this.getDeviceApi().EMAutoMatch(timeout, mode, range);
        int[] back = {-1, -1};
        if (results != null) {
            if (results[0] == 0) {
                back[0] = results[1];
                back[1] = results[2];
                return back;
            } else {
                Log.e(TAG, "autoMatch() err:" + results[0]);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public synchronized boolean deletChar(int from, int to) {
        int result = this.getDeviceApi().EMDeletChar(from, to);
        if (result == 0)
            return true;
        Log.e(TAG, "deletChar() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean downChar(Fingerprint.BufferEnum buffer, String data) {
        // Empty or non-hex input is refused before any call to the module; valid text is then
        // turned into chars by hexString2Chars.
        if (StringUtility.isEmpty(data))
            return false;
        if (!StringUtility.isHexNumber(data)) {
            return false;
        }
        char[] tmpChars = StringUtility.hexString2Chars(data);
        int result = this.getDeviceApi().EMDownChar(buffer.value, tmpChars);
        if (result == 0)
            return true;
        Log.e(TAG, "downChar() err:" + result);
        return false;

    }

    @Override
    public synchronized boolean empty() {
        int result = this.getDeviceApi().EMEmpty();
        if (result == 0)
            return true;
        Log.e(TAG, "empty() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean free() {
        // Closes the module named in the configuration; readiness is cleared only when the close
        // succeeds, so a failed free leaves the device marked ready.
        int result = this.getDeviceApi().EMFingerFree(configuration.getDeviceName());
        if (result == 0) {
            Log.i(TAG, "free() succ");
            isReady(false);
            return true;
        }
        Log.e(TAG, "free() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean genChar(Fingerprint.BufferEnum buffer) {
        int result = this.getDeviceApi().EMGenChar(buffer.value);
        if (result == 0)
            return true;
        Log.e(TAG, "genChar() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean getImage() {
        int result = this.getDeviceApi().EMGetImage();
        if (result == 0)
            return true;
        Log.e(TAG, "getImage() err:" + result);
        return false;
    }

    @Override
    public synchronized String getRandomData() {

		// Layout: element 0 is the status, element 1 the payload length, and the payload starts at
		// element 2. For {0, 3, x, y, z} the three chars x, y, z are copied and returned as hex.
		char[] results = this.getDeviceApi().EMGetRandomData();
		if (results[0] == 0) {
			char[] tempData = new char[results[1]];
			for(int i=0; i<results[1]; i++)
				tempData[i] =  results[i+2];
	
			return StringUtility.chars2HexString(tempData, tempData.length);
		} else {
			
			Log.e(TAG, "getRandomData() err:" + (int) results[0]);
			return null;
		}
    }

    @Override
    public synchronized String getVersion() {
        // Joins, in order, the hex text of the last three eight-char fields from readSysParaMore,
        // which come from elements 13 to 36 of the native result.
        String[] values = readSysParaMore();
        if (values != null && values.length > 6) {
            return values[4] + values[5] + values[6];
        } else {
            Log.e(TAG, "getVersion() err:" + (values != null ? Integer.valueOf(values[0]) : "result == null"));
            return null;
        }
    }

    @Override
    public synchronized boolean init() {
        // Any result of zero or more counts as success here, unlike the other calls, which need
        // exactly 0.
        int result = this.getDeviceApi().EMFingerInit(configuration.getDeviceName(), configuration.getUart(), configuration.getBaudrate());
        if (result > -1) {
            Log.i(TAG, "init() succ");
            // The version is read after the module is opened, because it comes from the module
            // itself via readSysParaMore; the nested call is allowed because synchronized locks
            // are reentrant.
            String version = this.getCleanVersion();
            Log.i(TAG, "init version=" + version);
            // When the decoded version contains this name, the module is switched with
            // EMFingerMoudleSet(1) before being marked ready; other versions, or a failed version
            // read, leave the mode unchanged.
            if (version != null && version.contains("ChiponeICNT7183")) {
                this.getDeviceApi().EMFingerMoudleSet(1);
                Log.i(TAG, "init new fingerprint");
            }
            // Readiness is set even when the version could not be read.
            isReady(true);
            return true;
        }
        Log.e(TAG, "init() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean loadChar(Fingerprint.BufferEnum buffer, int fingerNo) {
        int result = this.getDeviceApi().EMLoadChar(buffer.value, fingerNo);
        if (result == 0)
            return true;
        Log.e(TAG, "loadChar() err:" + result);
        return false;
    }

    @Override
    public synchronized int match() {
        // A null result is checked before indexing; status 0 returns element 1, otherwise -1.
        int[] results = this.getDeviceApi().EMMatch();
        if (results != null && results[0] == 0)
            return results[1];
        Log.e(TAG, "match() err:" + (results != null ? results[0] : "result == null"));
        return -1;
    }

    @Override
    public synchronized String readChipSN() {

		// Same layout as getRandomData: status, then length, then payload from element 2.
		char[] results = this.getDeviceApi().EMReadChipSN();
		if (results[0] == 0) {
			char[] tempData = new char[results[1]];
			for(int i=0; i<results[1]; i++)
				tempData[i] =  results[i+2];
	
			return StringUtility.chars2HexString(tempData, tempData.length);
		} else {
			
			Log.e(TAG, "readChipSN() err:" + (int) results[0]);
			return null;
		}
    }

    @Override
    public synchronized String readSysPara() {
        char[] results = this.getDeviceApi().EMReadSysPara();
        if (results[0] == 0) {
            char[] tempData = new char[results[1]];
            for (int i = 0; i < results[1]; i++)
                tempData[i] = results[i + 2];
            return StringUtility.chars2HexString(tempData, tempData.length);
        } else {
            Log.e(TAG, "readSysPara() err:" + (int) results[0]);
            return null;
        }
    }

    // Decodes the hex version string and keeps only its printable characters.
    private synchronized String getCleanVersion() {
        // Example: if the version decodes to chars 0x41, 0x00, 0x42, the control char (31 or
        // below) is dropped and "AB" is returned. The result is null when nothing printable
        // remains or the version read fails.
        String t = this.getVersion();
        if (t != null && t.length() > 0) {
            char[] cs = StringUtility.hexString2Chars(t);
            char[] cs2 = new char[cs.length];
            int readable = 0;
            for (int i = 0; i < cs.length; i++) {
                char c = cs[i];
                if (c > 31) {
                    cs2[readable] = c;
                    readable++;
                }
            }
            if (readable > 0) {
                return new String(cs2, 0, readable);
            }
        }
        return null;
    }

    @Override
    public synchronized String[] readSysParaMore() {
        // A null native result is logged and returned as null before element 0 is read.
        char[] results = this.getDeviceApi().EMReadSysParaMore();
        if (results == null) {
        	Log.e(TAG, "readSysParaMore() err: result == null");
            return null;
        }
		if(results[0] == 0) {
				// Fixed split of the payload after the status and element 1. There are three
				// single chars at 2, 3 and 4, then four eight-char fields covering 5-12, 13-20,
				// 21-28 and 29-36. copyOfRange pads with zero chars where a range runs past the
				// array end.
				String[] strArr = new String[7];
				char[] result1 = Arrays.copyOfRange(results, 2, 3);
				char[] result2 = Arrays.copyOfRange(results, 3, 4);
				char[] result3 = Arrays.copyOfRange(results, 4, 5);
	
				char[] result4 = Arrays.copyOfRange(results, 5, 13);
	
				char[] result5 = Arrays.copyOfRange(results, 13, 21);
				char[] result6 = Arrays.copyOfRange(results, 21, 29);
				char[] result7 = Arrays.copyOfRange(results, 29, 37);
				strArr[0] = StringUtility.chars2HexString(result1, result1.length);
				strArr[1] = StringUtility.chars2HexString(result2, result2.length);
				strArr[2] = StringUtility.chars2HexString(result3, result3.length);
				strArr[3] = StringUtility.chars2HexString(result4, result4.length);
				strArr[4] = StringUtility.chars2HexString(result5, result5.length);
				strArr[5] = StringUtility.chars2HexString(result6, result6.length);
				strArr[6] = StringUtility.chars2HexString(result7, result7.length);
				// Each field is logged at info level before the array is returned.
				for(int i = 0; i<strArr.length; i++) {
					Log.i(TAG, "readSysParaMore() strArr["+i+"]"+"="+strArr[i]);
				}
				return strArr;
			} else {
				Log.e(TAG, "readSysParaMore() err:" + (int) results[0]);
				return null;
			}
    }

    @Override
    public synchronized boolean regModel() {
        int result = this.getDeviceApi().EMRegModel();
        if (result == 0)
            return true;
        Log.e(TAG, "regModel() err:" + result);
        return false;
    }

    @Override
    public synchronized int[] search(Fingerprint.BufferEnum buffer, int startPage, int pageNum) {
        int[] results = this.getDeviceApi().EMSearch(buffer.value, startPage, pageNum);
        // On status 0 this returns elements 1 and 2 as a new array; a null result or a nonzero
        // status gives null, never the -1 pair.
        int[] tempResults = {-1, -1};
        if (results != null && results[0] == 0) {
            tempResults[0] = results[1];
            tempResults[1] = results[2];
            return tempResults;
        } else {
            Log.e(TAG, "search() err:" + (results != null ? results[0] : "result == null"));
            return null;
        }
    }

    @Override
    public synchronized boolean setDeviceName(String fingerType) {
        // An empty name is refused; otherwise the text is decoded from hex without the hex check
        // that downChar makes.
        if(StringUtility.isEmpty(fingerType)) {
            return false;
        }
        char[] tmpChars = StringUtility.hexString2Chars(fingerType);
        int result = this.getDeviceApi().EMSetDeviceName(tmpChars);
        if(result == 0) {
            return true;
        }
        Log.e(TAG, "setDeviceName() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean setManuFacture(String manuFacture) {
        if (StringUtility.isEmpty(manuFacture)) {
            return false;
        }
        // Decoded from hex the same way as setDeviceName, with no hex check.
        char[] tmpChars = StringUtility.hexString2Chars(manuFacture);
        int result = this.getDeviceApi().EMSetManuFacture(tmpChars);
        if (result == 0)
            return true;
        Log.e(TAG, "setManuFacture() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean setPWD(String password) {
        if (StringUtility.isEmpty(password)) {
            return false;
        }
        // Unlike setDeviceName, the password is sent as its raw characters, not decoded from hex.
        char[] tmpChars = password.toCharArray();
        int result = this.getDeviceApi().EMSetPSW(tmpChars);
        if (result == 0)
            return true;
        Log.e(TAG, "setPWD() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean setReg(int reg, int val) {
        int result = this.getDeviceApi().EMSetReg(reg, val);
        if (result == 0)
            return true;
        Log.e(TAG, "setReg() err:" + result);
        return false;
    }

    @Override
    public synchronized boolean storChar(Fingerprint.BufferEnum buffer, int modelNo) {
        int result = this.getDeviceApi().EMStorChar(buffer.value, modelNo);
        if (result == 0)
            return true;
        Log.e(TAG, "storChar() err:" + result);
        return false;
    }

    @Override
    public synchronized String upChar(Fingerprint.BufferEnum buffer) {
        char[] tempChar;

        // This payload has no length field: everything after status element 0 is returned as hex,
        // so {0, a, b} gives the hex of a and b. The log line reads element 1, so the array must
        // hold at least two elements.
        char[] results = this.getDeviceApi().EMUpChar(buffer.value);
        Log.e(TAG, "upChar() result[0]:" + Integer.toHexString(results[0]) + " result[1]:" + Integer.toHexString(results[1]));
        if (results[0] == 0) {
            tempChar = new char[results.length - 1];
            for (int i = 0; i < tempChar.length; i++)
                tempChar[i] = results[i + 1];
            return StringUtility.chars2HexString(tempChar, tempChar.length);
        } else {
            Log.e(TAG, "upChar() err:" + (int) results[0]);
            return null;
        }
    }

    @Override
    public synchronized int upImage(int timeout, String image) {
        // Element 1 is returned on status 0; the image argument is passed straight to the native
        // call.
        int[] results = this.getDeviceApi().EMUpImage(timeout, image);
        if (results[0] == 0)
            return results[1];
        Log.e(TAG, "upImage() err:" + results[0]);
        return -1;
    }

    @Override
    public synchronized int upImageISO(int timeout, String image) {
        int[] results = this.getDeviceApi().EMUpImageISO(timeout, image);
        if (results[0] == 0)
            return results[1];
        Log.e(TAG, "upImage() err:" + results[0]);
        return -1;
    }

    @Override
    public synchronized boolean validPWD(String password) {
        if (StringUtility.isEmpty(password)) {
            return false;
        }
        char[] tmpChars = password.toCharArray();
        // The password is checked in the same raw character form that setPWD sends.
        int result = this.getDeviceApi().EMVfyPSW(tmpChars);
        if (result == 0)
            return true;
        Log.e(TAG, "validPWD() err:" + result);
        return false;
    }

    @Override
    public synchronized int validTempleteNum() {
        // Status is in element 0 and the count in element 1; any error gives -1.
        int[] results = this.getDeviceApi().EMValidTempleteNum();
        if (results[0] == 0)
            return results[1];
        Log.e(TAG, "validTempleteNum() err:" + results[0]);
        return -1;
    }

    @Override
    public synchronized boolean init(int baudrate) {
        // Works like init() but uses the caller's baud rate instead of the configured one,
        // followed by the same version check and ready flag.
        int result = this.getDeviceApi().EMFingerInit( configuration.getDeviceName(), configuration.getUart(), baudrate);
        if (result > -1) {
            Log.i(TAG, "init(" + baudrate + ") succ");
            String version = this.getCleanVersion();
            Log.i(TAG, "init version=" + version);
            if (version != null && version.contains("ChiponeICNT7183")) {
                this.getDeviceApi().EMFingerMoudleSet(1);
                Log.i(TAG, "init new fingerprint");
            }
            this.isReady(true);
            return true;
        } else {
            Log.e(TAG, "init(" + baudrate + ")  err:" + result);
            return false;
        }
    }

}

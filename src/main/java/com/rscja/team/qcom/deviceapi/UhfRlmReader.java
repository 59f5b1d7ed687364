/*
 * Implements the UHF reader interface as a singleton over native calls reached through
 * getUhfApi(). Each operation turns hex strings into char arrays, calls the module, and reads the
 * status. Char-array results carry it in element 0 and int results return it directly, with 0
 * meaning success. Frequency modes are translated in both directions between API values 1, 2, 4, 8
 * and module codes 1, 0, 2, 4. The readData and writeData forms without a UII first inventory one
 * tag, then call the UII-addressed forms. readTagFromBuffer decodes one length-prefixed record
 * into EPC, PC, optional TID and RSSI.
 */
package com.rscja.team.qcom.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFRLM;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.Arrays;

public class UhfRlmReader extends UhfDeviceBase implements IRFIDWithUHFRLM {
    private static final String TAG = StringUtility.TAG_PREFIX + "UHFRLM";
    private static UhfRlmReader instance = null;
    private byte[] buffer = new byte[512];
    private char[] msgBuffer = new char[512];

    private UhfRlmReader() throws ConfigurationException {

    }

    /**
     * The constructor may throw; the exception is printed and instance stays null, so this returns
     * null and the next call tries again.
     */
    public static synchronized UhfRlmReader getInstance(){
        if (instance == null){
            synchronized (UhfRlmReader.class){
                if (instance == null){
                    try {
                        instance = new UhfRlmReader();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    
    @Override
    public synchronized int getFrequencyMode() {
        // result[0] is the status and result[1] the module's frequency code.
        char[] result = getUhfApi().UHFGetFrequency_Ex();

        if (result != null && result[0] == 0) {
            int currFreq = -1;
            Log.e(TAG, "getFrequencyMode() freMode=" + ((int) result[1]));
            // maps the module's frequency code to the API's frequency mode
            switch (result[1]) {
                case 0:
                    currFreq = 2;
                    break;
                case 1:
                    currFreq = 1;
                    break;
                case 2:
                    currFreq = 4;
                    break;
                case 4:
                    currFreq = 8;
                    break;
            }
            return currFreq;
        } else {
            Log.e(TAG, "getFrequencyMode() err :" + (result == null ? "null" : String.valueOf((int) result[0])));
            return -1;
        }
    }

    
    @Override
    public synchronized UHFTAGInfo inventorySingleTag() {
        // result[0] is the status and result[1] is used as the end offset, less 2, of the tag
        // data.
        char[] result = getUhfApi().UHFInventorySingle();
        if (result[0] != 0) {
            Log.e(TAG, "inventorySingleTag() err :" + ((int) result[0]));
            return null;
        }
        Log.d(TAG, "inventorySingleTag() data :" + StringUtility.chars2HexString(result, result.length));
        // Copies from index 4, leaving out indexes 2 and 3. With result[1] = 14, indexes 4 to 15
        // give 12 chars.
        char[] epc = Arrays.copyOfRange(result, 4, result[1] + 2);
        UHFTAGInfo info = new UHFTAGInfo();
        info.setEPC(StringUtility.chars2HexString(epc, epc.length));
        return info;
    }

    
    @Override
    public synchronized String inventorySingleTagUii() {
        char[] result = getUhfApi().UHFInventorySingle();
        if (result[0] != 0) {
            Log.e(TAG, "inventorySingleTag() err :" + ((int) result[0]));
            return null;
        }
        // Starts at index 2, unlike inventorySingleTag. With result[1] = 14, this gives 14 chars,
        // so the UII string includes the two values at indexes 2 and 3.
        char[] epc = Arrays.copyOfRange(result, 2, result[1] + 2);
        return StringUtility.chars2HexString(epc, epc.length);
    }

    
    @Override
    public synchronized boolean killTag(String accessPassword) {
        if (StringUtility.isEmpty(accessPassword)) {
            return false;
        }

        char[] password = StringUtility.hexString2Chars(accessPassword);
        // Kills the single tag the module reaches, with no EPC filter; compare the two-argument
        // killTag.
        char[] result = getUhfApi().UHFKillTagSingle(password);
        if (result[0] != 0) {
            Log.e(TAG, "killTag() err :" + ((int) result[0]));
            return false;
        }
        return true;
    }

    
    @Override
    public boolean lockMem(String strAccessPwd, String strLockoption) {
        // Locks the single tag in the field through UHFLockMemSingle; success is a status of 0 in
        // element 0.
        synchronized (this) {
            if (StringUtility.isEmpty(strAccessPwd) || StringUtility.isEmpty(strLockoption)) {
                return false;
            }

            char[] password = StringUtility.hexString2Chars(strAccessPwd);
            char[] option = StringUtility.hexString2Chars(strLockoption);
            char[] result = getUhfApi().UHFLockMemSingle(password, option);
            return result[0] == 0;
        }
    }

    
    @Override
    public synchronized String readData(String accessPassword, int bank, int startAddr, int wordCount) {
        if (StringUtility.isEmpty(accessPassword)) {
            return null;
        }
        // Uses the first tag found as the target. The call re-enters this object's lock, which
        // Java allows for the same thread.
        String uii = inventorySingleTagUii();
        if (uii == null || uii.isEmpty()) {
            return null;
        }
        return readData(accessPassword, bank, startAddr, wordCount, uii);
    }

    
    @Override
    public synchronized UHFTAGInfo readTagFromBuffer() {
        // Clears the reused 512-byte buffer so values from an earlier record cannot be mistaken
        // for TID or RSSI bytes.
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
        int result = getUhfApi().UHFGetReceived_EX2(buffer);
        if (result <= 0) {
            return null;
        }

        // buffer[0] gives the length of the PC+EPC section that follows. With buffer[0] = 14,
        // bytes 1 to 14 become 28 hex digits: the first 4 are the PC and the other 24 the EPC.
        byte[] data = Arrays.copyOfRange(buffer, 1, 1 + buffer[0]);

        if (data == null || data.length < 2) {
            return null;
        }
        UHFTAGInfo info = new UHFTAGInfo();
        String epc = StringUtility.bytesHexString(data, data.length);
        String epcData = epc.substring(4, epc.length());
        info.setEPC(epcData);
        info.setPc(epc.substring(0, 4));

        // The byte after that section is the TID length. When it is positive and enough bytes
        // arrived, the TID follows, then two RSSI bytes. With 14 data bytes and a TID length of
        // 12, the TID is buffer[16..27] (needs result of 28 or more) and the RSSI is
        // buffer[28..29] (needs 30 or more).
        int freq = buffer[data.length + 1];
        if (freq > 0) {
            if (result >= data.length + 2 + freq) {

                byte[] tidData = Arrays.copyOfRange(buffer, data.length + 2, data.length + 2 + freq);
                info.setTid(StringUtility.bytesHexString(tidData, tidData.length));
                if (result >= data.length + 2 + freq + 2) {
                    byte[] rssiBuffer = Arrays.copyOfRange(buffer, data.length + 2 + freq, data.length + 2 + freq + 2);
                    // The two bytes are read as an unsigned 16-bit value, taken from 65535 and
                    // divided by 10. For example, FC 18 gives 64536, then 999, then 99.9, shown as
                    // "-99.90"; values outside 0 to 200, exclusive, give "N/A".
                    float rssi = (65535 - Integer.parseInt(StringUtility.bytesHexString(rssiBuffer, rssiBuffer.length), 16)) / 10f;
                    if (rssi < 200 && rssi > 0) {
                        DecimalFormat df = new DecimalFormat("##0.00");
                        String rssiDbm = "-" + df.format(rssi);
                        info.setRssi(rssiDbm);
                    } else {
                        info.setRssi("N/A");
                    }
                }
            }
        } else {
            // With no TID, the RSSI pair sits right after the length byte, at offsets
            // data.length+2 and +3.
            if (result >= data.length + 4) {
                byte[] rssiBuffer = Arrays.copyOfRange(buffer, data.length + 2, data.length + 4);
                float rssi = (65535 - Integer.parseInt(StringUtility.bytesHexString(rssiBuffer, rssiBuffer.length), 16)) / 10f;
                if (rssi < 200 && rssi > 0) {
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String rssiDbm = "-" + df.format(rssi);
                    info.setRssi(rssiDbm);
                } else {
                    info.setRssi("N/A");
                }
            }
        }
        return info;
    }

    
    @Override
    public synchronized boolean setFrequencyMode(int frequencyMode) {
        int freqValue = -1;
        // maps the API's frequency mode to the module's frequency code
        switch (frequencyMode) {
            case 1:
                freqValue = 1;
                break;
            case 2:
                freqValue = 0;
                break;
            case 4:
                freqValue = 2;
                break;
            case 8:
                freqValue = 4;
                break;
        }
        Log.e(TAG, "setFrequencyMode() FreqValue=" + freqValue);
        if (freqValue == -1) {
            return false;
        }

        int result = getUhfApi().UHFSetFrequency_EX((char) freqValue);
        if (result == 0) {
            return true;
        }
        Log.e(TAG, "setFrequencyMode() err :" + result);
        return false;
    }

    
    @Override
    public synchronized boolean startInventoryTag(int readType, int inventoryFlag, int repeatCount) {
        // The three arguments are narrowed to char and passed to the module as given.
        int result = getUhfApi().UHFInventory_EX_cnt((char) readType, (char) inventoryFlag, (char) repeatCount);
        if (result == 0) {
            return true;
        }
        Log.e(TAG, "startInventory() err :" + result);
        return false;
    }

    
    @Override
    public synchronized boolean writeData(String accessPassword, int bank, int startAddr, int wordCount, String data) {
        if (StringUtility.isEmpty(accessPassword) || StringUtility.isEmpty(data)) {
            return false;
        }
        String uii = inventorySingleTagUii();
        if (uii == null || uii.isEmpty()) {
            return false;
        }
        return writeData(accessPassword, bank, startAddr, wordCount, data, uii);
    }

    
    @Override
    public synchronized boolean killTag(String strEPC, String strKillPwd) {
        if (StringUtility.isEmpty(strEPC) || StringUtility.isEmpty(strKillPwd)) {
            return false;
        }

        // Both hex strings are converted and sent together, so the module kills only the tag whose
        // EPC matches.
        char[] epc = StringUtility.hexString2Chars(strEPC);
        char[] password = StringUtility.hexString2Chars(strKillPwd);
        int result = getUhfApi().UHFKillTag(epc, password);
        if (result == 0) {
            return true;
        }
        Log.e(TAG, "killTag() err :" + result);
        return false;
    }

    
    @Override
    public synchronized boolean writeData(String accessPassword, int bank, int startAddr, int wordCount, String data, String uii) {
        if (StringUtility.isEmpty(accessPassword)
                || StringUtility.isEmpty(data)
                || StringUtility.isEmpty(uii)) {
            return false;
        }

        char[] password = StringUtility.hexString2Chars(accessPassword);
        char[] uiiStr = StringUtility.hexString2Chars(uii);
        char[] val = StringUtility.hexString2Chars(data);

        // bank and wordCount are narrowed to char, while startAddr is passed as an int; success is
        // a native result of 0.
        int result = getUhfApi().UHFWriteData(password, (char) bank, startAddr, (char) wordCount, uiiStr, val);
        if (result == 0) {
            return true;
        }
        Log.e(TAG, "writeData() err :" + result);
        return false;
    }

    
    @Override
    public synchronized boolean lockMem(String strAccessPwd, String strLockoption, String uii) {
        if (StringUtility.isEmpty(strAccessPwd) || StringUtility.isEmpty(uii)) {
            return false;
        }


        char[] password = StringUtility.hexString2Chars(strAccessPwd);
        char[] uiiStr = StringUtility.hexString2Chars(uii);
        char[] option = StringUtility.hexString2Chars(strLockoption);
        // Locks the tag addressed by the UII, using the option bytes from strLockoption.
        int result = getUhfApi().UHFLockMem(password, option, uiiStr);
        if (result == 0) {
            return true;
        }
        Log.e(TAG, "lockMem() err :" + result);
        return false;
    }

    
    @Override
    public synchronized String readData(String accessPassword, int bank, int startAddr, int wordCount, String uii) {
        if (StringUtility.isEmpty(accessPassword) || StringUtility.isEmpty(uii)) {
            return null;
        }

        char[] password = StringUtility.hexString2Chars(accessPassword);
        char[] uiiStr = StringUtility.hexString2Chars(uii);

        // val[0] is the status and val[1] the number of returned chars, which start at index 2.
        // With val[1] = 4, indexes 2 to 5 become the hex result.
        char[] val = getUhfApi().UHFReadData(password, (char) bank, (char) startAddr, wordCount, uiiStr);
        if (val[0] != 0) {
            Log.e(TAG, "readData() err :" + ((int) val[0]));
            return null;
        }
        char[] epc = Arrays.copyOfRange(val, 2, val[1] + 2);
        return StringUtility.chars2HexString(epc, epc.length);
    }
}

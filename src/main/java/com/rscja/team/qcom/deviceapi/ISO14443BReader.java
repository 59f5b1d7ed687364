/*
 * Reads ISO14443B cards through DeviceAPI and turns the native replies into hex strings or bytes.
 * Every native reply is a char array laid out as status, length, then data. Status 0 means
 * success, the second element gives the data length, and the data starts at index 2. getUID and
 * getUIDBytes share the UID call, while reset and sendCommand exchange data with a CPU card. One
 * lazily created instance is shared by all callers.
 */
package com.rscja.team.qcom.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IRFIDWithISO14443B;
import com.rscja.utility.StringUtility;

/**
 * ISO14443B卡
 */
public class ISO14443BReader extends DeviceApiBase implements IRFIDWithISO14443B {
    private static final String TAG = "RFIDWithISO14443B";

    /**
     * Single shared reader, created on the first getInstance call.
     */
    private static ISO14443BReader instance ;

    /**
     * 返回ISO14443BReader对象
     * @throws ConfigurationException
     */
    public static synchronized ISO14443BReader getInstance() throws ConfigurationException {
        if (instance == null) {
            synchronized (ISO14443BReader.class) {
                if(instance==null){
                    instance = new ISO14443BReader();
                }
            }
        }
        return instance;
    }

    protected ISO14443BReader() throws ConfigurationException {

    }

    /**
     * 检测ISO14443B
     *
     * @return 成功返回UID的十六进制字符串，否则返回null
     */
    @Override
    public String getUID() {
        String result = null;
        char[] rb = getDeviceAPI().ISO14443B_UID();
        // A reply of {0, 4, 0x12, 0x34, 0x56, 0x78} passes this check, and the four chars after
        // the length are copied and returned as the hex form of 0x12 0x34 0x56 0x78.
        if (rb != null && rb[0] == 0) {
            char len = rb[1];
            char[] info = new char[len];
            for (int i = 0; i < len; i++) {
                info[i] = rb[i + 2];
            }
            result = StringUtility.chars2HexString(info,len);
        } else {
            // A null reply or a nonzero status returns null, and the status is logged.
            Log.e(TAG, "getUID() err:" + (rb == null ? "null" : String.valueOf(rb[0])));
        }
        return result;
    }

    /**
     * 检测ISO14443B,并返回字节数组
     *
     * @return 成功返回UID的字节数组，否则返回null
     */
    @Override
    public byte[] getUIDBytes() {
        byte[] result = null;
        char[] rb = getDeviceAPI().ISO14443B_UID();
        if (rb != null && rb[0] == 0) {
            char len = rb[1];
            char[] info = new char[len];
            for (int i = 0; i < len; i++) {
                info[i] = rb[i + 2];
            }
            // The same copied data is converted to bytes with charsTobytes instead of hex text.
            result = StringUtility.charsTobytes(info,len);
        } else {
            Log.e(TAG, "getUID() err:" + (rb == null ? "null" : String.valueOf(rb[0])));
        }
        return result;
    }


    /**
     * CPU卡上电复位
     *
     * @return CPU卡的ATR
     */
    @Override
    public String reset() {
        char[] rb = getDeviceAPI().ISO14443B_cpu_reset();
        if (rb != null && rb[0] == 0) {
            char len = rb[1];
            // Unlike getUID, a zero length counts as failure here and returns null.
            if (len != 0) {
                char[] info = new char[len];
                for (int i = 0; i < len; i++) {
                    info[i] = rb[i + 2];
                }
                return StringUtility.chars2HexString(info,len);
            }
        }
        Log.e(TAG, "reset() err:" + (rb == null ? "null" : String.valueOf(rb[0])));
        return null;
    }

    /**
     * CPU卡数据交换
     * @param cmd 十六进制格式的命令
     * @return 卡片返回的数据，失败返回null
     */
    @Override
    public String sendCommand(String cmd) {
        if (StringUtility.isEmpty(cmd)) {
            Log.e(TAG, "sendCommand() err:cmd  is empty");
            return null;
        }
        // The command must be non-empty and pass the hex check before it is converted to chars for
        // the native call.
        if(!StringUtility.isHexNumberRex(cmd)){
            Log.e(TAG,"sendCommand() err:cmd  not hex");
            return null;
        }
        char[] acmd = StringUtility.hexString2Chars(cmd);
        char[] rb = getDeviceAPI().ISO14443B_cpu_command(acmd, acmd.length);
        // The reply is parsed as in reset, so an empty response is treated as failure and returns
        // null.
        if (rb != null && rb[0] == 0) {
            char len = rb[1];
            if (len != 0) {
                char[] info = new char[len];
                for (int i = 0; i < len; i++) {
                    info[i] = rb[i + 2];
                }
                return StringUtility.chars2HexString(info,len);
            }
        }
        Log.e(TAG, "sendCommand() err:" + (rb == null ? "null" : String.valueOf(rb[0])));
        return null;
    }

}

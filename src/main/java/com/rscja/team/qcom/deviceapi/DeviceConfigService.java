/*
 * Exposes a fingerprint module as a lazily created singleton behind the IFingerprintSM206B
 * interface. The constructor builds a configuration once, and init and free pass its device name
 * (and, for init, its UART) to DeviceAPI. enroll, getFingerTemplate, getImage and getDeviceVersion
 * each have DeviceAPI fill a fixed buffer, then trim it to the reported length. A nonzero result
 * goes to logError, and the method returns null.
 */
package com.rscja.team.qcom.deviceapi;

import android.content.Context;
import android.util.Log;

import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IFingerprintSM206B;
import com.rscja.team.qcom.DeviceConfiguration_qcom;

import java.util.Arrays;

public class DeviceConfigService implements IFingerprintSM206B {
    private static DeviceConfigService instance;
    /**
     * Null when building the configuration failed; init and free check it before use.
     */
    private DeviceConfiguration_qcom configuration;
    /**
     * Log tag for this class's messages, except negative codes in logError, which use a separate
     * fixed tag.
     */
    private String tag = "zk_finger_qcom";

    /**
     * If building the configuration throws, configuration stays null and init and free will then
     * return false.
     */
    protected  DeviceConfigService(){
        try {
            configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
    }

    private DeviceAPI getDeviceApi(){
        return DeviceAPI.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static synchronized DeviceConfigService getInstance(){
        if (instance == null){
            synchronized (DeviceConfigService.class){
                if (instance == null){
                    instance = new DeviceConfigService();
                }
            }
        }
        return instance;
    }

    @Override
    public byte[] enroll() {
        // The call writes up to this buffer and reports the used byte count in length[0]; the 5000
        // passed after them is a fixed timeout argument.
        byte[] data = new byte[1024];
        int[] length = new int[1];
        int result = DeviceAPI.getInstance().zkRegisterFinger(data,length,5000);
        Log.d(tag, "enroll result="+result);
        if(result==0){
            // Trims to the reported size, e.g. length[0] = 498 yields a 498-byte template; a size
            // over 1024 would pad with zeros, and a negative size throws
            // NegativeArraySizeException.
            byte[] newData = Arrays.copyOf(data,length[0]);
            Log.d(tag, "enroll data.length="+newData.length);
            return newData;
        }else{
            logError(result);
        }
        return null;
    }

    @Override
    public boolean free() {
        if (configuration == null) {
            return false;
        }
        // Only a zero result counts as success.
        int result = getDeviceApi().zk206BFree(configuration.getDeviceName());
        return result == 0;
    }

    @Override
    public String getDeviceVersion() {
        byte[] data = new byte[1024];
        int[] length = new int[1];
        int result = DeviceAPI.getInstance().zkGetDeviceInfo(data,length);
        if (result == 0){
            byte[] newData = Arrays.copyOf(data,length[0]);
            // Decodes with the platform default charset.
            return new String(newData, 0,newData.length);
        }else{
            logError(result);
        }
        return null;
    }

    @Override
    public byte[] getFingerTemplate() {
        byte[] data = new byte[1024];
        int[] length = new int[1];
        int result = DeviceAPI.getInstance().zkGetFinger(data,length,5000);
        Log.d(tag, "getDeviceSN result="+result);
        if(result==0){
            byte[] newData = Arrays.copyOf(data,length[0]);
            Log.d(tag, "getFingerTemplate data.length="+newData.length);
            return newData;
        }else {
            logError(result);
        }
        return null;
    }

    @Override
    public byte[] getImage() {
        // Images get a 102400-byte buffer, a hundred times the template buffer.
        byte[] data = new byte[1024 * 100];
        int[] length = new int[1];
        int result = getDeviceApi().zkUploadImage(data, length,5000);
        Log.d(tag, "getImage result="+result);
        if(result==0){
            byte[] newData = Arrays.copyOf(data,length[0]);
            Log.d(tag, "getImage data.length="+newData.length);
            return newData;
        }else {
            logError(result);
        }
        return null;
    }

    @Override
    public boolean init(Context context) {
        if (configuration == null) {
            return false;
        }
        // Opens the module with the configured device name and UART and the fixed value 9600; any
        // nonzero result makes init return false.
        int result = getDeviceApi().zk206BInit(configuration.getDeviceName(),configuration.getUart(),9600);
        return result == 0;
    }

    // Logs a description of a result code returned by the fingerprint module.
    void logError(int result){
        // Any negative code is reported as a communication error and skips the switch below.
        if (result < 0) {
            Log.i("zk_finger", "通讯异常");
            return;
        } else {
            // Codes 2, 3, 6 and any code above 19 have no case and reach the default message.
            switch (result){
                case 0:
                    Log.i(tag, "操作成功");
                    break;
                case 1:
                    Log.i(tag, "操作失败");
                    break;
                case 4:
                    Log.i(tag, "指纹数据库已满");
                    break;
                case 5:
                    Log.i(tag, "无此用户");
                    break;
                case 7:
                    Log.i(tag, "用户已存在");
                    break;
                case 8:
                    Log.i(tag, "采集超时");
                    break;
                case 9:
                    Log.i(tag, "空闲");
                    break;
                case 10:
                    Log.i(tag, "命令执行中");
                    break;
                case 11:
                    Log.i(tag, "有指纹按上");
                    break;
                case 12:
                    Log.i(tag, "无指纹按上");
                    break;
                case 13:
                    Log.i(tag, "指纹认证通过");
                    break;
                case 14:
                    Log.i(tag, "指纹认证失败");
                    break;
                case 15:
                    Log.i(tag, "处于安全等级1");
                    break;
                case 16:
                    Log.i(tag, "处于安全等级2");
                    break;
                case 17:
                    Log.i(tag, "处于安全等级3");
                    break;
                case 18:
                    Log.i(tag, "处于安全等级4");
                    break;
                case 19:
                    Log.i(tag, "处于安全等级5");
                    break;

                default:
                    Log.i(tag, "其他异常");
            }
            return;
        }
    }
}

/*
 * Singleton that drives an attached peripheral module through DeviceAPI. An init or powerOn(int)
 * call picks a DeviceConfiguration_qcom by module code (1, 2, 3, 4, and 10 for init only) and
 * stores it in the shared configuration field. Its device name, UART and baud rate are then passed
 * to the native calls. free and powerOff(int) reuse whatever configuration the last such call
 * stored, so they return false until one has built it. Data moves through send, receive, receiveEx
 * and sendAndReceive, which never read the configuration. The Context overloads instead power
 * module 3 by broadcast and check the result through a system setting, falling back to a system
 * property.
 */
package com.rscja.team.qcom.deviceapi;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IModule;
import com.rscja.team.qcom.DeviceConfiguration_qcom;

import java.lang.reflect.Method;

public class DeviceModule implements IModule {

    /**
     * Lazily created single instance handed out by getInstance; the private constructor keeps it
     * the only one.
     */
    private static DeviceModule instance = null;
    private static final String TAG = "DeviceAPI_Module";
    /**
     * Configuration of the module chosen by the last init or powerOn(int) call; null until one of
     * them builds it, and left unchanged when a later call meets an unknown code or a
     * ConfigurationException.
     */
    private DeviceConfiguration_qcom configuration = null;

    private DeviceModule() {
    }

    /**
     * Native calls for closing, init, free, power and GPIO go through this method, while
     * openSerail, receive, receiveEx, send and sendAndReceive call DeviceAPI.getInstance()
     * directly.
     */
    protected DeviceAPI getDeviceAPI() {
        return DeviceAPI.getInstance();
    }

    /**
     * 返回DeviceModule实例
     */
    public static synchronized DeviceModule getInstance() {
        // The instance is created on the first call only; every later call returns that same
        // object.
        if (instance == null) {
            synchronized (DeviceModule.class) {
                if (instance == null) {
                    instance = new DeviceModule();
                }
            }
        }
        return instance;
    }


    /**
     * Close serial port
     */
    @Override
    public synchronized boolean closeSerail() {
        // Closes the port under the name "device" and reports true whatever the native call does.
        getDeviceAPI().SerailClose("device");
        return true;
    }

    /**
     * 释放外设模块
     *
     * @return true:成功 false:失败
     */
    @Override
    public synchronized boolean free() {
        // The device name to release comes from configuration, so before any successful init or
        // powerOn this returns false without a native call.
        if (configuration == null) return false;
        int result = getDeviceAPI().ModuleFree(configuration.getDeviceName());
        // Only -1 counts as failure here, so a native result of 0 or any positive value gives
        // true.
        if (result != -1) {
            return true;
        }
        return false;
    }

    /**
     * 初始化外设模块
     */
    @Override
    public synchronized boolean init(int module) {
        // Each supported code replaces configuration with the matching built configuration; a
        // ConfigurationException is printed and returns false, keeping the earlier configuration.
        switch (module) {
            case 1:// 1D
                try {
                    configuration = DeviceConfiguration_qcom.builder1DConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 2:// rfid
                try {
                    configuration = DeviceConfiguration_qcom.builderRFIDConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 3:// UHF
                try {
                    configuration = DeviceConfiguration_qcom.builderUHFConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 4:// Fingerprint
                try {
                    configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 10:// A8 extended uart
                // Module 10 delegates to init(module, baudrate), which builds its own
                // configuration for code 10 and uses 115200 instead of a baud rate taken from a
                // configuration.
                return init(10, 115200);

            default:
                // Unknown codes such as 0 or 5 fail without touching configuration or the device.
                return false;
        }
        if (configuration == null) return false;

        // This overload uses the baud rate stored in the configuration and also passes the module
        // code; any result of 0 or more is success, so -1 and every other negative value fail.
        int result = getDeviceAPI().ModuleInit(configuration.getDeviceName(), configuration.getUart(),
                configuration.getBaudrate(), module);
        if (result > -1) {
            return true;
        }
        return false;
    }

    /**
     * Sets the high level or low level of the specified PIN
     */
    @Override
    public void ioctl_gpio(int index, boolean value) {
        // The pin level goes to the native call as 1 for true and 0 for false, together with the
        // model from DeviceConfiguration_qcom.getModel().
        getDeviceAPI()
                .ioctl_gpio(DeviceConfiguration_qcom.getModel(), index, value ? 1 : 0);
    }

    /**
     * 打开串口
     */
    @Override
    public boolean openSerail(String tty_path, int buad, int cs, int cb, int parity) {
        synchronized (this) {
            int result = -1;
            // Data bits must be 7 or 8, stop bits 1 or 2 and parity 0, 1 or 2; any other value,
            // for example cs = 9, throws IllegalArgumentException before the port is opened.
            if (cs != 7 && cs != 8) {
                throw new IllegalArgumentException();
            }

            if (cb != 1 && cb != 2) {
                throw new IllegalArgumentException();
            }

            if (parity != 0 && parity != 1 && parity != 2) {
                throw new IllegalArgumentException();
            }
            result = DeviceAPI.getInstance().OpenSerail(tty_path, buad,
                    cs, cb, parity);
            // Only a native result of exactly 0 counts as opened.
            return (result == 0);
        }
    }

    /**
     * 给外设模块下电
     *
     * @return true:成功 false:失败
     */
    @Override
    public boolean powerOff(int module) {
        // Uses the configuration left by the last init or powerOn, whatever module it was built
        // for; the module argument is only passed on to the native call.
        if (configuration == null) return false;
        int result = getDeviceAPI().ModulePowerOff(configuration.getDeviceName(), module);
        if (result != -1) {
            return true;
        }
        return false;
    }


    /**
     * 给外设模块上电
     *
     * @return true:成功 false:失败
     */
    @Override
    public boolean powerOn(int module) {
        // Same code mapping as init(int), except that module 10 is not accepted here and falls to
        // the default branch.
        switch (module) {
            case 3:// UHF
                try {
                    configuration = DeviceConfiguration_qcom.builderUHFConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 2:// rfid
                try {
                    configuration = DeviceConfiguration_qcom.builderRFIDConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 1:// 1D
                try {
                    configuration = DeviceConfiguration_qcom.builder1DConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 4:// Fingerprint
                try {
                    configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;

            default:
                return false;
        }
        int result = -1;
        if (configuration != null) {
            Log.i(TAG, "config.getDeviceName()=" + configuration.getDeviceName()
                    + "  module=" + module);
            result = getDeviceAPI().ModulePowerOn(configuration.getDeviceName(), module);
        }
        // result stays -1 when no configuration is set, so that case reports failure; as in free,
        // every other value counts as success.
        if (result != -1) {
            return true;
        }
        return false;
    }

    /**
     * 接收外设模块返回的数据
     *
     * @return 返回接收到的数据
     */
    @Override
    public byte[] receive() {
        // The native buffer is returned as-is, with no length or null check here.
        return DeviceAPI.getInstance().ModuleReceive();
    }


    /**
     * 接收外设模块返回的数据
     *
     * @return 返回接收到的数据
     */
    @Override
    public byte[] receiveEx() {
        return DeviceAPI.getInstance().ModuleReceiveEx();
    }

    /**
     * 向外设模块发送数据
     *
     * @param cmd 发送的命令
     * @return true:成功 false:失败
     */
    @Override
    public synchronized boolean send(byte[] cmd) {
        // Null or empty commands are rejected before the native call.
        if (cmd == null || cmd.length == 0) {
            return false;
        }
        int result = DeviceAPI.getInstance().ModuleSend(cmd, cmd.length);
        // Only 0 from the native call is success; any other value is logged together with the
        // code.
        if (result == 0) {
            return true;
        }
        Log.e(TAG, "send() err:" + result);
        return false;
    }


    /**
     * 向外设模块发送数据并接收返回的数据
     *
     * @param sendData    发送的数据
     * @param receiveData 返回的数据
     * @return 参数无效时返回-1，否则返回底层调用的结果
     */
    @Override
    public synchronized int sendAndReceive(byte[] sendData, byte[] receiveData) {
        int result = -1;
        // Either array being null or empty returns -1; otherwise the native result is returned
        // unchanged, and callers must interpret it themselves.
        if (sendData == null || sendData.length == 0 || receiveData == null || receiveData.length == 0) {
            return result;
        }
        result = DeviceAPI.getInstance().ModuleSendAndReceive(sendData, sendData.length, receiveData, receiveData.length);
        Log.d(TAG, "sendAndReceive result:" + result);
        return result;
    }

    /**
     * read uhf module power on/off state
     */
    private String readUhfPowerState(Context context) {
        // The power state is read first from a system setting; only when that is null or empty
        // does it fall back to a system property, read by reflection through
        // android.os.SystemProperties.get.
        String readCommandResult = Settings.System.getString(context.getContentResolver(), "com.rscja.uhf_power_status");
        Log.i(TAG, "readLUhfPowerState ====> " + readCommandResult);
        if (readCommandResult == null || readCommandResult.isEmpty()) {
            String state = null;
            try {
                Class<?> clz = Class.forName("android.os.SystemProperties");
                Method method = clz.getDeclaredMethod("get", String.class);
                if (method != null) {
                    state = (String) method.invoke(null, "persist.sys.com.rscja.p80.customized.uhf_power_status");
                }
            } catch (Exception e) {
                Log.i(TAG, "readLUhfPowerState===>  Exception=" + e.toString());
            }
            Log.i(TAG, "readLUhfPowerState===>  state=" + state);
            return state;
        } else {
            return readCommandResult;
        }
    }

    /**
     * Broadcast actions for UHF power, delivered only to the package named in PACKAGE_NAME through
     * setPackage.
     */
    private static final String ACTION_UHF_POWER_ON = "com.rscja.action.UHF_POWER_ON";
    private static final String ACTION_UHF_POWER_OFF = "com.rscja.action.UHF_POWER_OFF";
    private static final String PACKAGE_NAME = "com.rscja.p80.customized";

    /**
     * 给外设模块下电
     *
     * @return true:成功 false:失败
     */
    @Override
    public boolean powerOff(Context context, int module) {
        // Only module 3 with a non-null context is handled; the broadcast's effect is not checked,
        // so true comes back after a 100 ms pause whether or not power was cut.
        if (context != null && module == 3) {
            // uhf
            Intent intentPowerOff = new Intent(ACTION_UHF_POWER_OFF);
            intentPowerOff.setPackage(PACKAGE_NAME);
            context.sendBroadcast(intentPowerOff);
            try {
                // An interruption only shortens the wait; the method still returns true.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;

        }
        return false;
    }

    /**
     * 给外设模块上电
     *
     * @return true:成功 false:失败
     */
    @Override
    public boolean powerOn(Context context, int module) {
        // Only module 3 with a non-null context is handled; other cases return false without
        // broadcasting.
        if (context != null && module == 3) {
            // uhf
            Intent intentPowerOn = new Intent(ACTION_UHF_POWER_ON);
            intentPowerOn.setPackage(PACKAGE_NAME);
            context.sendBroadcast(intentPowerOn);
            try {
                // The 1000 ms wait gives the receiving side time to update the state before it is
                // read.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String readCmdResult = readUhfPowerState(context);
            // Only the exact string "1" counts as powered on, so null, "0" or any other value
            // returns false.
            if ("1".equals(readCmdResult)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean init(int module, int baudrate) {
        // Same mapping as init(int) plus module 10, for which the extended UART configuration is
        // built here; the caller's baudrate replaces the configured one.
        switch (module) {
            case 1:// 1D
                try {
                    configuration = DeviceConfiguration_qcom.builder1DConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 2:// rfid
                try {
                    configuration = DeviceConfiguration_qcom.builderRFIDConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 3:// UHF
                try {
                    configuration = DeviceConfiguration_qcom.builderUHFConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 4:// Fingerprint
                try {
                    configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 10:// A8 extended uart
                try {
                    configuration = DeviceConfiguration_qcom.builderA8ExtendedUartConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;

            default:
                return false;
        }
        if (configuration == null) return false;

        int result = getDeviceAPI().ModuleInit(configuration.getDeviceName(), configuration.getUart(),
                baudrate, module);
        if (result > -1) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean init(int module, int baudrate, int dataBits, int stopBits, int parity) {
        // Same module mapping as init(int, int), including module 10.
        switch (module) {
            case 1:// 1D
                try {
                    configuration = DeviceConfiguration_qcom.builder1DConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 2:// rfid
                try {
                    configuration = DeviceConfiguration_qcom.builderRFIDConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 3:// UHF
                try {
                    configuration = DeviceConfiguration_qcom.builderUHFConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 4:// Fingerprint
                try {
                    configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case 10:// A8 extended uart
                try {
                    configuration = DeviceConfiguration_qcom.builderA8ExtendedUartConfiguration();
                } catch (ConfigurationException e) {
                    e.printStackTrace();
                    return false;
                }
                break;


            default:
                return false;
        }

        if (configuration != null) {
            Log.i(TAG, "DeviceName=" + configuration.getDeviceName() + "   Uart= " + configuration.getUart()
                    + "   getBaudrate= " + baudrate
                    + "   module=" + module
                    + "   databits=" + dataBits + "   stopbits=" + stopBits + "   check=" + parity);
            // The caller's data bits, stop bits and parity go to ModuleInitEX without range checks
            // here; any result of 0 or more is success.
            int result = getDeviceAPI().ModuleInitEX(configuration.getDeviceName(), configuration.getUart(),
                    baudrate, module, dataBits, stopBits, parity);
            if (result > -1) {
                return true;
            }
        }
        return false;
    }

}

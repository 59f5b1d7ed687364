/*
 * Wraps the native DeviceAPI serial calls in one shared object that maps module kinds to open
 * descriptors. initModule builds a device configuration for the module, asks DeviceAPI to
 * initialise the hardware, and keeps the returned fd in uhfFd or a4232Fd. The module-based send
 * and receive methods look up that fd, and freeModule releases the module and resets its fd to -1.
 * The fd-based methods work on a descriptor the caller holds, which openSerial returns and
 * closeSerial releases. All receiving methods share one 1024-byte buffer and run under the
 * instance lock.
 */
package com.rscja.team.qcom.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.DeviceConfiguration_qcom;

import java.util.Arrays;

public class HardwareInterface_qcom {
    private static final String TAG = "DeviceAPI_Hardware";
    private static HardwareInterface_qcom instance;
    /**
     * Holds the configuration built by the latest initModule call; freeModule takes its device
     * name from here, so it stays null until some module has been initialised.
     */
    private DeviceConfiguration_qcom configuration = null;
    /**
     * Scratch area for every native receive; results are copied out, so callers never hold a
     * reference to it.
     */
    private byte[] buffer = new byte[1024];
    /**
     * -1 means the UHF module is not initialised or was freed; module-based calls return null or
     * false without touching the hardware in that state.
     */
    private int uhfFd = -1;
    private int a4232Fd = -1;

    /**
     * The numeric values are the module codes passed to HardwareInit and HardwareFree and switched
     * on in every module-based method. Only UHF (3) and A4232 (10) have an fd slot here.
     */
    public enum FunctionEnum {
        UHF(3),
        FINGER(4),
        A4232(10);

        private final int value;
        FunctionEnum(int value){
            this.value = value;
        }

        public int getValue(){
            return this.value;
        }
    }

    private HardwareInterface_qcom() {

    }

    /**
     * Creates the shared instance on the first call; every later call returns the same object, so
     * the fd fields and the buffer are shared by all callers.
     */
    public synchronized static HardwareInterface_qcom getInstance() {
        if (instance == null) {
            synchronized (HardwareInterface_qcom.class) {
                if (instance == null) {
                    instance = new HardwareInterface_qcom();
                }
            }
        }
        return instance;
    }

    /**
     * Only initModule, freeModule and closeSerial go through this hook; the send and receive
     * methods call DeviceAPI.getInstance() directly.
     */
    protected DeviceAPI getDeviceApi() {
        return DeviceAPI.getInstance();
    }

    /**
     * 初始化硬件模块，并获取通信的 Fd
     *
     * @param module  模块功能
     * @param speed   串口波特率
     * @param databits 数据位
     * @param stopbits 停止位
     * @param check    校验方式
     * @return  true 成功， false 失败
     */
    public synchronized boolean initModule(FunctionEnum module, int speed, int databits, int stopbits, int check) {

        try {
            // Selects the configuration builder by module code; an unknown code returns false
            // before any native call. A builder may throw ConfigurationException, which is caught
            // below and reported as false.
            switch (module.getValue()) {
                case 10:
                    configuration = DeviceConfiguration_qcom.builderA8ExtendedUartConfiguration();
                    break;
                case 1:
                    configuration = DeviceConfiguration_qcom.builder1DConfiguration();
                    break;
                case 2:
                    configuration = DeviceConfiguration_qcom.builderRFIDConfiguration();
                    break;
                case 3:
                    configuration = DeviceConfiguration_qcom.builderUHFConfiguration();
                    break;
                case 4:
                    configuration = DeviceConfiguration_qcom.builderFingerprintConfiguration();
                    break;
                default:
                    return false;
            }
            if (configuration != null) {
                String deviceName = configuration.getDeviceName();
                int uart = configuration.getUart();
                // A native result of 0 or more is taken as the descriptor, so ret = 0 still counts
                // as success.
                int ret = getDeviceApi().HardwareInit(deviceName, module.getValue(), uart, speed,databits,stopbits,check);
                Log.i(TAG, "DeviceName=" + configuration.getDeviceName() + "   Uart= " + configuration.getUart() + "   getBaudrate= " + speed + "   module=" + module
                        +"   databits="+databits+"   stopbits="+stopbits+"   check="+check+"   result="+ret);

                // Stores the descriptor for later module-based calls; calling initModule again for
                // the same module overwrites the stored fd.
                if (ret > -1) {
                    switch (module.getValue()) {
                        case 3:
                            uhfFd = ret;
                            break;
                        case 10:
                            a4232Fd = ret;
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            }
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化硬件模块，并获取通信的 Fd
     *
     * @param module 模块功能
     * @param speed  串口波特率
     * @return true 成功，false 失败
     */
    public synchronized boolean initModule(FunctionEnum module, int speed) {
        // Uses 8 data bits, 1 stop bit and check 0, the same defaults as the short form of
        // openSerial.
        return initModule(module, speed,8,1,0);
    }

    /**
     * 获取对应 Function 的Fd接收到的数据
     *
     * @param function 模块功能
     * @return 接收到的数据，失败返回 null
     */
    public synchronized byte[] receiveFromModule(FunctionEnum function) {
        // Resolves the module to its stored fd; modules without a slot return null at once.
        int fd = -1;
        switch (function.getValue()) {
            case 3:
                fd = uhfFd;
                break;
            case 10:
                fd = a4232Fd;
                break;
            default:
                return null;
        }

        if (fd == -1) {
            return null;
        }

        // Clears the shared buffer before the native read. Only the first length bytes are copied
        // out, so a return of 0 or less gives null; a 12-byte read gives a new 12-byte array.
        Arrays.fill(buffer, (byte) 0);

        int length = DeviceAPI.getInstance().HardwareSerailReceive(fd, buffer, buffer.length);
        if (length > 0) {
            return Arrays.copyOf(buffer, length);
        }
        return null;
    }

    /**
     * 通过 fd 获取数据
     * @param fd 串口 fd
     * @return 接收到的数据，失败返回 null
     */
    public synchronized byte[] receiveFromFd(int fd){
        // Same read path as receiveFromModule, but the caller supplies the descriptor; -1 is
        // refused without a native call.
        if (fd == -1){
            return null;
        }
        Arrays.fill(buffer,(byte)0);
        int length = DeviceAPI.getInstance().HardwareSerailReceive(fd,buffer,buffer.length);
        if (length > 0){
            return Arrays.copyOf(buffer,length);
        }
        return null;
    }

    /**
     * 通过Fd发送并接收数据
     *
     * @param fd  串口 fd
     * @param cmd 发送的数据
     * @return 接收到的数据，失败返回 null
     */
    public synchronized byte[] sendAndReceiveFd(int fd, byte[] cmd) {
        // cmd must be non-null because its length is read directly. The fd is passed to the native
        // call without a -1 check.
        Arrays.fill(buffer, (byte) 0);
        int length = DeviceAPI.getInstance().HardwareSerailSendAndReceive(fd, cmd, cmd.length, buffer, buffer.length);
        if (length > 0) {
            return Arrays.copyOf(buffer, length);
        }
        return null;
    }

    /**
     * Sends cmd on the module's stored fd and returns the bytes the native call wrote back, or
     * null when the module has no open fd or nothing came back.
     */
    public synchronized byte[] sendAndReceiveModule(FunctionEnum function, byte[] cmd) {
        int fd;
        switch (function.getValue()) {
            case 3:
                fd = uhfFd;
                break;
            case 10:
                fd = a4232Fd;
                break;
            default:
                return null;
        }
        if (fd == -1) {
            return null;
        }
        Arrays.fill(buffer, (byte) 0);
        int length = DeviceAPI.getInstance().HardwareSerailSendAndReceive(fd, cmd, cmd.length, buffer, buffer.length);
        if (length > 0) {
            return Arrays.copyOf(buffer, length);
        }
        return null;

    }


    /**
     * Returns false without a native call if no module was ever initialised. The device name comes
     * from the latest configuration, whichever module built it.
     */
    public synchronized boolean freeModule(FunctionEnum module) {
        if (configuration != null) {
            String deviceName = configuration.getDeviceName();
            int result = getDeviceApi().HardwareFree(deviceName, module.getValue());
            Log.d(TAG, "free module:" + module.value + "  result=" + result);
            // The stored fd is reset to -1 whatever HardwareFree returned, so later module calls
            // refuse it even if the free failed. Modules without a slot return false after the
            // native free.
            switch (module.getValue()) {
                case 3:
                    uhfFd = -1;
                    break;
                case 10:
                    a4232Fd = -1;
                    break;
                default:
                    return false;
            }
            if (result != -1)
                return true;
        }
        return false;
    }

    /**
     * 向 Fd 发送一个指令
     */
    public boolean sendToModule(FunctionEnum function, byte[] cmd) {
        // Rejects a null or empty command before taking the lock.
        if (cmd == null || cmd.length == 0) {
            return false;
        }
        int fd = -1;
        int ret = -1;
        // Only the fd lookup and the send hold the lock, so freeModule cannot reset the fd between
        // them.
        synchronized (this) {
            switch (function.getValue()) {
                case 3:
                    fd = uhfFd;
                    break;
                case 10:
                    fd = a4232Fd;
                    break;
                default:
                    return false;
            }
            if (fd == -1) {
                return false;
            }

            ret = DeviceAPI.getInstance().HardwareSerailSend(fd, cmd, cmd.length);
        }
        // The send succeeds only when the native call reports more than 0; a return of 0 is
        // treated as failure.
        if (ret > 0) {
            return true;
        }
        return false;

    }

    /**
     * 发送数据
     *
     * @param fd  串口 fd
     * @param cmd 发送的数据
     * @return true 成功，false 失败
     */
    public synchronized boolean sendToFd(int fd, byte[] cmd) {
        if (cmd == null || cmd.length == 0) {
            return false;
        }
        if (fd == -1) {
            return false;
        }
        int ret = DeviceAPI.getInstance().HardwareSerailSend(fd, cmd, cmd.length);
        if (ret > 0) {
            return true;
        }
        Log.e(TAG, "send() err:" + ret);
        return false;
    }

    /**
     * 打开一个串口
     *
     * @param devPath 串口路径
     * @param speed   波特率
     * @param databits 数据位（7或8）
     * @param stopbits 停止位（1或2）
     * @param check    校验方式（0、1或2）
     * @return 返回 fd
     */
    public synchronized int openSerial(String devPath, int speed, int databits, int stopbits, int check) {
        // Rejects unsupported framing with IllegalArgumentException before any native call; speed
        // and devPath are passed through unchecked.
        if (databits != 7 && databits != 8) {
            throw new IllegalArgumentException();
        }
        if (stopbits != 1 && stopbits != 2) {
            throw new IllegalArgumentException();
        }
        if (check != 0 && check != 1 && check != 2) {
            throw new IllegalArgumentException();
        }
        // The descriptor is returned unchanged and not stored here. The caller keeps it for
        // sendToFd, receiveFromFd, sendAndReceiveFd and closeSerial.
        int uart_fd = DeviceAPI.getInstance().HardwareSerailOpen(devPath, speed, databits, stopbits, check);
        Log.d(TAG, "openSerail path:" + devPath + "  uart_fd=" + uart_fd);
        return uart_fd;
    }

    /**
     * 打开一个串口
     *
     * @param devPath 串口路径
     * @param speed   波特率
     * @return  返回 唯一标识 fd
     */
    public synchronized int openSerial(String devPath, int speed) {
        return openSerial(devPath, speed,8,1,0);
    }


    /**
     * Does not touch uhfFd or a4232Fd. Success means a native result of 0 or more.
     */
    public synchronized boolean closeSerial(int fd) {
        int result = getDeviceApi().HardwareSerailClose(fd);
        Log.d(TAG, "closeSerail uart_fd:" + result);
        return result > -1;
    }


}

/*
 * Drives a fingerprint module through the DeviceAPI singleton. Each synchronous command takes a
 * rolling sequence number from getCount, and most replies are decoded as a four-byte status, a
 * four-byte length and a payload. The long operations (grab, capture, enroll, identification and
 * template verify) run on worker threads. Each worker starts its command, then polls
 * responseContinue until a final status, turning every status into a text message and, for grab, a
 * progress value. Results travel as Handler messages keyed by operation code to the registered
 * callback, so callbacks run on the handler's thread. The static runing flag and the per-instance
 * isStop flag allow one such operation at a time, and stop methods only clear runing so the worker
 * cancels on its next poll.
 */
package com.rscja.team.mtk.deviceapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rscja.deviceapi.FingerprintWithFIPS;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IFingerprintWithFIPS;
import com.rscja.team.mtk.DeviceConfiguration_mtk;
import com.rscja.utility.StringUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Obtained through getInstance. init or init(Context) opens the module and free closes it, and
 * both reset the sequence counter. The same class also wraps raw grab bytes as a BMP file and pads
 * data for the module's encryption calls.
 */
public class FingerprintWithFIPS_mtk extends BaseFingerprint implements IFingerprintWithFIPS {

    /**
     * Set only by init(Context) and passed to the extended encryption call; it stays null after
     * plain init().
     */
    private Context mContext=null;
    private static final String TAG = "FingerprintWithFIPS";

    /**
     * Supplies the device name and UART that PTInit and PTExit receive.
     */
    protected DeviceConfiguration_mtk config;
    /**
     * Lazily created instance returned by getInstance.
     */
    private static FingerprintWithFIPS_mtk single = null;
    /**
     * Sequence number for device commands, advanced by getCount and reset to zero by init and
     * free.
     */
    private char mCount = 0;

    private int Put_finger = 12;
    private int Remove_finger = 15;
    private int PT_guimsg_enroll_progress = 46;

    /**
     * Values of Message.arg1 telling the handler whether a message carries progress, a status text
     * or a final result.
     */
    private final int RESULT_PROGRESS = 3;
    private final int RESULT_MSG = 2;
    private final int RESULT_COMPLETE = 5;

    /**
     * Static and false here, so every debug logging branch stays silent unless this is changed.
     */
    private static boolean isDebug = false;

    /**
     * 是否在运行
     */
    private static boolean runing = false;
    /**
     * False while a worker thread is inside run(). Start methods also require this to be true, so
     * a new operation cannot begin before the previous thread has posted its result, even after a
     * stop call has cleared the static runing flag, which all instances share.
     */
    private boolean isStop = true;


    /**
     * Listeners set through the setters. Each is checked when a message is posted and again on the
     * handler thread, so a callback cleared between the two drops the message.
     */
    private FingerprintWithFIPS.GRABCallBack grabCallBack = null;
    private FingerprintWithFIPS.PtCaptureCallBack ptCaptureCallBack = null;
    private FingerprintWithFIPS.EnrollCallBack enrollCallBack = null;
    private FingerprintWithFIPS.IdentificationCallBack identificationCallBack = null;
    private FingerprintWithFIPS.TemplateVerifyCallBack templateVerifyCallBack = null;

    /**
     * Message.what codes naming the operation; isCallBackNULL and handleMessage use them to pick
     * the callback.
     */
    private int iGRAB = 1;
    private int iENROLLL = 2;
    private int iPTCAPTURE = 3;
    private int iIDENTIFICATION = 4;
    private int iTEMPLATEVERIFY = 5;

    /**
     * Values sent as arg2 of completion messages for success, cancel, failure and no match.
     */
    private int RESULT_STATUS_SUCCESS = 0;
    private int RESULT_STATUS_CANCEL = -2;
    private int RESULT_STATUS_FAILURE = -1;
    private int RESULT_STATUS_NO_MATCH = -3;

    /**
     * A ConfigurationException from building the fingerprint configuration propagates to
     * getInstance, which swallows it.
     */
    protected FingerprintWithFIPS_mtk() throws ConfigurationException {
        super();
        config = DeviceConfiguration_mtk.builderFingerprintConfiguration();
    }

    /**
     * On a ConfigurationException the stack trace is printed and null is returned. single stays
     * null, so the next call tries again.
     */
    public synchronized static FingerprintWithFIPS_mtk getInstance() {
        if (single == null) {
            synchronized (FingerprintWithFIPS_mtk.class) {
                if (single == null) {
                    try {
                        single = new FingerprintWithFIPS_mtk();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return single;
    }

    /**
     * Every device command goes through this accessor, so a subclass can supply another DeviceAPI.
     */
    protected DeviceAPI getDeviceAPI() {
        return DeviceAPI.getInstance();
    }

    /**
     * Opens the module with the configured device and UART. Any non-negative return counts as
     * success and powers on through setPowerOn; mContext is left unchanged.
     */
    @Override
    public synchronized boolean init() {
        int iRet = getDeviceAPI().PTInit(config.getDeviceName(), config.getUart());
        mCount = 0;
        if (iRet > -1) {
            Log.i(TAG, "init() succ");
            setPowerOn(true);
            return true;
        } else {
            Log.e(TAG, "init() err:" + iRet);
            return false;
        }
    }

    /**
     * Treats bits as 8-bit grayscale pixels, 256 per row, and writes them as an uncompressed BMP.
     * Returns false for empty input or a null filename, otherwise the result of writeFile.
     */
    @Override
    public boolean generateImg(byte[] bits, String filename) {
        if (bits == null || bits.length == 0)
            return false;
        if (filename == null || filename == "")
            return false;

        // 8-bit grayscale BMP, 256 pixels wide, rows stored bottom-up
        int h = bits.length / 256;
        // 1078 is the 14-byte file header plus the 40-byte info header plus a palette of 256
        // four-byte entries; pixel data starts right after it.
        byte[] data = new byte[1078];
        data[0] = 'B';
        data[1] = 'M';
        // File size field at offset 2 counts pixels plus header, e.g. 65536 pixel bytes give
        // 66614. The four bytes from int2Bytes are copied in reverse order into each size field
        // here and below.
        byte[] dwSize = StringUtility.int2Bytes(bits.length + 1078);
        for (int i = 0; i < 4; i++)
            data[2 + i] = dwSize[3 - i];
        data[6] = 0;
        data[7] = 0;
        data[8] = 0;
        data[9] = 0;
        // Offset 10 holds where the pixels start, which is right after the 1078-byte header.
        dwSize = StringUtility.int2Bytes(1078);
        for (int i = 0; i < 4; i++)
            data[10 + i] = dwSize[3 - i];

        // Offset 14 is the info header size 40, then offset 18 is the width 256 and offset 22 the
        // height h.
        dwSize = StringUtility.int2Bytes(40);
        for (int i = 0; i < 4; i++)
            data[14 + i] = dwSize[3 - i];

        dwSize = StringUtility.int2Bytes(256);
        for (int i = 0; i < 4; i++)
            data[18 + i] = dwSize[3 - i];

        // The height is bits.length / 256, so a 512-byte buffer gives 2 rows. A remainder short of
        // a full row is not copied, and the matching tail of imgData stays zero.
        dwSize = StringUtility.int2Bytes(h);
        for (int i = 0; i < 4; i++)
            data[22 + i] = dwSize[3 - i];
        // One color plane and 8 bits per pixel, then zero for compression, image size, resolution,
        // colors used and important colors.
        data[26] = 1;
        data[27] = 0;
        data[28] = 8;
        data[29] = 0;
        data[30] = 0;
        data[31] = 0;
        data[32] = 0;
        data[33] = 0;
        for (int i = 0; i < 4; i++)
            data[34 + i] = 0;
        for (int i = 0; i < 16; i++)
            data[38 + i] = 0;
        // Palette entry i is the gray (i, i, i) plus a reserved zero byte, so each pixel byte maps
        // straight to its gray level.
        for (int i = 0; i < 256; i++) {
            data[54 + i * 4] =(byte)i;
            data[55 + i * 4] =(byte)i;
            data[56 + i * 4] =(byte)i;
            data[57 + i * 4] = 0;
        }
        byte[] imgData = new byte[1078 + bits.length];
        for (int i = 0; i < 1078; i++) {
            imgData[i] = data[i];
        }
        // BMP rows run bottom-up, so file row j takes source row h-1-j. With h=2, file row 0
        // copies bits[256..511] and file row 1 copies bits[0..255].
        for (int j = 0; j < h; j++)
            for (int i = 0; i < 256; i++) {
                imgData[1078 + i + j * 256] = bits[bits.length - 256 * (j + 1) + i];
            }

        // writeFile prints I/O errors and returns false on them.
        return writeFile(filename, imgData);
    }

    /**
     * Creates the file if needed and overwrites it from the start. Returns true only when the
     * write completes; close errors are printed but do not change the result.
     */
    private boolean writeFile(String path, byte[] bytes) {
        OutputStream fos = null;
        try {
            File file = new File(path);
            if (!file.exists())
                file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(bytes, 0, bytes.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns the next command sequence number: 1 up to 255, then the increment to 256 exceeds
     * 0xff and resets, so the value after 255 is 0. Synchronized so two concurrent callers cannot
     * read the same increment.
     */
    private synchronized char getCount() {
        mCount++;
        if (mCount > 0xff) {
            mCount = 0;
        }
        return mCount;
    }

    /**
     * True when the operation named by iWhat has no listener, so the send helpers skip posting. An
     * unknown code returns false.
     */
    private boolean isCallBackNULL(int iWhat) {
        if (iWhat == iGRAB && grabCallBack == null) {
            if (isDebug)
                Log.i(TAG, "what==iGRAB && grabCallBack==null");
            return true;
        } else if (iWhat == iENROLLL && enrollCallBack == null) {
            if (isDebug)
                Log.i(TAG, "what==iENROLLL && enrollCallBack==null");
            return true;
        } else if (iWhat == iPTCAPTURE && ptCaptureCallBack == null) {
            if (isDebug)
                Log.i(TAG, "what==iPTCAPTURE && ptCaptureCallBack==null");
            return true;
        } else if (iWhat == iIDENTIFICATION && identificationCallBack == null) {
            if (isDebug)
                Log.i(TAG, "what==iIDENTIFICATION && identificationCallBack==null");
            return true;
        } else if (iWhat == iTEMPLATEVERIFY && templateVerifyCallBack == null) {
            if (isDebug)
                Log.i(TAG, "what==iTEMPLATEVERIFY && templateVerifyCallBack==null");
            return true;
        }
        return false;
    }

    /**
     * Posts the final outcome: arg2 holds the result code or enrolled id and obj the payload. For
     * grab, capture and enroll, the handler decides success from whether obj is null.
     */
    private void sendComplete(int what, Object obj, int result) {
        if (isCallBackNULL(what)) {
            return;
        }

        Message message = Message.obtain();
        message.arg1 = RESULT_COMPLETE;
        message.arg2 = result;
        message.obj = obj;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Converts the device status to display text through getStatusMsg before posting, so the
     * handler only calls toString on it.
     */
    private void sendMsg(int iStatus, int what) {
        if (isCallBackNULL(what)) {
            return;
        }
        if (isDebug)
            Log.i(TAG, "iStatus=" + iStatus);
        Message message = Message.obtain();
        message.arg1 = RESULT_MSG;
        message.what = what;
        message.obj = FingerprintWithFIPS.getStatusMsg(iStatus);
        handler.sendMessage(message);
    }

    /**
     * Progress goes in arg2; only the grab branch of the handler reads RESULT_PROGRESS messages.
     */
    private void sendProgress(int progress, int what) {
        if (isCallBackNULL(what)) {
            return;
        }
        if (isDebug)
            Log.i(TAG, "progress=" + progress);
        Message message = Message.obtain();
        message.arg1 = RESULT_PROGRESS;
        message.arg2 = progress;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the instance, and every callback runs on that thread. That thread needs a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == iGRAB) {// GRAB
                if (grabCallBack != null) {
                    if (msg.arg1 == RESULT_MSG) {
                        grabCallBack.messageInfo(msg.obj.toString());
                    } else if (msg.arg1 == RESULT_PROGRESS) {
                        grabCallBack.progress(msg.arg2);
                    } else if (msg.arg1 == RESULT_COMPLETE) {
                        // A non-null payload means success; ThreadGRAB passes null on failure or
                        // cancel.
                        if (msg.obj != null) {
                            grabCallBack.onComplete(true, (byte[]) msg.obj, msg.arg2);
                        } else {
                            grabCallBack.onComplete(false, null, msg.arg2);
                        }
                    }
                }
            } else if (msg.what == iENROLLL) {// Enroll
                if (enrollCallBack != null) {
                    if (msg.arg1 == RESULT_MSG) {
                        enrollCallBack.messageInfo(msg.obj.toString());
                    } else if (msg.arg1 == RESULT_COMPLETE) {
                        if (msg.obj != null) {
                            // The third argument is the id or code. The fourth repeats it only
                            // when it is zero or negative, so id 3 gives (true, data, 3, 0) and a
                            // cancel gives (false, null, -2, -2).
                            enrollCallBack.onComplete(true, (byte[]) msg.obj, msg.arg2, msg.arg2 <= 0 ? msg.arg2 : 0);
                        } else {
                            enrollCallBack.onComplete(false, null, msg.arg2, msg.arg2 > 0 ? 0 : msg.arg2);
                        }
                    }
                }
            } else if (msg.what == iPTCAPTURE) {// 采集
                if (ptCaptureCallBack != null) {
                    if (msg.arg1 == RESULT_MSG) {
                        ptCaptureCallBack.messageInfo(msg.obj.toString());
                    } else if (msg.arg1 == RESULT_COMPLETE) {
                        if (msg.obj != null) {
                            ptCaptureCallBack.onComplete(true, (byte[]) msg.obj, msg.arg2);
                        } else {
                            ptCaptureCallBack.onComplete(false, null, msg.arg2);
                        }
                    }
                }
            } else if (msg.what == iIDENTIFICATION) {// VerifyALL
                if (identificationCallBack != null) {
                    if (msg.arg1 == RESULT_MSG) {
                        identificationCallBack.messageInfo(msg.obj.toString());
                    } else if (msg.arg1 == RESULT_COMPLETE) {
                        // Any non-negative arg2 is success. No match (-3) gives (false, -3, -3), 0
                        // gives (true, 0, 0) and 5 gives (true, 5, 0).
                        boolean b = msg.arg2 < 0 ? false : true;
                        identificationCallBack.onComplete(b, msg.arg2, msg.arg2 <= 0 ? msg.arg2 : 0);
                    }
                }
            } else if (msg.what == iTEMPLATEVERIFY) {// TemplateVerify
                if (templateVerifyCallBack != null) {
                    if (msg.arg1 == RESULT_MSG) {
                        templateVerifyCallBack.messageInfo(msg.obj.toString());
                    } else if (msg.arg1 == RESULT_COMPLETE) {
                        // Only RESULT_STATUS_SUCCESS (0) reports true; -3, -1 and -2 all report
                        // false along with that code.
                        boolean b = msg.arg2 != 0 ? false : true;
                        templateVerifyCallBack.onComplete(b, msg.arg2);
                    }
                }
            }
        }
    };

    /**
     * Only a return of exactly 0 counts as success here, and only then is power switched off. The
     * sequence counter resets either way.
     */
    @Override
    public synchronized boolean free() {
        int iRet = getDeviceAPI().PTExit(config.getDeviceName());
        mCount = 0;
        if (iRet == 0) {
            Log.i(TAG, "free() succ");
            setPowerOn(false);
            return true;
        } else {
            Log.e(TAG, "free() err:" + iRet);
            return false;
        }
    }

    /**
     * 加密
     *
     * @param data 待加密数据
     * @param len  数据长度
     * @return 加密后的数据
     */
    @Deprecated
    public byte[] Encryption(byte[] data, int len) {
        // The key comes from getP as a hex string, and mode 1 routes to the extended call that
        // also receives mContext. An empty result from getP makes this return null without
        // touching the device.
        String key = getP();
        if (key != null && key.length() > 0) {
            byte[] k = StringUtility.hexString2Bytes(key);
            return encryption_decryption(data, len, (byte) 0x00, k, k.length, 1);
        }

        return null;
    }

    /**
     * 加密
     *
     * @param data 待加密数据
     * @param len  数据长度
     * @param key  加密密钥
     * @return 加密后的数据
     */
    @Deprecated
    public byte[] Encryption(byte[] data, int len, String key) {

        // Each char is narrowed to its low byte, so only single-byte characters keep their value.
        // Mode 0 selects the plain device call without the context.
        if (key != null && key.length() >= 0) {
            char[] charKey = key.toCharArray();
            byte[] k = new byte[charKey.length];
            for (int i = 0; i < charKey.length; i++)
                k[i] = (byte) charKey[i];

            return encryption_decryption(data, len, (byte) 0x00, k, k.length, 0);
        }

        return null;
    }

    /**
     * 解密
     *
     * @param data 待解密数据
     * @param len  数据长度
     * @return 解密后的数据
     */
    @Deprecated
    public byte[] decryption(byte[] data, int len) {
        // Same key source as the two-argument Encryption, with type 0x01 selecting decryption.
        String key = getP();
        if (key != null && key.length() > 0) {
            byte[] k = StringUtility.hexString2Bytes(key);
            return encryption_decryption(data, len, (byte) 0x01, k, k.length, 1);
        }
        return null;
    }

    /**
     * 解密
     *
     * @param data 待解密数据
     * @param len  数据长度
     * @param key  解密密钥
     * @return 解密后的数据
     */
    @Deprecated
    public byte[] decryption(byte[] data, int len, String key) {
        // Same char-to-byte key conversion as the string Encryption overload, with type 0x01.
        if (key != null && key.length() >= 0) {
            char[] charKey = key.toCharArray();
            byte[] k = new byte[charKey.length];
            for (int i = 0; i < charKey.length; i++)
                k[i] = (byte) charKey[i];

            return encryption_decryption(data, len, (byte) 0x01, k, k.length, 0);
        }
        return null;
    }

    /**
     * 解密
     *
     * @param data 待解密数据
     * @param len  数据长度
     * @param key  解密密钥
     * @return 解密后的数据
     */
    @Deprecated
    public byte[] decryption(byte[] data, int len, byte[] key) {
        // A byte key is accepted only at exactly 8 bytes; null or any other length returns null.
        if (key != null && key.length == 8) {
            return encryption_decryption(data, len, (byte) 0x01, key, key.length, 0);
        }
        return null;
    }

    /**
     * The type selects encrypt (0x00) or decrypt (0x01), and mode selects the plain call (0) or
     * the extended one with the context. Returns null for null data or key, a non-positive len, or
     * a reply whose status byte is not zero.
     */
    private byte[] encryption_decryption(byte[] data, int len, byte type, byte[] Key, int keyLen, int mode) {
        if (data == null || len <= 0 || Key == null)
            return null;
        byte[] result = null;
        // pad the data with zeros to a multiple of 8 bytes
        if (len % 8 != 0) {
            // Rounds up to the next multiple of 8, e.g. len 13 gives 13 + 3 = 16. Copying goes by
            // data.length, so positions past the end of data are zero-filled.
            int newLen = len + (8 - len % 8);
            byte[] newData = new byte[newLen];
            for (int i = 0; i < newData.length; i++) {
                if (i < data.length) {
                    newData[i] = data[i];
                } else {
                    newData[i] = 0;
                }
            }
            if (mode == 0)
                result = getDeviceAPI().fips_encryption_decryption(newData, newData.length, Key, Key.length, type);
            else
                result = getDeviceAPI().fips_encryption_decryption_EX(newData,
                        newData.length, Key, Key.length, type,mContext, mode);
        } else {
            // When len is already a multiple of 8, the whole data array is sent unchanged at its
            // own length.
            if (mode == 0)
                result = getDeviceAPI().fips_encryption_decryption(data, data.length, Key, Key.length, type);
            else
                result = getDeviceAPI().fips_encryption_decryption_EX(data,
                        data.length, Key, Key.length, type,mContext, mode);
        }
        // result: status byte, 2-byte big-endian length, then the data
        if (result[0] == 0x00) {
            // The length is the high byte times 256 plus the unsigned low byte, e.g. 0x01 0x10
            // gives 272; that many bytes after the 3-byte prefix are returned.
            int data_len = result[1] * 256 + (result[2] & 0xff);
            return Arrays.copyOfRange(result, 3, 3 + data_len);
        }
        return null;
    }

    // reads the CID of the mmc1 card through a shell
    private String getP() {
        // Stays empty unless the shell prints a non-empty line. Only that first line is kept, and
        // an IOException also leaves it empty.
        String cid = "";
        Process process = null;
        OutputStream out = null;
        BufferedReader bre = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            out = process.getOutputStream();
            bre = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (out != null) {
                out.write("cat /sys/class/mmc_host/mmc*/mmc1:*/cid".getBytes());
                out.write("\n".getBytes());
                out.flush();
                out.write("exit\n".getBytes());
                String line = bre.readLine();
                if (line != null && line.length() > 0) {
                    cid = line;
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (bre != null)
                    bre.close();
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
        }
        return cid;
    }

    /**
     * 此函数读取指纹模组的设备信息和指纹模组附加信息。
     *
     * @return 返回FingerprintInfo类。
     */
    @Override
    public synchronized FingerprintWithFIPS.FingerprintInfo getPTInfo() {
        // The version is filled only when the status is 0 and the reply has at least 12 bytes. The
        // ID is fetched by a second command whatever that status was.
        FingerprintWithFIPS.FingerprintInfo fpInfo = new FingerprintWithFIPS.FingerprintInfo();
        byte[] bytes = getDeviceAPI().PTInfo(getCount());
        int status = StringUtility.bytesToInt(Arrays.copyOfRange(bytes, 0, 4));
        if (status == 0) {
            if (bytes.length >= 12) {
                // Version bytes 8 to 11 arrive low byte first. One fixed byte pattern is reported
                // as a name; otherwise the bytes are reversed to hex high-first, e.g. 04 03 02 01
                // becomes 01020304.
                byte[] data = Arrays.copyOfRange(bytes, 8, 12);
                // fw_version Firmware 版本 Byte0 ：底 Byte1，Byte2，Byte3：高。//
                if (data[3] == 0x05 && data[2] == 0x00) {
                    fpInfo.setVersions("TCETC1(TCD58v3)");
                } else {

                    byte[] bb = new byte[4];
                    for (int i = 0; i <= 3; i++) {
                        bb[i] = data[3 - i];
                    }
                    fpInfo.setVersions(StringUtility.bytes2HexString(bb));
                }
            }
        }
        String id = getID();
        fpInfo.setId(id);
        return fpInfo;
    }

    /**
     * Same as init() but also stores the context that the extended encryption path passes to the
     * device.
     */
    @Override
    public synchronized boolean init(Context context) {
        int iRet = getDeviceAPI().PTInit(config.getDeviceName(), config.getUart());
        mCount = 0;
        mContext=context;
        if (iRet > -1) {
            Log.i(TAG, "init() succ");
            setPowerOn(true);
            return true;
        } else {
            Log.e(TAG, "init() err:" + iRet);
            return false;
        }
    }

    /**
     * The reply is a status, a four-byte length, then that many bytes of app data rendered as hex.
     * An error status or a zero length yields an empty string.
     */
    @Override
    public synchronized String getID() {
        byte[] bytes = getDeviceAPI().PTGetAppData(getCount());
        String data = "";
        int status = StringUtility.bytesToInt(Arrays.copyOfRange(bytes, 0, 4));
        if (status == 0) {
            int leng = StringUtility.bytesToInt(Arrays.copyOfRange(bytes, 4, 8));
            if (leng > 0) {
                data = StringUtility.bytes2HexString(Arrays.copyOfRange(bytes, 8, 8 + leng));
            }
        }
        return data;
    }

    /**
     * Returns the int at bytes 8 to 11 when the status is 0, otherwise -1.
     */
    @Override
    public synchronized int getFingersCount() {
        byte[] bytes = getDeviceAPI().PTListAllFingers(getCount());
        int status = StringUtility.bytesToInt(Arrays.copyOfRange(bytes, 0, 4));
        if (status == 0) {
            int keyInfo = StringUtility.bytesToInt(Arrays.copyOfRange(bytes, 8, 12));
            return keyInfo;
        }
        return -1;
    }

    /**
     * These wrappers each send one command with a fresh sequence number. The worker threads call
     * them one at a time, so the instance lock is held per command, not for a whole operation, and
     * other synchronized calls can run between polls.
     */
    @Override
    public synchronized int responseCancel() {
        int iRet = getDeviceAPI().PTGUICancel(getCount());
        return iRet;
    }

    /**
     * Returns the raw reply; each worker loop reads the status from bytes 0 to 3.
     */
    @Override
    public synchronized byte[] responseContinue() {
        byte[] result = getDeviceAPI().PTResponseContinue(getCount());
        return result;
    }

    @Override
    public synchronized int ptCapture() {
        int iRet = getDeviceAPI().PTCapture(getCount());
        return iRet;
    }

    @Override
    public synchronized int grab() {
        int iRet = getDeviceAPI().PTGrab(getCount());
        return iRet;
    }

    @Override
    public synchronized int enroll() {
        int iRet = getDeviceAPI().PTEnroll(getCount());
        return iRet;
    }

    /**
     * Accepts only a non-empty hex string. The decoded chars go to the module with their count as
     * a char, and only a return of 0 counts as success.
     */
    @Override
    public boolean setID(String id) {
        synchronized (this) {
            if (id == null || id.length() == 0)
                return false;
            if (!StringUtility.isHexNumberRex(id))
                return false;
            char[] data = StringUtility.hexString2Chars(id);
            int iRet = getDeviceAPI().PTSetAppData(getCount(), data, (char) data.length);
            if (iRet == 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Starts a verify against the given template; ThreadTemplateVerify then polls for the outcome.
     */
    @Override
    public synchronized int Verify(char[] data, int len) {
        Log.i(TAG, "Verify(char[] data, int len)");
        int iRet = getDeviceAPI().PTVerify(getCount(), data, len);
        return iRet;
    }

    @Override
    public synchronized int verifyALL() {
        int iRet = getDeviceAPI().PTVerifyALL(getCount());
        return iRet;
    }

    /**
     * A null template throws IllegalArgumentException. Any negative device result is flattened to
     * -1, and other values pass through. This runs without the instance lock, unlike the
     * neighbouring commands.
     */
    @Override
    public int storeFinger(byte[] storeInfo) {
        if (storeInfo == null) {
            throw new IllegalArgumentException("templateData error");
        }
        int iRet = getDeviceAPI().PTStoreFinger((byte) getCount(),storeInfo);
        if(iRet<0){
            iRet = -1;
        }
        return iRet;
    }

    @Override
    public synchronized int deleteAllFingers() {
        int iRet = getDeviceAPI().PTDeleteAllFingers(getCount());
        return iRet;
    }


    /**
     * Maps the format to module code 0x10 to 0x13; null or any unlisted value falls back to 0x10.
     * On status 0 it returns the length-prefixed payload from byte 8, otherwise null.
     */
    @Override
    public synchronized byte[] ptConvertTemplateEx(
            FingerprintWithFIPS.DataFormat format, byte[] template, int userdata_length) {
        int format2 = 0x10;

        if (format == FingerprintWithFIPS.DataFormat.ANSI) {
            format2 = 0x10;
        } else if (format == FingerprintWithFIPS.DataFormat.ISO_FMR) {
            format2 = 0x11;
        } else if (format == FingerprintWithFIPS.DataFormat.ISO_FMC_NORMAL) {
            format2 = 0x12;
        } else if (format == FingerprintWithFIPS.DataFormat.ISO_FMC_COMPACT) {
            format2 = 0x13;
        }
        byte[] response=getDeviceAPI().PTConvertTemplateEx(
                (byte)getCount(), (byte)format2, template, userdata_length);
        int result = StringUtility.bytesToInt(Arrays.copyOfRange(
                response, 0, 4));
        if (result == 0) {
            int length = StringUtility.bytesToInt(Arrays.copyOfRange(
                    response, 4, 8));

            return Arrays.copyOfRange(response, 8,
                    8 + length);

        } else {
            return null;
        }
    }


    /**
     * Setting a callback to null makes later sends for that operation skip posting entirely.
     */
    @Override
    public void setGrabCallBack(FingerprintWithFIPS.GRABCallBack callBack) {
        grabCallBack = callBack;
    }


    @Override
    public void setPtCaptureCallBack(FingerprintWithFIPS.PtCaptureCallBack callBack) {
        ptCaptureCallBack = callBack;
    }

    @Override
    public void setEnrollCallBack(FingerprintWithFIPS.EnrollCallBack callBack) {
        enrollCallBack = callBack;
    }

    @Override
    public void setIdentificationCallBack(FingerprintWithFIPS.IdentificationCallBack callBack) {
        identificationCallBack = callBack;
    }

    @Override
    public void setTemplateVerifyCallBack(FingerprintWithFIPS.TemplateVerifyCallBack callBack) {
        templateVerifyCallBack = callBack;
    }

    /**
     * While another operation is marked running or its thread has not finished, sends status 202
     * to this operation's callback and starts nothing. Otherwise claims runing under the lock and
     * starts the worker. The other start methods follow the same pattern.
     */
    @Override
    public synchronized void startGRAB() {
        if (isDebug)
            Log.i(TAG, "StartGRAB =>runing=" + runing + " ,isStop=" + isStop);
        if (runing || !isStop) {
            sendMsg(202, iGRAB);
            return;
        }
        runing = true;
        new ThreadGRAB().start();
    }

    @Override
    public synchronized void startPtCapture() {
        if (isDebug)
            Log.i(TAG, "StartPtCapture =>runing=" + runing + " ,isStop=" + isStop);
        if (runing || !isStop) {
            sendMsg(202, iPTCAPTURE);
            return;
        }
        runing = true;
        new ThreadPtCapture().start();
    }

    @Override
    public synchronized void startEnroll() {
        if (isDebug)
            Log.i(TAG, "StartEnroll =>runing=" + runing + " ,isStop=" + isStop);
        if (runing || !isStop) {
            sendMsg(202, iENROLLL);
            return;
        }
        runing = true;
        new ThreadEnroll().start();
    }

    @Override
    public synchronized void startIdentification() {
        if (isDebug)
            Log.i(TAG, "StartIdentification =>runing=" + runing + " ,isStop=" + isStop);
        if (runing || !isStop) {
            sendMsg(202, iIDENTIFICATION);
            return;
        }
        runing = true;
        new ThreadIdentification().start();
    }

    /**
     * The template array is handed to the worker unchanged and read only there.
     */
    @Override
    public synchronized void startTemplateVerify(char[] template_data) {
        if (isDebug)
            Log.i(TAG, "StartTemplateVerify =>runing=" + runing + " ,isStop=" + isStop);
        if (runing || !isStop) {
            sendMsg(202, iTEMPLATEVERIFY);
            return;
        }
        runing = true;
        new ThreadTemplateVerify(template_data).start();
    }

    /**
     * Only clears runing. The worker sees this after its current responseContinue returns, so the
     * cancel is not immediate. Every stop method clears the same shared flag and so stops
     * whichever operation is running.
     */
    @Override
    public synchronized void stopGRAB() {
        runing = false;
    }

    @Override
    public synchronized void stopPtCapture() {
        runing = false;
    }

    @Override
    public synchronized void stopEnroll() {
        runing = false;
    }

    @Override
    public synchronized void stopIdentification() {
        runing = false;
    }

    @Override
    public synchronized void stopTemplateVerify() {
        runing = false;
    }

    /**
     * result_status starts at -1 and is set by getData before run reports it.
     */
    class ThreadGRAB extends Thread {
        int result_status = -1;

        private byte[] getData() {
            if (isDebug)
                Log.i(TAG, "ThreadGRAB==>getData()");

            // Chunks accumulate here, up to a capacity of 100000 bytes. Progress is measured
            // against 95000 bytes.
            byte[] bits = new byte[100000];
            int iCount = 0;
            int iRet = grab();
            sendMsg(iRet, iGRAB);
            sendProgress(0, iGRAB);
            while (true) {
                byte[] sRet = responseContinue();
                int status = StringUtility.bytesToInt(Arrays.copyOfRange(sRet, 0, 4));
                sendMsg(status, iGRAB);
                if (status == 101) {
                    // another chunk of image data
                    byte[] bufferData = Arrays.copyOfRange(sRet, 8,
                            8 + StringUtility.bytesToInt(Arrays.copyOfRange(sRet, 4, 8)));
                    for (int j = 0; j < bufferData.length; j++) {
                        bits[iCount] = bufferData[j];
                        iCount++;
                    }
                    // Progress is the bytes so far over 95000, e.g. 47500 bytes gives 50. Nothing
                    // is sent while the count is still 0.
                    float percent = iCount / 95000f * 100f;
                    if (percent > 0) {
                        sendProgress((int) percent, iGRAB);
                    }
                } else if (status == 0) {
                    // Status 0 ends the grab, and the buffer is trimmed to the bytes actually
                    // received.
                    sendProgress(100, iGRAB);
                    result_status = RESULT_STATUS_SUCCESS;
                    return Arrays.copyOf(bits, iCount);
                } else if (status < 0) {
                    // A negative status aborts with a single cancel and a null image.
                    responseCancel();
                    result_status = RESULT_STATUS_FAILURE;
                    return null;
                } else if (status != 47) {
                    // Any other positive status except 47 discards the partial image and restarts
                    // progress at 0. Status 47 keeps polling with the buffer intact.
                    if (isDebug)
                        Log.i(TAG, "ThreadGRAB==>getData() 重新采集图片");
                    sendProgress(0, iGRAB);
                    iCount = 0;
                }
                // Checked after each poll. A stop request sends two cancels, then status message
                // 201, and the result becomes a cancel.
                if (!runing) {
                    responseCancel();
                    responseCancel();
                    sendMsg(201, iGRAB);
                    result_status = RESULT_STATUS_CANCEL;
                    return null;
                }
            }
        }

        @Override
        public void run() {
            // isStop goes false before the first command. It returns to true only after the
            // completion message is posted, under the instance lock, so start methods see both
            // flags change together.
            isStop = false;
            byte[] data = getData();
            sendComplete(iGRAB, data, result_status);
            synchronized (FingerprintWithFIPS_mtk.this) {
            isStop = true;
            runing = false;
            }
        }
    }

    class ThreadPtCapture extends Thread {
        int result_status = -1;

        private byte[] getData() {
            int iRet = ptCapture();
            sendMsg(iRet, iPTCAPTURE);
            while (true) {
                byte[] result = responseContinue();
                int status = StringUtility.bytesToInt(Arrays.copyOfRange(result, 0, 4));
                sendMsg(status, iPTCAPTURE);
                if (status == 0) {
                    // Status 0 with a reply shorter than 10 bytes counts as a failure. Otherwise
                    // the template is the length-prefixed payload from byte 8.
                    if (result.length < 10) {
                        responseCancel();
                        result_status = RESULT_STATUS_FAILURE;
                        return null;
                    }
                    int leng = StringUtility.bytesToInt(Arrays.copyOfRange(result, 4, 8));

                    if (isDebug)
                        Log.i(TAG, "ThreadPtCapture==>getData() result.leng=" + result.length + " templateSize=" + leng);
                    byte[] data = Arrays.copyOfRange(result, 8, 8 + leng);

                    result_status = RESULT_STATUS_SUCCESS;
                    return data;
                } else if (status < 0) {
                    if (isDebug)
                        Log.i(TAG, "ThreadPtCapture==>getData() 采集完成 失败");
                    responseCancel();
                    result_status = RESULT_STATUS_FAILURE;
                    return null;
                }

                if(!runing){
                    responseCancel();
                    responseCancel();
                    sendMsg(201,iPTCAPTURE);
                    result_status = RESULT_STATUS_CANCEL;
                    return null;
                }
            }
        }

        @Override
        public void run() {
            // Same flag handling as ThreadGRAB.run, reporting the template or null.
            isStop = false;
            byte[] data = getData();
            if (isDebug) {
                if (data == null) {
                    Log.i(TAG, "ThreadPtCapture==>getData()==null");
                } else {
                    Log.i(TAG, "ThreadPtCapture==>getData() data.len=" + data.length);
                }
                if (ptCaptureCallBack == null) {
                    Log.i(TAG, "ThreadPtCapture==>ptCaptureCallBack==null");
                }
            }
            sendComplete(iPTCAPTURE, data, result_status);
            synchronized (FingerprintWithFIPS_mtk.this) {
            isStop = true;
            runing = false;
            }
        }
    }

    /**
     * id holds the enrolled id on success, or RESULT_STATUS_FAILURE or RESULT_STATUS_CANCEL, and
     * becomes arg2 of the completion message.
     */
    class ThreadEnroll extends Thread {

        int id = -1;

        private byte[] getData() {

            this.id = -1;
            int iRet = enroll();
            sendMsg(iRet, iENROLLL);
            while (true) {
                byte[] result = responseContinue();
                int status = StringUtility.bytesToInt(Arrays.copyOfRange(result, 0, 4));
                sendMsg(status, iENROLLL);
                if (status == 0) {
                    // In a success reply, bytes 8 to 11 hold the id. The template follows at byte
                    // 12, with its length at bytes 4 to 7.
                    id = StringUtility.bytesToInt(Arrays.copyOfRange(result, 8, 12));
                    byte[] data = Arrays.copyOfRange(result, 12,
                            12 + StringUtility.bytesToInt(Arrays.copyOfRange(result, 4, 8)));
                    return data;
                } else if (status < 0) {
                    // Failure cancels twice, like a stop request, but sends no 201 message.
                    id = RESULT_STATUS_FAILURE;
                    if (isDebug)
                        Log.i(TAG, "ThreadEnroll==>getData() 采集完成 失败");
                    responseCancel();
                    responseCancel();
                    return null;
                }

                if(!runing){
                    responseCancel();
                    responseCancel();
                    id = RESULT_STATUS_CANCEL;
                    sendMsg(201,iENROLLL);
                    return null;
                }
            }
        }

        @Override
        public void run() {
            isStop = false;
            byte[] data = getData();
            sendComplete(iENROLLL, data, id);
            synchronized (FingerprintWithFIPS_mtk.this) {
            isStop = true;
            runing = false;
            }
        }
    }

    /**
     * getData returns the int at bytes 8 to 11 on status 0, -3 on status 48, -1 on a negative
     * status and -2 on a stop. Any other status keeps polling.
     */
    class ThreadIdentification extends Thread {

        public int getData() {

            verifyALL();
            while (true) {
                byte[] result = responseContinue();
                int status = StringUtility.bytesToInt(Arrays.copyOfRange(result, 0, 4));
                sendMsg(status, iIDENTIFICATION);
                if (status == 0) {
                    int length = StringUtility.bytesToInt(Arrays.copyOfRange(result, 8, 12));
                    return length;
                } else if (status == 48) {
                    return RESULT_STATUS_NO_MATCH;
                } else if (status < 0) {
                    responseCancel();
                    return RESULT_STATUS_FAILURE;
                }

                if(!runing){
                    responseCancel();
                    responseCancel();
                    sendMsg(201,iIDENTIFICATION);
                    return RESULT_STATUS_CANCEL;
                }
            }
        }

        @Override
        public void run() {
            isStop = false;
            int length = getData();
            if (isDebug) {
                if (identificationCallBack == null) {
                    Log.i(TAG, "ThreadVerifyALL==>verifyALLCallBack==null");
                }
            }
            // No payload is sent; the handler decides success from the sign of the value.
            sendComplete(iIDENTIFICATION, null, length);
            synchronized (FingerprintWithFIPS_mtk.this) {
            isStop = true;
            runing = false;
            }
        }
    }

    class ThreadTemplateVerify extends Thread {

        char[] template_data;

        public ThreadTemplateVerify(char[] template_data) {
            this.template_data = template_data;
        }

        /**
         * Returns 0 on status 0, -3 on status 48, -1 on a negative status and -2 on a stop. Any
         * other status keeps polling.
         */
        public int getData(char[] template_data) {
            Verify(template_data, template_data.length);
            while (true) {
                byte[] result = responseContinue();
                int status = StringUtility.bytesToInt(Arrays.copyOfRange(result, 0, 4));
                sendMsg(status, iTEMPLATEVERIFY);
                if (status == 0) {
                    return RESULT_STATUS_SUCCESS;
                } else if (status == 48) {
                    return RESULT_STATUS_NO_MATCH;
                } else if (status < 0) {
                    responseCancel();
                    return RESULT_STATUS_FAILURE;
                }

                if(!runing){
                    responseCancel();
                    responseCancel();
                    sendMsg(201,iTEMPLATEVERIFY);
                    return RESULT_STATUS_CANCEL;
                }
            }
        }

        @Override
        public void run() {
            // Same flag handling as the other workers; the outcome code goes out as arg2 with no
            // payload.
            isStop = false;
            int data = getData(template_data);
            if (isDebug) {
                if (templateVerifyCallBack == null) {
                    Log.i(TAG, "ThreadTemplateVerify==>templateVerifyCallBack==null");
                }
            }
            sendComplete(iTEMPLATEVERIFY, null, data);
            synchronized (FingerprintWithFIPS_mtk.this) {
            isStop = true;
            runing = false;
            }
        }
    }
}

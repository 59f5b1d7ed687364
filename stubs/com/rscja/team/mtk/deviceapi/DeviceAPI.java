package com.rscja.team.mtk.deviceapi;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the MTK handhelds' JNI driver: not the real driver, and it loads no library; see
 * README. It plays the FIPS fingerprint module from the finger image a test puts on the sensor,
 * and does the driver's DES / 3DES encryption.
 * <p>
 * The PT calls start an operation and PTResponseContinue steps it. Each reply is a 4-byte status,
 * a 4-byte length and data: 12 (put finger) while no finger is on the sensor, then for a grab the
 * image in 101 chunks and 0, for a capture 0 and the template, for an enroll 0, the template and
 * its slot, for an identification 0 and the slot or 48 (no match).
 */
public class DeviceAPI {
    private static final int PUT_FINGER = 12;
    private static final int KEEP_FINGER = 19;
    private static final int CHUNK = 8192;
    private static DeviceAPI instance;

    public static synchronized DeviceAPI getInstance() {
        if (instance == null) {
            instance = new DeviceAPI();
        }
        return instance;
    }

    public static synchronized DeviceAPI reset() {
        instance = new DeviceAPI();
        return instance;
    }

    /** The image of the finger on the sensor, 256 pixels a row, or null when none is. */
    public volatile byte[] finger;
    public final Map<Integer, byte[]> fingers = new TreeMap<>();
    private byte[] appData = new byte[0];
    private String operation;
    private byte[] probe;
    private int sent;

    /** The length field counts the last part: an enrolled slot goes before the template. */
    private static byte[] reply(int status, byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        ByteBuffer b = ByteBuffer.allocate(8 + length).putInt(status).putInt(parts.length == 0 ? 0 : parts[parts.length - 1].length);
        for (byte[] part : parts) {
            b.put(part);
        }
        return b.array();
    }

    private int start(String operation) {
        this.operation = operation;
        sent = 0;
        return finger == null ? PUT_FINGER : KEEP_FINGER;
    }

    public int PTInit(String deviceName, int uart) {
        return 0;
    }

    public int PTExit(String deviceName) {
        operation = null;
        return 0;
    }

    /** The module's version, four bytes, least significant first. */
    public byte[] PTInfo(char sequence) {
        return reply(0, new byte[]{0, 1, 0, 0});
    }

    public byte[] PTGetAppData(char sequence) {
        return reply(0, appData);
    }

    public int PTSetAppData(char sequence, char[] data, char length) {
        appData = new byte[length];
        for (int i = 0; i < length; i++) {
            appData[i] = (byte) data[i];
        }
        return 0;
    }

    public byte[] PTListAllFingers(char sequence) {
        return reply(0, ByteBuffer.allocate(4).putInt(fingers.size()).array());
    }

    public int PTDeleteAllFingers(char sequence) {
        fingers.clear();
        return 0;
    }

    /** Stores a template in the next free slot and returns the slot. */
    public int PTStoreFinger(byte sequence, byte[] template) {
        int slot = fingers.isEmpty() ? 0 : ((TreeMap<Integer, byte[]>) fingers).lastKey() + 1;
        fingers.put(slot, template.clone());
        return slot;
    }

    public int PTCapture(char sequence) {
        return start("capture");
    }

    public int PTGrab(char sequence) {
        return start("grab");
    }

    public int PTEnroll(char sequence) {
        return start("enroll");
    }

    public int PTVerifyALL(char sequence) {
        return start("identify");
    }

    public int PTVerify(char sequence, char[] template, int length) {
        probe = new byte[length];
        for (int i = 0; i < length; i++) {
            probe[i] = (byte) template[i];
        }
        return start("verify");
    }

    public int PTGUICancel(char sequence) {
        operation = null;
        return 0;
    }

    public byte[] PTResponseContinue(char sequence) {
        byte[] image = finger;
        if (operation == null) {
            return reply(-1);
        }
        if (image == null) {
            return reply(PUT_FINGER);
        }
        byte[] template = com.rscja.team.qcom.deviceapi.DeviceAPI.template(image);
        String op = operation;
        if (op.equals("grab") && sent < image.length) {
            byte[] chunk = Arrays.copyOfRange(image, sent, Math.min(image.length, sent + CHUNK));
            sent += chunk.length;
            return reply(101, chunk);
        }
        operation = null;
        switch (op) {
            case "capture":
                return reply(0, template);
            case "enroll":
                return reply(0, ByteBuffer.allocate(4).putInt(PTStoreFinger((byte) sequence, template)).array(), template);
            case "identify":
                for (Map.Entry<Integer, byte[]> e : fingers.entrySet()) {
                    if (Arrays.equals(e.getValue(), template)) {
                        return reply(0, ByteBuffer.allocate(4).putInt(e.getKey()).array());
                    }
                }
                return reply(48);
            case "verify":
                return reply(Arrays.equals(probe, template) ? 0 : 48);
            default:
                return reply(0);
        }
    }

    /** Template conversion is not played: status -1. */
    public byte[] PTConvertTemplateEx(byte sequence, byte format, byte[] template, int userDataLength) {
        return reply(-1);
    }

    /**
     * DES (8-byte key) or 3DES (16 or 24 bytes) in ECB mode over whole 8-byte blocks; type 0
     * encrypts, 1 decrypts. Reply: status, length (2 bytes), data.
     */
    public byte[] fips_encryption_decryption(byte[] data, int length, byte[] key, int keyLength, byte type) {
        try {
            String algorithm = keyLength == 8 ? "DES" : "DESede";
            byte[] k = keyLength == 16 ? ByteBuffer.allocate(24).put(key, 0, 16).put(key, 0, 8).array() : Arrays.copyOf(key, keyLength);
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(type == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, algorithm));
            byte[] out = cipher.doFinal(data, 0, length);
            return ByteBuffer.allocate(3 + out.length).put((byte) 0).putShort((short) out.length).put(out).array();
        } catch (Exception e) {
            return new byte[]{1};
        }
    }

    public byte[] fips_encryption_decryption_EX(byte[] data, int length, byte[] key, int keyLength, byte type, Context context, int mode) {
        return fips_encryption_decryption(data, length, key, keyLength, type);
    }
}

package com.rscja.utility;

/**
 * Hex and byte helpers of the SDK. A "char" here carries one byte (0..255), the way the driver
 * calls pass byte strings.
 */
public class StringUtility {
    public static final String TAG_PREFIX = "DeviceAPI_";
    public static final String TAG = TAG_PREFIX;
    public static boolean DEBUG = false;
    public static boolean isDebug = false;

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isHexNumberRex(String s) {
        return s != null && s.matches("[0-9a-fA-F]+");
    }

    public static boolean isHexNumber(String s) {
        return isHexNumberRex(s);
    }

    public static String bytesHexString(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String bytes2HexString(byte[] b) {
        return bytesHexString(b, b.length);
    }

    public static String chars2HexString(char[] c, int len) {
        return bytesHexString(charsTobytes(c, len), len);
    }

    /** An odd last digit is read as the high half of a byte ("ABC" gives AB C0). */
    public static byte[] hexString2Bytes(String s) {
        byte[] b = new byte[(s.length() + 1) / 2];
        for (int i = 0; i < s.length(); i++) {
            b[i / 2] |= Character.digit(s.charAt(i), 16) << (i % 2 == 0 ? 4 : 0);
        }
        return b;
    }

    public static char[] hexString2Chars(String s) {
        byte[] b = hexString2Bytes(s);
        return bytesTochars(b, b.length);
    }

    public static char[] bytesTochars(byte[] b, int len) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (b[i] & 0xFF);
        }
        return c;
    }

    public static byte[] charsTobytes(char[] c, int len) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = (byte) c[i];
        }
        return b;
    }

    /** Big-endian, so {0, 0, 1, 2} is 258 and four 0xFF bytes are -1. */
    public static int bytesToInt(byte[] b) {
        int v = 0;
        for (byte x : b) {
            v = (v << 8) | (x & 0xFF);
        }
        return v;
    }

    /** Big-endian, four bytes. */
    public static byte[] int2Bytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}

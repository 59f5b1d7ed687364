package com.meltavik.bt.control.utils;

import java.security.SecureRandom;

/**
 * Helpers for the pairing id and for framing what is written to the scanner.
 */
public class CommonUtils {
    /**
     * The bytes that the scanner expects before each command. The vendor's value is not in this
     * tree, so commands go out unprefixed (see README).
     */
    private static final byte[] SPECIAL_BYTES = new byte[0];

    /** Six random bytes as twelve upper-case hex digits: a Bluetooth address's worth. */
    public static String generateRandomHexString() {
        byte[] bytes = new byte[6];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6", the form Android gives device addresses in. */
    public static String formatWithColons(String hex) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                out.append(':');
            }
            out.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return out.toString();
    }

    public static byte[] prependSpecialBytes(byte[] data) {
        return prependCsutomFormat(data, SPECIAL_BYTES);
    }

    /** The options given, then the data. */
    public static byte[] prependCsutomFormat(byte[] data, byte[] options) {
        byte[] out = new byte[options.length + data.length];
        System.arraycopy(options, 0, out, 0, options.length);
        System.arraycopy(data, 0, out, options.length, data.length);
        return out;
    }
}

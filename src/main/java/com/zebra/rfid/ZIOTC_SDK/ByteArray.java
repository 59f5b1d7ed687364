package com.zebra.rfid.ZIOTC_SDK;

/**
 * Hex text to bytes and back. A byte is two hex digits; text of odd length gets a leading zero.
 * The two-nibble forms keep one nibble a byte, so "A1" is {0x0A, 0x01}.
 */
class ByteArray {

    static byte[] hexStringToByteArray(String hex) {
        if (hex.length() % 2 != 0)
            hex = "0" + hex;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    static byte[] hexStringToByteArrayDouble(String hex) {
        byte[] nibbles = new byte[hex.length()];
        for (int i = 0; i < nibbles.length; i++)
            nibbles[i] = (byte) Character.digit(hex.charAt(i), 16);
        return nibbles;
    }

    static String byteArrayTwoNibbleToHexString(byte[] nibbles) {
        StringBuilder sb = new StringBuilder();
        for (byte b : nibbles)
            sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        return sb.toString();
    }

    static byte[] byteArrayTwoNibbleArray(byte[] bytes) {
        byte[] nibbles = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            nibbles[2 * i] = (byte) ((bytes[i] >> 4) & 0x0F);
            nibbles[2 * i + 1] = (byte) (bytes[i] & 0x0F);
        }
        return nibbles;
    }
}

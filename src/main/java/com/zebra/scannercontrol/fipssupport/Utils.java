package com.zebra.scannercontrol.fipssupport;

class Utils {
    /**
     * Hex digits of the bytes, two per byte, separated by spaces: {0x01, (byte) 0xAB} gives "01 AB".
     */
    static String formatByteArray(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes)
            text.append(text.length() > 0 ? " " : "").append(String.format("%02X", b));
        return text.toString();
    }
}

package com.zebra.scannercontrol.fipssupport;

class Utils {
    /** Hex form of the bytes, two digits each, separated by spaces ("0A 1B"). */
    static String formatByteArray(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data)
            text.append(text.length() > 0 ? " " : "").append(String.format("%02X", b));
        return text.toString();
    }
}

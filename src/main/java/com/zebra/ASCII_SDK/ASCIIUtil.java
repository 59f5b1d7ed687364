package com.zebra.ASCII_SDK;

import com.zebra.rfid.ZIOTC_SDK.ZIOTCUtil;

/**
 * The ASCII protocol's node and value helpers, which ZIOTCUtil holds; only ConvertArrayToString
 * is narrowed to String for the callers that assign it.
 */
public class ASCIIUtil extends ZIOTCUtil {

    public static String ConvertArrayToString(Object arrayValue, String arrayType, String format) {
        Object value = ZIOTCUtil.ConvertArrayToString(arrayValue, arrayType, format);
        return value == null ? null : value.toString();
    }
}

package com.zebra.rfid.api3;

import java.util.regex.Pattern;

/**
 * Splits the separated name lists that the JNI library returns.
 */
class GenericUtil {
    static String[] split(String text, String separator) {
        return text.split(Pattern.quote(separator));
    }
}

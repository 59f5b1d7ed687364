package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.Locale;

/**
 * Turns an error code such as "ERROR_PARAMETER_NULL" into the text of an exception message
 * ("parameter null"); any other text is returned as it is.
 */
class ErrorCodeText {
    static String toMessage(String code) {
        if (!code.matches("[A-Z0-9_]+")) {
            return code;
        }
        return code.replaceFirst("^(ERROR|RFID)_", "").replace('_', ' ').toLowerCase(Locale.ENGLISH);
    }
}

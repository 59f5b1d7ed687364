/*
 * Two status constants: success and an unsupported parameter ID.
 */
package com.zebra.rfid.api3;

public enum NGE_API_STATUS {
    NGE_API_STATUS_SUCCESS,
    NGE_API_ERROR_UNSUPPORTED_PARAMID
}

/*
 * Holds one public long field, accessPassword, with no checks.
 */
package com.zebra.rfid.api3;

public class NXP_RESET_READ_PROTECT_PARAMS {
    public long accessPassword;
}

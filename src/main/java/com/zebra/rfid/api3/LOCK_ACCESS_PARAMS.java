/*
 * Two public fields, a long accessPassword and a short array enumPrivilege.
 */
package com.zebra.rfid.api3;

public class LOCK_ACCESS_PARAMS {
    public long accessPassword;
    public short[] enumPrivilege;
}

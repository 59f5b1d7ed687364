/*
 * A kill password and the recommission operation code to apply.
 */
package com.zebra.rfid.api3;

public class RECOMMISSION_ACCESS_PARAMS {
    public long killPassword;
    public RECOMMISSION_OPERATION_CODE opCode;
}

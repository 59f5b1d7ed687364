/*
 * Names compared as strings against OperationFailureException results by IsRFIDResult.
 */
package com.jalrotor.zebralib;

public enum RFIDResultsEnum {
    RFID_READER_REGION_NOT_CONFIGURED,
    RFID_CONNECTION_PASSWORD_ERROR,
    RFID_BATCHMODE_IN_PROGRESS
}

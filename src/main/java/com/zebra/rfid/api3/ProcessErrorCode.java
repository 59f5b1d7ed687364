package com.zebra.rfid.api3;

/**
 * Turns a failed result into the exception callers catch: a parameter error is a misuse of the
 * API, anything else a failed operation.
 */
class ProcessErrorCode {

    static void ThrowException(int readerHandle, String method, RFIDResults result, boolean isEvent)
            throws InvalidUsageException, OperationFailureException {
        if (result == RFIDResults.RFID_API_PARAM_ERROR || result == RFIDResults.RFID_API_PARAM_OUT_OF_RANGE)
            throw new InvalidUsageException(method, result.toString());
        throw new OperationFailureException(readerHandle, method, result, isEvent);
    }
}

/*
 * Turns a failing result code into an exception: parameter errors raise InvalidUsageException, and
 * every other code raises OperationFailureException.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class ResultChecker {
    ResultChecker() {
    }

    /**
     * Never returns normally, even for a success code, so callers check the result first; i, str
     * and z go into the exception unchanged.
     */
    static void throwOnError(int i, String str, RFIDResults rFIDResults, boolean z) throws InvalidUsageException, OperationFailureException {
        if (rFIDResults == RFIDResults.RFID_API_PARAM_ERROR || rFIDResults == RFIDResults.RFID_API_PARAM_OUT_OF_RANGE) {
            throw new InvalidUsageException(i, str, rFIDResults);
        }
        throw new OperationFailureException(i, str, rFIDResults, z);
    }
}

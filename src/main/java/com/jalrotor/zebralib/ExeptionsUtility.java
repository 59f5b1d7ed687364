/*
 * Returns true only for an OperationFailureException whose results, as a string, equal the given
 * enum's name. Any other exception gives false.
 */
package com.jalrotor.zebralib;

import com.zebra.rfid.api3.OperationFailureException;

public final class ExeptionsUtility {

    public static boolean IsRFIDResult( Exception ex, RFIDResultsEnum  rfidRFIDResultsEnum){
        if ( ex instanceof OperationFailureException) {
            return ((OperationFailureException) ex).getResults().toString().equals(rfidRFIDResultsEnum.toString());
        }else return false;
    }
}

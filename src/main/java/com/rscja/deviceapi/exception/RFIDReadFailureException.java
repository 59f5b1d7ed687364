/*
 * A checked exception with a message, declared by the ISO15693 read methods.
 */
package com.rscja.deviceapi.exception;

public class RFIDReadFailureException extends Exception {
    public RFIDReadFailureException(String message) {
        super(message);
    }
}

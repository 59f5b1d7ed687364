/*
 * A checked exception with a message, declared by the ISO15693 write and lock methods.
 */
package com.rscja.deviceapi.exception;

public class RFIDNotFoundException extends Exception {
    public RFIDNotFoundException(String message) {
        super(message);
    }
}

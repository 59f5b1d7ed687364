package com.hsm.barcode;

/** Stand-in for the soft decoder library's exception: not the real library; see README. */
public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }
}

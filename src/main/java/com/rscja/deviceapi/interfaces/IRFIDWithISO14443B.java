package com.rscja.deviceapi.interfaces;

public interface IRFIDWithISO14443B {
    String getUID();

    byte[] getUIDBytes();

    /** Powers up the CPU card and returns its ATR in hex. */
    String reset();

    /** Sends an APDU in hex; the card reply in hex. */
    String sendCommand(String cmd);
}

package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.ISO15693Entity;
import com.rscja.deviceapi.exception.RFIDNotFoundException;
import com.rscja.deviceapi.exception.RFIDReadFailureException;

/** The 13.56 MHz ISO15693 reader. Blocks are four bytes; data is hex. */
public interface IRFIDWithISO15693 extends IRFIDBase {
    ISO15693Entity inventory();

    ISO15693Entity read(int blockAddress) throws RFIDReadFailureException;

    ISO15693Entity read(int blockAddress, int blockCount) throws RFIDReadFailureException;

    boolean write(int blockAddress, String data) throws RFIDNotFoundException;

    boolean write(int blockAddress, int blockCount, String data) throws RFIDNotFoundException;

    boolean writeAFI(int afi) throws RFIDNotFoundException;

    boolean lockAFI() throws RFIDNotFoundException;

    boolean writeDSFID(int dsfid) throws RFIDNotFoundException;

    boolean lockDSFID() throws RFIDNotFoundException;

    /** Sends a raw ISO15693 command (code and parameters) to the tag in the field; its reply, or null. */
    char[] genericFunction(char cmd, char[] msg, char translate);

    char[] genericFunction_ex(char cmd, char mode, char[] msg, int msgLen);
}

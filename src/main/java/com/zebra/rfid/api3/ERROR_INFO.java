package com.zebra.rfid.api3;

/**
 * The last error a reader reported.
 */
class ERROR_INFO {
    SYSTEMTIME errorTimeStamp;
    RFIDResults rfidStatusCode;
    int enumRfidStatusCode;
    String statusDesc;
    String vendorMessage;
}

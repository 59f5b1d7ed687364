package com.rscja.deviceapi.interfaces;

public interface IRFIDWithUHFUrxUart extends IUHFURx {
    /** The serial device the reader is on; init opens it, or the UHF module port when none is set. */
    void setUart(String devPath);
}

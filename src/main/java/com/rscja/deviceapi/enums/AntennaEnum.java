package com.rscja.deviceapi.enums;

/** A reader's antenna ports; getValue is the port number. */
public enum AntennaEnum {
    ANT1, ANT2, ANT3, ANT4, ANT5, ANT6, ANT7, ANT8;

    public int getValue() {
        return ordinal() + 1;
    }
}

package com.rscja.deviceapi.interfaces;

/** A reader module that is powered up by init and down by free. */
public interface IRFIDBase {
    boolean init();

    boolean free();

    boolean isPowerOn();
}

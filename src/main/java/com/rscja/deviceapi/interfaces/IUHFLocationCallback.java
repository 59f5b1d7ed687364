package com.rscja.deviceapi.interfaces;

/** Handed the 0..100 signal value of the tag being located; valid is false while it decays. */
public interface IUHFLocationCallback {
    void getLocationValue(int value, boolean valid);
}

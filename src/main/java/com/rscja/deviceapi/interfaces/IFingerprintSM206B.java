package com.rscja.deviceapi.interfaces;

import android.content.Context;

public interface IFingerprintSM206B {
    boolean init(Context context);

    boolean free();

    /** Enrolls the finger on the sensor; its template, or null. */
    byte[] enroll();

    /** The raw 152x200 8-bit image of the finger on the sensor, or null. */
    byte[] getImage();

    String getDeviceVersion();

    byte[] getFingerTemplate();
}

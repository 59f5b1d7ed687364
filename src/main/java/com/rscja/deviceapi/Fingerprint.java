package com.rscja.deviceapi;

/** The optical fingerprint module (see IFingerprint). */
public class Fingerprint {
    /** The module's two template buffers. */
    public enum BufferEnum {
        B1(1), B2(2);

        public final int value;

        BufferEnum(int value) {
            this.value = value;
        }
    }
}

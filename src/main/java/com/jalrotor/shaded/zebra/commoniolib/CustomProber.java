package com.jalrotor.shaded.zebra.commoniolib;

/**
 * The prober for the readers this library opens over USB serial. Their vendor and product ids
 * are not known here, so its table lists none and no device is matched.
 */
class CustomProber {
    static UsbSerialProber getCustomProber() {
        return new UsbSerialProber(new ProbeTable());
    }
}

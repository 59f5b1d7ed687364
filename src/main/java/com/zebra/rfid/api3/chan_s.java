package com.zebra.rfid.api3;

/**
 * One channel of a region's table: whether it is on, its frequency in kHz and its dwell time.
 */
class chan_s {
    final int enabled;
    final int frequency;
    final int dwellTime;

    chan_s(int enabled, int frequency, int dwellTime) {
        this.enabled = enabled;
        this.frequency = frequency;
        this.dwellTime = dwellTime;
    }
}

package com.zebra.rfid.api3;

/**
 * A request to light the reader's user LED: colour, seconds and blinking (the relocated copy's e0).
 */
public class LedInfo {
    private int ledColor;
    private int durationSeconds;
    private boolean blink;

    public int getLEDColor() {
        return ledColor;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public boolean getBlink() {
        return blink;
    }

    public void setLEDColor(int ledColor) {
        this.ledColor = ledColor;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setBlink(boolean blink) {
        this.blink = blink;
    }
}

/*
 * Holds a battery level, charging flag and cause text; the setters are package-private, so only
 * package code fills an event before others read it.
 */
package com.zebra.rfid.api3;

public class BATTERY_EVENT {

    private int level;
    private boolean charging;
    private String cause;

    public String getCause() {
        return cause;
    }

    void setCause(String cause) {
        this.cause = cause;
    }

    public int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    public boolean getCharging() {
        return this.charging;
    }

    void setCharging(boolean charging) {
        this.charging = charging;
    }
}

/*
 * Holds one tag found by radar locating. Builder writes the entity's private fields directly, so
 * tag and bank can be set only through it, while value and angle also have setters for later
 * changes.
 */
package com.rscja.deviceapi.entity;

/** A tag found by radar locating: its data in the bank searched, signal value and compass heading. */
public class RadarLocationEntity {
    private String tag;
    private int value;
    private int angle;
    private int bank;

    public String getTag() {
        return tag;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getBank() {
        return bank;
    }

    @Override
    public String toString() {
        // Fields never set print as their defaults: null for tag and 0 for the ints.
        return "RadarLocationEntity{tag=" + tag + ", value=" + value + ", angle=" + angle + ", bank=" + bank + "}";
    }

    public static class Builder {
        /**
         * There is one instance per builder, and build returns this same object every time. Setter
         * calls made after build therefore change the entity already handed out.
         */
        private final RadarLocationEntity entity = new RadarLocationEntity();

        public Builder setTag(String tag) {
            entity.tag = tag;
            return this;
        }

        public Builder setValue(int value) {
            entity.value = value;
            return this;
        }

        public Builder setAngle(int angle) {
            entity.angle = angle;
            return this;
        }

        public Builder setBank(int bank) {
            entity.bank = bank;
            return this;
        }

        public RadarLocationEntity build() {
            return entity;
        }
    }
}

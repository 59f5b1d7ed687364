/*
 * Carries one reader attribute as four plain fields. They are filled either together by the
 * four-argument constructor or one at a time through setters. The empty constructor leaves the
 * numbers at 0 and the strings null.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A reader attribute to set: its number, type code, value text and offset.
 */
public class SetAttribute {
    private int attnum;
    private String atttype;
    /**
     * The value is kept as text whatever the type code says, and nothing here checks that the two
     * agree.
     */
    private String attvalue;
    private int offset;

    public SetAttribute() {
    }

    public SetAttribute(int attnum, String atttype, String attvalue, int offset) {
        this.attnum = attnum;
        this.atttype = atttype;
        this.attvalue = attvalue;
        this.offset = offset;
    }

    public int getAttnum() {
        return attnum;
    }

    public void setAttnum(int attnum) {
        this.attnum = attnum;
    }

    public String getAtttype() {
        return atttype;
    }

    public void setAtttype(String atttype) {
        this.atttype = atttype;
    }

    public String getAttvalue() {
        return attvalue;
    }

    public void setAttvalue(String attvalue) {
        this.attvalue = attvalue;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

/*
 * Holds one attribute write as an attribute number, a type string, a value string and a length,
 * set through the constructor or the setters.
 */
package com.zebra.rfid.api3;

/**
 * A reader attribute to write: its number, type letter, value and length.
 */
public class SetAttribute {
    private int attnum;
    private String atttype;
    private String attvalue;
    /**
     * length has no setter, so only the four-argument constructor sets it; after the no-argument
     * constructor it stays 0, with attnum also 0 and both strings null.
     */
    private int length;

    public SetAttribute() {
    }

    public SetAttribute(int attnum, String atttype, String attvalue, int length) {
        this.attnum = attnum;
        this.atttype = atttype;
        this.attvalue = attvalue;
        this.length = length;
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

    public int getLength() {
        return length;
    }
}

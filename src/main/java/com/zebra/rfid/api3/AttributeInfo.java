/*
 * Holds one attribute description as public fields, and every getter and setter reads or writes
 * exactly one of those fields.
 */
package com.zebra.rfid.api3;

public class AttributeInfo {
    /**
     * The fields are public, so direct field writes and the setters update the same state
     * interchangeably.
     */
    public int AttNum;
    public String Type;
    public int propertyVal;
    public int Length;
    public int Offset;
    /**
     * Value is kept as text even though Length and Offset are numeric, and it is null until set.
     */
    public String Value;

    public int getAttNum() {
        return AttNum;
    }

    public void setAttNum(int attNum) {
        AttNum = attNum;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getPropertyVal() {
        return propertyVal;
    }

    public void setPropertyVal(int propertyVal) {
        this.propertyVal = propertyVal;
    }

    public int getLength() {
        return Length;
    }

    public void setLength(int length) {
        Length = length;
    }

    public int getOffset() {
        return Offset;
    }

    public void setOffset(int offset) {
        Offset = offset;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}

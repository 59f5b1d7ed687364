package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Provides attribute information for a tag query.
 */
public class AttributeInfo {
	/** Attribute number.
	 */
	public int AttNum;
	/** The offset of the attribute data.
	 */
	public int Offset;
	/** Length of the data located at given offset.
	 */
	public int Length;
	/** Type of the attribute.
	 */
	public String Type;
	/** Value of the attribute.
	 */
	public String Value;
	/** Property value.
	 */
	public int propertyVal;
	/**
	 * Gets the att num.
	 *
	 * @return the att num
	 */
	public int getAttNum() {
		return AttNum;
	}
	/**
	 * Gets the length.
	 *
	 * @return the length
	 */
	public int getLength() {
		return Length;
	}
	/**
	 * Gets the offset.
	 *
	 * @return the offset
	 */
	public int getOffset() {
		return Offset;
	}
	/**
	 * Gets the property val.
	 *
	 * @return the property val
	 */
	public int getPropertyVal() {
		return propertyVal;
	}
	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public String getType() {
		// Type and Value are null until set, either directly or through a setter.
		return Type;
	}
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return Value;
	}
	/**
	 * Set the attnum.
	 *
	 * @param att the att
	 */
	public void setAttNum(int att) {
		// The fields are public, so direct writes bypass these setters. No setter checks ranges,
		// null, or that Offset plus Length fits the data.
		this.AttNum = att;
	}
	/**
	 * Set the length.
	 *
	 * @param length the length
	 */
	public void setLength(int length) {
		this.Length = length;
	}
	/**
	 * Set the offset.
	 *
	 * @param offset offset
	 */
	public void setOffset(int offset) {
		this.Offset = offset;
	}
	/**
	 * Set the propertyval.
	 *
	 * @param propertyVal the property val
	 */
	public void setPropertyVal(int propertyVal) {
		this.propertyVal = propertyVal;
	}
	/**
	 * Set type of information to be queried for.
	 *
	 * @param type the type
	 */
	public void setType(String type) {
		this.Type = type;
	}
	/**
	 * Set Value attribute.
	 *
	 * @param value the value
	 */
	public void setValue(String value) {
		this.Value = value;
	}
}// end of AttributeInfo

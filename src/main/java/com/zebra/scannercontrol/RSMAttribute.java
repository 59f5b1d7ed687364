package com.zebra.scannercontrol;

/**
 * One attribute of the scanner's attribute dictionary: an id, a one-letter type code and a value
 * whose Java type depends on that code.
 */
class RSMAttribute {
	private final int id;
	private final char datatype;
	private final Object value;

	RSMAttribute(int id, char datatype, Object value, byte flags) {
		this.id = id;
		this.datatype = datatype;
		this.value = value;
	}

	int getAttributeID() {
		return id;
	}

	char getDatatype() {
		return datatype;
	}

	Object getAttributeValue() {
		return value;
	}
}

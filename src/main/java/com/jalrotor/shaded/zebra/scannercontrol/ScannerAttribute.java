package com.jalrotor.shaded.zebra.scannercontrol;

/**
 * Holds one attribute as an id, a one-letter type code and a value whose Java type depends on that
 * code.
 */
class ScannerAttribute
{
	/**
	 * Actual value for this attribute
	 */
	private Object value;
	/**
	 * Data type for this attribute
	 */
	private char datatype;
	/**
	 * Attribute Id
	 */
	private int id;
	/**
	 * Flags associated with this Attribute
	 */
	private byte flags;

	/**
	 * Leaves flags at 0.
	 */
	public ScannerAttribute(int strId, char strDataType, Object value)
	{
		id = strId;
		datatype = strDataType;
		this.value = value;
	}

	public ScannerAttribute(int strId, char strDataType, Object value, byte flags)
	{
		id = strId;
		datatype = strDataType;
		this.value = value;
		this.flags = flags;
	}

		/**
		 * Returns the Id of this attribute.
		 *
		 */
		public int getId() {
			return id;
		}

		public byte getFlags() {
			return flags;
		}


		/**
		 * Returns the Data Type of this attribute.
		 *
		 */
		public char getDatatype() {
			return datatype;
		}


		/**
		 * Retrieves the string equivalent of datatype.
		 */
		public String getDatatypeCode()
		{
			// 'P' is the only code reported as something other than itself ("AD"). Unknown letters
			// give "UNKNOWN".
			switch (datatype)
			{
			case 'B':
				return "B";
			case 'X':
				return "X";
			case 'L':
				return "L";
			case 'I':
				return "I";
			case 'S':
				return "S";
			case 'D':
				return "D";
			case 'W':
				return "W";
			case 'P':
				return "AD";
			case 'F':
				return "F";
			case 'A':
				return "A";
			case 'C':
				return "C";
			default:
				return "UNKNOWN";
			}
		}

		/**
		 * Returns the value of this attribute.
		 */
		public Object getValue()
		{
			return (value);
		}

}

package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one attribute as an id, a one-letter type code and a value whose Java type depends on that
 * code.
 */
class RSMAttribute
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

	public RSMAttribute(int strId, char strDataType, Object value, byte flags)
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

		/**
		 * Returns the Data Type of this attribute.
		 *
		 */
		public char getDatatype() {
			return datatype;
		}

		/**
		 * Returns the value of this attribute.
		 */
		public Object getAttributeValue()
		{
			return (value);
		}

		/**
		 * Bytes of a value of the type in an RSM message: flags, bytes and chars take 1, words 2
		 * and double words 4 (big endian); strings and arrays (-1) carry a 2-byte length first.
		 */
		static int size(char type) {
			switch (type) {
			case 'F': case 'B': case 'C': return 1;
			case 'I': case 'W': case 'X': return 2;
			case 'L': case 'D': return 4;
			default: return -1;
			}
		}

		/**
		 * Writes the type and the value as a set or store request carries them.
		 */
		void writeValue(ByteArrayOutputStream out) {
			out.write(datatype);
			byte[] bytes;
			if (value instanceof String) {
				bytes = ((String) value).getBytes(StandardCharsets.ISO_8859_1);
			} else if (value instanceof List) {
				List<?> list = (List<?>) value;
				bytes = new byte[list.size()];
				for (int i = 0; i < bytes.length; i++)
					bytes[i] = (Byte) list.get(i);
			} else {
				long number = value instanceof Boolean ? ((Boolean) value ? 1 : 0)
						: value instanceof Character ? (Character) value : ((Number) value).longValue();
				for (int i = size(datatype) - 1; i >= 0; i--)
					out.write((int) (number >> (8 * i)));
				return;
			}
			out.write(bytes.length >> 8);
			out.write(bytes.length);
			out.write(bytes, 0, bytes.length);
		}

		/**
		 * Reads the attributes of a get reply: after the 4-byte header, each is id (2), type,
		 * property, then the value. Values get the Java types that ParamHelper gives them. Reading
		 * stops at the first attribute that does not fit.
		 */
		static List<RSMAttribute> readAttributes(byte[] reply) {
			List<RSMAttribute> attributes = new ArrayList<RSMAttribute>();
			int i = 4;
			while (i + 4 <= reply.length) {
				int id = (reply[i] & 0xFF) << 8 | reply[i + 1] & 0xFF;
				char type = (char) (reply[i + 2] & 0xFF);
				byte property = reply[i + 3];
				int size = size(type);
				i += 4;
				if (size < 0 && i + 2 <= reply.length) {
					size = (reply[i] & 0xFF) << 8 | reply[i + 1] & 0xFF;
					i += 2;
				}
				if (size < 0 || i + size > reply.length)
					break;
				long number = 0;
				for (int b = 0; b < size && b < 8; b++)
					number = number << 8 | reply[i + b] & 0xFF;
				Object value;
				switch (type) {
				case 'F': value = number != 0; break;
				case 'C': value = (char) number; break;
				case 'B': case 'I': case 'X': value = (short) number; break;
				case 'W': case 'L': value = (int) number; break;
				case 'D': value = number; break;
				case 'S': value = new String(reply, i, size, StandardCharsets.ISO_8859_1); break;
				default:
					ArrayList<Byte> bytes = new ArrayList<Byte>();
					for (int b = 0; b < size; b++)
						bytes.add(reply[i + b]);
					value = bytes;
				}
				attributes.add(new RSMAttribute(id, type, value, property));
				i += size;
			}
			return attributes;
		}
}

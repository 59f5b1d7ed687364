package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.regex.Pattern;

/**
 * Text helpers of the ASCII protocol. A command is written as "name .node value .node value",
 * and a reply, metadata or notification line as comma-separated "Key:value" fields.
 */
public class ASCIIUtil
{
	public static boolean isNullOrBlank(String value)
	{
		return value == null || value.trim().isEmpty();
	}

	/** The key of a node: its text up to the first blank, or up to the first colon in a "Key:value" field. */
	private static String keyOf(String node)
	{
		String text = node.trim();
		int colon = text.indexOf(':');
		int blank = text.indexOf(' ');
		int end = colon >= 0 && (blank < 0 || colon < blank) ? colon : blank;
		return end < 0 ? text : text.substring(0, end);
	}

	/** The value of the command node "name value" whose name matches, ignoring case; null when absent. */
	public static String GetNodeValue(String[] nodes, String name)
	{
		for (String node : nodes)
		{
			String text = node.trim();
			int blank = text.indexOf(' ');
			if (blank > 0 && text.substring(0, blank).equalsIgnoreCase(name))
				return text.substring(blank + 1).trim();
		}
		return null;
	}

	/** The value of the field "Key:value" whose key matches, ignoring case; null when absent. */
	public static String GetNodeValue1(String[] nodes, String name)
	{
		for (String node : nodes)
		{
			int colon = node.indexOf(':');
			if (colon > 0 && node.substring(0, colon).trim().equalsIgnoreCase(name))
				return node.substring(colon + 1).trim();
		}
		return null;
	}

	public static boolean IsNodePresent(String[] nodes, String name)
	{
		for (String node : nodes)
		{
			if (keyOf(node).equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/** Splits text at each match of the regular expression, ignoring case. */
	public static String[] GetNodes(String text, String regex)
	{
		return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).split(text);
	}

	public static Object ParseValueTypeFromString(String value, String type)
	{
		return ParseValueTypeFromString(value, type, "");
	}

	/** Parses a value of the named type; the format "Hex" reads numbers in base 16. */
	public static Object ParseValueTypeFromString(String value, String type, String format)
	{
		String text = value.trim();
		int radix = "hex".equalsIgnoreCase(format) ? 16 : 10;
		switch (type)
		{
			case "int":
				return Integer.parseInt(text, radix);
			case "short":
				return Short.parseShort(text, radix);
			case "long":
				return radix == 16 ? Long.parseUnsignedLong(text, radix) : Long.parseLong(text);
			case "byte":
				return Byte.parseByte(text, radix);
			case "float":
				return Float.parseFloat(text);
			case "boolean":
				return Boolean.parseBoolean(text) || "1".equals(text);
			default:
				return text;
		}
	}

	/**
	 * Hex text to bytes: "byteArray" gives one nibble a byte ("A3" gives {10, 3}), and
	 * "byteArrayTwoNibble" two nibbles a byte ("A3" gives {0xA3}).
	 */
	public static Object ParseArrayFromString(Object value, String type, String format)
	{
		String text = value.toString().trim();
		return "byteArrayTwoNibble".equals(type) ? HexCodec.parseHexToBytes(text) : HexCodec.hexToBytes(text);
	}

	/** The reverse of ParseArrayFromString. */
	public static String ConvertArrayToString(Object array, String type, String format)
	{
		byte[] bytes = (byte[]) array;
		return "byteArrayTwoNibble".equals(type) ? HexCodec.bytesToHexNibbles(bytes) : HexCodec.bytesToHex(bytes);
	}

	/** Splits each byte into two nibble bytes, high nibble first. */
	public static Object ConvertArrayToNibbleArray(byte[] bytes)
	{
		return HexCodec.splitBytesToNibbles(bytes);
	}
}

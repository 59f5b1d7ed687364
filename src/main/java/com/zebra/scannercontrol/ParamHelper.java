/*
 * Reads the XML strings of SDK calls with Android's XmlPullParser. Each method walks the events,
 * keeps the latest TEXT content and acts on END_TAG by element name, so an element's value is the
 * text seen just before it closes. CommandPacket fills its parameter list through
 * parseAttributeList for opcode 2, parseAttributes for opcodes 5 and 6 and parseArgIntList for
 * 6000. Parse errors are caught and printed, so callers keep whatever was gathered before the
 * failure.
 */
package com.zebra.scannercontrol;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class ParamHelper
{
	/**
	 * Returns the number in the last scannerID element, or -1 for null input or when none was read
	 * before the end or a failure.
	 */
	static int getScannerIDFromXML(String responseXML) {
		int scannerId = -1;

		// parse response to get scannerId
		if (responseXML != null) {
			try {
				XmlPullParser parser = Xml.newPullParser(); // Get a new parser.

				parser.setInput(new StringReader(responseXML));
				int eventType = parser.getEventType();
				String tagValue = null;

				while (eventType != XmlPullParser.END_DOCUMENT) {
					String elemName = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						break;
					case XmlPullParser.TEXT:
						tagValue = parser.getText();
						break;

					case XmlPullParser.END_TAG:
						if (elemName.equals("scannerID") &  tagValue != null) {
							scannerId = Integer.parseInt(tagValue.trim());
						}
						break;

					}
					eventType = parser.next();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return scannerId;
	}

	/**
	 * Returns the trimmed text of the last arg-string element, or an empty string when there is
	 * none; a null responseXML makes StringReader throw inside the try, which also ends in an
	 * empty string.
	 */
	public static String parseArgString(String responseXML)
	{
		String argStringResponse = "";

		// parse response to get attributes
		try
		{
			XmlPullParser parser = Xml.newPullParser(); //Get a new parser.

			parser.setInput(new StringReader(responseXML));
			int eventType = parser.getEventType();
			String tagValue = null;


			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String elemName = parser.getName();
				switch(eventType)
				{
				case XmlPullParser.START_TAG:
					break;

				case XmlPullParser.TEXT:
					tagValue = parser.getText();
					break;

				case XmlPullParser.END_TAG:

					if (elemName.equals("arg-string"))
					{
						if (tagValue != null)
							argStringResponse = tagValue.trim();
						else
							argStringResponse = null;
					}

					break;
				}
				eventType = parser.next();
			}

		}catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return argStringResponse;
	}

	/**
	 * Clears retList, then adds one attribute per arg-int element with id 6000, type 'X' and the
	 * trimmed text as a String value; returns the last scannerID or -1. The trim before the try
	 * lets a null xmlInboundData throw out of this method.
	 */
	public static int parseArgIntList(String xmlInboundData, ArrayList<RSMAttribute> retList) {
		String responseXML = xmlInboundData.trim();

		retList.clear();
		int scannerID = -1;

		// parse response to get scannerId
		try {
			XmlPullParser parser = Xml.newPullParser(); // Get a new
														// parser.

			parser.setInput(new StringReader(responseXML));
			int eventType = parser.getEventType();
			String tagValue = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String elemName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					break;
				case XmlPullParser.TEXT:
					tagValue = parser.getText();
					break;

				case XmlPullParser.END_TAG:

					Short attrID = 6000;

					if (elemName.equals("arg-int")) {
						retList.add(new RSMAttribute(attrID, 'X', tagValue != null ? tagValue.trim() : null, (byte) 0));
					} else if (elemName.equals("scannerID")) {
						// With no text seen yet, parseInt(null) throws NumberFormatException; it
						// is caught below, parsing stops and entries already added stay in
						// retList.
						scannerID = Integer.parseInt(tagValue != null ? tagValue.trim() : null);
					}

					break;

				}
				eventType = parser.next();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return scannerID;
	}

	/**
	 * Clears retList, then builds one RSMAttribute per attribute element from its id, datatype and
	 * value children.
	 */
	static void parseAttributes(String xmlInboundData, ArrayList<RSMAttribute> retList) {
		ArrayList<RSMAttribute> attribList = new ArrayList<RSMAttribute>();
		retList.clear();
		String responseXML = xmlInboundData.trim();

		// parse response to get attributes
		try {
			XmlPullParser parser = Xml.newPullParser(); // Get a new
														// parser.

			parser.setInput(new StringReader(responseXML));
			int eventType = parser.getEventType();
			String tagValue = null;
			Object attrVal = null;
			int attrID = 0;
			char attrDataType = '\0';

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// switch block
				String elemName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (elemName.equals("id")) {
						attrID = 0;
					} else if (elemName.equals("datatype")) {
						attrDataType = '\0';
					} else if (elemName.equals("value")) {
						attrVal = null;
					}

					break;

				case XmlPullParser.TEXT:
					tagValue = parser.getText();
					break;

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.END_TAG:

					if (elemName.equals("id")) {
						// The id text is not trimmed, so whitespace around it makes parseInt throw
						// and ends the whole parse.
						attrID = Integer.parseInt(tagValue);
					} else if (elemName.equals("datatype")) {
						attrDataType = tagValue.trim().charAt(0);
					} else if (elemName.equals("value")) {

						switch (attrDataType) {
						case 'F':
							Boolean boolVal;
							// Text other than "1" or "0" goes through Boolean.valueOf, so only a
							// case-insensitive "true" gives true.
							if (tagValue.trim().equals("1"))
								boolVal = true;
							else if (tagValue.trim().equals("0"))
								boolVal = false;
							else
								boolVal = Boolean.valueOf(tagValue.trim()).booleanValue();

							attrVal = boolVal;
							break;
						case 'B':
							attrVal = Short.valueOf(tagValue.trim()).shortValue();
							break;
						case 'L':
							attrVal = Integer.valueOf(tagValue.trim()).intValue();
							break;
						case 'I':
							attrVal = Short.valueOf(tagValue.trim()).shortValue();
							break;
						case 'D':
							Long longVal = Long.valueOf(tagValue.trim()).longValue();
							attrVal = longVal;
							break;
						case 'C':
							attrVal = tagValue.trim().charAt(0);
							break;
						case 'X':
							attrVal = Short.valueOf(tagValue.trim()).shortValue();
							break;
						case 'W':
							attrVal = Integer.valueOf(tagValue.trim()).intValue();
							break;
						case 'S':
							attrVal = tagValue;
							break;

						case 'A':
							// convert hex binary to byte array

							String[] bytes = tagValue.split("\\s+");
							ArrayList<Byte> byteList = new ArrayList<Byte>();

							// Each whitespace-separated token loses its first two characters and
							// is read as hex, then narrowed to a byte: "0x1F" gives 31, and "0xFF"
							// gives 255, stored as -1. Text that starts with whitespace yields an
							// empty first token, whose substring(2) throws and ends the parse.
							for (int i = 0; i < bytes.length; i++) {
								bytes[i] = bytes[i].substring(2);

								int valInt = Integer.valueOf(bytes[i], 16);
								byte b = (byte) valInt;
								byteList.add(b);
							}

							attrVal = byteList;
							break;
						}
					}
					// Added when the attribute element closes, after its children have set the
					// three fields, and only if the value converted to non-null.
					if (elemName.equals("attribute")) {
						if (attrVal != null)
							retList.add(new RSMAttribute(attrID, attrDataType, attrVal, (byte) 0));
					}
					break;
				}

				// loop termination
				eventType = parser.next();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Appends each comma-separated id of the last attrib_list element to attribIds, which is not
	 * cleared first, and returns the last scannerID or -1. Returns 0 when there is no attrib_list
	 * or an id is already present: for "1,2,1" it adds 1 and 2, then returns 0 with both left in
	 * the list.
	 */
	public static int parseAttributeList(String xmlInboundData, ArrayList<Integer> attribIds) {
		String responseXML = xmlInboundData.trim();

		int scannerID = -1;

		// parse response to get the attribute id list and scannerId
		try {
			XmlPullParser parser = Xml.newPullParser(); // Get a new
														// parser.

			parser.setInput(new StringReader(responseXML));
			int eventType = parser.getEventType();
			String tagValue = null;
			List<String> attribList = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String elemName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					break;
				case XmlPullParser.TEXT:
					tagValue = parser.getText();
					break;

				case XmlPullParser.END_TAG:

					if (elemName.equals("attrib_list")) {
						attribList = Arrays.asList(tagValue != null ? tagValue.split(",") : new String[0]);
					} else if (elemName.equals("scannerID")) {
						scannerID = Integer.parseInt(tagValue != null ? tagValue.trim() : null);
					}
					break;

				}
				eventType = parser.next();
			}

			// no attribute list in the response
			if (attribList == null)
				return 0;

			for (String attrib : attribList) {
				int attribId = Integer.parseInt(attrib.trim());

				// an id that is already in the list rejects the response
				if (attribIds.contains(attribId))
					return 0;

				attribIds.add(attribId);
			}

			return scannerID;

		} catch (Exception ex) {
			ex.printStackTrace();
			// After a failure, ids added so far stay and the scannerID read so far, or -1, is
			// returned.
			return scannerID;
		}
	}
}

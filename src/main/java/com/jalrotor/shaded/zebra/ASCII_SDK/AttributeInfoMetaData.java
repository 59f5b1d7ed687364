/*
 * Turns a comma-separated attribute-info header line into column positions, which
 * Response_AttributeInfo.FromString then uses to pick fields out of each data row. Every index
 * starts at -1, meaning the column is absent.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class AttributeInfoMetaData extends MetaData {
	public int attNumIndex = -1;
	public int typeIndex = -1;
	public int propertyValIndex = -1;
	public int lengthIndex = -1;
	public int offsetIndex = -1;
	public int valueIndex = -1;

	/**
	 * Splits on commas and records the position of each exact label, so "AttNum:,Type:,Value:"
	 * gives attNumIndex 0, typeIndex 1 and valueIndex 2, while the rest stay -1. indexOf returns
	 * the first match, and it returns -1 again if the label only appears inside a longer field.
	 */
	public static AttributeInfoMetaData fromHeaderLine(String headerLine) {
		AttributeInfoMetaData metaData = new AttributeInfoMetaData();
		List<String> header = Arrays.asList(headerLine.split(","));
		if (headerLine.contains("AttNum:")) {
			metaData.attNumIndex = header.indexOf("AttNum:");
		}
		if (headerLine.contains("Type:")) {
			metaData.typeIndex = header.indexOf("Type:");
		}
		if (headerLine.contains("propertyVal:")) {
			metaData.propertyValIndex = header.indexOf("propertyVal:");
		}
		if (headerLine.contains("Length:")) {
			metaData.lengthIndex = header.indexOf("Length:");
		}
		if (headerLine.contains("Offset:")) {
			metaData.offsetIndex = header.indexOf("Offset:");
		}
		if (headerLine.contains("Value:")) {
			metaData.valueIndex = header.indexOf("Value:");
		}
		return metaData;
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.ATTRIBUTEINFO;
	}
}

/*
 * Parses one comma-separated attribute-info data row into typed fields, using the column positions
 * that an AttributeInfoMetaData recorded from the header line. A field is filled only when its
 * index is set and falls inside the row, so absent columns leave the Java defaults: 0 for the ints
 * and null for Type and Value.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_AttributeInfo extends ResponseMsg
{
	public int AttNum;
	public String Type;
	public int propertyVal;
	public int Length;
	public int Offset;
	public String Value;
	/**
	 * responseValue must be an AttributeInfoMetaData, or the cast throws ClassCastException. The
	 * -1 limit on split keeps trailing empty fields, so "5,int," has three elements and a Value
	 * column at index 2 reads as an empty string instead of being skipped. AttNum, propertyVal,
	 * Length and Offset go through ASCIIUtil.ParseValueTypeFromString with the "int" type and are
	 * then unboxed from Integer.
	 */
	public static Response_AttributeInfo FromString(String parseStr, MetaData responseValue) {
		AttributeInfoMetaData metadata = (AttributeInfoMetaData)responseValue;
		Response_AttributeInfo AttributeInfoResponse = new Response_AttributeInfo();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		if(-1 != metadata.attNumIndex)
			if(metadata.attNumIndex < array.length) {
				tmp = array[metadata.attNumIndex];
				if (null != tmp) {
					AttributeInfoResponse.AttNum = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.typeIndex)
			if(metadata.typeIndex < array.length) {
				tmp = array[metadata.typeIndex];
				if (null != tmp) {
					AttributeInfoResponse.Type = tmp;
				}
			}
		
		if(-1 != metadata.propertyValIndex)
			if(metadata.propertyValIndex < array.length) {
				tmp = array[metadata.propertyValIndex];
				if (null != tmp) {
					AttributeInfoResponse.propertyVal = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.lengthIndex)
			if(metadata.lengthIndex < array.length) {
				tmp = array[metadata.lengthIndex];
				if (null != tmp) {
					AttributeInfoResponse.Length = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.offsetIndex)
			if(metadata.offsetIndex < array.length) {
				tmp = array[metadata.offsetIndex];
				if (null != tmp) {
					AttributeInfoResponse.Offset = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.valueIndex)
			if(metadata.valueIndex < array.length) {
				tmp = array[metadata.valueIndex];
				if(null != tmp) {
					AttributeInfoResponse.Value = tmp;
				}
			}
		return AttributeInfoResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.ATTRIBUTEINFO;
	}

}

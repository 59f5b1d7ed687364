/*
 * Parses one comma-separated link-profile row into typed fields, reading each column at the
 * position a SupportedLinkProfilesMetaData recorded from the header. Numeric columns go through
 * ASCIIUtil.ParseValueTypeFromString, enum columns go through each enum's getEnum, and the
 * conformance flag is read as a boolean. A field whose column is absent or beyond the row keeps
 * its Java default of 0, null or false.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_SupportedLinkProfiles extends ResponseMsg
{
	public byte RFModeIndex;
	public ENUM_DEVIDE_RATIO DivideRatio;
	public int BDR;
	public ENUM_MODULATION M;
	public ENUM_FORWARD_LINK_MODULATION FLM;
	public int PIE;
	public int MinTari;
	public int MaxTari;
	public int StepTari;
	public ENUM_SPECTRAL_MASK_INDICATOR SpectralMaskIndicator;
	public boolean EPCHAGTCConformance;
	/**
	 * responseValue must be a SupportedLinkProfilesMetaData. Splitting with limit -1 keeps
	 * trailing empty columns, so positions stay aligned with the header even when the last values
	 * are blank.
	 */
	public static Response_SupportedLinkProfiles FromString(String parseStr, MetaData responseValue) {
		SupportedLinkProfilesMetaData metadata = (SupportedLinkProfilesMetaData)responseValue;
		Response_SupportedLinkProfiles SupportedLinkProfilesResponse = new Response_SupportedLinkProfiles();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		
		if(-1 != metadata.rfModeIndex)
			if(metadata.rfModeIndex < array.length) {
				tmp = array[metadata.rfModeIndex];
				if (null != tmp) {
					// The value is parsed as "byte" and unboxed, so the cast needs the helper to
					// return a Byte for that type name, or it throws ClassCastException.
					SupportedLinkProfilesResponse.RFModeIndex = (Byte)ASCIIUtil.ParseValueTypeFromString(tmp, "byte", "");
				}
			}
		
	
		if(-1 != metadata.divideRatioIndex)
			if(metadata.divideRatioIndex < array.length) {
				tmp = array[metadata.divideRatioIndex];
				if (null != tmp) {
					// DivideRatio, M, FLM and SpectralMaskIndicator take the raw column text and
					// leave the mapping to each enum's getEnum.
					SupportedLinkProfilesResponse.DivideRatio = ENUM_DEVIDE_RATIO.getEnum(tmp);
				}
			}
		
		if(-1 != metadata.bdrIndex)
			if(metadata.bdrIndex < array.length) {
				tmp = array[metadata.bdrIndex];
				if (null != tmp) {
					// BDR, PIE and the three Tari values are parsed as "int" and then unboxed from
					// Integer.
					SupportedLinkProfilesResponse.BDR = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.mIndex)
			if(metadata.mIndex < array.length) {
				tmp = array[metadata.mIndex];
				if (null != tmp) {
					SupportedLinkProfilesResponse.M = ENUM_MODULATION.getEnum(tmp);
				}
			}
		
		if(-1 != metadata.flmIndex)
			if(metadata.flmIndex < array.length) {
				tmp = array[metadata.flmIndex];
				if(tmp != null) {
					SupportedLinkProfilesResponse.FLM = ENUM_FORWARD_LINK_MODULATION.getEnum(tmp);
				}
			}
		
	
		if(-1 != metadata.pieIndex)
			if(metadata.pieIndex < array.length) {
				tmp = array[metadata.pieIndex];
				if (null != tmp) {
					SupportedLinkProfilesResponse.PIE = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.minTariIndex)
			if(metadata.minTariIndex < array.length) {
				tmp = array[metadata.minTariIndex];
				if (null != tmp) {
					SupportedLinkProfilesResponse.MinTari = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.maxTariIndex)
			if(metadata.maxTariIndex < array.length) {
				tmp = array[metadata.maxTariIndex];
				if (null != tmp) {
					SupportedLinkProfilesResponse.MaxTari = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.stepTariIndex)
			if(metadata.stepTariIndex < array.length) {
				tmp = array[metadata.stepTariIndex];
				if (null != tmp) {
					SupportedLinkProfilesResponse.StepTari = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.spectralMaskIndicatorIndex)
			if(metadata.spectralMaskIndicatorIndex < array.length) {
				tmp = array[metadata.spectralMaskIndicatorIndex];
				if(tmp != null) {
					SupportedLinkProfilesResponse.SpectralMaskIndicator = ENUM_SPECTRAL_MASK_INDICATOR.getEnum(tmp);
				}
			}
		
	
		if(-1 != metadata.epcHagtcConformanceIndex)
			if(metadata.epcHagtcConformanceIndex < array.length) {
				tmp = array[metadata.epcHagtcConformanceIndex];
				if (null != tmp) {
					// EPCHAGTCConformance stays false when its column is missing or lies beyond
					// the row.
					SupportedLinkProfilesResponse.EPCHAGTCConformance = (Boolean)ASCIIUtil.ParseValueTypeFromString(tmp, "boolean", "");
				}
			}
		
		return SupportedLinkProfilesResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
	}

}

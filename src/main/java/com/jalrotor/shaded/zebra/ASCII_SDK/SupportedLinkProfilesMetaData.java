/*
 * Maps each link profile label in a comma-separated header to its field position, so data lines
 * can be picked apart by index. Every label is looked up on its own, and its order in the header
 * decides the stored position.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class SupportedLinkProfilesMetaData extends MetaData {
	

	/**
	 * All eleven indexes default to -1, which means the label was not found as a whole field.
	 */
	public int rfModeIndex = -1;
	public int divideRatioIndex = -1;
	public int bdrIndex = -1;
	public int mIndex = -1;
	public int flmIndex = -1;
	public int pieIndex = -1;
	public int minTariIndex = -1;
	public int maxTariIndex =-1;
	public int stepTariIndex = -1;
	public int spectralMaskIndicatorIndex = -1;
	public int epcHagtcConformanceIndex = -1;

	@Override 
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
	}

	/**
	 * parses the header and populates the metadata structure
	 * example header: 
	RFModeIndex:,DivideRatio:,BDR:,M:,FLM:,PIE:,MinTari:,MaxTari:,StepTari:,SpectralMaskIndicator:,EPCHAGTCConformance:
	 */
	public  static SupportedLinkProfilesMetaData parse(String header) {
		SupportedLinkProfilesMetaData metaData = new SupportedLinkProfilesMetaData();
		// String.split drops trailing empty strings, so a header ending in a comma yields no extra
		// field; with the example header the indexes run from 0 to 10 in label order.
		List<String> fields = Arrays.asList(header.split(","));

		if ( header.contains("RFModeIndex:")) {
			metaData.rfModeIndex = fields.indexOf("RFModeIndex:");
		} 
		if ( header.contains("DivideRatio:")) {
			metaData.divideRatioIndex = fields.indexOf("DivideRatio:");
		} 
		if ( header.contains("BDR:")) {
			metaData.bdrIndex = fields.indexOf("BDR:");
		} 
		// The contains check also matches inside "FLM:", but indexOf needs a field equal to "M:",
		// so a header holding only "FLM:" leaves mIndex at -1; in the example header mIndex is 3
		// and flmIndex is 4.
		if ( header.contains("M:")) {
			metaData.mIndex = fields.indexOf("M:");
		} 
		if ( header.contains("FLM:")) {
			metaData.flmIndex = fields.indexOf("FLM:");
		}  
		if ( header.contains("PIE:")) {
			metaData.pieIndex = fields.indexOf("PIE:");
		}  
		if ( header.contains("MinTari:")) {
			metaData.minTariIndex = fields.indexOf("MinTari:");
		}  
		if ( header.contains("MaxTari:")) {
			metaData.maxTariIndex = fields.indexOf("MaxTari:");
		}  
		if ( header.contains("StepTari:")) {
			metaData.stepTariIndex = fields.indexOf("StepTari:");
		}  
		 if ( header.contains("SpectralMaskIndicator:")) {
			metaData.spectralMaskIndicatorIndex = fields.indexOf("SpectralMaskIndicator:");
		} 
		if ( header.contains("EPCHAGTCConformance:")) {
			metaData.epcHagtcConformanceIndex = fields.indexOf("EPCHAGTCConformance:");
		} 
		return metaData;
	}

} /* eof */

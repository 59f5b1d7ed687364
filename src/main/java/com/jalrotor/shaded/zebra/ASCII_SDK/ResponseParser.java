/*
 * Builds the response object for a data line by switching on the response type of the metadata
 * parsed from that command's header, so the header must be parsed first.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

class ResponseParser {

	public static ResponseMsg parseResponse(String line, MetaData metaData) {
		// metaData must be non-null; types without a case go to the default branch and return
		// null.
		switch ( metaData.getResponseType()) {
		case  TAGDATA :
			return Response_TagData.FromString (line,  metaData) ;
		case  SUPPORTEDREGIONS:
			return Response_SupportedRegions.FromString(line,  metaData) ;
		case  REGULATORYCONFIG:
			return Response_RegulatoryConfig.FromString(line,  metaData) ;
		case  SUPPORTEDLINKPROFILES :
			return Response_SupportedLinkProfiles.FromString(line,  metaData) ;
		case  VERSIONINFO:
			return Response_VersionInfo.FromString(line,  metaData) ;
		case TAGPROXIMITYPERCENT :
			return Response_TagProximityPercent.FromString(line,  metaData) ;
		case CAPABILITIES:
			return Response_Capabilities.FromString(line,  metaData) ;
		case ATTRIBUTEINFO:
			return Response_AttributeInfo.FromString(line,  metaData) ;	
		case LISTCONNECTIONSRESPONSE:
			return Response_ListConnectionsResponse.FromString(line,  metaData);
		default: 
		}
		return null;
	}



} /* eof */

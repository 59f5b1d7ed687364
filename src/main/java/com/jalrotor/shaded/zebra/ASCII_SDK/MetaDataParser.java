/*
 * Picks the header parser for a command's metadata line. The trimmed command name selects which
 * MetaData subclass parses the line. That subclass's getResponseType is what ResponseParser later
 * switches on. Matching is exact and case-sensitive.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

class MetaDataParser {

	public static MetaData parseMetaData(String command,  String line) {

		// Only surrounding whitespace is removed, so "inventory " matches but "Inventory" does
		// not; a null command throws NullPointerException from trim.
		switch ( command.trim() ) {
		case "inventory": 
		case "gettags": 
		case "readbuffer": 
		case "read": 
		case "write": 
		case "kill": 
		case "simulateinventory": 
		case "crypto": 
		case "lock": 
		case "blockpermalock": 
		case "untraceable": 
		case "authenticate": 
		case "blockerase": 
		case "brandcheck": 		
		case "execaccesssequence": 
			return TagDataMetaData.parse(line);
		case "getallsupportedregions":
			return SupportedRegionsMetaData.parse(line);		
		case "getversion":
			return VersionInfoMetaData.parse(line);
		case "getsupportedlinkprofiles":
			return SupportedLinkProfilesMetaData.parse(line);
		case "getregion":
			return RegulatoryConfigMetaData.parse(line);
		case "locatetag":
			return TagProximityPercentMetaData.parse(line);
		case "getcapabilities":
			return CapabilitiesMetaData.fromHeaderLine(line);
		case "getattrinfo":
			return AttributeInfoMetaData.fromHeaderLine(line);
		case "admlistconnections": 
			return ListConnectionsMetaData.fromHeaderLine(line);
		// Unlisted commands leave the switch and return null, so callers must handle the case
		// where no parser applies.
		default: 
		}
		return null;
	}

} /* eof */

package com.eltalia.rfid;

/**
 * The EPC encoding schemes the service recognizes.
 */
public class EPCEncodingScheme extends RfidSettings {
	public static final Creator<EPCEncodingScheme> CREATOR = creator(EPCEncodingScheme::new, EPCEncodingScheme[]::new);
}

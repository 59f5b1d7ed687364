package com.eltalia.barcode.decoder;

/**
 * The kind of barcode reader installed. The service reports it as the ordinal.
 */
public enum BcReaderType {
	None, Laser, LinearImager, AreaImager;

	/**
	 * The type with the ordinal the service reported, None for a number it does not know.
	 */
	public static BcReaderType valueOf(int value) {
		return value >= 0 && value < values().length ? values()[value] : None;
	}
}

package com.zebra.scannercontrol;

enum RawAdfDataMode {
	/**
	 * Delivery of raw ADF data from the connected device is in the on state.
	 */
	RAW_ADF_DATA_ON,

	/**
	 * Delivery of raw ADF data from the connected device is in the off state.
	 */
	RAW_ADF_DATA_OFF;

}

package com.eltalia.barcode.decoder;

/**
 * Result of a reader call. The service answers with the ordinal, so the order here is the
 * service's: 0 is success.
 */
public enum ClResult {
	S_OK, S_ERR, Err_Fail, Err_NotSupport
}

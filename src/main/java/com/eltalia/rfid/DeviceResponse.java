package com.eltalia.rfid;

/**
 * Answer of a tag access.
 */
public enum DeviceResponse {
	OperationSuccess, OperationFail
}

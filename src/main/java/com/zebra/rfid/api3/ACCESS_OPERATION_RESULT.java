/*
 * Package-private holder pairing a reserved string with a result value object.
 */
package com.zebra.rfid.api3;

/** @exclude */
class ACCESS_OPERATION_RESULT {
	public String reserved;
	public ACCESS_OPERATION_RESULT_VALUE value;
}

/*
 * Declares an empty public class whose instances carry no data.
 */
package com.zebra.rfid.api3;

public class AccessOp_Access_s {
}

/*
 * Declares a public class without members; its instances store nothing.
 */
package com.zebra.rfid.api3;

public class AccessOpReadBuffer {
}

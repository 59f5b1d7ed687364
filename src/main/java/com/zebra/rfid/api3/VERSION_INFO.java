/*
 * An empty public class with no fields or methods of its own.
 */
package com.zebra.rfid.api3;

public class VERSION_INFO {
}

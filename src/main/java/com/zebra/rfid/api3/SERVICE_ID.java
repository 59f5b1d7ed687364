/*
 * An empty public class with no fields or methods.
 */
package com.zebra.rfid.api3;

public class SERVICE_ID {
}

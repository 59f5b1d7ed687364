/*
 * Declares an empty, package-private type with no fields or methods.
 */
package com.zebra.rfid.api3;

class PerAntennaReceiveSensitivityRange {
}

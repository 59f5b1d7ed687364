/*
 * An empty class that holds no fields and declares no methods.
 */
package com.zebra.rfid.api3;

public class Impinj_QT_s {
}

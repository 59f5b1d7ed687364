/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class o2 {}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class Placeholder {
}

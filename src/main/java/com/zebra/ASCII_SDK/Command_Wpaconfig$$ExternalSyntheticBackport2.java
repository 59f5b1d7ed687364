/*
 * Declares a public final class with no fields or methods of its own.
 */
package com.zebra.ASCII_SDK;

public final class Command_Wpaconfig$$ExternalSyntheticBackport2 {
}

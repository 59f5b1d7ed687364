/*
 * Mutable holder for one short value, readable and writable within this package.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class ShortValueHolder2
{
	short value;
}

/*
 * Pairs a TargetAction with an InventoryStateAction in public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class a0
{
	public TargetAction a;
	public InventoryStateAction b;
}

/*
 * Holds one hop table's ID and frequency values; package code sets the fields.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class FrequencyHopTable {
	
	int[] frequencyHopValues;
	int hopTableID;
	
	FrequencyHopTable(){
		
	}
	
	/**
	 * Returns the stored array itself, so changes made by the caller show up in this table.
	 */
	public int[] getFrequencyHopValues(){
		return frequencyHopValues;
	}
	
	public int getHopTableID(){
		return hopTableID;
	}

}

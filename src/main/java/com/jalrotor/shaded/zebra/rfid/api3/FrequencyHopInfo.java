/*
 * Holds the hop tables in an untyped list that package code fills, since the list and constructor
 * are package-private.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

public class FrequencyHopInfo {
	
	ArrayList hopTables = new ArrayList();
	
	FrequencyHopInfo(){
		
	}
	
	public int Length(){
		return hopTables.size();
	}
	
	/**
	 * Casts each element to FrequencyHopTable; an index outside 0 to Length()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public FrequencyHopTable getFrepuencyHopTablesInfo(int index){
		
		return (FrequencyHopTable) hopTables.get(index);
	}
}

/*
 * Three fixed event actions numbered 1 to 3, not from 0. There is no reverse lookup map, so
 * callers compare through equals(int) or getValue.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class EventAction {

	private final String name;
	public final int ordinal;

	/**
	 * Ordinals start at 1, so a raw 0 matches none of these instances.
	 */
	public static final EventAction EVENT_PULSE = new EventAction("EVENT_PULSE",1);
	public static final EventAction EVENT_RESET = new EventAction("EVENT_RESET",2);
	public static final EventAction EVENT_SET = new EventAction("EVENT_SET",3);
	
	private EventAction(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}
	
	public boolean equals(int value) {
		return value == ordinal ? true : false;
	}
	
	public int getValue(){
		return ordinal;
	}
	
	public String toString()
	{
		return name;
	}
}

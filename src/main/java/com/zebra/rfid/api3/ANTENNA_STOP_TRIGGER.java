package com.zebra.rfid.api3;

/**
 * enumstopTriggerType and stopTriggerType are separate fields, and nothing here keeps them in
 * step.
 */
public class ANTENNA_STOP_TRIGGER
{
	/**
	 * The enumValue of the stopTriggerType
	 */
	public int enumstopTriggerType;
	
	//Stop trigger type 
    public ANTENNA_STOP_TRIGGER_TYPE  stopTriggerType;
	// Reserved word
    public int reserved;
    //Conditions that must be met to end Inventory Operation.
    public int stopTriggerValue;
	/**
	 * Settings of gpi port and event values
	 */
    public GPITrigger gpiTrigger;
}

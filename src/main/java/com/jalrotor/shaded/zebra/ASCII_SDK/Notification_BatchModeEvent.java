/*
 * Builds a batch-mode notification from comma-separated text by finding the Repeat node and
 * parsing it as an int.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_BatchModeEvent extends Notification {	
	/* <BatchModeEvent> */
	public  int Repeat;	// Repeat value present in the batch mode event
	
	public static Notification_BatchModeEvent FromString(String str) {
		String[] nodes = str.split(",", -1);
		
		Notification_BatchModeEvent no = new Notification_BatchModeEvent();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "Repeat");
		// If Repeat is absent or blank, the field keeps its default of 0.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Repeat = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.BATCHMODEEVENT;}
}

/*
 * Copies the list of notifications into an array at construction, so later changes to the list do
 * not show here.
 */
package com.belnozo.RFIDLibrary;

import java.util.ArrayList;

/**
 * The tag notifications of one report.
 */
public class DLRFIDEvent
{
	private final DLRFIDNotify[] Notifies;

	public DLRFIDEvent(ArrayList<DLRFIDNotify> notifies)
	{
		Notifies = notifies.toArray(new DLRFIDNotify[0]);
	}

	public DLRFIDNotify[] GetNotifies()
	{
		return Notifies;
	}
}

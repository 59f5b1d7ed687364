package com.belnozo.RFIDLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag notifications of one report. The list is copied, because the reader clears and refills
 * its own list for the next report.
 */
public class DLRFIDEvent {
	private final List<DLRFIDNotify> Notifies;

	public DLRFIDEvent(List<DLRFIDNotify> notifies) {
		Notifies = new ArrayList<DLRFIDNotify>(notifies);
	}

	public List<DLRFIDNotify> GetNotifies() {
		return Notifies;
	}
}

package com.zebra.rfid.api3;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PeriodicTrigger
{
	/**
	 * Start time is never null on a new trigger.
	 */
	public SYSTEMTIME StartTime = new SYSTEMTIME();
	/**
	 * Zero until setPeriod is called.
	 */
	private int m_nPeriod;

	/**
	 * Package-private, so triggers are only created inside this package.
	 */
	PeriodicTrigger() 
	{
	}

	private String getDateTime()
	{
		// A new formatter per call, since SimpleDateFormat is not thread-safe; time comes before
		// date, in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
		Date d = new Date();
		String date_time = sdf.format(d);
		return date_time;
	}

	/**
	 * Gets the period between initiating inventory operation.
	 * @return the period
	 */
	public int getPeriod() {
		return m_nPeriod;
	}

	/**
	 * Sets the period between initiating inventory operation.
	 * 
	 * @param period the period to set
	 */
	public void setPeriod(int period) {
		// No range check; negative or zero values are stored as given.
		this.m_nPeriod = period;
	}
}

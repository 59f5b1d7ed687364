package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The class BATTERY_EVENT, notifies the battery information to all connected
 * clients.
 */
public class BATTERY_EVENT {
	/** Battery event cause.
	 */
	private String cause;
	/** Battery event charging value.
	 */
	private boolean charging;
	/** Battery event level value.
	 */
	private int level;
	/**
	 * Used internally by the API.
	 *
	 * @param level the new level
	 */
	void setLevel(int level){	this.level = level;	}
	/**
	 * Used internally by the API.
	 *
	 * @param cause the cause
	 */
	void setCause(java.lang.String cause){	this.cause = cause;	}
	/**
	 * Set's charging state to true or false.
	 *
	 * @param charging
	 *            state of the battery charging
	 *
	 */
	void setCharging(boolean charging){	this.charging = charging;	}
	/**
	 * Gets the cause.
	 *
	 * @return cause
	 */
	public String getCause(){	return cause;	}
	/**
	 * Is charging.
	 *
	 * @return charging
	 */
	public boolean getCharging(){	return charging;	}
	/**
	 * Gets the level.
	 *
	 * @return level
	 */
	public int getLevel(){	return level;	}
}

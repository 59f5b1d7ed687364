package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The class BATCH_MODE_EVENT, notify all the connected clients when mode of
 * RFID reader change.
 */
public class BATCH_MODE_EVENT {
	/** Repeats trigger.*/
	private Boolean repeatTrigger;
	/** Mode of RFID reader.*/
	private Integer batchMode;
	/**
	 * Sets Repeats  trigger.
	 *
	 * @param repeatTrigger
	 *            value
	 */
	void setRepeatTrigger(java.lang.Boolean repeatTrigger){
		// The setters are package-private, so only package code fills an event. The boxed fields
		// read as null until set.
		this.repeatTrigger = repeatTrigger;
	}
	/**
	 * Sets BATCH MODE of the reader.
	 *
	 * @param batchMode
	 *            value
	 */
	void setBATCH_MODE(Integer batchMode){
		this.batchMode = batchMode;
	}
	/**
	 * Gets BATCH MODE of the reader.
	 *
	 * @return Integer value
	 */
	public Integer getBATCH_MODE(){
		return batchMode;
	}
	/**
	 * Gets Repeat trigger.
	 *
	 * @return Boolean value
	 */
	public Boolean getRepeatTrigger(){
		return repeatTrigger;
	}
}

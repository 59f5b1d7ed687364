package com.zebra.rfid.api3;

/**
 * The class AntennaInfo identifies the set of antennas on which an operation
 * will be performed.
 */
public class AntennaInfo {
	/** Antenna Ids
	 */
	private short[] antennaIds = null;
	/** Qualifier for given set of antennas
	 */
	private OPERATION_QUALIFIER [] operationQualifiers;
	/**
	 * Get the antennaID list.
	 *
	 * @return A list of antenna IDs
	 */
	public short[] getAntennaID() {
		return antennaIds;
	}
	/**
	 * Returns the array of operation qualifiers.
	 *
	 * @return Operation qualifier - An array of values
	 */
	public OPERATION_QUALIFIER[] getAntennaOperationQualifier() {
		return operationQualifiers;
	}
	/**
	 * Set the antennaID list.
	 *
	 * @param antennaID the antennaID list
	 */
	public void setAntennaID(short[] antennaID) {
		antennaIds= antennaID;
	}
	/**
	 * Sets OPERATION_QUALIFIER
	 *
	 * @param antenna_Operation_Qualifer the antenna operation qualifier
	 */
	public void setAntennaOperationQualifier(
			OPERATION_QUALIFIER[] antenna_Operation_Qualifer) {
		this.operationQualifiers = antenna_Operation_Qualifer;
	}
	/**
	 * Default constructor.
	 */
	public AntennaInfo() {
		super();
		this.antennaIds = null;
		this.operationQualifiers = null;
	}
	/**
	 * Constructs a new constructor using antenna id's array.
	 *
	 * @param antennaID list
	 */
	public AntennaInfo(short[] antennaID) {
		super();
		// The array is stored by reference, so later writes to it by the caller change this
		// AntennaInfo.
		this.antennaIds = antennaID;
		this.operationQualifiers = null;
	}
	/**
	 * Constructs a new instance using antenna id's and operation qualifiers.
	 *
	 * @param antennaID list
	 * @param operationQualifier array of values
	 */
	public AntennaInfo(short[] antennaID,
                       OPERATION_QUALIFIER[] operationQualifier) {
		super();
		// Nothing ties the two arrays together: their lengths may differ and either may be null.
		this.operationQualifiers = operationQualifier;
		this.antennaIds = antennaID;
	}
}

package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Reader identification given as a number, a string, or both, along with its type.
 */
class ReaderIdentity
{
	/** Type of identification **/
	public READER_ID_TYPE idType;
	/** Identification number **/
	public int	idNumber;
	/** Identification string **/
	public String idString;
}

package com.zebra.rfid.api3;

/**
 * contains tag number and relative distance obtained for tag location command
 */
public class LocationInfo
{
	
	short m_RelativeDistance;
	short m_TagNumber;

	/**
	 * Package-private, so only code in this package creates instances and fills the fields.
	 */
	LocationInfo(){
		this.m_RelativeDistance = 0;
		this.m_TagNumber = 0;
	}
	
	public short getRelativeDistance()
	{
		return m_RelativeDistance;
	}

	public short getTagNumber()
	{
		return m_TagNumber;
	}
}

/*
 * Plain data holder for a short antenna list, a length, operation qualifiers and reserved ints.
 */
package com.zebra.rfid.api3;

class ANTENNA_INFO
{
	public int length;
	public short[] antennaList;
	public OPERATION_QUALIFIER[] antennaOpList;
	public int[] reserved;

}

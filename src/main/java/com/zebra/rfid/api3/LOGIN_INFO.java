/*
 * Package-private holder of login fields with no methods; fields start at Java defaults.
 */
package com.zebra.rfid.api3;

class LOGIN_INFO
{
	public String userName;
	public String password;
	public String hostName;
	public byte[] reserved1;
	public boolean forceLogin;
	public RFID_VERSION rfidVersion;
	public int[] reserved;
}

package com.zebra.rfid.api3;

/**
 *  Structure for the login information used to connect
 *   to a R/W
 */
public class LoginInfo
{
	/**
	 * A string that contains host IP or host name of the R/W device at which we wish to connect
	 */
	private String m_sHostName;
	
	/**
	 * indicate the user name of the device used with secure connection mode
	 */
	private String m_sUserName;
	
	/**
	 * indicate the password of the device used with secure connection mode
	 */
	private String m_sPassword;
	
	/**
	 * field intended to indicate the connection mode (secure (or) non secure)
	 * with the  specific reader device
	 */
	private SECURE_MODE m_eSecureMode;
	
	/**
	 * field that indicates whether or not the reader has authenticated already
	 * to a master host or not, and tells reader to disconnect the master,
	 * then respond to this authentication request
	 * (or)
	 * whether or not to request that reader to give up it login privileges(if any)
	 * to another host or just continue to service current master
	 * false- Service current master and
	 * NOT give up login privileges to the new host
	 * true- Give up login privileges to the new host
	 * There can only be up to ONE (1) host (master) device at a time
	 */
	private boolean m_bForceLogin;
	
	/**
	 * Strings start empty rather than null, but secure mode is left null. Callers of getSecureMode
	 * must set it first or handle null.
	 */
	public LoginInfo()
	{
		m_sHostName = "";
		m_sUserName = "";
		m_sPassword = "";
		m_bForceLogin = false; 
	}
	
	/**
	 * Same as the five-argument form with force login false, so the reader keeps serving its
	 * current master.
	 */
	public LoginInfo( String sHostName,  String sUserName, String sPassword, SECURE_MODE eSecureMode)
	{
		this.m_sHostName = sHostName;
		this.m_sUserName = sUserName;
		this.m_sPassword = sPassword;
		this.m_eSecureMode = eSecureMode;
		this.m_bForceLogin = false;
	}
	
	/**
	 * All values are stored as given, and nothing is checked for null or empty.
	 */
	public LoginInfo( String sHostName,  String sUserName, String sPassword, SECURE_MODE eSecureMode, boolean bForceLogin)
	{
		this.m_sHostName = sHostName;
		this.m_sUserName = sUserName;
		this.m_sPassword = sPassword;
		this.m_eSecureMode = eSecureMode; 
		this.m_bForceLogin = bForceLogin;
	}
	
	
	public boolean getForceLogin()
	{
		return m_bForceLogin;
	}
	
	/**
	 * True asks the reader to give up its current master for this host, because only one master is
	 * served at a time.
	 */
	public void setForceLogin(boolean forceLogin)
	{
		m_bForceLogin = forceLogin;
	}
	
	public SECURE_MODE getSecureMode()
	{
		return m_eSecureMode;
	}
	
	public void setSecureMode(SECURE_MODE secureMode)
	{
		m_eSecureMode = secureMode;
	}

	public String getHostName()
	{
		return m_sHostName;
	}
	
	/**
	 * Accepts a host IP or a host name unchanged, and null or empty is not rejected.
	 */
	public void setHostName(String hostName)
	{
		m_sHostName = hostName;
	}
	
	public String getPassword()
	{
		return m_sPassword;
	}
	
	public void setPassword(String password)
	{
		m_sPassword = password;
	}
	
	public String getUserName()
	{
		return m_sUserName;
	}
	
	public void setUserName(String userName)
	{
		m_sUserName = userName;
	}
}

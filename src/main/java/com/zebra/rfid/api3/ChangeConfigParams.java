package com.zebra.rfid.api3;

/**
 * This class is used to pass Change Config parameter details.  
 */
public class ChangeConfigParams 
{
	
	/** Access word */
	private long m_nAccessword;
	/** NXP 16 bit Change Config Word */
	private short m_NXPChangeConfigWord;

	/**
	 * @return Access word
	 */
	public long getAccessword() {
		return m_nAccessword;
	}

	/**
	 * Set Access word
	 * @param nAccessword Access word
	 */
	public void setAccessword(long nAccessword) {
		// Stored as given; no range or sign check is made.
		this.m_nAccessword = nAccessword;
	}

	/**
	 * @return Nxp Change Config word
	 */
	public short getNXPChangeConfigWord() {
		return m_NXPChangeConfigWord;
	}

	/**
	 * Set Nxp Change Config word value
	 * @param nNXPChangeConfigWord Nxp Change Config word
	 */
	public void setNXPChangeConfigWord(short nNXPChangeConfigWord) {
		// Short is signed, so a 16-bit word with the top bit set reads back negative, for example
		// 0x8000 as -32768.
		m_NXPChangeConfigWord = nNXPChangeConfigWord;
	}
}

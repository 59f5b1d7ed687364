/*
 * Converts between byte arrays and hex text in three layouts: whole bytes, one hex digit per byte,
 * and packed pairs of digits. None of the methods keep state between calls.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

class HexCodec
{
	/**
	 * Masks each byte to 0..255, appends Integer.toHexString of it without padding, and then
	 * upper-cases the result, so {0x3C, 0xA1} gives "3CA1".
	 */
	static String bytesToHex(byte[] bytes)
    {
    	StringBuffer s= new StringBuffer(bytes.length);
        for (int count = 0; count < bytes.length; ++count)
        {
           s.append(Integer.toHexString(((int) bytes[count] & 0x00FF)));

        }
        String ret = s.toString();
        return ret.toUpperCase();
    }
    /**
     * Stores one hex digit per byte rather than packing two, so "A3" yields {10, 3}.
     */
    static byte[] hexToBytes(String str)
    {
        byte[] bytes = new byte[str.length()];
        for (int count = 0; 
             count < bytes.length;
             ++count)
        {
           bytes[count] = (byte)Character.digit(str.charAt(count),16);
        }
        return bytes;
    }
    /**
     * Packs pairs of digits into bytes. An odd-length string gets a '0' appended first, so "ABC"
     * becomes {0xAB, 0xC0}.
     */
    public static Object parseHexToBytes(String str) {
		StringBuffer helper = new StringBuffer(str);
		if(str.length() % 2 != 0) { 
			helper.append('0');
		}
		
		byte[] ret = new byte[helper.length() / 2];
		for (int i = 0; i < helper.length(); i += 2) {
			ret[i/2] = (byte) ((Character.digit(helper.charAt(i),16) << 4) 
					+ Character.digit(helper.charAt(i + 1),16));
		}
		return ret;
	}
    
	/**
	 * Splits each byte into its high and low nibble, so 0xAB gives {0x0A, 0x0B} and the output is
	 * twice the input length.
	 */
	public static Object splitBytesToNibbles(byte[] bytes) {
		byte[] ret = new byte[bytes.length * 2];
		int retIndex = 0;
		for (int i = 0; i < bytes.length; i++) {
			ret[retIndex++] = (byte) ((bytes[i] & 0xF0) >> 4);
			ret[retIndex++] = (byte) (bytes[i] & 0x0F);
		}
		return ret;
	}
	
	/**
	 * Always writes two digits per byte, so 0x05 gives "05".
	 */
	static String bytesToHexNibbles(byte[] bytes)
    {
    	StringBuffer s= new StringBuffer(bytes.length * 2);
        for (int count = 0; count < bytes.length; ++count)
        {
        	s.append(Integer.toHexString(((int) bytes[count] & 0x00F0) >> 4));
        	s.append(Integer.toHexString(((int) bytes[count] & 0x000F)));

        }
        String ret = s.toString();
        ret = ret.toUpperCase();
        return ret;
    }
}

/*
 * Holds the options of both filters in one CommandNodes with an empty command name, so its text
 * carries only options. Data and masks go in through putBytes, memory banks as their numeric enum
 * code, start positions and lengths through put, and match choices through flag. Only setters are
 * offered, and ToString and FromString delegate to the nodes object.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The two tag filters of a setaccesscriteria command.
 */
public class Param_Accesscriteria
{
	private final CommandNodes nodes = new CommandNodes("", "filter1data", "filter1mask", "filter1maskbank", "filter1maskstartpos", "filter1matchlength", "filter1domatch", "filter1nomatch", "filter2data", "filter2mask", "filter2maskbank", "filter2maskstartpos", "filter2matchlength", "filter2domatch", "filter2nomatch");

	public void setfilter1data(byte[] value) { nodes.putBytes("filter1data", value); }

	public void setfilter1mask(byte[] value) { nodes.putBytes("filter1mask", value); }

	/**
	 * The bank's numeric code is stored, not the enum, so a null bank throws NullPointerException
	 * here.
	 */
	public void setfilter1maskbank(ENUM_MEMORY_BANK value) { nodes.put("filter1maskbank", value.getEnumValue()); }

	public void setfilter1maskstartpos(int value) { nodes.put("filter1maskstartpos", value); }

	public void setfilter1matchlength(int value) { nodes.put("filter1matchlength", value); }

	public void setfilter1domatch(boolean value) { nodes.flag("filter1domatch", value); }

	public void setfilter1nomatch(boolean value) { nodes.flag("filter1nomatch", value); }

	public void setfilter2data(byte[] value) { nodes.putBytes("filter2data", value); }

	public void setfilter2mask(byte[] value) { nodes.putBytes("filter2mask", value); }

	public void setfilter2maskbank(ENUM_MEMORY_BANK value) { nodes.put("filter2maskbank", value.getEnumValue()); }

	public void setfilter2maskstartpos(int value) { nodes.put("filter2maskstartpos", value); }

	public void setfilter2matchlength(int value) { nodes.put("filter2matchlength", value); }

	public void setfilter2domatch(boolean value) { nodes.flag("filter2domatch", value); }

	public void setfilter2nomatch(boolean value) { nodes.flag("filter2nomatch", value); }

	public String ToString()
	{
		return nodes.text();
	}

	public void FromString(String text)
	{
		nodes.read(text);
	}
}

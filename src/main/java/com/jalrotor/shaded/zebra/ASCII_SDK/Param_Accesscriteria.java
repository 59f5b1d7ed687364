package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The two tag filters of a setaccesscriteria command.
 */
public class Param_Accesscriteria
{
	private final CommandNodes nodes = new CommandNodes("", "filter1data", "filter1mask", "filter1maskbank", "filter1maskstartpos", "filter1matchlength", "filter1domatch", "filter1nomatch", "filter2data", "filter2mask", "filter2maskbank", "filter2maskstartpos", "filter2matchlength", "filter2domatch", "filter2nomatch");

	public void setfilter1data(byte[] value) { nodes.putBytes("filter1data", value); }
	public byte[] getfilter1data() { return nodes.getBytes("filter1data"); }

	public void setfilter1mask(byte[] value) { nodes.putBytes("filter1mask", value); }
	public byte[] getfilter1mask() { return nodes.getBytes("filter1mask"); }

	public void setfilter1maskbank(ENUM_MEMORY_BANK value) { nodes.put("filter1maskbank", value.getEnumValue()); }
	public ENUM_MEMORY_BANK getfilter1maskbank() { return nodes.has("filter1maskbank") ? ENUM_MEMORY_BANK.getEnum(nodes.get("filter1maskbank")) : null; }

	public void setfilter1maskstartpos(int value) { nodes.put("filter1maskstartpos", value); }
	public int getfilter1maskstartpos() { return (int) nodes.getLong("filter1maskstartpos"); }

	public void setfilter1matchlength(int value) { nodes.put("filter1matchlength", value); }
	public int getfilter1matchlength() { return (int) nodes.getLong("filter1matchlength"); }

	public void setfilter1domatch(boolean value) { nodes.flag("filter1domatch", value); }
	public boolean getfilter1domatch() { return nodes.has("filter1domatch"); }

	public void setfilter1nomatch(boolean value) { nodes.flag("filter1nomatch", value); }
	public boolean getfilter1nomatch() { return nodes.has("filter1nomatch"); }

	public void setfilter2data(byte[] value) { nodes.putBytes("filter2data", value); }
	public byte[] getfilter2data() { return nodes.getBytes("filter2data"); }

	public void setfilter2mask(byte[] value) { nodes.putBytes("filter2mask", value); }
	public byte[] getfilter2mask() { return nodes.getBytes("filter2mask"); }

	public void setfilter2maskbank(ENUM_MEMORY_BANK value) { nodes.put("filter2maskbank", value.getEnumValue()); }
	public ENUM_MEMORY_BANK getfilter2maskbank() { return nodes.has("filter2maskbank") ? ENUM_MEMORY_BANK.getEnum(nodes.get("filter2maskbank")) : null; }

	public void setfilter2maskstartpos(int value) { nodes.put("filter2maskstartpos", value); }
	public int getfilter2maskstartpos() { return (int) nodes.getLong("filter2maskstartpos"); }

	public void setfilter2matchlength(int value) { nodes.put("filter2matchlength", value); }
	public int getfilter2matchlength() { return (int) nodes.getLong("filter2matchlength"); }

	public void setfilter2domatch(boolean value) { nodes.flag("filter2domatch", value); }
	public boolean getfilter2domatch() { return nodes.has("filter2domatch"); }

	public void setfilter2nomatch(boolean value) { nodes.flag("filter2nomatch", value); }
	public boolean getfilter2nomatch() { return nodes.has("filter2nomatch"); }

	public String ToString()
	{
		return nodes.text();
	}

	public void FromString(String text)
	{
		nodes.read(text);
	}
}

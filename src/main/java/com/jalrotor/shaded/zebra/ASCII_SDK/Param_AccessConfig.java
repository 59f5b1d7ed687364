package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * Access options written after an access command: " .doselect" or " .noselect".
 */
public class Param_AccessConfig
{
	private final CommandNodes nodes = new CommandNodes("", "DoSelect", "NoSelect");

	public void setDoSelect(boolean value) { nodes.flag("DoSelect", value); }
	public boolean getDoSelect() { return nodes.has("DoSelect"); }

	public void setNoSelect(boolean value) { nodes.flag("NoSelect", value); }
	public boolean getNoSelect() { return nodes.has("NoSelect"); }

	public String ToString()
	{
		return nodes.text();
	}

	public void FromString(String text)
	{
		nodes.read(text);
	}
}

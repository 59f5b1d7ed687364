/*
 * Holds the untraceable options in one CommandNodes with an empty command name: ten boolean flags
 * set through flag and one number, epcLen, set through put. Apart from FromString, the setters are
 * the only way to fill it. ToString returns whatever the nodes object writes, and
 * Command_untraceable passes this object to its own nodes.text.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The options of an untraceable command.
 */
public class Param_UntraceableConfig
{
	private final CommandNodes nodes = new CommandNodes("", "assertu", "showepc", "hideepc", "showtid", "hidesometid", "hidealltid", "showuser", "hideuser", "togglerange", "reducerange", "epcLen");

	public void setassertu(boolean value) { nodes.flag("assertu", value); }

	public void setshowepc(boolean value) { nodes.flag("showepc", value); }

	public void sethideepc(boolean value) { nodes.flag("hideepc", value); }

	public void setshowtid(boolean value) { nodes.flag("showtid", value); }

	public void sethidesometid(boolean value) { nodes.flag("hidesometid", value); }

	public void sethidealltid(boolean value) { nodes.flag("hidealltid", value); }

	public void setshowuser(boolean value) { nodes.flag("showuser", value); }

	public void sethideuser(boolean value) { nodes.flag("hideuser", value); }

	public void settogglerange(boolean value) { nodes.flag("togglerange", value); }

	public void setreducerange(boolean value) { nodes.flag("reducerange", value); }

	public void setepcLen(int value) { nodes.put("epcLen", value); }

	public String ToString()
	{
		return nodes.text();
	}

	public void FromString(String text)
	{
		nodes.read(text);
	}
}

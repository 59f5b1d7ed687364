package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The options of an untraceable command.
 */
public class Param_UntraceableConfig
{
	private final CommandNodes nodes = new CommandNodes("", "assertu", "showepc", "hideepc", "showtid", "hidesometid", "hidealltid", "showuser", "hideuser", "togglerange", "reducerange", "epcLen");

	public void setassertu(boolean value) { nodes.flag("assertu", value); }
	public boolean getassertu() { return nodes.has("assertu"); }

	public void setshowepc(boolean value) { nodes.flag("showepc", value); }
	public boolean getshowepc() { return nodes.has("showepc"); }

	public void sethideepc(boolean value) { nodes.flag("hideepc", value); }
	public boolean gethideepc() { return nodes.has("hideepc"); }

	public void setshowtid(boolean value) { nodes.flag("showtid", value); }
	public boolean getshowtid() { return nodes.has("showtid"); }

	public void sethidesometid(boolean value) { nodes.flag("hidesometid", value); }
	public boolean gethidesometid() { return nodes.has("hidesometid"); }

	public void sethidealltid(boolean value) { nodes.flag("hidealltid", value); }
	public boolean gethidealltid() { return nodes.has("hidealltid"); }

	public void setshowuser(boolean value) { nodes.flag("showuser", value); }
	public boolean getshowuser() { return nodes.has("showuser"); }

	public void sethideuser(boolean value) { nodes.flag("hideuser", value); }
	public boolean gethideuser() { return nodes.has("hideuser"); }

	public void settogglerange(boolean value) { nodes.flag("togglerange", value); }
	public boolean gettogglerange() { return nodes.has("togglerange"); }

	public void setreducerange(boolean value) { nodes.flag("reducerange", value); }
	public boolean getreducerange() { return nodes.has("reducerange"); }

	public void setepcLen(int value) { nodes.put("epcLen", value); }
	public int getepcLen() { return (int) nodes.getLong("epcLen"); }

	public String ToString()
	{
		return nodes.text();
	}

	public void FromString(String text)
	{
		nodes.read(text);
	}
}

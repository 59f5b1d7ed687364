/*
 * Builds and parses the setuniquereport command with two separate flags, enable and disable, kept
 * in one CommandNodes, whose getters report presence through has. Its command type is the
 * dedicated SETUNIQUEREPORT value, not NON_CONFIG.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "setuniquereport" command of the ASCII protocol.
 */
public class Command_setuniquereport extends Command
{
	public static final String commandName = "setuniquereport";
	private final CommandNodes nodes = new CommandNodes(commandName, "enable", "disable");

	public void setenable(boolean value) { nodes.flag("enable", value); }
	public boolean getenable() { return nodes.has("enable"); }

	public void setdisable(boolean value) { nodes.flag("disable", value); }
	public boolean getdisable() { return nodes.has("disable"); }

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETUNIQUEREPORT;
	}

	@Override
	public String ToString()
	{
		return nodes.text();
	}

	@Override
	public void FromString(String text)
	{
		nodes.read(text);
	}
}

/*
 * Keeps the region node in a CommandNodes store. setregion and FromString both write to it, and
 * getregion reads it back, so after parsing, getregion reflects the parsed text rather than an
 * earlier set call.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "getregion" command of the ASCII protocol.
 */
public class Command_GetRegion extends Command
{
	public static final String commandName = "GetRegion";
	private final CommandNodes nodes = new CommandNodes(commandName, "region");

	public void setregion(String value) { nodes.put("region", value); }
	public String getregion() { return nodes.get("region"); }

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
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

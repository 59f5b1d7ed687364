/*
 * Sets attnum and offset as ints and atttype and attvalue as strings, all in one CommandNodes.
 * There are no getters, so values parsed by FromString can only be written out again through
 * ToString.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "setattr" command of the ASCII protocol.
 */
public class Command_SetAttr extends Command
{
	public static final String commandName = "SetAttr";
	private final CommandNodes nodes = new CommandNodes(commandName, "attnum", "atttype", "offset", "attvalue");

	public void setattnum(int value) { nodes.put("attnum", value); }

	public void setatttype(String value) { nodes.put("atttype", value); }

	public void setoffset(int value) { nodes.put("offset", value); }

	public void setattvalue(String value) { nodes.put("attvalue", value); }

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

package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "getattrinfo" command of the ASCII protocol.
 */
public class Command_GetAttrInfo extends Command
{
	public static final String commandName = "GetAttrInfo";
	private final CommandNodes nodes = new CommandNodes(commandName, "attnum");

	public void setattnum(int value) { nodes.put("attnum", value); }
	public int getattnum() { return (int) nodes.getLong("attnum"); }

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

package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "setattr" command of the ASCII protocol.
 */
public class Command_SetAttr extends Command
{
	public static final String commandName = "SetAttr";
	private final CommandNodes nodes = new CommandNodes(commandName, "attnum", "atttype", "offset", "attvalue");

	public void setattnum(int value) { nodes.put("attnum", value); }
	public int getattnum() { return (int) nodes.getLong("attnum"); }

	public void setatttype(String value) { nodes.put("atttype", value); }
	public String getatttype() { return nodes.get("atttype"); }

	public void setoffset(int value) { nodes.put("offset", value); }
	public int getoffset() { return (int) nodes.getLong("offset"); }

	public void setattvalue(String value) { nodes.put("attvalue", value); }
	public String getattvalue() { return nodes.get("attvalue"); }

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

/*
 * Models the SetDynamicPower command by keeping all state in one CommandNodes holder built from
 * the command name and two switch names. Setters, getters, ToString and FromString all go through
 * that holder.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "setdynamicpower" command of the ASCII protocol.
 */
public class Command_SetDynamicPower extends Command
{
	public static final String commandName = "SetDynamicPower";
	private final CommandNodes nodes = new CommandNodes(commandName, "Enable", "Disable");

	public void setEnable(boolean value) { nodes.flag("Enable", value); }
	/**
	 * The getter reads from the holder through has, not from a separate field.
	 */
	public boolean getEnable() { return nodes.has("Enable"); }

	public void setDisable(boolean value) { nodes.flag("Disable", value); }
	public boolean getDisable() { return nodes.has("Disable"); }

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETDYNAMICPOWER;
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

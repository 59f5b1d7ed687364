/*
 * Handles a parameterless command by passing both directions to a CommandNodes created from the
 * command name alone. The class keeps no other state.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "getcapabilities" command of the ASCII protocol.
 */
public class Command_GetCapabilities extends Command
{
	public static final String commandName = "GetCapabilities";
	private final CommandNodes nodes = new CommandNodes(commandName);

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

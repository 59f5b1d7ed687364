/*
 * Carries two public parameter objects next to a name-only CommandNodes. ToString passes both
 * objects to text, and FromString parses the nodes first.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "inventory" command of the ASCII protocol.
 */
public class Command_Inventory extends Command
{
	public static final String commandName = "Inventory";
	public Param_AccessConfig AccessConfig;
	public Param_ReportConfig ReportConfig;
	private final CommandNodes nodes = new CommandNodes(commandName);

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	@Override
	public String ToString()
	{
		return nodes.text(AccessConfig, ReportConfig);
	}

	@Override
	public void FromString(String text)
	{
		nodes.read(text);
		// FromString always replaces both objects with new ones parsed from the whole input text.
		// Objects assigned earlier are dropped, and both are non-null afterwards.
		AccessConfig = new Param_AccessConfig();
		AccessConfig.FromString(text);
		ReportConfig = new Param_ReportConfig();
		ReportConfig.FromString(text);
	}
}

package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "untraceable" command of the ASCII protocol.
 */
public class Command_untraceable extends Command
{
	public static final String commandName = "untraceable";
	public Param_UntraceableConfig UntraceableConfig;
	private final CommandNodes nodes = new CommandNodes(commandName, "Password", "CriteriaIndex");

	public void setPassword(long value) { nodes.putHex("Password", value); }
	public long getPassword() { return nodes.getHex("Password"); }

	public void setCriteriaIndex(short value) { nodes.put("CriteriaIndex", value); }
	public short getCriteriaIndex() { return (short) nodes.getLong("CriteriaIndex"); }

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	@Override
	public String ToString()
	{
		return nodes.text(UntraceableConfig);
	}

	@Override
	public void FromString(String text)
	{
		nodes.read(text);
		UntraceableConfig = new Param_UntraceableConfig();
		UntraceableConfig.FromString(text);
	}
}

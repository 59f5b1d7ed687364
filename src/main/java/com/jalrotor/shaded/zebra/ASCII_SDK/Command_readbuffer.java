package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "readbuffer" command of the ASCII protocol.
 */
public class Command_readbuffer extends Command
{
	public static final String commandName = "readbuffer";
	private final CommandNodes nodes = new CommandNodes(commandName, "Password", "wordptr", "bitcount", "CriteriaIndex");

	public void setPassword(long value) { nodes.putHex("Password", value); }
	public long getPassword() { return nodes.getHex("Password"); }

	public void setwordptr(int value) { nodes.put("wordptr", value); }
	public int getwordptr() { return (int) nodes.getLong("wordptr"); }

	public void setbitcount(int value) { nodes.put("bitcount", value); }
	public int getbitcount() { return (int) nodes.getLong("bitcount"); }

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
		return nodes.text();
	}

	@Override
	public void FromString(String text)
	{
		nodes.read(text);
	}
}

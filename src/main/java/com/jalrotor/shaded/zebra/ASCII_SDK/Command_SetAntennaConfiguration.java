/*
 * Keeps the Power, LinkProfileIndex and Tari nodes in one CommandNodes, with typed setters and
 * getters over it. Unlike most commands here, getCommandType returns its own
 * COMMAND_SETANTENNACONFIGURATION type instead of NON_CONFIG.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "setantennaconfiguration" command of the ASCII protocol.
 */
public class Command_SetAntennaConfiguration extends Command
{
	public static final String commandName = "SetAntennaConfiguration";
	private final CommandNodes nodes = new CommandNodes(commandName, "Power", "LinkProfileIndex", "Tari");

	public void setPower(int value) { nodes.put("Power", value); }
	public int getPower() { return (int) nodes.getLong("Power"); }

	public void setLinkProfileIndex(short value) { nodes.put("LinkProfileIndex", value); }
	/**
	 * The getters narrow the stored long. A short keeps the low 16 bits, so a parsed 40000 reads
	 * back as -25536, and an int keeps the low 32 bits.
	 */
	public short getLinkProfileIndex() { return (short) nodes.getLong("LinkProfileIndex"); }

	public void setTari(int value) { nodes.put("Tari", value); }
	public int getTari() { return (int) nodes.getLong("Tari"); }

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION;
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

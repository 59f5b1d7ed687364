package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "blockerase" command of the ASCII protocol.
 */
public class Command_BlockErase extends Command
{
	public static final String commandName = "BlockErase";
	public Param_AccessConfig AccessConfig;
	private final CommandNodes nodes = new CommandNodes(commandName, "Password", "Bank", "Offset", "Length", "CriteriaIndex");

	public void setPassword(long value) { nodes.putHex("Password", value); }
	public long getPassword() { return nodes.getHex("Password"); }

	public void setBank(ENUM_MEMORY_BANK value) { nodes.put("Bank", value.getEnumValue()); }
	public ENUM_MEMORY_BANK getBank() { return nodes.has("Bank") ? ENUM_MEMORY_BANK.getEnum(nodes.get("Bank")) : null; }

	public void setOffset(short value) { nodes.put("Offset", value); }
	public short getOffset() { return (short) nodes.getLong("Offset"); }

	public void setLength(short value) { nodes.put("Length", value); }
	public short getLength() { return (short) nodes.getLong("Length"); }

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
		return nodes.text(AccessConfig);
	}

	@Override
	public void FromString(String text)
	{
		nodes.read(text);
		AccessConfig = new Param_AccessConfig();
		AccessConfig.FromString(text);
	}
}

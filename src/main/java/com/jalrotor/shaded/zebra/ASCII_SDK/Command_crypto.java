package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "crypto" command of the ASCII protocol.
 */
public class Command_crypto extends Command
{
	public static final String commandName = "crypto";
	private final CommandNodes nodes = new CommandNodes(commandName, "Password", "KeyId", "Offset", "bc", "Profile", "ProtMode", "Challenge", "IncCustom", "ExcCustom", "CriteriaIndex");

	public void setPassword(long value) { nodes.putHex("Password", value); }
	public long getPassword() { return nodes.getHex("Password"); }

	public void setKeyId(int value) { nodes.put("KeyId", value); }
	public int getKeyId() { return (int) nodes.getLong("KeyId"); }

	public void setOffset(int value) { nodes.put("Offset", value); }
	public int getOffset() { return (int) nodes.getLong("Offset"); }

	public void setbc(int value) { nodes.put("bc", value); }
	public int getbc() { return (int) nodes.getLong("bc"); }

	public void setProfile(int value) { nodes.put("Profile", value); }
	public int getProfile() { return (int) nodes.getLong("Profile"); }

	public void setProtMode(int value) { nodes.put("ProtMode", value); }
	public int getProtMode() { return (int) nodes.getLong("ProtMode"); }

	public void setChallenge(String value) { nodes.put("Challenge", value); }
	public String getChallenge() { return nodes.get("Challenge"); }

	public void setIncCustom(boolean value) { nodes.flag("IncCustom", value); }
	public boolean getIncCustom() { return nodes.has("IncCustom"); }

	public void setExcCustom(boolean value) { nodes.flag("ExcCustom", value); }
	public boolean getExcCustom() { return nodes.has("ExcCustom"); }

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

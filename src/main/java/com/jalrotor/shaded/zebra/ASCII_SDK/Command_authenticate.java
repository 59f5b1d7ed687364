package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "authenticate" command of the ASCII protocol.
 */
public class Command_authenticate extends Command
{
	public static final String commandName = "authenticate";
	public Param_AccessConfig AccessConfig;
	private final CommandNodes nodes = new CommandNodes(commandName, "Password", "MsgData", "MsgLen", "csi", "ExcrespLen", "IncrespLen", "RespLength", "SentResp", "StoreResp", "CriteriaIndex");

	public void setPassword(long value) { nodes.putHex("Password", value); }
	public long getPassword() { return nodes.getHex("Password"); }

	public void setMsgData(String value) { nodes.put("MsgData", value); }
	public String getMsgData() { return nodes.get("MsgData"); }

	public void setMsgLen(int value) { nodes.put("MsgLen", value); }
	public int getMsgLen() { return (int) nodes.getLong("MsgLen"); }

	public void setcsi(int value) { nodes.put("csi", value); }
	public int getcsi() { return (int) nodes.getLong("csi"); }

	public void setExcrespLen(boolean value) { nodes.flag("ExcrespLen", value); }
	public boolean getExcrespLen() { return nodes.has("ExcrespLen"); }

	public void setIncrespLen(boolean value) { nodes.flag("IncrespLen", value); }
	public boolean getIncrespLen() { return nodes.has("IncrespLen"); }

	public void setRespLength(int value) { nodes.put("RespLength", value); }
	public int getRespLength() { return (int) nodes.getLong("RespLength"); }

	public void setSentResp(boolean value) { nodes.flag("SentResp", value); }
	public boolean getSentResp() { return nodes.has("SentResp"); }

	public void setStoreResp(boolean value) { nodes.flag("StoreResp", value); }
	public boolean getStoreResp() { return nodes.has("StoreResp"); }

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

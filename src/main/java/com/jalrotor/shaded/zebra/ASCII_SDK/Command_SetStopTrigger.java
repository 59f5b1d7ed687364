/*
 * Models the SetStopTrigger command with all state in one CommandNodes holder built from the
 * command name and fifteen node names. Switches are set with flag and read with has. Valued
 * parameters are stored with put and read with get or getLong. ToString and FromString hand text
 * building and parsing to the same holder.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "setstoptrigger" command of the ASCII protocol.
 */
public class Command_SetStopTrigger extends Command
{
	public static final String commandName = "SetStopTrigger";
	/**
	 * Each accessor passes one of these strings verbatim, with its mixed casing, so a changed name
	 * here must be changed in its accessor too.
	 */
	private final CommandNodes nodes = new CommandNodes(commandName, "StopOnHandHeldTrigger", "IgnoreHandHeldTrigger", "TriggerType", "EnableStopOntagcount", "DisableStopOntagcount", "StopTagCount", "EnableStopOnTimeout", "DisableStopOnTimeout", "StopTimeout", "EnableStopOnInventoryCount", "DisableStoponInventoryCount", "StopInventoryCount", "enableStopOnAccessCount", "DisableStopOnAccessCount", "StopAccessCount");

	public void setStopOnHandHeldTrigger(boolean value) { nodes.flag("StopOnHandHeldTrigger", value); }
	public boolean getStopOnHandHeldTrigger() { return nodes.has("StopOnHandHeldTrigger"); }

	public void setIgnoreHandHeldTrigger(boolean value) { nodes.flag("IgnoreHandHeldTrigger", value); }
	public boolean getIgnoreHandHeldTrigger() { return nodes.has("IgnoreHandHeldTrigger"); }

	public void setTriggerType(ENUM_TRIGGER_ID value) { nodes.put("TriggerType", value.getEnumValue()); }
	/**
	 * Returns null when the node is absent. Otherwise the stored text goes back through getEnum,
	 * while the setter stores getEnumValue.
	 */
	public ENUM_TRIGGER_ID getTriggerType() { return nodes.has("TriggerType") ? ENUM_TRIGGER_ID.getEnum(nodes.get("TriggerType")) : null; }

	public void setEnableStopOntagcount(boolean value) { nodes.flag("EnableStopOntagcount", value); }
	public boolean getEnableStopOntagcount() { return nodes.has("EnableStopOntagcount"); }

	/**
	 * The Disable switches have setters but no getters in this class.
	 */
	public void setDisableStopOntagcount(boolean value) { nodes.flag("DisableStopOntagcount", value); }

	public void setStopTagCount(long value) { nodes.put("StopTagCount", value); }
	public long getStopTagCount() { return nodes.getLong("StopTagCount"); }

	public void setEnableStopOnTimeout(boolean value) { nodes.flag("EnableStopOnTimeout", value); }
	public boolean getEnableStopOnTimeout() { return nodes.has("EnableStopOnTimeout"); }

	public void setDisableStopOnTimeout(boolean value) { nodes.flag("DisableStopOnTimeout", value); }

	public void setStopTimeout(long value) { nodes.put("StopTimeout", value); }
	public long getStopTimeout() { return nodes.getLong("StopTimeout"); }

	public void setEnableStopOnInventoryCount(boolean value) { nodes.flag("EnableStopOnInventoryCount", value); }
	public boolean getEnableStopOnInventoryCount() { return nodes.has("EnableStopOnInventoryCount"); }

	public void setDisableStoponInventoryCount(boolean value) { nodes.flag("DisableStoponInventoryCount", value); }

	public void setStopInventoryCount(long value) { nodes.put("StopInventoryCount", value); }
	public long getStopInventoryCount() { return nodes.getLong("StopInventoryCount"); }

	public void setenableStopOnAccessCount(boolean value) { nodes.flag("enableStopOnAccessCount", value); }
	public boolean getenableStopOnAccessCount() { return nodes.has("enableStopOnAccessCount"); }

	public void setDisableStopOnAccessCount(boolean value) { nodes.flag("DisableStopOnAccessCount", value); }

	public void setStopAccessCount(int value) { nodes.put("StopAccessCount", value); }
	/**
	 * The long is narrowed to int, so a stored value outside int range wraps, since the cast keeps
	 * only the low 32 bits.
	 */
	public int getStopAccessCount() { return (int) nodes.getLong("StopAccessCount"); }

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETSTOPTRIGGER;
	}

	@Override
	public String ToString()
	{
		return nodes.text();
	}

	@Override
	public void FromString(String text)
	{
		// The getters above read what this parse stores, because they query the same holder.
		nodes.read(text);
	}
}

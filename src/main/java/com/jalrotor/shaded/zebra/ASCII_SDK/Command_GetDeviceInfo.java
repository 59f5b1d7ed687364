package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "getdeviceinfo" command of the ASCII protocol.
 */
public class Command_GetDeviceInfo extends Command
{
	public static final String commandName = "GetDeviceInfo";
	private final CommandNodes nodes = new CommandNodes(commandName, "battery", "power", "temperature");

	public void setbattery(boolean value) { nodes.flag("battery", value); }
	public boolean getbattery() { return nodes.has("battery"); }

	public void setpower(boolean value) { nodes.flag("power", value); }
	public boolean getpower() { return nodes.has("power"); }

	public void settemperature(boolean value) { nodes.flag("temperature", value); }
	public boolean gettemperature() { return nodes.has("temperature"); }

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

/*
 * Builds and parses the protocol configuration command, whose seventeen nodes are all boolean
 * switches with one setter each. Every setter writes into the same CommandNodes, which ToString
 * renders and FromString fills, so there is no field per switch and no getter.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "protocolconfig" command of the ASCII protocol.
 */
public class Command_ProtocolConfig extends Command
{
	public static final String commandName = "ProtocolConfig";
	/**
	 * Each setter passes a string that must match its name in this list exactly, including the
	 * mixed case. Most notifications come in Inc/Exc pairs, but IncStartOperationNotify,
	 * IncStopOperationNotify, IncBatchmodeEventNotify and IncBatteryEventNotify have no Exc
	 * partner, and EchoOff stands alone. Nothing here stops both halves of a pair from being set
	 * to true.
	 */
	private final CommandNodes nodes = new CommandNodes(commandName, "EchoOff", "IncStartOperationNotify", "IncStopOperationNotify", "Inctriggereventnotify", "Exctriggereventnotify", "IncOperEndSummaryNotify", "ExcOperEndSummaryNotify", "IncBatchmodeEventNotify", "IncBatteryEventNotify", "IncPowerEventNotify", "ExcPowerEventNotify", "IncTemperatureEventNotify", "ExcTemperatureEventNotify", "IncDatabaseEventNotify", "ExcDatabaseEventNotify", "IncRadioerrorEventNotify", "ExcRadioerrorEventNotify");

	public void setEchoOff(boolean value) { nodes.flag("EchoOff", value); }

	public void setIncStartOperationNotify(boolean value) { nodes.flag("IncStartOperationNotify", value); }

	public void setIncStopOperationNotify(boolean value) { nodes.flag("IncStopOperationNotify", value); }

	public void setInctriggereventnotify(boolean value) { nodes.flag("Inctriggereventnotify", value); }

	public void setExctriggereventnotify(boolean value) { nodes.flag("Exctriggereventnotify", value); }

	public void setIncOperEndSummaryNotify(boolean value) { nodes.flag("IncOperEndSummaryNotify", value); }

	public void setExcOperEndSummaryNotify(boolean value) { nodes.flag("ExcOperEndSummaryNotify", value); }

	public void setIncBatchmodeEventNotify(boolean value) { nodes.flag("IncBatchmodeEventNotify", value); }

	public void setIncBatteryEventNotify(boolean value) { nodes.flag("IncBatteryEventNotify", value); }

	public void setIncPowerEventNotify(boolean value) { nodes.flag("IncPowerEventNotify", value); }

	public void setExcPowerEventNotify(boolean value) { nodes.flag("ExcPowerEventNotify", value); }

	public void setIncTemperatureEventNotify(boolean value) { nodes.flag("IncTemperatureEventNotify", value); }

	public void setExcTemperatureEventNotify(boolean value) { nodes.flag("ExcTemperatureEventNotify", value); }

	public void setIncDatabaseEventNotify(boolean value) { nodes.flag("IncDatabaseEventNotify", value); }

	public void setExcDatabaseEventNotify(boolean value) { nodes.flag("ExcDatabaseEventNotify", value); }

	public void setIncRadioerrorEventNotify(boolean value) { nodes.flag("IncRadioerrorEventNotify", value); }

	public void setExcRadioerrorEventNotify(boolean value) { nodes.flag("ExcRadioerrorEventNotify", value); }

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

package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "protocolconfig" command of the ASCII protocol.
 */
public class Command_ProtocolConfig extends Command
{
	public static final String commandName = "ProtocolConfig";
	private final CommandNodes nodes = new CommandNodes(commandName, "EchoOff", "IncStartOperationNotify", "IncStopOperationNotify", "Inctriggereventnotify", "Exctriggereventnotify", "IncOperEndSummaryNotify", "ExcOperEndSummaryNotify", "IncBatchmodeEventNotify", "IncBatteryEventNotify", "IncPowerEventNotify", "ExcPowerEventNotify", "IncTemperatureEventNotify", "ExcTemperatureEventNotify", "IncDatabaseEventNotify", "ExcDatabaseEventNotify", "IncRadioerrorEventNotify", "ExcRadioerrorEventNotify");

	public void setEchoOff(boolean value) { nodes.flag("EchoOff", value); }
	public boolean getEchoOff() { return nodes.has("EchoOff"); }

	public void setIncStartOperationNotify(boolean value) { nodes.flag("IncStartOperationNotify", value); }
	public boolean getIncStartOperationNotify() { return nodes.has("IncStartOperationNotify"); }

	public void setIncStopOperationNotify(boolean value) { nodes.flag("IncStopOperationNotify", value); }
	public boolean getIncStopOperationNotify() { return nodes.has("IncStopOperationNotify"); }

	public void setInctriggereventnotify(boolean value) { nodes.flag("Inctriggereventnotify", value); }
	public boolean getInctriggereventnotify() { return nodes.has("Inctriggereventnotify"); }

	public void setExctriggereventnotify(boolean value) { nodes.flag("Exctriggereventnotify", value); }
	public boolean getExctriggereventnotify() { return nodes.has("Exctriggereventnotify"); }

	public void setIncOperEndSummaryNotify(boolean value) { nodes.flag("IncOperEndSummaryNotify", value); }
	public boolean getIncOperEndSummaryNotify() { return nodes.has("IncOperEndSummaryNotify"); }

	public void setExcOperEndSummaryNotify(boolean value) { nodes.flag("ExcOperEndSummaryNotify", value); }
	public boolean getExcOperEndSummaryNotify() { return nodes.has("ExcOperEndSummaryNotify"); }

	public void setIncBatchmodeEventNotify(boolean value) { nodes.flag("IncBatchmodeEventNotify", value); }
	public boolean getIncBatchmodeEventNotify() { return nodes.has("IncBatchmodeEventNotify"); }

	public void setIncBatteryEventNotify(boolean value) { nodes.flag("IncBatteryEventNotify", value); }
	public boolean getIncBatteryEventNotify() { return nodes.has("IncBatteryEventNotify"); }

	public void setIncPowerEventNotify(boolean value) { nodes.flag("IncPowerEventNotify", value); }
	public boolean getIncPowerEventNotify() { return nodes.has("IncPowerEventNotify"); }

	public void setExcPowerEventNotify(boolean value) { nodes.flag("ExcPowerEventNotify", value); }
	public boolean getExcPowerEventNotify() { return nodes.has("ExcPowerEventNotify"); }

	public void setIncTemperatureEventNotify(boolean value) { nodes.flag("IncTemperatureEventNotify", value); }
	public boolean getIncTemperatureEventNotify() { return nodes.has("IncTemperatureEventNotify"); }

	public void setExcTemperatureEventNotify(boolean value) { nodes.flag("ExcTemperatureEventNotify", value); }
	public boolean getExcTemperatureEventNotify() { return nodes.has("ExcTemperatureEventNotify"); }

	public void setIncDatabaseEventNotify(boolean value) { nodes.flag("IncDatabaseEventNotify", value); }
	public boolean getIncDatabaseEventNotify() { return nodes.has("IncDatabaseEventNotify"); }

	public void setExcDatabaseEventNotify(boolean value) { nodes.flag("ExcDatabaseEventNotify", value); }
	public boolean getExcDatabaseEventNotify() { return nodes.has("ExcDatabaseEventNotify"); }

	public void setIncRadioerrorEventNotify(boolean value) { nodes.flag("IncRadioerrorEventNotify", value); }
	public boolean getIncRadioerrorEventNotify() { return nodes.has("IncRadioerrorEventNotify"); }

	public void setExcRadioerrorEventNotify(boolean value) { nodes.flag("ExcRadioerrorEventNotify", value); }
	public boolean getExcRadioerrorEventNotify() { return nodes.has("ExcRadioerrorEventNotify"); }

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

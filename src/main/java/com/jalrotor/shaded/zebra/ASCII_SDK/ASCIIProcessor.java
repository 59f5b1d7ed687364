package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * Writes commands as ASCII protocol text and reads the reader's lines back. A reader line is one
 * of:
 * <ul>
 * <li>a status, "Command:name,Status:text";</li>
 * <li>a status followed by the column names of the rows that follow, such as
 * "Command:inventory,Status:OK,EPCId:,RSSI:" (metadata);</li>
 * <li>a notification, "Notification:EventName,Key:value,...";</li>
 * <li>a command text, by which the reader reports a configuration ("setstarttrigger .repeat");</li>
 * <li>a data row, read with the columns of the last metadata.</li>
 * </ul>
 */
public class ASCIIProcessor
{
	private static final String COMMAND = "Command:";
	private static final String NOTIFICATION = "Notification:";

	public static String getCommandString(Command command)
	{
		return command.ToString();
	}

	/** Asks for a configuration: "setstarttrigger .current". */
	public static String getCommandConfig(COMMAND_TYPE commandType, CONFIG_TYPE configType)
	{
		return commandType.getKeyword() + " ." + configType.name().toLowerCase(java.util.Locale.ENGLISH);
	}

	/** The message a reader line holds, or null for a line that holds none. */
	public static IMsg getReplyMsg(String reply, MetaData metaData)
	{
		String line = reply.trim();
		if (line.isEmpty())
			return null;
		if (line.startsWith(NOTIFICATION))
		{
			int comma = line.indexOf(',');
			String event = line.substring(NOTIFICATION.length(), comma < 0 ? line.length() : comma);
			return NotificationParser.createNotification(event, comma < 0 ? "" : line.substring(comma + 1));
		}
		if (line.startsWith(COMMAND))
		{
			String[] fields = line.split(",", 3);
			if (fields.length < 3)
				return Response_Status.FromString(line);
			String command = fields[0].substring(COMMAND.length());
			return MetaDataParser.parseMetaData(command.toLowerCase(java.util.Locale.ENGLISH), fields[2]);
		}
		int blank = line.indexOf(' ');
		Command command = CommandFactory.createCommand(blank < 0 ? line : line.substring(0, blank));
		if (command != null)
		{
			command.FromString(line);
			return command;
		}
		return metaData == null ? null : ResponseParser.parseResponse(line, metaData);
	}
}

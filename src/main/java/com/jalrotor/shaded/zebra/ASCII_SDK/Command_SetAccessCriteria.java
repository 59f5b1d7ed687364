package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * The "setaccesscriteria" command of the ASCII protocol: the tag filters an access command uses.
 */
public class Command_SetAccessCriteria extends Command
{
	public static final String commandName = "SetAccessCriteria";
	public Param_Accesscriteria[] AccessFilterRecord;

	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	@Override
	public String ToString()
	{
		return new CommandNodes(commandName).text((Object[]) AccessFilterRecord);
	}

	@Override
	public void FromString(String text)
	{
		Param_Accesscriteria criteria = new Param_Accesscriteria();
		criteria.FromString(text);
		AccessFilterRecord = new Param_Accesscriteria[] {criteria};
	}
}

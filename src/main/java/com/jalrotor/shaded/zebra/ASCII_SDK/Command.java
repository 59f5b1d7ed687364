package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * A command of the ASCII protocol: ToString writes the text sent to the reader, and FromString
 * reads the same text back, as the reader echoes a configuration.
 */
public abstract class Command implements IMsg
{
	@Override public MSG_TYPE getMsgType() {return MSG_TYPE.COMMAND;}
	public abstract COMMAND_TYPE getCommandType();
	public abstract String ToString();
	public abstract void FromString(String text);
}

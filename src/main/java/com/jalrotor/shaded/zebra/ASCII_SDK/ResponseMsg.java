package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * A reply row or status of the ASCII protocol; getResponseType tells which Response_ class it is.
 */
public abstract class ResponseMsg implements IMsg
{
	@Override public MSG_TYPE getMsgType() {return MSG_TYPE.RESPONSE_MSG;}
	public abstract RESPONSE_TYPE getResponseType();
}

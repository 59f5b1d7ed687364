/*
 * Base for column-position records: getMsgType answers METADATA, and subclasses name their reply
 * type.
 */
package com.zebra.ASCII_SDK;

public abstract class MetaData implements IMsg {
	@Override public MSG_TYPE getMsgType() {return MSG_TYPE.METADATA;}		
	public abstract RESPONSE_TYPE getResponseType();
}

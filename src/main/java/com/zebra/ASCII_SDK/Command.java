package com.zebra.ASCII_SDK;

/**
 * One ASCII command: ToString gives the line sent to the reader and FromString reads one back.
 */
public abstract class Command implements IMsg {

    @Override
    public MSG_TYPE getMsgType() {
        return MSG_TYPE.COMMAND;
    }

    public abstract COMMAND_TYPE getCommandType();

    public abstract String ToString();

    public abstract void FromString(String sData);
}

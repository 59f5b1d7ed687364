package com.zebra.ASCII_SDK;

/**
 * A reply line parsed against the metadata line that announced it.
 */
public abstract class ResponseMsg implements IMsg {

    @Override
    public MSG_TYPE getMsgType() {
        return MSG_TYPE.RESPONSE_MSG;
    }

    public abstract RESPONSE_TYPE getResponseType();
}

/*
 * Data record for an authenticate operation: a message list that starts empty, plus byte and short
 * length and response fields.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class AccessOpAuthenticate {
    public ArrayList<Integer> message;
    public byte CSI,senResp,incRespLen;
    public short respLength,length;


    public AccessOpAuthenticate()
    {
        message = new ArrayList<Integer>();
    }

}

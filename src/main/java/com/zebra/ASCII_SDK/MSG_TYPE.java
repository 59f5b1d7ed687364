/*
 * Tells which of the four message kinds an IMsg is.
 */
package com.zebra.ASCII_SDK;

public enum MSG_TYPE {COMMAND,METADATA,RESPONSE_MSG,NOTIFICATION
}

/*
 * Lets any protocol message report its MSG_TYPE, such as COMMAND for commands.
 */
package com.zebra.ASCII_SDK;

public interface IMsg {MSG_TYPE getMsgType();
}

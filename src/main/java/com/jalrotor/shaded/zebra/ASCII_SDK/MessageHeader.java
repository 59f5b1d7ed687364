/*
 * Pairs a message category from MessageType with its text.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

class MessageHeader {
	MessageType messageType;
	String text;

}

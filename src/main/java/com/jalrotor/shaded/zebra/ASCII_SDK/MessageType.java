/*
 * Lists the message categories, with UNKNOWN for anything else.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

enum MessageType {
	GET_SETTINGS,
	METADATA,
	DATA,
	NOTIFY,
	STATUS,
	UNKNOWN
}

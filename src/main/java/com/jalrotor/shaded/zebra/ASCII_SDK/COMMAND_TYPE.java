package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Locale;

/**
 * The configuration commands, whose current settings the reader can report back, and
 * NON_CONFIG for every other command.
 */
public enum COMMAND_TYPE {
	COMMAND_ADMCONNECT,
	COMMAND_ADMDISCONNECT,
	COMMAND_BLOCKPERMALOCK,
	COMMAND_BRANDCHECK,
	COMMAND_CONNECT,
	COMMAND_KILL,
	COMMAND_LOCK,
	COMMAND_SETANTENNACONFIGURATION,
	COMMAND_SETDYNAMICPOWER,
	COMMAND_SETQUERYPARAMS,
	COMMAND_SETREGULATORY,
	COMMAND_SETREPORTCONFIG,
	COMMAND_SETSELECTRECORDS,
	COMMAND_SETSTARTTRIGGER,
	COMMAND_SETSTOPTRIGGER,
	COMMAND_SETUNIQUEREPORT,
	COMMAND_WRITE,
	NON_CONFIG;

	/** The command's keyword, such as "setstarttrigger" for COMMAND_SETSTARTTRIGGER. */
	public String getKeyword() {
		return name().substring("COMMAND_".length()).toLowerCase(Locale.ENGLISH);
	}
}

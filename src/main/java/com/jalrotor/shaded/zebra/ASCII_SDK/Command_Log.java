/*
 * Models the log command with four short-valued nodes, parsing them from command text and writing
 * back only those that a setter or FromString marked as set. The constructor seeds the flag map
 * with false, so every lookup in ToString finds a key. Values not flagged are never written, even
 * if their fields hold nonzero data.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

public class Command_Log extends Command {

	public static final String commandName = "Log";

	/**
	 * Keys must match Option, Target, Level and Choice exactly as spelled in the constructor,
	 * setters, FromString and ToString.
	 */
	private Map<String, Boolean> setFlags = new HashMap<String, Boolean>();

	public short getOption() {
		return option;
	}

	public void setOption(short option) {
		setFlags.put("Option", true);
		this.option = option;
	}

	private short option;

	public short getTarget() {
		return target;
	}

	public void setTarget(short target) {
		setFlags.put("Target", true);
		this.target = target;
	}

	private short target;

	public short getLevel() {
		return level;
	}

	public void setLevel(short level) {
		setFlags.put("Level", true);
		this.level = level;
	}

	private short level;

	public short getChoice() {
		return choice;
	}

	public void setChoice(short choice) {
		setFlags.put("Choice", true);
		this.choice = choice;
	}

	private short choice;

	public Command_Log() {
		setFlags.put("Option", false);
		setFlags.put("Target", false);
		setFlags.put("Level", false);
		setFlags.put("Choice", false);
	}

	// Populates the fields from the nodes found in the command string
	@Override
	public void FromString(String parameters) {

		// Nodes are looked for only before the first comma, split at each dot.
		String[] fragment = parameters.split(",");

		String[] fragments = fragment[0].split("\\.");

		String val;
		
		// A missing or blank node leaves the field and its flag untouched, so earlier values
		// survive a second parse of the same instance.
		val = ASCIIUtil.GetNodeValue(fragments, "Option");
		if (!ASCIIUtil.isNullOrBlank(val)) {
			// Casting the returned Object to short unboxes it through Short, so the parsed result
			// must be a Short or the cast throws.
			option = Short.valueOf((short) ASCIIUtil
					.ParseValueTypeFromString(val, "short", ""));
			setFlags.put("Option", true);
		}

		val = ASCIIUtil.GetNodeValue(fragments, "Target");
		if (!ASCIIUtil.isNullOrBlank(val)) {
			target = Short.valueOf((short)ASCIIUtil.ParseValueTypeFromString(val, "short", ""));
			setFlags.put("Target", true);
		}

		val = ASCIIUtil.GetNodeValue(fragments, "Level");
		if (!ASCIIUtil.isNullOrBlank(val)) {
			level = Short.valueOf((short)ASCIIUtil.ParseValueTypeFromString(val, "short", ""));
			setFlags.put("Level", true);
		}

		val = ASCIIUtil.GetNodeValue(fragments, "Choice");
		if (!ASCIIUtil.isNullOrBlank(val)) {
			choice = Short.valueOf((short)ASCIIUtil.ParseValueTypeFromString(val, "short", ""));
			setFlags.put("Choice", true);
		}

	}

	// Builds the command string from the fields that have been set
	@Override
	public String ToString() {
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(java.util.Locale.ENGLISH));

		// Each flagged value is written in decimal after its lowercased node name: with only Level
		// set to 3, the result is log .level 3.
		if (setFlags.get("Option")) {
			sb.append(" " + ".Option".toLowerCase(java.util.Locale.ENGLISH)
					+ " ");
			sb.append(option);
		}

		if (setFlags.get("Target")) {
			sb.append(" " + ".Target".toLowerCase(java.util.Locale.ENGLISH)
					+ " ");
			sb.append(target);
		}

		if (setFlags.get("Level")) {
			sb.append(" " + ".Level".toLowerCase(java.util.Locale.ENGLISH) + " ");
			sb.append(level);
		}

		if (setFlags.get("Choice")) {
			sb.append(" " + ".Choice".toLowerCase(java.util.Locale.ENGLISH) + " ");
			sb.append(choice);
		}
		
		return sb.toString();

	}

	@Override
	public COMMAND_TYPE getCommandType() {
		// Log is classed as NON_CONFIG, the same type PowerOff reports.
		return COMMAND_TYPE.NON_CONFIG;

	}
}

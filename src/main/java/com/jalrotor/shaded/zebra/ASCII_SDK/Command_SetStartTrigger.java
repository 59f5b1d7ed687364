/*
 * Builds and parses a set-start-trigger command holding handheld-trigger flags, a trigger type, a
 * start delay and repeat flags. Setters store a value and mark its key in a presence map that
 * ToString consults. Only parameters set through a setter or found by FromString are written, in a
 * fixed order after the lowercased name. Boolean options are written as a bare " .name" when true,
 * while the type and delay carry values.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetStartTrigger extends Command {

	public Command_SetStartTrigger() {

		// ToString unboxes each of these entries, so reading a key that was never put here would
		// throw NullPointerException.
		_paramPresentDict.put("StartOnHandHeldTrigger",false);
		_paramPresentDict.put("IgnoreHandHeldTrigger",false);
		_paramPresentDict.put("TriggerType",false);
		_paramPresentDict.put("StartDelay",false);
		_paramPresentDict.put("Repeat",false);
		_paramPresentDict.put("NoRepeat",false);
	}

	@Override
	public COMMAND_TYPE getCommandType() {
		return COMMAND_TYPE.COMMAND_SETSTARTTRIGGER;
	}

	public static final String commandName = "SetStartTrigger";

	private boolean StartOnHandHeldTrigger;

	public boolean getStartOnHandHeldTrigger() {
		return StartOnHandHeldTrigger;
	}

	public void setStartOnHandHeldTrigger(boolean value) {
		_paramPresentDict.put("StartOnHandHeldTrigger", true);
		StartOnHandHeldTrigger = value;
	}

	private boolean IgnoreHandHeldTrigger;

	public boolean getIgnoreHandHeldTrigger() {
		return IgnoreHandHeldTrigger;
	}

	public void setIgnoreHandHeldTrigger(boolean value) {
		_paramPresentDict.put("IgnoreHandHeldTrigger", true);
		IgnoreHandHeldTrigger = value;
	}

	private ENUM_TRIGGER_ID TriggerType;

	public ENUM_TRIGGER_ID getTriggerType() {
		return TriggerType;
	}

	public void setTriggerType(ENUM_TRIGGER_ID value) {
		_paramPresentDict.put("TriggerType", true);
		TriggerType = value;
	}

	private long StartDelay;

	public long getStartDelay() {
		return StartDelay;
	}

	public void setStartDelay(long value) {
		_paramPresentDict.put("StartDelay", true);
		StartDelay = value;
	}

	private boolean Repeat;

	public boolean getRepeat() {
		return Repeat;
	}

	public void setRepeat(boolean value) {
		_paramPresentDict.put("Repeat", true);
		Repeat = value;
	}

	private boolean NoRepeat;

	public boolean getNoRepeat() {
		return NoRepeat;
	}

	public void setNoRepeat(boolean value) {
		_paramPresentDict.put("NoRepeat", true);
		NoRepeat = value;
	}

	@Override
	public String ToString() {
		// Create the String Builder;
		StringBuilder sb = new StringBuilder();

		// We first append the command name.
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Now for the parameters.
		if (_paramPresentDict.get("StartOnHandHeldTrigger"))
		{
			// A flag that is present but false writes nothing, so setRepeat(false) and an unset
			// Repeat produce the same text.
			if ( StartOnHandHeldTrigger )
				sb.append(" " + "."+"StartOnHandHeldTrigger".toLowerCase(Locale.ENGLISH));
		}

		if (_paramPresentDict.get("IgnoreHandHeldTrigger"))
		{
			if ( IgnoreHandHeldTrigger )
				sb.append(" " + "."+"IgnoreHandHeldTrigger".toLowerCase(Locale.ENGLISH));
		}

		if (_paramPresentDict.get("TriggerType"))
		{
			// The type is written as its enum value, so setTriggerType must have been given a
			// non-null value before this runs.
			sb.append(" " + "."+"TriggerType".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(TriggerType.getEnumValue());

		}

		if (_paramPresentDict.get("StartDelay"))
		{
			// A delay of 1500 is written as " .startdelay 1500".
			sb.append(" " + "."+"StartDelay".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(StartDelay);

		}

		if (_paramPresentDict.get("Repeat"))
		{
			if( Repeat )
				sb.append(" " + "."+"Repeat".toLowerCase(Locale.ENGLISH));
		}

		if (_paramPresentDict.get("NoRepeat"))
		{
			if( NoRepeat )
				sb.append(" " + "."+"NoRepeat".toLowerCase(Locale.ENGLISH));
		}

		return sb.toString();

	}

	@Override
	public void FromString(String comstring) {

		// Only the text before the first comma counts, and the dot split gives one node per
		// parameter.
		String[] params = comstring.split(",");
		String[] nodes = params[0].split("\\.");
		String strVal = "";

		if(ASCIIUtil.IsNodePresent(nodes,"StartOnHandHeldTrigger"))
		{
			_paramPresentDict.put("StartOnHandHeldTrigger", true);
			StartOnHandHeldTrigger = true;
		}
		else{
			// The flag is cleared but its presence mark is kept. ToString still skips it because
			// the value is false.
			StartOnHandHeldTrigger = false;
		}

		if(ASCIIUtil.IsNodePresent(nodes,"IgnoreHandHeldTrigger"))
		{
			_paramPresentDict.put("IgnoreHandHeldTrigger", true);
			IgnoreHandHeldTrigger = true;
		}
		else{
			IgnoreHandHeldTrigger = false;
		}

		strVal = ASCIIUtil.GetNodeValue(nodes,"TriggerType");
		if(!ASCIIUtil.isNullOrBlank(strVal))
		{
			TriggerType = ENUM_TRIGGER_ID.getEnum(strVal);
			_paramPresentDict.put("TriggerType", true);
		}

		strVal = ASCIIUtil.GetNodeValue(nodes,"StartDelay");
		if(!ASCIIUtil.isNullOrBlank(strVal))
		{
			// The parser returns an Object, which is cast to Long and unboxed into the long field.
			StartDelay = (Long)ASCIIUtil.ParseValueTypeFromString(strVal,"long","");
			_paramPresentDict.put("StartDelay", true);
		}

		if(ASCIIUtil.IsNodePresent(nodes,"Repeat"))
		{
			_paramPresentDict.put("Repeat", true);
			Repeat = true;
		}
		else{
			Repeat = false;
		}

		if(ASCIIUtil.IsNodePresent(nodes,"NoRepeat"))
		{
			_paramPresentDict.put("NoRepeat", true);
			NoRepeat = true;
		}
		else{
			NoRepeat = false;
		}

	}

	private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

}

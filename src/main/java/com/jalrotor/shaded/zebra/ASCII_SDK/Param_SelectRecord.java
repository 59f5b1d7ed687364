package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "selectrecord" ASCII command. Value fields are written as " .name value",
 * and the two truncate fields as bare flags.
 */
public class Param_SelectRecord {
	private Map<String,Boolean> _paramPresentDict = new HashMap<>();
	public final static String commandName = "SelectRecord";
	public Param_SelectRecord()
	{
		_paramPresentDict.put("Target",false);
		_paramPresentDict.put("Action",false);
		_paramPresentDict.put("MaskBank",false);
		_paramPresentDict.put("MaskStartPos",false);
		_paramPresentDict.put("MatchPattern",false);
		_paramPresentDict.put("MatchLength",false);
		_paramPresentDict.put("DoTruncate",false);
		_paramPresentDict.put("NoTruncate",false);
	}

	private ENUM_TARGET Target;
	public ENUM_TARGET getTarget() {
		return Target;
	}

	public void setTarget(ENUM_TARGET value){
		_paramPresentDict.put("Target",true);
		Target = value;
	}

	private ENUM_ACTION Action;
	public ENUM_ACTION getAction() {
		return Action;
	}

	public void setAction(ENUM_ACTION value){
		_paramPresentDict.put("Action",true);
		Action = value;
	}

	private ENUM_MEMORY_BANK MaskBank;
	public ENUM_MEMORY_BANK getMaskBank() {
		return MaskBank;
	}

	public void setMaskBank(ENUM_MEMORY_BANK value){
		_paramPresentDict.put("MaskBank",true);
		MaskBank = value;
	}

	private short MaskStartPos;
	public short getMaskStartPos() {
		return MaskStartPos;
	}

	public void setMaskStartPos(short value){
		_paramPresentDict.put("MaskStartPos",true);
		MaskStartPos = value;
	}

	private byte[] MatchPattern;
	public byte[] getMatchPattern() {
		return MatchPattern;
	}

	public void setMatchPattern(byte[] value){
		_paramPresentDict.put("MatchPattern",true);
		MatchPattern = value;
	}

	private short MatchLength;
	public short getMatchLength() {
		return MatchLength;
	}

	public void setMatchLength(short value){
		_paramPresentDict.put("MatchLength",true);
		MatchLength = value;
	}

	private boolean DoTruncate;
	public boolean getDoTruncate() {
		return DoTruncate;
	}

	public void setDoTruncate(boolean value){
		_paramPresentDict.put("DoTruncate",true);
		DoTruncate = value;
	}

	private boolean NoTruncate;
	public boolean getNoTruncate() {
		return NoTruncate;
	}

	public void setNoTruncate(boolean value){
		_paramPresentDict.put("NoTruncate",true);
		NoTruncate = value;
	}

	//Converts this parameter to ASCII protocol string
	public String ToString()
	{
		StringBuilder builder = new StringBuilder();	
		// The command name leads the string, lowercased with Locale.ENGLISH like the option names.
		builder.append(commandName.toLowerCase(Locale.ENGLISH));
		
		// Value options are written whenever present, whatever their value. Example: MaskStartPos
		// 32 and MatchLength 16 alone give "selectrecord .maskstartpos 32 .matchlength 16".
		if(_paramPresentDict.get("Target")){
			builder.append(" " + ".Target".toLowerCase(Locale.ENGLISH) + " ");
			// A setter called with null still marks the key present, so getEnumValue then throws
			// NullPointerException.
			builder.append(this.Target.getEnumValue());
		}
		if(_paramPresentDict.get("Action")){
			builder.append(" " + ".Action".toLowerCase(Locale.ENGLISH) + " ");
			builder.append(this.Action.getEnumValue());
		}
		if(_paramPresentDict.get("MaskBank")){
			builder.append(" " + ".MaskBank".toLowerCase(Locale.ENGLISH) + " ");
			builder.append(this.MaskBank.getEnumValue());
		}
		if(_paramPresentDict.get("MaskStartPos")){
			builder.append(" " + ".MaskStartPos".toLowerCase(Locale.ENGLISH) + " ");
			builder.append(this.MaskStartPos);
		}
		if(_paramPresentDict.get("MatchPattern")){
			builder.append(" " + ".MatchPattern".toLowerCase(Locale.ENGLISH) + " ");
			// The pattern is written in the same "byteArray"/"Hex" form that FromString parses it
			// back from.
			builder.append(ASCIIUtil.ConvertArrayToString(MatchPattern,"byteArray","Hex"));
		}
		if(_paramPresentDict.get("MatchLength")){
			builder.append(" " + ".MatchLength".toLowerCase(Locale.ENGLISH) + " ");
			builder.append(this.MatchLength);
		}
		if(_paramPresentDict.get("DoTruncate") && this.DoTruncate)
			builder.append(" " + ".DoTruncate".toLowerCase(Locale.ENGLISH));
		if(_paramPresentDict.get("NoTruncate") && this.NoTruncate)
			builder.append(" " + ".NoTruncate".toLowerCase(Locale.ENGLISH));
		
		return builder.toString();
	}

	/// Sets all the fields of this parameter from supplied input parameter string (in ASCII protocol format)
	public void FromString(String parameterString)
	{
	
		
		// The local strings below shadow the fields, hence the this. qualifier on assignments. A
		// blank or absent value leaves both the field and its presence entry unchanged. The
		// truncate flags differ: they reset to false when absent.
		String[] nodes = parameterString.split(",")[0].split("\\.");
	
		String Target = ASCIIUtil.GetNodeValue(nodes,"Target");
		if(!ASCIIUtil.isNullOrBlank(Target))
		{
			this.Target = ENUM_TARGET.getEnum(Target);
			_paramPresentDict.put("Target",true);
		}
		String Action = ASCIIUtil.GetNodeValue(nodes,"Action");
		if(!ASCIIUtil.isNullOrBlank(Action))
		{
			this.Action = ENUM_ACTION.getEnum(Action);
			_paramPresentDict.put("Action",true);
		}
		String MaskBank = ASCIIUtil.GetNodeValue(nodes,"MaskBank");
		if(!ASCIIUtil.isNullOrBlank(MaskBank))
		{
			this.MaskBank = ENUM_MEMORY_BANK.getEnum(MaskBank);
			_paramPresentDict.put("MaskBank",true);
		}
		String MaskStartPos = ASCIIUtil.GetNodeValue(nodes,"MaskStartPos");
		if(!ASCIIUtil.isNullOrBlank(MaskStartPos))
		{
			// Unboxing the Short throws NullPointerException if the parser returns null.
			this.MaskStartPos = (Short)ASCIIUtil.ParseValueTypeFromString(MaskStartPos, "short", "");
			_paramPresentDict.put("MaskStartPos",true);
		}
		String MatchPattern = ASCIIUtil.GetNodeValue(nodes,"MatchPattern");
		if(!ASCIIUtil.isNullOrBlank(MatchPattern))
		{
			this.MatchPattern = (byte[])ASCIIUtil.ParseArrayFromString(MatchPattern,"byteArray","Hex");
			_paramPresentDict.put("MatchPattern",true);
		}
		String MatchLength = ASCIIUtil.GetNodeValue(nodes,"MatchLength");
		if(!ASCIIUtil.isNullOrBlank(MatchLength))
		{
			this.MatchLength = (Short)ASCIIUtil.ParseValueTypeFromString(MatchLength, "short", "");
			_paramPresentDict.put("MatchLength",true);
		}
		if(ASCIIUtil.IsNodePresent(nodes,"DoTruncate"))
		{
			_paramPresentDict.put("DoTruncate",true);
			DoTruncate = true;
		}
		else {
			DoTruncate = false;
		}
	
		if(ASCIIUtil.IsNodePresent(nodes,"NoTruncate"))
		{
			_paramPresentDict.put("NoTruncate",true);
			NoTruncate = true;
		}
		else {
			NoTruncate = false;
		}
	
	}
}

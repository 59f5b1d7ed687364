/*
 * Models the lock command: a password, five access-permission settings and a criteria index, plus
 * optional report and access configuration objects, converted to and from a lowercase text
 * command. A flag map records which fields were given, through a setter or by FromString. ToString
 * writes only those flagged fields, so an instance built by parsing writes back only the nodes it
 * found. Report and access configuration are parsed and written by their own classes.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

public class Command_Lock extends Command {
	
	public static final String commandName="Lock";


	/**
	 * Seeds every flag as false so each lookup in ToString finds a key it can unbox; the setFlags
	 * field initializer runs before this body even though the field is declared below it.
	 */
	public Command_Lock()
	{
		setFlags.put("Password", false);
		setFlags.put("KillPwd", false);
		setFlags.put("AccessPwd",false);
		setFlags.put("EpcMem", false);
		setFlags.put("TidMem", false);
		setFlags.put("UserMem", false);
		setFlags.put("CriteriaIndex", false);
	}

	/** ReportConfig **/
	public Param_ReportConfig ReportConfig;
	/**
	 * Both configuration objects are public and stay null until FromString or a caller assigns
	 * them; ToString skips whichever is null.
	 */
	public Param_AccessConfig AccessConfig;
 	

	/**
	 * Maps each node name to whether ToString should write it; the keys must match the strings
	 * used in the constructor, setters, FromString and ToString exactly.
	 */
	private Map<String, Boolean> setFlags = new HashMap<String,Boolean>(); 

	/** Password **/
	public long getPassword(){return password;}
	public void setPassword(long password){setFlags.put("Password" , true); this.password = password;}
	private long password;


 	/** KillPwd **/
	public ENUM_ACCESS_PERMISSIONS getKillPwd(){return killPwd;}
	/**
	 * Rejects UNKNOWN before touching any state, so a failed call leaves the previous value and
	 * flag unchanged; the same check guards the other permission setters below.
	 */
	public void setKillPwd(ENUM_ACCESS_PERMISSIONS killPwd){
		if (killPwd == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		setFlags.put("KillPwd" , true);this.killPwd = killPwd;
		setFlags.put("KillPwd", true);
		this.killPwd = killPwd;
	}
	private ENUM_ACCESS_PERMISSIONS  killPwd;


 	/** AccessPwd **/
	public ENUM_ACCESS_PERMISSIONS getAccessPwd(){return accessPwd;}
	public void setAccessPwd(ENUM_ACCESS_PERMISSIONS accessPwd)
	{
		if (accessPwd == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		setFlags.put("AccessPwd" , true);
		this.accessPwd = accessPwd;		
		this.setFlags.put("AccessPwd", true);
		this.accessPwd = accessPwd;
	}
	private ENUM_ACCESS_PERMISSIONS accessPwd;


 	/** EpcMem **/
	public ENUM_ACCESS_PERMISSIONS getEpcMem(){return epcMem;}
	public void setEpcMem(ENUM_ACCESS_PERMISSIONS epcMem)
	{ 
		if (epcMem == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		setFlags.put("EpcMem" , true);
		this.epcMem = epcMem;
		
		this.setFlags.put("EpcMem", true);
		this.epcMem = epcMem;
	}
	private ENUM_ACCESS_PERMISSIONS epcMem;


 	/** TidMem **/
	public ENUM_ACCESS_PERMISSIONS getTidMem(){return tidMem;}
	public void setTidMem(ENUM_ACCESS_PERMISSIONS tidMem)
	{
		if (tidMem == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		setFlags.put("TidMem" , true);
		this.tidMem = tidMem;
		
		this.setFlags.put("TidMem", true);
		this.tidMem = tidMem;
	}
	private ENUM_ACCESS_PERMISSIONS tidMem;
	
	
	/** UserMem **/
	public ENUM_ACCESS_PERMISSIONS getUserMem(){return userMem;}
	public void  setUserMem(ENUM_ACCESS_PERMISSIONS userMem){
		if (userMem == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		
		setFlags.put("UserMem" , true);
		this.userMem = userMem;
		
		this.setFlags.put("UserMem", true);
		this.userMem = userMem;
	}
	private ENUM_ACCESS_PERMISSIONS  userMem;

	
	/** CriteriaIndex **/
	public short getCriteriaIndex(){return criteriaIndex;}
	public void  setCriteriaIndex(short criteriaIndex){setFlags.put("CriteriaIndex" , true);this.criteriaIndex = criteriaIndex;}
	private short  criteriaIndex;



	@Override
	public void FromString(String parameters) {

		// Only the text before the first comma is searched for this command's own nodes, split at
		// each dot; the configuration objects below get the full string instead.
		String[] fragment = parameters.split(",");

		String[] fragments = fragment[0].split("\\.");

		// Each parse replaces any earlier configuration objects with new ones, and each of them
		// reads the whole parameter string rather than the dot-split pieces.
		ReportConfig = new Param_ReportConfig();
		ReportConfig.FromString(parameters);

		AccessConfig = new Param_AccessConfig();
		AccessConfig.FromString(parameters);
		 

		String val;

 	 	 
		 	// An absent or blank node leaves both the field and its flag as they were, so parsing
		 	// into a reused instance merges with earlier values instead of clearing them.
		 	val = ASCIIUtil.GetNodeValue(fragments, "Password");
		  	if (!ASCIIUtil.isNullOrBlank(val)) {
				// The password text is parsed as hexadecimal, matching the hex form that ToString
				// writes.
				password = Long.valueOf((Long) ASCIIUtil.ParseValueTypeFromString(val, "long" , "Hex"));
				setFlags.put("Password", true);
			}	
 	 	 
		 	val = ASCIIUtil.GetNodeValue(fragments, "KillPwd");
		  	if (!ASCIIUtil.isNullOrBlank(val)) {
				killPwd = ENUM_ACCESS_PERMISSIONS.getEnum(val);
				setFlags.put("KillPwd", true);
			}	
 	 	 
		 	val = ASCIIUtil.GetNodeValue(fragments, "AccessPwd");
		  	if (!ASCIIUtil.isNullOrBlank(val)) {
				accessPwd = ENUM_ACCESS_PERMISSIONS.getEnum(val);
				setFlags.put("AccessPwd", true);
			}	
 	 	 
		 	val = ASCIIUtil.GetNodeValue(fragments, "EpcMem");
		  	if (!ASCIIUtil.isNullOrBlank(val)) {
				epcMem = ENUM_ACCESS_PERMISSIONS.getEnum(val);
				setFlags.put("EpcMem", true);
			}	
 	 	 
		 	val = ASCIIUtil.GetNodeValue(fragments, "TidMem");
		  	if (!ASCIIUtil.isNullOrBlank(val)) {
				tidMem = ENUM_ACCESS_PERMISSIONS.getEnum(val);
				setFlags.put("TidMem", true);
			}	
 	 	 
		 	val = ASCIIUtil.GetNodeValue(fragments, "UserMem");
		  	if (!ASCIIUtil.isNullOrBlank(val)) {
				userMem = ENUM_ACCESS_PERMISSIONS.getEnum(val);
				setFlags.put("UserMem", true);
			}	
 	 	 
		 	val = ASCIIUtil.GetNodeValue(fragments, "CriteriaIndex");
		  	if (!ASCIIUtil.isNullOrBlank(val)) {
				// The parsed object is cast to Short, so anything else returned for the short type
				// fails here with ClassCastException.
				criteriaIndex = Short.valueOf((Short) ASCIIUtil.ParseValueTypeFromString(val, "short" , ""));
				setFlags.put("CriteriaIndex", true);
			}	
	 	
	}
	
	
	@Override
	public String ToString() {

		StringBuilder sb = new StringBuilder();
		// Lowercasing with an English locale keeps the output the same on systems whose default
		// locale maps letters differently.
		sb.append(commandName.toLowerCase(java.util.Locale.ENGLISH));

		// Configuration text is appended directly after the command name; no separator is added
		// here.
		if (ReportConfig != null)
			sb.append(ReportConfig.ToString());
		
		if (AccessConfig!= null)
			sb.append(AccessConfig.ToString());
	 	
		// nodes
		
	 	
		if (setFlags.get("Password"))
		{
			sb.append( " " + ".Password".toLowerCase(java.util.Locale.ENGLISH) + " ") ; 
			// %02X writes uppercase hex padded to at least two digits: 5 becomes 05 and 0x1A2B
			// becomes 1A2B.
			sb.append( String.format("%02X",password));
		}
	 	
		if (setFlags.get("KillPwd"))
		{
			sb.append( " " + ".KillPwd".toLowerCase(java.util.Locale.ENGLISH) + " ") ; 
			// Each flagged node is written as a space, the lowercased dotted name, a space and its
			// value; with only EpcMem set, the result is lock followed by .epcmem and that
			// permission's enum value.
			sb.append( killPwd.getEnumValue());
		}
	 	
		if (setFlags.get("AccessPwd"))
		{
			sb.append( " " + ".AccessPwd".toLowerCase(java.util.Locale.ENGLISH) + " ") ; 
			sb.append( accessPwd.getEnumValue());
		}
	 	
		if (setFlags.get("EpcMem"))
		{
			sb.append( " " + ".EpcMem".toLowerCase(java.util.Locale.ENGLISH) + " ") ; 
			sb.append( epcMem.getEnumValue());
		}
	 	
		if (setFlags.get("TidMem"))
		{
			sb.append( " " + ".TidMem".toLowerCase(java.util.Locale.ENGLISH) + " ") ; 
			sb.append( tidMem.getEnumValue());
		}
	 	
		if (setFlags.get("UserMem"))
		{
			sb.append( " " + ".UserMem".toLowerCase(java.util.Locale.ENGLISH) + " ") ; 
			sb.append( userMem.getEnumValue());
		}
	 	
		if (setFlags.get("CriteriaIndex"))
		{
			sb.append( " " + ".CriteriaIndex".toLowerCase(java.util.Locale.ENGLISH) + " ") ; 
			// The criteria index is written in decimal, the same form FromString parses with its
			// empty format argument.
			sb.append( criteriaIndex);
		}
	 
		return sb.toString();
	}



	@Override
	public COMMAND_TYPE getCommandType() {
		// Reports a lock-specific type, whereas Command_Log and Command_PowerOff both report
		// NON_CONFIG.
		return COMMAND_TYPE.COMMAND_LOCK;
	}
	
}

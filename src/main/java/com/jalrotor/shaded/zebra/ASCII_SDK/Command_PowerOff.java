/*
 * Models the power-off command, whose sled and radio nodes are presence-only switches that carry
 * no value. FromString sets each field from whether its node appears. ToString writes a node only
 * when it is both flagged and true.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

public class Command_PowerOff extends Command
{

	public static final String commandName = "PowerOff";
	private Map<String,Boolean> setFlags = new HashMap<String,Boolean>();  
    
    public boolean getSled(){ return sled; }
    public void setSled(boolean sled){setFlags.put("Sled" , true); this.sled = sled ; } 
    private boolean sled;

    public boolean getRadio(){ return radio; }
    public void setRadio(boolean radio){setFlags.put("Radio" , true); this.radio = radio ; } 
    private boolean radio;
 
	public Command_PowerOff()
	{
		setFlags.put("Sled", false);
		setFlags.put("Radio", false);
	}
	
	// Populates the fields from the nodes found in the command string
	@Override
	public void FromString(String parameters)
	{
	    String[] fragment = parameters.split(",");
	    String[] fragments = fragment[0].split("\\.");
	    
	    // A missing node sets the field to false but does not clear a flag that is already set;
	    // ToString still omits that node because its value is false.
	    boolean nodeSled = ASCIIUtil.IsNodePresent(fragments, "Sled");
	    if(nodeSled)
	    {
	    	this.sled = true;
	    	setFlags.put("Sled", true); 
	    }
	    else
	    {
	    	this.sled = false;
	    }
	    
	    boolean nodeRadio = ASCIIUtil.IsNodePresent(fragments, "Radio");
	    
	    if(nodeRadio)
	    {
	    	this.radio = true;
	    	setFlags.put("Radio", true); 
	    }
	    else
	    {
	    	this.radio = false;
	    }
	        
	}

	@Override
	public String ToString()
	{
	    StringBuilder sb=new StringBuilder();
	    sb.append(commandName.toLowerCase(java.util.Locale.ENGLISH));

	    //Nodes
	    if (setFlags.get("Sled") && sled)
	    	sb.append(" " + ".Sled".toLowerCase(java.util.Locale.ENGLISH));
	    
	    // Both conditions matter: setRadio(false) sets the flag but writes nothing, and with both
	    // switches set true the output is poweroff .sled .radio.
	    if (setFlags.get("Radio") && radio)
	    	sb.append(" " + ".Radio".toLowerCase(java.util.Locale.ENGLISH));
	    
 	    return sb.toString();	    
	}
	
	@Override
	public COMMAND_TYPE getCommandType() {
		return COMMAND_TYPE.NON_CONFIG;
	}

	
}

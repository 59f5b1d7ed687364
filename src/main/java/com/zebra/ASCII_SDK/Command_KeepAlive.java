/*
 * Represents the keepalive command, which carries no parameters: ToString always yields just
 * "keepalive", and FromString stores nothing.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

public class Command_KeepAlive extends Command
{
    public  final static String commandName = "KeepAlive";
    
    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
    
    public Command_KeepAlive()
    {
    }
    @Override
    public String ToString()
    {
    
        StringBuilder sBuilder = new StringBuilder();
        // Lowercasing turns KeepAlive into keepalive, the entire command text.
        sBuilder.append(commandName.toLowerCase(java.util.Locale.ENGLISH));
        
        return sBuilder.toString();
    
    }
 
    @Override
    public void FromString(String sData)
    {
        String[] sTemp=sData.split(",");
        String[] sSubItems=  sTemp[0].split("\\.");
        
    }
    
}

package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

public class Command_Kill extends Command
{
    public final static String commandName = "Kill";
    
    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_KILL;
    }
    
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
    
    private long Password;
    private short CriteriaIndex;
    
    public Command_Kill()
    {
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }
    
    /**
     * Both are public and stay null until assigned or until FromString runs. ToString writes each
     * one only when it is non-null, ahead of the password and criteria index, adding no separator
     * of its own.
     */
    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;
    
    public long getPassword()
    {
        return this.Password;
    }
    
    public void setPassword(long value)
    {
        _paramPresentDict.put("Password", true);
        this.Password = value;
    }
    
    public short getCriteriaIndex()
    {
        return this.CriteriaIndex;
    }
    
    public void setCriteriaIndex(short value)
    {
        _paramPresentDict.put("CriteriaIndex", true);
        this.CriteriaIndex = value;
    }
    
    @Override
    public String ToString()
    {
    
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(commandName.toLowerCase(java.util.Locale.ENGLISH));
        
        if(ReportConfig != null)
        {
            sBuilder.append(ReportConfig.ToString());
        }
        
        if(AccessConfig != null)
        {
            sBuilder.append(AccessConfig.ToString());
        }
        
        if (_paramPresentDict.get("Password"))
        {
            sBuilder.append(" " + ".Password".toLowerCase(java.util.Locale.ENGLISH) + " ");
            // Upper-case hex padded to at least two digits: 10 gives "0A" and 0x1234 gives "1234".
            // A negative value prints its 64-bit two's complement, so -1 gives "FFFFFFFFFFFFFFFF".
            // FromString reads it back as hex.
            sBuilder.append(String.format("%02X", this.Password));
        }
        if (_paramPresentDict.get("CriteriaIndex"))
        {
            sBuilder.append(" " + ".CriteriaIndex".toLowerCase(java.util.Locale.ENGLISH) + " ");
            // Written in decimal, unlike the password.
            sBuilder.append(this.CriteriaIndex);
        }
        
        return sBuilder.toString();
    
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void FromString(String sData)
    {
        String[] sTemp = sData.split(",");
        String[] sSubItems = sTemp[0].split("\\.");
        
        // Always replaced by new objects parsed from the whole sData, not only the first comma
        // segment. After FromString both are non-null and always written by ToString.
        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(sData);
        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(sData);
        
        String PasswordVal = ASCIIUtil.GetNodeValue(sSubItems,"Password");
        if(!ASCIIUtil.isNullOrBlank(PasswordVal))
        {
            this.Password = (Long) ASCIIUtil.ParseValueTypeFromString(PasswordVal,"long","Hex");
            _paramPresentDict.put("Password", true);
        }
        
        String CriteriaIndexVal = ASCIIUtil.GetNodeValue(sSubItems,"CriteriaIndex");
        if(!ASCIIUtil.isNullOrBlank(CriteriaIndexVal))
        {
            this.CriteriaIndex = (Short) ASCIIUtil.ParseValueTypeFromString(CriteriaIndexVal,"short","");
            _paramPresentDict.put("CriteriaIndex", true);
        }
        
    }
    
}

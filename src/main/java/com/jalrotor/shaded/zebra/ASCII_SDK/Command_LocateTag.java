package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds and parses the "locatetag" command, for example "locatetag .version 1 .epc <hex>
 * .multienable".
 */
public class Command_LocateTag extends Command
{
    public final static String commandName = "LocateTag";
    
    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
    
    private short version;
    private byte[] epc;
    private byte[] epm;
    private boolean MultiEnable;
    
    
    public Command_LocateTag()
    {
        _paramPresentDict.put("version", false);
        _paramPresentDict.put("epc", false);
        _paramPresentDict.put("epm", false);
        _paramPresentDict.put("MultiEnable", false);
    }
    
    public short getversion()
    {
        return this.version;
    }
    
    public void setversion(short value)
    {
        _paramPresentDict.put("version", true);
        this.version = value;
    }
    
    public byte[] getepc()
    {
        return this.epc;
    }
    
    /**
     * The array is stored by reference, not copied, and getepc returns that same array. Later
     * changes by the caller show up in the next ToString. The flag is set even for null.
     */
    public void setepc(byte[] value)
    {
        _paramPresentDict.put("epc", true);
        this.epc = value;
    }
    
    public byte[] getepm()
    {
        return this.epm;
    }
    
    public void setepm(byte[] value)
    {
        _paramPresentDict.put("epm", true);
        this.epm = value;
    }
    
    public boolean getMultiEnable()
    {
        return this.MultiEnable;
    }
    
    public void setMultiEnable(boolean value)
    {
        _paramPresentDict.put("MultiEnable", true);
        this.MultiEnable = value;
    }
    
    @Override
    public String ToString()
    {
    
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(commandName.toLowerCase(java.util.Locale.ENGLISH));

        if (_paramPresentDict.get("version"))
        {
            sBuilder.append(" " + ".version".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(this.version);
        }
        if (_paramPresentDict.get("epc"))
        {
            sBuilder.append(" " + ".epc".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(ASCIIUtil.ConvertArrayToString(this.epc,"byteArray","Hex"));
        }
        if (_paramPresentDict.get("epm"))
        {
            sBuilder.append(" " + ".epm".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(ASCIIUtil.ConvertArrayToString(this.epm,"byteArray","Hex"));
        }
        // MultiEnable is a bare switch with no value. It is written only when true, so setting it
        // false gives the same output as never setting it.
        if (_paramPresentDict.get("MultiEnable") && this.MultiEnable)
        {
            sBuilder.append(" " + ".MultiEnable".toLowerCase(java.util.Locale.ENGLISH));
        }
        
        
        return sBuilder.toString();
    
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void FromString(String sData)
    {
        String[] sTemp = sData.split(",");
        String[] sSubItems = sTemp[0].split("\\.");
        
        String versionVal = ASCIIUtil.GetNodeValue(sSubItems,"version");
        if(!ASCIIUtil.isNullOrBlank(versionVal))
        {
            this.version = (Short) ASCIIUtil.ParseValueTypeFromString(versionVal,"short","");
            _paramPresentDict.put("version", true);
        }
        
        // A missing or blank node leaves the previous array and its flag in place.
        String epcVal = ASCIIUtil.GetNodeValue(sSubItems,"epc");
        if(!ASCIIUtil.isNullOrBlank(epcVal))
        {
            this.epc = (byte[]) ASCIIUtil.ParseArrayFromString(epcVal,"byteArray","Hex");
            _paramPresentDict.put("epc", true);
        }
        
        String epmVal = ASCIIUtil.GetNodeValue(sSubItems,"epm");
        if(!ASCIIUtil.isNullOrBlank(epmVal))
        {
            this.epm = (byte[]) ASCIIUtil.ParseArrayFromString(epmVal,"byteArray","Hex");
            _paramPresentDict.put("epm", true);
        }
        
        //MultiEnable
        if(ASCIIUtil.IsNodePresent(sSubItems,"MultiEnable"))
        {
            // The node is read by presence alone. When it is absent the field becomes false but an
            // earlier flag stays true, which changes nothing since false is never written.
            _paramPresentDict.put("MultiEnable", true);
            this.MultiEnable = true;
            
        }
        else
            this.MultiEnable = false;
        
    }
    
}

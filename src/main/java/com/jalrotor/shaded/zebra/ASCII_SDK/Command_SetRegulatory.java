package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses SetRegulatory. Region and enabledchannels carry a value, while hoppingon and
 * hoppingoff are bare switches.
 */
public class Command_SetRegulatory extends Command {

    public Command_SetRegulatory() {

        _paramPresentDict.put("region",false);
        _paramPresentDict.put("hoppingon",false);
        _paramPresentDict.put("hoppingoff",false);
        _paramPresentDict.put("enabledchannels",false);
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETREGULATORY;
    }

    public static final String commandName = "SetRegulatory";

    private String region;

    public String getregion() {
        return region;
    }

    public void setregion(String value) {
        _paramPresentDict.put("region", true);
        region = value;
    }

    private boolean hoppingon;

    public boolean gethoppingon() {
        return hoppingon;
    }

    public void sethoppingon(boolean value) {
        _paramPresentDict.put("hoppingon", true);
        hoppingon = value;
    }

    private boolean hoppingoff;

    public boolean gethoppingoff() {
        return hoppingoff;
    }

    public void sethoppingoff(boolean value) {
        _paramPresentDict.put("hoppingoff", true);
        hoppingoff = value;
    }

    private String enabledchannels;

    public String getenabledchannels() {
        return enabledchannels;
    }

    public void setenabledchannels(String value) {
        _paramPresentDict.put("enabledchannels", true);
        enabledchannels = value;
    }

    @Override
    public String ToString() {
        // Create the String Builder;
        StringBuilder sb = new StringBuilder();

        // We first append the command name.
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        // Now for the parameters.
        if (_paramPresentDict.get("region"))
        {
            // Region text is written as stored, without quoting or lowercasing.
            sb.append(" " + "."+"region".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(region);

        }

        // A switch is written as a bare ".hoppingon" only when it is present and true. A present
        // false value adds nothing, so false cannot be sent explicitly.
        if (_paramPresentDict.get("hoppingon"))
        {
            if ( hoppingon )
                sb.append(" " + "."+"hoppingon".toLowerCase(Locale.ENGLISH));
        }

        // This is checked separately from hoppingon, so both switches can appear in one command.
        if (_paramPresentDict.get("hoppingoff"))
        {
            if ( hoppingoff )
                sb.append(" " + "."+"hoppingoff".toLowerCase(Locale.ENGLISH));
        }

        if (_paramPresentDict.get("enabledchannels"))
        {
            sb.append(" " + "."+"enabledchannels".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(enabledchannels);

        }

        return sb.toString();

    }

    @Override
    public void FromString(String comstring) {

        String[] params = comstring.split(",");
        String[] nodes = params[0].split("\\.");
        String strVal = "";

        // Only the first comma segment is searched, and a blank value leaves region unchanged.
        strVal = ASCIIUtil.GetNodeValue(nodes,"region");
        if(!ASCIIUtil.isNullOrBlank(strVal))
        {
            region = strVal;
            _paramPresentDict.put("region", true);
        }

        // A switch is true exactly when its node appears. An absent node sets the field false but
        // leaves the presence flag as it was.
        if(ASCIIUtil.IsNodePresent(nodes,"hoppingon"))
        {
            _paramPresentDict.put("hoppingon", true);
            hoppingon = true;
        }
        else{
            hoppingon = false;
        }

        if(ASCIIUtil.IsNodePresent(nodes,"hoppingoff"))
        {
            _paramPresentDict.put("hoppingoff", true);
            hoppingoff = true;
        }
        else{
            hoppingoff = false;
        }

        strVal = ASCIIUtil.GetNodeValue(nodes,"enabledchannels");
        if(!ASCIIUtil.isNullOrBlank(strVal))
        {
            enabledchannels = strVal;
            _paramPresentDict.put("enabledchannels", true);
        }

    }

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

}

package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text form of the poweroff command. Sled and radio are bare flags written as ".sled" and ".radio"
 * with no value.
 */
public class Command_PowerOff extends Command {

    private boolean Sled;
    private boolean Radio;
    public static final String commandName = "PowerOff";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();


    public Command_PowerOff() {
        _paramPresentDict.put("Sled", false);
        _paramPresentDict.put("Radio", false);
    }

    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }


    public boolean getSled() {
        return Sled;
    }

    /**
     * Sled
     * Sled- To take the sled in OFF state.
     * Values: usage:to request the Sled OFF provide .Sled. By default, Sled is false
     */
    public void setSled(boolean value) {
        _paramPresentDict.put("Sled", true);
        Sled = value;
    }


    public boolean getRadio() {
        return Radio;
    }

    /**
     * Radio
     * Radio is used to power down the Radio.
     * Values: usage:to request the Radio OFF provide .Radio. By default, Radio is false
     */
    public void setRadio(boolean value) {
        _paramPresentDict.put("Radio", true);
        Radio = value;
    }


    public String ToString() {
        StringBuilder outputString = new StringBuilder();
        outputString.append(commandName.toLowerCase(Locale.ENGLISH));
        // Written only when the flag is set and the value is true. With nothing else set,
        // setSled(false) yields plain "poweroff".
        if (_paramPresentDict.get("Sled") && Sled) {
            outputString.append(" " + ".Sled".toLowerCase(Locale.ENGLISH));
        }
        if (_paramPresentDict.get("Radio") && Radio) {
            outputString.append(" " + ".Radio".toLowerCase(Locale.ENGLISH));
        }
        return outputString.toString();
    }

    /**
     * Only the text before the first comma is checked for nodes.
     */
    public void FromString(String commandString) {
        //Keep only the text before the first ,
        String[] inputSplit = commandString.split(",");
        String commandSubString = inputSplit[0];

        String[] nodes = commandSubString.split("\\.");


        //parse Sled boolean value from node text.
        if (ASCIIUtil.IsNodePresent(nodes, "Sled")) {
            _paramPresentDict.put("Sled", true);
            Sled = true;
        } else {
            // Absence clears the value but not the presence flag. The false value alone keeps it
            // out of ToString.
            Sled = false;
        }

        //parse Radio boolean value from node text.
        if (ASCIIUtil.IsNodePresent(nodes, "Radio")) {
            _paramPresentDict.put("Radio", true);
            Radio = true;
        } else {
            Radio = false;
        }
    }
}

/*
 * Represents the admdisconnect command, which takes no parameters and reports its own
 * ADMDISCONNECT command type rather than NON_CONFIG; its text form is the fixed name, and parsing
 * reads nothing back.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Command with no parameters, so ToString always yields just "admdisconnect" and parsing leaves
 * the object unchanged.
 */
public class Command_admdisconnect extends Command {
    public static final String commandName = "admdisconnect";
    private Map<String, Boolean> _paramPresentDict = null;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMDISCONNECT;
    }
    public Command_admdisconnect() {
        _paramPresentDict = new HashMap<String, Boolean>();
    }

    @Override
    public String ToString() {
        StringBuilder temp_NodePath = new StringBuilder();
        // Locale.ENGLISH keeps the lowercased name the same whatever the default locale is.
        temp_NodePath.append(commandName.toLowerCase(Locale.ENGLISH));

        return temp_NodePath.toString();
    }

    @Override
    public void FromString(String inputString) {

        // A null input string throws NullPointerException here.
        String[] nodes = inputString.split(",")[0].split("\\.");
    }
}

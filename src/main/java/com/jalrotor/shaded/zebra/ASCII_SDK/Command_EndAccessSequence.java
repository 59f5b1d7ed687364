/*
 * Represents the end-access-sequence command, which has no parameters. The object holds no state
 * that changes its text, so ToString returns only the lower-cased name, and FromString leaves the
 * object as it was.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A command with no parameters. ToString always yields "endaccesssequence", whatever FromString
 * was given.
 */
public class Command_EndAccessSequence extends Command {

    public static final String commandName="EndAccessSequence";
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    /**
     * Constructor of the Command_EndAccessSequence class
     */
    public Command_EndAccessSequence() { }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();
        // Lower-casing with a fixed English locale makes the output the same whatever the default
        // locale is.
        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        // A null cmdString throws NullPointerException here. Any other input only splits the first
        // comma segment, and nothing from it is stored.
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");
    }
}

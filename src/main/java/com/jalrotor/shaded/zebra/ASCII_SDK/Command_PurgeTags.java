/*
 * Builds the purgetags command, which carries no parameters, so ToString always yields the
 * lowercased name "purgetags".
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_PurgeTags extends Command {


    public static final String commandName = "PurgeTags";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();


    /**
     * With no parameters there is nothing to seed, and the presence map stays empty.
     */
    public Command_PurgeTags() {
    }

    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }



    public String ToString() {
        StringBuilder outputString = new StringBuilder();
        outputString.append(commandName.toLowerCase(Locale.ENGLISH));
        return outputString.toString();
    }

    public void FromString(String commandString) {
        //Keep only the text before the first ,
        String[] inputSplit = commandString.split(",");
        String commandSubString = inputSplit[0];

        String[] nodes = commandSubString.split("\\.");


    }
}

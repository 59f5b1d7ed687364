/*
 * Builds and parses the text of the Log command from four optional short parameters: Option,
 * Target, Level and Choice. Each setter and each successful parse flags its parameter in a
 * presence map. ToString emits only the flagged ones, in that fixed order, as " .name value" after
 * the lowercased name "log". FromString reads each value from the dot-separated nodes before the
 * first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Log extends Command {

    private short Option;
    private short Target;
    private short Level;
    private short Choice;
    public static final String commandName = "Log";

    /**
     * Seeded with false for all four keys in the constructor, so the unboxed gets in ToString
     * cannot hit a missing key; flags are only ever set to true.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();


    public Command_Log() {
        _paramPresentDict.put("Option", false);
        _paramPresentDict.put("Target", false);
        _paramPresentDict.put("Level", false);
        _paramPresentDict.put("Choice", false);
    }

    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }


    public short getOption() {
        return Option;
    }

    /**
     * Log Option
     */
    public void setOption(short value) {
        // Zero is a valid value: once set, the option is emitted even though the field default is
        // also zero.
        _paramPresentDict.put("Option", true);
        Option = value;
    }

    public short getTarget() {
        return Target;
    }

    /**
     * Target
     */
    public void setTarget(short value) {
        _paramPresentDict.put("Target", true);
        Target = value;
    }


    public short getLevel() {
        return Level;
    }

    /**
     * Level
     */
    public void setLevel(short value) {
        _paramPresentDict.put("Level", true);
        Level = value;
    }


    public short getChoice() {
        return Choice;
    }

    /**
     * Choice
     */
    public void setChoice(short value) {
        _paramPresentDict.put("Choice", true);
        Choice = value;
    }


    public String ToString() {
        StringBuilder outputString = new StringBuilder();
        // With nothing set the result is just "log"; with Option 1 and Level 3 it is "log .option
        // 1 .level 3".
        outputString.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("Option")) {
            outputString.append(" " + ".Option".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(Option);
        }
        if (_paramPresentDict.get("Target")) {
            outputString.append(" " + ".Target".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(Target);
        }
        if (_paramPresentDict.get("Level")) {
            outputString.append(" " + ".Level".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(Level);
        }
        if (_paramPresentDict.get("Choice")) {
            outputString.append(" " + ".Choice".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(Choice);
        }
        return outputString.toString();
    }

    public void FromString(String commandString) {
        //Keep only the text before the first ,
        String[] inputSplit = commandString.split(",");
        String commandSubString = inputSplit[0];

        // Splitting on an escaped dot yields the node list searched by name below.
        String[] nodes = commandSubString.split("\\.");


        String tempValue;
        //parse Option String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "Option");
        // A missing or blank node leaves the field and its flag as they were, so values set before
        // parsing survive.
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            // Each present value is parsed as a short with an empty format argument and cast back
            // from the returned object.
            Option = (short) ASCIIUtil.ParseValueTypeFromString(tempValue, "short", "");
            _paramPresentDict.put("Option", true);
        }

        //parse Target String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "Target");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            Target = (short) ASCIIUtil.ParseValueTypeFromString(tempValue, "short", "");
            _paramPresentDict.put("Target", true);
        }

        //parse Level String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "Level");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            Level = (short) ASCIIUtil.ParseValueTypeFromString(tempValue, "short", "");
            _paramPresentDict.put("Level", true);
        }

        //parse Choice String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "Choice");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            Choice = (short) ASCIIUtil.ParseValueTypeFromString(tempValue, "short", "");
            _paramPresentDict.put("Choice", true);
        }
    }
}

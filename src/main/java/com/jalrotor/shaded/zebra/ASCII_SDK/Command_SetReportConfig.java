/*
 * Sends a set-report-config command: the lowercased name followed directly by whatever the nested
 * report options write, which supply their own leading spaces and dots.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetReportConfig extends Command {

    public Command_SetReportConfig() {

    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETREPORTCONFIG;
    }

    public static final String commandName = "SetReportConfig";

    public Param_ReportConfig ReportConfig;

    @Override
    public String ToString() {
        // Create the String Builder;
        StringBuilder sb = new StringBuilder();

        // We first append the command name.
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        // With no options attached the output is just "setreportconfig".
        if (ReportConfig != null) {
            sb.append(ReportConfig.ToString());
        }

        return sb.toString();

    }

    @Override
    public void FromString(String comstring) {
        String[] params = comstring.split(",");
        String[] nodes = params[0].split("\\.");

        // Each parse replaces any earlier options object and hands it the whole text, commas
        // included.
        ReportConfig =new Param_ReportConfig();
        ReportConfig.FromString(comstring);

    }

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

}

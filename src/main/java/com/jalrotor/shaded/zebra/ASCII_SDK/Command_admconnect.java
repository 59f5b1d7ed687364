/*
 * Builds and parses an admin-connect command whose single optional parameter is a password string.
 * Once set or parsed, the password is written unchanged after " .password ".
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admconnect extends Command {
    public static final String commandName = "admconnect";
    private Map<String, Boolean> _paramPresentDict = null;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMCONNECT;
    }
    // <parameter> Password </parameter>
    private String Password = null;

    public Command_admconnect() {
        _paramPresentDict = new HashMap<String, Boolean>();
        _paramPresentDict.put("Password", false);
    }


    public String getPassword() {
        return Password;
    }

    public void setPassword(String value) {
        _paramPresentDict.put("Password", true);
        Password = value;
    }

    @Override
    public String ToString() {
        StringBuilder temp_NodePath = new StringBuilder();
        temp_NodePath.append(commandName.toLowerCase(Locale.ENGLISH));

        // Only a set or parsed password is written. setPassword(null) still marks it, and
        // StringBuilder then appends the text "null".
        if (_paramPresentDict.get("Password")) {
            temp_NodePath.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            temp_NodePath.append(Password);
        }
        return temp_NodePath.toString();
    }

    @Override
    public void FromString(String inputString) {

        String[] commandTokens = inputString.split(",");
        String _tokens = commandTokens[0];
        String[] nodes = _tokens.split("\\.");

        String _Password = ASCIIUtil.GetNodeValue(nodes, "Password");
        // A blank or missing value keeps the previous password and its presence mark.
        if (!ASCIIUtil.isNullOrBlank(_Password)) {
            Password = _Password;

            _paramPresentDict.put("Password", true);
        }
    }
}

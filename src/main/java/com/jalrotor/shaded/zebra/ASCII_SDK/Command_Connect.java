package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the connect command, which has two bare flags and an optional password.
 */
public class Command_Connect extends Command {

    public static final String commandName="Connect";
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_CONNECT;
    }

    private boolean override;
    private boolean disableLowPower;
    private String password;

    /**
     * Constructor of the Command_Connect class
     */
    public Command_Connect() {

        this._paramPresentDict.put("override", false);
        this._paramPresentDict.put("disableLowPower", false);
        this._paramPresentDict.put("password", false);

    }

    /**
     * Gets the override
     * @return boolean  True or False
     */
    public boolean getoverride() {
        return this.override;
    }
    /**
     * Sets the override
     * @param value override Set override flag
     */
    public void setoverride(boolean value) {
        this._paramPresentDict.put("override", true);
        this.override = value;
    }

    /**
     * Gets the disableLowPower
     * @return boolean  True or False
     */
    public boolean getdisableLowPower() {
        return this.disableLowPower;
    }
    /**
     * Sets the disableLowPower
     * @param value disableLowPower Set disablelowPower
     */
    public void setdisableLowPower(boolean value) {
        this._paramPresentDict.put("disableLowPower", true);
        this.disableLowPower = value;
    }

    /**
     * Gets the password
     * @return String   Password
     */
    public String getpassword() {
        return this.password;
    }
    /**
     * Sets the password
     * @param value password Connect command password
     */
    public void setpassword(String value) {
        this._paramPresentDict.put("password", true);
        this.password = value;
    }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();

        // For example, override true with password "abc" gives "connect .override .password abc".
        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
        // override and disableLowPower are written only when true, so false and unset give the
        // same text.
        if (_paramPresentDict.get("override")) {
            if(this.override == true)
            {
                _cmdStringBuilder.append(" "+".override".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("disableLowPower")) {
            if (this.disableLowPower == true) {
                _cmdStringBuilder.append(" " + ".disableLowPower".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("password")) {
            // The password is written as plain text after ".password ". A null password set
            // through setpassword appends "null".
            _cmdStringBuilder.append(" " + ".password".toLowerCase(Locale.ENGLISH) + " ");
            String value = password;
            _cmdStringBuilder.append(value);
        }
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        // Only the text before the first comma is split into nodes.
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");

        // An absent flag node sets the field false but does not clear its presence flag. This is
        // harmless, because ToString writes the flag only when it is true.
        if(ASCIIUtil.IsNodePresent(mainCommandAndValueParams,"override"))
        {
            _paramPresentDict.put("override",true);
            this.override = true;
        }else { this.override = false; }

        if(ASCIIUtil.IsNodePresent(mainCommandAndValueParams,"disableLowPower"))
        {
            _paramPresentDict.put("disableLowPower",true);
            this.disableLowPower = true;
        }else { this.disableLowPower = false; }

        String password = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"password");
        // A blank password leaves the earlier value and flag unchanged.
        if(!ASCIIUtil.isNullOrBlank(password))
        {
            this.password = password;
            _paramPresentDict.put("password",true);
        }
    }
}

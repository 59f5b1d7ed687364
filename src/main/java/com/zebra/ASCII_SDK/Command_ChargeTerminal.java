/*
 * Builds the chargeterminal command with an enable switch. setEnable or setDisable records the
 * choice, and ToString adds " .en 1" or " .en 0", or nothing if neither was called.
 */
package com.zebra.ASCII_SDK;

import java.util.Locale;

public class Command_ChargeTerminal extends Command {

    public static final String commandName="chargeterminal";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_CHARGETERMINAL;
    }

    private final int DISABLE_CHARGE_TERMINAL = 0;
    private final int ENABLE_CHARGE_TERMINAL = 1;

    /**
     * -1 means no choice has been made. It matches neither constant, so ToString emits the bare
     * command name.
     */
    private int setStatus = -1;

    /**
     * Constructor of the Command_ChargeTerminal class
     */
    public Command_ChargeTerminal() {

    }

    public void setEnable(){
        setStatus = ENABLE_CHARGE_TERMINAL;
    }
    public void setDisable(){
        setStatus = DISABLE_CHARGE_TERMINAL;
    }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();

        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
        // The two checks are exclusive because setStatus holds a single value, so the last setter
        // called wins.
        if(setStatus == ENABLE_CHARGE_TERMINAL)
        {
            _cmdStringBuilder.append(" " + ".en 1".toLowerCase(Locale.ENGLISH));
        }
        if(setStatus == DISABLE_CHARGE_TERMINAL){
            _cmdStringBuilder.append(" " + ".en 0".toLowerCase(Locale.ENGLISH));
        }
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
    }
}

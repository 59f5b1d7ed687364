/*
 * Holds a single optional mode string for the btconfig command. The mode is emitted after the
 * command name only once setmode or FromString has marked it present, and FromString parses it
 * back from the segment before the first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_BluetoothConfig extends Command {

    public static final String commandName="btconfig";
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_BTCONFIG;
    }

    private String mode;

    /**
     * Constructor of the Command_BluetoothConfig class
     */
    public Command_BluetoothConfig() {
        this._paramPresentDict.put("mode", false);

    }

    /**
     * Gets the mode
     * @return String    Mode used by the Bluetooth module
     */
    public String getmode(){
        return this.mode;
    }

    /**
     * Sets the mode
     * @param mode Mode used by the Bluetooth module
     */
    public void setmode(String mode) {
        this._paramPresentDict.put("mode", true);
        this.mode = mode;
    }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();

        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));

        if(_paramPresentDict.get("mode")) {
            // The trailing space is inside the literal, giving "btconfig .mode value". The mode
            // text itself is appended as given, without any case change.
            _cmdStringBuilder.append(" " + ".mode ".toLowerCase(Locale.ENGLISH));
            String value = this.mode;
            _cmdStringBuilder.append(value);
        }
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");

        String mode = ASCIIUtil.GetNodeValue(mainCommandAndValueParams, "mode");

        // A blank or missing mode leaves the previous value and its presence flag unchanged.
        if(!ASCIIUtil.isNullOrBlank(mode))
        {
            this.mode = mode;
            _paramPresentDict.put("mode",true);
        }

    }
}

package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reports NON_CONFIG as its command type.
 */
public class Command_ChangeConfig extends Command {

    public static final String commandName="ChangeConfig";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    private ENUM_CHANGE_CONFIG_MODE Mode;

    /**
     * Constructor of the Command_ChangeConfig class
     */
    public Command_ChangeConfig()
    {
        this._paramPresentDict.put("Mode", false);
    }

    /**
     * Gets the Mode
     * @return ENUM_CHANGE_CONFIG_MODE     Value of the Mode
     */
    public ENUM_CHANGE_CONFIG_MODE getMode(){
        return this.Mode;
    }
    /**
     * Sets the Mode
     * @param Mode  Configuration mode to change to
     */
    public void setMode(ENUM_CHANGE_CONFIG_MODE Mode) {
        this._paramPresentDict.put("Mode", true);
        this.Mode = Mode;
    }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();
        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));

        // Once Mode is flagged it must be non-null, or getEnumValue throws NullPointerException.
        if(_paramPresentDict.get("Mode"))
        {
            _cmdStringBuilder.append(" "+".Mode".toLowerCase(Locale.ENGLISH) +" ");
            // Writes the enum's wire value rather than its Java name; FromString maps that value
            // back through getEnum.
            _cmdStringBuilder.append(this.Mode.getEnumValue());
        }
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");
        String Mode = ASCIIUtil.GetNodeValue(mainCommandAndValueParams, "Mode");
        if (!ASCIIUtil.isNullOrBlank(Mode)) {
            this.Mode = ENUM_CHANGE_CONFIG_MODE.getEnum(Mode);
            this._paramPresentDict.put("Mode", true);
        }
    }
}

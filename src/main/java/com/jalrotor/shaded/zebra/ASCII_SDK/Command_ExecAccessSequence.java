package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the execaccesssequence command, with optional report config, selection flags
 * and a criteria index.
 */
public class Command_ExecAccessSequence extends Command {

    public static final String commandName="ExecAccessSequence";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    /**
     * Null until it is set or FromString runs. While null, ToString appends nothing for it.
     */
    public Param_ReportConfig ReportConfig;
    private boolean DoSelect;
    private boolean NoSelect;
    private short CriteriaIndex;

    /**
     * Constructor of the Command_ExecAccessSequence class
     */
    public Command_ExecAccessSequence()
    {
        this._paramPresentDict.put("DoSelect", false);
        this._paramPresentDict.put("NoSelect", false);
        this._paramPresentDict.put("CriteriaIndex", false);
    }

    /**
     * Gets the DoSelect
     * @return boolean  True or False
     */
    public boolean getDoSelect(){
        return this.DoSelect;
    }
    /**
     * Sets the DoSelect
     * @param DoSelect Defines whether Selection is performed
     */
    public void setDoSelect(boolean DoSelect)
    {
        this._paramPresentDict.put("DoSelect", true);
        this.DoSelect = DoSelect;
    }
    /**
     * Gets the NoSelect
     * @return boolean  True or False
     */
    public boolean getNoSelect(){
        return this.NoSelect;
    }
    /**
     * Sets the NoSelect
     * @param NoSelect Defines whether Selection is skipped
     */
    public void setNoSelect(boolean NoSelect)
    {
        this._paramPresentDict.put("NoSelect", true);
        this.NoSelect = NoSelect;
    }
    /**
     * Gets the CriteriaIndex
     * @return short    Value of CriteriaIndex
     */
    public short getCriteriaIndex(){
        return this.CriteriaIndex;
    }
    /**
     * Sets the CriteriaIndex
     * @param CriteriaIndex Indicates index of criteria terms to use
     */
    public void setCriteriaIndex(short CriteriaIndex)
    {
        this._paramPresentDict.put("CriteriaIndex", true);
        this.CriteriaIndex = CriteriaIndex;
    }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();
        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
        if(null != this.ReportConfig)
            _cmdStringBuilder.append(ReportConfig.ToString());

        // DoSelect and NoSelect are independent bare flags. If both are true, both ".doselect" and
        // ".noselect" are written, and nothing here prevents that.
        if(_paramPresentDict.get("DoSelect"))
        {
            if(this.DoSelect == true)
            {
                _cmdStringBuilder.append(" "+".DoSelect".toLowerCase(Locale.ENGLISH));
            }
        }
        if(_paramPresentDict.get("NoSelect"))
        {
            if(this.NoSelect == true)
            {
                _cmdStringBuilder.append(" "+".NoSelect".toLowerCase(Locale.ENGLISH));
            }
        }
        if(_paramPresentDict.get("CriteriaIndex"))
        {
            _cmdStringBuilder.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) +" ");
            // Written in decimal, e.g. with only DoSelect and index 1 set: "execaccesssequence
            // .doselect .criteriaindex 1".
            String value = String.valueOf(CriteriaIndex);
            _cmdStringBuilder.append(value);
        }
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        // Only the text before the first comma is split on '.'. ReportConfig below is parsed from
        // the whole string.
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");
        // Param_ReportConfig
        this.ReportConfig = new Param_ReportConfig();
        this.ReportConfig.FromString(cmdString);

        // An absent node sets the field false but keeps the presence flag. Since only true is ever
        // written, the output is the same either way.
        if(ASCIIUtil.IsNodePresent(mainCommandAndValueParams,"DoSelect"))
        {
            _paramPresentDict.put("DoSelect",true);
            this.DoSelect = true;
        }else { this.DoSelect = false; }
        if(ASCIIUtil.IsNodePresent(mainCommandAndValueParams,"NoSelect"))
        {
            _paramPresentDict.put("NoSelect",true);
            this.NoSelect = true;
        }else { this.NoSelect = false; }
        String Index = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"CriteriaIndex");
        if(!ASCIIUtil.isNullOrBlank(Index))
        {
            // Expects a boxed Short back from the parser; any other type throws
            // ClassCastException.
            this.CriteriaIndex = (Short) ASCIIUtil.ParseValueTypeFromString(Index, "short", "");
            _paramPresentDict.put("CriteriaIndex",true);
        }
    }
}

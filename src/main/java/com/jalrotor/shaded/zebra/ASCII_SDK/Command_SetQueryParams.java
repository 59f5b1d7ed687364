/*
 * Builds and parses the setqueryparams command, which sets the select flag, session, target state
 * and population used for queries. Each setter stores its value and marks it in the presence map.
 * ToString writes the marked parameters in a fixed order, using the enum's getEnumValue text or
 * the integer. FromString maps the text back through each enum's getEnum. Getters return the
 * stored value whether or not it was ever set, so an unset enum reads as null and the population
 * as 0.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetQueryParams extends Command {

    public Command_SetQueryParams() {

        // The map is declared at the bottom of the class, but field initializers run before the
        // constructor body, so it already exists here.
        _paramPresentDict.put("QuerySelect",false);
        _paramPresentDict.put("QuerySession",false);
        _paramPresentDict.put("QueryTarget",false);
        _paramPresentDict.put("Population",false);

    }
    private ENUM_SL_FLAG QuerySelect;

    public ENUM_SL_FLAG getQuerySelect() {
        return QuerySelect;
    }

    public void setQuerySelect(ENUM_SL_FLAG value) {
        _paramPresentDict.put("QuerySelect", true);
        QuerySelect = value;
    }

    private ENUM_SESSION QuerySession;

    public ENUM_SESSION getQuerySession() {
        return QuerySession;
    }

    public void setQuerySession(ENUM_SESSION value) {
        _paramPresentDict.put("QuerySession", true);
        QuerySession = value;
    }
    private ENUM_STATE QueryTarget;

    public ENUM_STATE getQueryTarget() {
        return QueryTarget;
    }

    public void setQueryTarget(ENUM_STATE value) {
        _paramPresentDict.put("QueryTarget", true);
        QueryTarget = value;
    }
    private int Population;

    public int getPopulation() {
        return Population;
    }

    public void setPopulation(int value) {
        _paramPresentDict.put("Population", true);
        Population = value;
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETQUERYPARAMS;
    }

    public static final String commandName = "SetQueryParams";

    @Override
    public String ToString() {
        // Create the String Builder;
        StringBuilder sb = new StringBuilder();

        // We first append the command name.
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        // Now for the parameters.
        if (_paramPresentDict.get("QuerySelect"))
        {
            // Only the node name is lowercased; with just population 32 set, the result is
            // "setqueryparams .population 32".
            sb.append(" " + "."+"QuerySelect".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(QuerySelect.getEnumValue());

        }

        if (_paramPresentDict.get("QuerySession"))
        {
            sb.append(" " + "."+"QuerySession".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(QuerySession.getEnumValue());

        }

        if (_paramPresentDict.get("QueryTarget"))
        {
            sb.append(" " + "."+"QueryTarget".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(QueryTarget.getEnumValue());

        }

        if (_paramPresentDict.get("Population"))
        {
            sb.append(" " + "."+"Population".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(Population);

        }

        return sb.toString();

    }

    @Override
    public void FromString(String comstring) {

        String[] params = comstring.split(",");
        // Only the text before the first comma is parsed into dot-separated nodes.
        String[] nodes = params[0].split("\\.");

        // strVal is reused for each lookup, so every check tests only the value just fetched; a
        // blank result leaves that field and its mark untouched.
        String strVal = "";

        strVal = ASCIIUtil.GetNodeValue(nodes,"QuerySelect");
        if(!ASCIIUtil.isNullOrBlank(strVal))
        {
            QuerySelect = ENUM_SL_FLAG.getEnum(strVal);
            _paramPresentDict.put("QuerySelect", true);
        }

        strVal = ASCIIUtil.GetNodeValue(nodes,"QuerySession");
        if(!ASCIIUtil.isNullOrBlank(strVal))
        {
            QuerySession = ENUM_SESSION.getEnum(strVal);
            _paramPresentDict.put("QuerySession", true);
        }

        strVal = ASCIIUtil.GetNodeValue(nodes,"QueryTarget");
        if(!ASCIIUtil.isNullOrBlank(strVal))
        {
            QueryTarget = ENUM_STATE.getEnum(strVal);
            _paramPresentDict.put("QueryTarget", true);
        }

        strVal = ASCIIUtil.GetNodeValue(nodes,"Population");
        if(!ASCIIUtil.isNullOrBlank(strVal))
        {
            // The cast assumes the parser returns an Integer for the "int" type.
            Population = (Integer)ASCIIUtil.ParseValueTypeFromString(strVal,"int","");
            _paramPresentDict.put("Population", true);
        }

    }

    /**
     * The keys seeded false by the constructor make every ToString lookup non-null.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
}

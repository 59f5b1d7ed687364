package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetSelectRecords extends Command {

    public Command_SetSelectRecords() {

        _paramPresentDict.put("GroupID",false);
    }

    /**
     * Written as ".groupid" only after setGroupID; FromString never sets it.
     */
    private short groupID;//Optional

    public short getGroupID() {
        return groupID;
    }

    public void setGroupID(short value) {

        _paramPresentDict.put("GroupID", true);
        groupID = value;
    }

    public Param_SelectRecord[] SelectRecord;//One or more SelectRecords are mandatory

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETSELECTRECORDS;
    }

    public static final String commandName = "SetSelectRecords";

    @Override
    public String ToString() {
        // Create the String Builder;
        StringBuilder sb = new StringBuilder();

        // We first append the command name.
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        // Now for the parameters.
        if (_paramPresentDict.get("GroupID"))
        {
            sb.append(" " + "."+"GroupID".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(groupID);

        }

        // Each record is prefixed with " ." and null entries are skipped.
        for ( Param_SelectRecord param:SelectRecord) {

            if (param != null) {
                sb.append(" ." + param.ToString());

            }
        }

        return sb.toString();

    }

    @Override
    public void FromString(String comstring) {

        String[] params = comstring.split(",");
        String[] nodes = params[0].split("\\.");

        // Element 0 is the text before the first ".SelectRecord" and is skipped, so n records give
        // n+1 pieces and an array of n. For example, two records give length 3.
        String[] SelectRecordSplit = ASCIIUtil.GetNodes(comstring, "\\.SelectRecord");
        if (SelectRecordSplit != null) {
            // When the string holds no record, SelectRecord keeps its previous value.
            if (SelectRecordSplit.length > 1) {
                // Set the size:
                SelectRecord = new Param_SelectRecord[SelectRecordSplit.length-1];

                // Time to walk through the nodes
                for (int nodeIdx = 1; nodeIdx < SelectRecordSplit.length; nodeIdx++) {

                    SelectRecord[nodeIdx-1] = new Param_SelectRecord();
                    SelectRecord[nodeIdx-1].FromString(SelectRecordSplit[nodeIdx]);

                }

            }

        }

    }

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

}

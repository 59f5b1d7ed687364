/*
 * Holds a Lock command's password, five access-permission values and a criteria index, and
 * converts them to and from command text. Setters and FromString flag each supplied field in a
 * shared presence map, and ToString emits only the flagged fields. Those come after the lowercased
 * name and any report and access config text. FromString keeps the text before the first comma,
 * splits it on dots and looks up each field's node by name.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Lock extends Command {

    /**
     * Optional nested configuration objects: ToString appends their text only when non-null, and
     * FromString always replaces both with fresh instances parsed from the full command string.
     */
    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;
    /**
     * Written by ToString in uppercase hexadecimal and read back by FromString with the Hex
     * format, so the text form is hex rather than decimal.
     */
    private long Password;
    private ENUM_ACCESS_PERMISSIONS KillPwd;
    private ENUM_ACCESS_PERMISSIONS AccessPwd;
    private ENUM_ACCESS_PERMISSIONS EpcMem;
    private ENUM_ACCESS_PERMISSIONS TidMem;
    private ENUM_ACCESS_PERMISSIONS UserMem;
    private short CriteriaIndex;

    public static final String commandName = "Lock";

    /**
     * Records which parameters have been supplied. The constructor seeds every key with false, so
     * the unboxing get calls in ToString never meet a missing key, and nothing in this class sets
     * a flag back to false.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();


    public Command_Lock() {
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("KillPwd", false);
        _paramPresentDict.put("AccessPwd", false);
        _paramPresentDict.put("EpcMem", false);
        _paramPresentDict.put("TidMem", false);
        _paramPresentDict.put("UserMem", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_LOCK;
    }


    public long getPassword() {
        return Password;
    }

    /**
     * Password
     * <p>
     * Lock Password
     */
    public void setPassword(long value) {
        _paramPresentDict.put("Password", true);
        Password = value;
    }

    /**
     * KillPwd
     * <p>
     * AccessConfig Access Permissions for Kill Password.
     */
    public ENUM_ACCESS_PERMISSIONS getKillPwd() {
        return KillPwd;
    }

    public void setKillPwd(ENUM_ACCESS_PERMISSIONS accPerm) {

        // Only UNKNOWN is rejected, and before any state changes, so a failed call leaves the old
        // value and flag alone. Null passes this check, and ToString later calls getEnumValue on
        // whatever is stored for a flagged field.
        if (accPerm == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
            throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");

        _paramPresentDict.put("KillPwd", true);
        KillPwd = accPerm;
        _paramPresentDict.put("KillPwd", true);
        KillPwd = accPerm;
    }

    /**
     * AccessPwd
     * <p>
     * AccessConfig Access Permissions for Access Password.
     */
    public ENUM_ACCESS_PERMISSIONS getAccessPwd() {
        return AccessPwd;
    }

    public void setAccessPwd(ENUM_ACCESS_PERMISSIONS accPerm) {

        if (accPerm == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
            throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");

        _paramPresentDict.put("AccessPwd", true);
        AccessPwd = accPerm;
        _paramPresentDict.put("AccessPwd", true);
        AccessPwd = accPerm;
    }

    /**
     * EpcMem
     * <p>
     * AccessConfig Access Permissions for EPC Mem.
     */
    public ENUM_ACCESS_PERMISSIONS getEpcMem() {
        return EpcMem;
    }

    public void setEpcMem(ENUM_ACCESS_PERMISSIONS accPerm) {

        if (accPerm == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
            throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");

        _paramPresentDict.put("EpcMem", true);
        EpcMem = accPerm;
        _paramPresentDict.put("EpcMem", true);
        EpcMem = accPerm;
    }

    /**
     * TidMem
     * <p>
     * AccessConfig Access Permissions for TID Mem.
     */
    public ENUM_ACCESS_PERMISSIONS getTidMem() {
        return TidMem;
    }

    public void setTidMem(ENUM_ACCESS_PERMISSIONS accPerm) {

        if (accPerm == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
            throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");

        _paramPresentDict.put("TidMem", true);
        TidMem = accPerm;
        _paramPresentDict.put("TidMem", true);
        TidMem = accPerm;
    }

    /**
     * UserMem
     * AccessConfig Access Permissions for User Mem.
     */
    public ENUM_ACCESS_PERMISSIONS getUserMem() {
        return UserMem;
    }

    public void setUserMem(ENUM_ACCESS_PERMISSIONS accPerm) {

        if (accPerm == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
            throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");

        _paramPresentDict.put("UserMem", true);
        UserMem = accPerm;
        _paramPresentDict.put("UserMem", true);
        UserMem = accPerm;
    }


    public short getCriteriaIndex() {
        return CriteriaIndex;
    }

    /**
     * CriteriaIndex
     * <p>
     * Index of the criteria to use.
     */
    public void setCriteriaIndex(short value) {
        _paramPresentDict.put("CriteriaIndex", true);
        CriteriaIndex = value;
    }


    public String ToString() {
        StringBuilder outputString = new StringBuilder();
        // Output starts with the lowercased command name "lock", followed by the nested config
        // text and then each flagged field as a " .name value" pair with the name lowercased.
        outputString.append(commandName.toLowerCase(Locale.ENGLISH));
        if (ReportConfig != null) {
            outputString.append(ReportConfig.ToString());
        }
        if (AccessConfig != null) {
            outputString.append(AccessConfig.ToString());
        }
        if (_paramPresentDict.get("Password")) {
            outputString.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            // %02X prints the long as uppercase hex padded to at least two digits: 10 gives "0A",
            // 171 gives "AB" and 4096 gives "1000", so that last password reads " .password 1000".
            outputString.append(String.format("%02X", Password));
        }
        if (_paramPresentDict.get("KillPwd")) {
            outputString.append(" " + ".KillPwd".toLowerCase(Locale.ENGLISH) + " ");
            // Permission fields are written with getEnumValue, and FromString turns node text back
            // into a constant with ENUM_ACCESS_PERMISSIONS.getEnum.
            outputString.append(KillPwd.getEnumValue());
        }
        if (_paramPresentDict.get("AccessPwd")) {
            outputString.append(" " + ".AccessPwd".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(AccessPwd.getEnumValue());
        }
        if (_paramPresentDict.get("EpcMem")) {
            outputString.append(" " + ".EpcMem".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(EpcMem.getEnumValue());
        }
        if (_paramPresentDict.get("TidMem")) {
            outputString.append(" " + ".TidMem".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(TidMem.getEnumValue());
        }
        if (_paramPresentDict.get("UserMem")) {
            outputString.append(" " + ".UserMem".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(UserMem.getEnumValue());
        }
        if (_paramPresentDict.get("CriteriaIndex")) {
            outputString.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
            // The short index is appended in decimal, for example 3 gives " .criteriaindex 3".
            outputString.append(CriteriaIndex);
        }
        return outputString.toString();
    }

    public void FromString(String commandString) {
        //Keep only the text before the first ,
        String[] inputSplit = commandString.split(",");
        String commandSubString = inputSplit[0];

        // The dot is escaped because split takes a regular expression; each resulting node is then
        // searched by name through ASCIIUtil.GetNodeValue.
        String[] nodes = commandSubString.split("\\.");


        ReportConfig = new Param_ReportConfig();
        // The nested configs parse the whole command string, including any text after the first
        // comma, not the trimmed substring used for this class's own fields.
        ReportConfig.FromString(commandString);


        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(commandString);

        String tempValue;
        //parse Password String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "Password");
        // A missing or blank node skips the field, leaving any earlier value and presence flag
        // from a setter or an earlier parse in place.
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            // Password text is parsed as a hexadecimal long, matching the %02X output of ToString.
            Password = (long) ASCIIUtil.ParseValueTypeFromString(tempValue, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }

        //parse KillPwd String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "KillPwd");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            // Permission text is mapped to a constant with getEnum; unlike the setters, no UNKNOWN
            // check is made here.
            KillPwd = ENUM_ACCESS_PERMISSIONS.getEnum(tempValue);
            _paramPresentDict.put("KillPwd", true);
        }

        //parse AccessPwd String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "AccessPwd");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            AccessPwd = ENUM_ACCESS_PERMISSIONS.getEnum(tempValue);
            _paramPresentDict.put("AccessPwd", true);
        }

        //parse EpcMem String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "EpcMem");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            EpcMem = ENUM_ACCESS_PERMISSIONS.getEnum(tempValue);
            _paramPresentDict.put("EpcMem", true);
        }

        //parse TidMem String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "TidMem");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            TidMem = ENUM_ACCESS_PERMISSIONS.getEnum(tempValue);
            _paramPresentDict.put("TidMem", true);
        }

        //parse UserMem String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "UserMem");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            UserMem = ENUM_ACCESS_PERMISSIONS.getEnum(tempValue);
            _paramPresentDict.put("UserMem", true);
        }

        //parse CriteriaIndex String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "CriteriaIndex");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            // The index is parsed as a short with an empty format argument, not the Hex used for
            // the password.
            CriteriaIndex = (short) ASCIIUtil.ParseValueTypeFromString(tempValue, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }
    }
}

package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the write command. Scalar parameters are written only when flagged present.
 * ReportConfig and AccessConfig are written whenever they are non-null and have no flag.
 */
public class Command_Write extends Command {
    public static final String commandName = "Write";
    private Map<String, Boolean> _paramPresentDict = null;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WRITE;
    }
    // <parameter> ReportConfig </parameter>
    public Param_ReportConfig ReportConfig = null;
    // <parameter> AccessConfig </parameter>
    public Param_AccessConfig AccessConfig = null;
    // <parameter> Password </parameter>
    private long Password = 0L;
    // <parameter> Bank </parameter>
    private ENUM_MEMORY_BANK Bank = null;
    // <parameter> Offset </parameter>
    private short Offset = 0;
    // <parameter> Data </parameter>
    private byte[] Data = null;
    // <parameter> DoBlockWrite </parameter>
    private boolean DoBlockWrite = false;
    // <parameter> CriteriaIndex </parameter>
    private short CriteriaIndex = 0;

    public Command_Write() {
        _paramPresentDict = new HashMap<String, Boolean>();
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("Bank", false);
        _paramPresentDict.put("Offset", false);
        _paramPresentDict.put("Data", false);
        _paramPresentDict.put("DoBlockWrite", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }


    public long getPassword() {
        return Password;
    }

    public void setPassword(long value) {
        _paramPresentDict.put("Password", true);
        Password = value;
    }


    public ENUM_MEMORY_BANK getBank() {
        return Bank;
    }

    public void setBank(ENUM_MEMORY_BANK value) {
        _paramPresentDict.put("Bank", true);
        Bank = value;
    }


    public short getOffset() {
        return Offset;
    }

    public void setOffset(short value) {
        _paramPresentDict.put("Offset", true);
        Offset = value;
    }


    public byte[] getData() {
        return Data;
    }

    public void setData(byte[] value) {
        _paramPresentDict.put("Data", true);
        Data = value;
    }


    public boolean getDoBlockWrite() {
        return DoBlockWrite;
    }

    public void setDoBlockWrite(boolean value) {
        _paramPresentDict.put("DoBlockWrite", true);
        DoBlockWrite = value;
    }


    public short getCriteriaIndex() {
        return CriteriaIndex;
    }

    public void setCriteriaIndex(short value) {
        _paramPresentDict.put("CriteriaIndex", true);
        CriteriaIndex = value;
    }

    /**
     * Output order is fixed: report config, access config, password, bank, offset, data,
     * doblockwrite, criteriaindex. Every key is lowercased.
     */
    @Override
    public String ToString() {
        StringBuilder temp_NodePath = new StringBuilder();
        temp_NodePath.append(commandName.toLowerCase(Locale.ENGLISH));

        if (ReportConfig != null) {
            temp_NodePath.append(ReportConfig.ToString());
        }
        if (AccessConfig != null) {
            temp_NodePath.append(AccessConfig.ToString());
        }
        if (_paramPresentDict.get("Password")) {
            temp_NodePath.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            // Uppercase hex with at least two digits: 0 gives "00" and 0x1A2B3C4D gives
            // "1A2B3C4D". FromString reads this value back as hex.
            temp_NodePath.append(String.format("%02X",Password));
        }
        if (_paramPresentDict.get("Bank")) {
            temp_NodePath.append(" " + ".Bank".toLowerCase(Locale.ENGLISH) + " ");
            temp_NodePath.append(Bank.getEnumValue());
        }
        if (_paramPresentDict.get("Offset")) {
            temp_NodePath.append(" " + ".Offset".toLowerCase(Locale.ENGLISH) + " ");
            // Offset is written in decimal.
            temp_NodePath.append(Offset);
        }
        if (_paramPresentDict.get("Data")) {
            temp_NodePath.append(" " + ".Data".toLowerCase(Locale.ENGLISH) + " ");
            temp_NodePath.append(ASCIIUtil.ConvertArrayToString(Data, "byteArray", "Hex"));
        }
        if (_paramPresentDict.get("DoBlockWrite")) {
            // Written as a bare flag and only when true. A flagged false value writes nothing.
            if (DoBlockWrite) {
                temp_NodePath.append(" " + ".DoBlockWrite".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("CriteriaIndex")) {
            temp_NodePath.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
            temp_NodePath.append(CriteriaIndex);
        }
        return temp_NodePath.toString();
    }

    /**
     * Only the text before the first comma feeds the node lookups, but ReportConfig and
     * AccessConfig receive the whole input. An absent or blank value leaves the earlier field and
     * flag as they were.
     */
    @Override
    public void FromString(String inputString) {

        String[] commandTokens = inputString.split(",");
        String _tokens = commandTokens[0];
        String[] nodes = _tokens.split("\\.");

        // Both objects are replaced on every parse, which discards any set before.
        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(inputString);

        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(inputString);

        // <parameter> Password </parameter>
        String _Password = ASCIIUtil.GetNodeValue(nodes, "Password");
        if (!ASCIIUtil.isNullOrBlank(_Password)) {
            Password = (Long) ASCIIUtil.ParseValueTypeFromString(_Password, "long", "Hex");

            _paramPresentDict.put("Password", true);
        }

        // <parameter> Bank </parameter>
        String _Bank = ASCIIUtil.GetNodeValue(nodes, "Bank");
        if (!ASCIIUtil.isNullOrBlank(_Bank)) {
            Bank = ENUM_MEMORY_BANK.getEnum(_Bank);

            _paramPresentDict.put("Bank", true);
        }

        // <parameter> Offset </parameter>
        String _Offset = ASCIIUtil.GetNodeValue(nodes, "Offset");
        if (!ASCIIUtil.isNullOrBlank(_Offset)) {
            Offset = (Short) ASCIIUtil.ParseValueTypeFromString(_Offset, "short", "");

            _paramPresentDict.put("Offset", true);
        }

        // <parameter> Data </parameter>
        String _Data = ASCIIUtil.GetNodeValue(nodes, "Data");
        if (!ASCIIUtil.isNullOrBlank(_Data)) {
            Data = (byte[]) ASCIIUtil.ParseArrayFromString(_Data, "byteArray", "Hex");

            _paramPresentDict.put("Data", true);
        }

        // <parameter> DoBlockWrite </parameter>
        if (ASCIIUtil.IsNodePresent(nodes, "DoBlockWrite")) {
            _paramPresentDict.put("DoBlockWrite", true);
            DoBlockWrite = true;
        } else {
            DoBlockWrite = false;
        }

        // <parameter> CriteriaIndex </parameter>
        String _CriteriaIndex = ASCIIUtil.GetNodeValue(nodes, "CriteriaIndex");
        if (!ASCIIUtil.isNullOrBlank(_CriteriaIndex)) {
            CriteriaIndex = (Short) ASCIIUtil.ParseValueTypeFromString(_CriteriaIndex, "short", "");

            _paramPresentDict.put("CriteriaIndex", true);
        }
    }
}

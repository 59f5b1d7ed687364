package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the text of the blockpermalock command. Each optional parameter is written
 * only after its setter or FromString has marked it present in _paramPresentDict.
 */
public class Command_BlockPermaLock extends Command {

    public static final String commandName="BlockPermaLock";
    /**
     * Presence flags keyed by parameter name. ToString unboxes get() straight into an if, so every
     * key it reads must already be in this map.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_BLOCKPERMALOCK;
    }

    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;
    private long Password;
    private boolean DoLock;
    private ENUM_MEMORY_BANK Bank;
    private short BlockPtr;
    private short BlockRange;
    private byte[] BlockMask;
    private short CriteriaIndex;

    /**
     * Constructor of the Command_BlockPermaLock class
     */
    public Command_BlockPermaLock()
    {
        // All seven keys are seeded false here. A key left out would make get() return null, and
        // the unboxing in ToString would throw NullPointerException.
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("DoLock", false);
        _paramPresentDict.put("Bank", false);
        _paramPresentDict.put("BlockPtr", false);
        _paramPresentDict.put("BlockRange", false);
        _paramPresentDict.put("BlockMask", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    /**
     * Gets the Password
     * @return long   Access password
     */
    public long getPassword(){
        return this.Password;
    }
    /**
     * Sets the Password
     * @param Password Access password
     */
    public void setPassword(long Password)
    {
        this._paramPresentDict.put("Password", true);
        this.Password = Password;
    }

    /**
     * Gets the DoLock
     * @return boolean   Value of DoLock
     */
    public boolean getDoLock(){
        return this.DoLock;
    }
    /**
     * Sets the DoLock
     * @param DoLock Indicates whether the command locks the blocks
     */
    public void setDoLock(boolean DoLock)
    {
        this._paramPresentDict.put("DoLock", true);
        this.DoLock = DoLock;
    }

    /**
     * Gets the Bank
     * @return ENUM_MEMORY_BANK   Value of the Mem Bank
     */
    public ENUM_MEMORY_BANK getBank(){
        return this.Bank;
    }
    /**
     * Sets the Bank
     * @param Bank Indicates Memory bank to execute BlockPermaLock
     */
    public void setBank(ENUM_MEMORY_BANK Bank)
    {
        this._paramPresentDict.put("Bank", true);
        this.Bank = Bank;
    }

    /**
     * Gets the BlockPtr
     * @return short   Value of BlockPtr
     */
    public short getBlockPtr(){
        return this.BlockPtr;
    }
    /**
     * Sets the BlockPtr
     * @param BlockPtr Indicates pointer to the first block within the memory bank
     */
    public void setBlockPtr(short BlockPtr)
    {
        this._paramPresentDict.put("BlockPtr", true);
        this.BlockPtr = BlockPtr;
    }

    /**
     * Gets the BlockRange
     * @return short   Value of BlockRange
     */
    public short getBlockRange(){
        return this.BlockRange;
    }
    /**
     * Sets the BlockRange
     * @param BlockRange Indicates Number of blocks in range
     */
    public void setBlockRange(short BlockRange)
    {
        this._paramPresentDict.put("BlockRange", true);
        this.BlockRange = BlockRange;
    }

    /**
     * Gets the BlockMask
     * @return byte[]     mask of locked blocks
     */
    public byte[] getBlockMask(){
        return this.BlockMask;
    }
    /**
     * Sets the BlockMask
     * @param BlockMask Indicates mask of locked blocks
     */
    public void setBlockMask(byte[] BlockMask)
    {
        this._paramPresentDict.put("BlockMask", true);
        this.BlockMask = BlockMask;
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

        // The order is: command word, then the report and access config text with no separator
        // added here, then the flagged parameters in a fixed order.
        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
        if(null != this.ReportConfig)
            _cmdStringBuilder.append(ReportConfig.ToString());
        if(null != this.AccessConfig)
            _cmdStringBuilder.append(AccessConfig.ToString());

        if(_paramPresentDict.get("Password"))
        {
            _cmdStringBuilder.append(" " + ".Password".toLowerCase(Locale.ENGLISH) +" ");
            // Password is written as uppercase hex with at least two digits, e.g. 255 gives "FF"
            // and 4660 gives "1234". FromString reads it back as hex.
            String value = String.format("%02X", Password);
            _cmdStringBuilder.append(value);
        }
        if(_paramPresentDict.get("DoLock"))
        {
            // DoLock is a bare flag. True writes ".dolock" with no value and false writes nothing,
            // so false and unset give the same text.
            if(this.DoLock == true)
            {
                _cmdStringBuilder.append(" "+".DoLock".toLowerCase(Locale.ENGLISH));
            }
        }
        if(_paramPresentDict.get("Bank"))
        {
            _cmdStringBuilder.append(" " + ".Bank".toLowerCase(Locale.ENGLISH) +" ");
            // Once Bank is flagged it must be non-null, or this call throws NullPointerException.
            _cmdStringBuilder.append(Bank.getEnumValue());
        }
        if(_paramPresentDict.get("BlockPtr"))
        {
            _cmdStringBuilder.append(" " + ".BlockPtr".toLowerCase(Locale.ENGLISH) +" ");
            // BlockPtr, BlockRange and CriteriaIndex are written in decimal, while Password and
            // BlockMask are written in hex.
            String value = String.valueOf(BlockPtr);
            _cmdStringBuilder.append(value);
        }
        if(_paramPresentDict.get("BlockRange"))
        {
            _cmdStringBuilder.append(" " + ".BlockRange".toLowerCase(Locale.ENGLISH) +" ");
            String value = String.valueOf(BlockRange);
            _cmdStringBuilder.append(value);
        }
        if(_paramPresentDict.get("BlockMask"))
        {
            _cmdStringBuilder.append(" " + ".BlockMask".toLowerCase(Locale.ENGLISH) +" ");
            String value = ASCIIUtil.ConvertArrayToString(BlockMask, "byteArray", "Hex");
            _cmdStringBuilder.append(value);
        }
        if(_paramPresentDict.get("CriteriaIndex"))
        {
            _cmdStringBuilder.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) +" ");
            String value = String.valueOf(CriteriaIndex);
            _cmdStringBuilder.append(value);
        }

        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        // Only the text before the first comma is split on '.' into nodes. The report and access
        // configs below are given the whole string.
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");
        // Param_ReportConfig
        this.ReportConfig = new Param_ReportConfig();
        this.ReportConfig.FromString(cmdString);
        // Param_AccessConfig
        this.AccessConfig = new Param_AccessConfig();
        this.AccessConfig.FromString(cmdString);

        String Password = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"Password");
        // An absent or blank value leaves both the field and its flag as they were. Parsing into a
        // reused object therefore keeps earlier values.
        if(!ASCIIUtil.isNullOrBlank(Password))
        {
            // Parsed as hex to match the %02X format used by ToString.
            this.Password = (long)ASCIIUtil.ParseValueTypeFromString(Password,"long", "Hex");
            _paramPresentDict.put("Password",true);
        }
        // If the node is absent, DoLock becomes false but its presence flag is not cleared. This
        // is harmless, because ToString writes the flag only when it is true.
        if(ASCIIUtil.IsNodePresent(mainCommandAndValueParams,"DoLock"))
        {
            _paramPresentDict.put("DoLock",true);
            this.DoLock = true;
        }else { this.DoLock = false; }
        String Bank = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"Bank");
        if(!ASCIIUtil.isNullOrBlank(Bank))
        {
            this.Bank = ENUM_MEMORY_BANK.getEnum(Bank);
            _paramPresentDict.put("Bank",true);
        }
        String BlockPtr = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"BlockPtr");
        if(!ASCIIUtil.isNullOrBlank(BlockPtr))
        {
            this.BlockPtr = (Short) ASCIIUtil.ParseValueTypeFromString(BlockPtr, "short", "");
            _paramPresentDict.put("BlockPtr",true);
        }
        String BlockRange = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"BlockRange");
        if(!ASCIIUtil.isNullOrBlank(BlockRange))
        {
            this.BlockRange = (Short) ASCIIUtil.ParseValueTypeFromString(BlockRange, "short", "");
            _paramPresentDict.put("BlockRange",true);
        }
        String BlockMask = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"BlockMask");
        if(!ASCIIUtil.isNullOrBlank(BlockMask))
        {
            this.BlockMask = (byte[]) ASCIIUtil.ParseArrayFromString(BlockMask, "byteArray", "Hex");
            _paramPresentDict.put("BlockMask",true);
        }
        String CriteriaIndex = ASCIIUtil.GetNodeValue(mainCommandAndValueParams,"CriteriaIndex");
        if(!ASCIIUtil.isNullOrBlank(CriteriaIndex))
        {
            this.CriteriaIndex = (Short) ASCIIUtil.ParseValueTypeFromString(CriteriaIndex, "short", "");
            _paramPresentDict.put("CriteriaIndex",true);
        }
    }
}

/*
 * Holds the iotconfig command's ten endpoint strings, five active and five backup, and converts
 * them to and from the command's text form. Each value lives in its own field, while
 * _paramPresentDict records which values have been supplied through a setter or by FromString.
 * ToString reads that map to decide which name-value pairs to emit. FromString only overwrites
 * fields whose text it finds non-blank, so parsing into an object that already holds values keeps
 * the earlier value for any name the new text lacks.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Map;

public class Command_IotConfig extends Command
{
    /**
     * This is the first token of ToString's output; it is already lowercase, so the lowercase
     * conversion there leaves it unchanged.
     */
    public static final String commandName = "iotconfig";

    public COMMAND_TYPE getCommandType()
    {
        // Returns a type constant of its own, whereas KeepAlive and LocateTag both report
        // NON_CONFIG.
        return COMMAND_TYPE.COMMAND_IOTCONFIG;
    }

    /**
     * Maps each parameter name to whether it has a value to send. Every key that ToString reads
     * must be seeded in the constructor, because unboxing the null Boolean of a missing key inside
     * an if would throw NullPointerException.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    private String activemgmtep;
    private String activemgmtevtep;
    private String activectrlep;
    private String activedat1ep;
    private String activedat2ep;
    private String backupmgmtep;
    private String backupmgmtevtep;
    private String backupctrlep;
    private String backupdat1ep;
    private String backupdat2ep;
    private boolean noexec;
    

    public Command_IotConfig()
    {
        // Seeding every flag as false means a fresh command serializes to just iotconfig.
        _paramPresentDict.put("activemgmtep", false);
        _paramPresentDict.put("activemgmtevtep", false);
        _paramPresentDict.put("activectrlep", false);
        _paramPresentDict.put("activedat1ep", false);
        _paramPresentDict.put("activedat2ep", false);
        _paramPresentDict.put("backupmgmtep", false);
        _paramPresentDict.put("backupmgmtevtep", false);
        _paramPresentDict.put("backupctrlep", false);
        _paramPresentDict.put("backupdat1ep", false);
        _paramPresentDict.put("backupdat2ep", false);
        _paramPresentDict.put("noexec", false);
    }

    public String getActivemgmtep() {
        return activemgmtep;
    }

    /**
     * A null argument is ignored: it clears neither the stored value nor the present flag, so once
     * a parameter is set no setter can drop it from ToString. An empty string, by contrast, is
     * stored and marked present, whereas FromString skips blank text; the other nine setters
     * follow the same rule.
     */
    public void setActivemgmtep(String activemgmtep) {
        if(activemgmtep != null) {
            _paramPresentDict.put("activemgmtep", true);
            this.activemgmtep = activemgmtep;
        }
    }

    public String getActivemgmtevtep() {
        return activemgmtevtep;
    }

    public void setActivemgmtevtep(String activemgmtevtep) {
        if(activemgmtevtep != null) {
            _paramPresentDict.put("activemgmtevtep", true);
            this.activemgmtevtep = activemgmtevtep;
        }
    }

    public String getActivectrlep() {
        return activectrlep;
    }

    public void setActivectrlep(String activectrlep) {
        if(activectrlep != null) {
            _paramPresentDict.put("activectrlep", true);
            this.activectrlep = activectrlep;
        }
    }

    public String getActivedat1ep() {
        return activedat1ep;
    }

    public void setActivedat1ep(String activedat1ep) {
        if(activedat1ep != null) {
            _paramPresentDict.put("activedat1ep", true);
            this.activedat1ep = activedat1ep;
        }
    }

    public String getActivedat2ep() {
        return activedat2ep;
    }

    public void setActivedat2ep(String activedat2ep) {
        if(activedat2ep != null) {
            _paramPresentDict.put("activedat2ep", true);
            this.activedat2ep = activedat2ep;
        }
    }

    public String getBackupmgmtep() {
        return backupmgmtep;
    }

    public void setBackupmgmtep(String backupmgmtep) {
        if(backupmgmtep != null) {
            _paramPresentDict.put("backupmgmtep", true);
            this.backupmgmtep = backupmgmtep;
        }
    }

    public String getBackupmgmtevtep() {
        return backupmgmtevtep;
    }

    public void setBackupmgmtevtep(String backupmgmtevtep) {
        if(backupmgmtevtep != null) {
            _paramPresentDict.put("backupmgmtevtep", true);
            this.backupmgmtevtep = backupmgmtevtep;
        }
    }

    public String getBackupctrlep() {
        return backupctrlep;
    }

    public void setBackupctrlep(String backupctrlep) {
        if(backupctrlep != null) {
            _paramPresentDict.put("backupctrlep", true);
            this.backupctrlep = backupctrlep;
        }
    }

    public String getBackupdat1ep() {
        return backupdat1ep;
    }

    public void setBackupdat1ep(String backupdat1ep) {
        if(backupdat1ep != null) {
            _paramPresentDict.put("backupdat1ep", true);
            this.backupdat1ep = backupdat1ep;
        }
    }

    public String getBackupdat2ep() {
        return backupdat2ep;
    }

    public void setBackupdat2ep(String backupdat2ep) {
        if(backupdat2ep != null) {
            _paramPresentDict.put("backupdat2ep", true);
            this.backupdat2ep = backupdat2ep;
        }
    }

    /**
     * Reads only the text before the first comma, splits it on dots, and asks
     * ASCIIUtil.GetNodeValue for each endpoint by its exact name. Only names whose value comes
     * back non-blank change, together with their flags; all other fields keep what they held.
     */
    public void FromString(String sData)
    {
        // An input with no comma yields a one-element array, so sTemp[0] is the whole input; an
        // empty input also gives one empty element rather than none.
        String[] sTemp=sData.split(",");
        String[] sSubItems=  sTemp[0].split("\\.");

        String activemgmtepVal = ASCIIUtil.GetNodeValue(sSubItems,"activemgmtep");
        // Blank or missing values are skipped, not stored, so a flag never turns true here without
        // text to send.
        if(!ASCIIUtil.isNullOrBlank(activemgmtepVal)) {
            this.activemgmtep = activemgmtepVal;
            _paramPresentDict.put("activemgmtep", true);
        }

        String activemgmtevtepVal = ASCIIUtil.GetNodeValue(sSubItems,"activemgmtevtep");
        if(!ASCIIUtil.isNullOrBlank(activemgmtevtepVal)) {
            this.activemgmtevtep = activemgmtevtepVal;
            _paramPresentDict.put("activemgmtevtep", true);
        }

        String activectrlep = ASCIIUtil.GetNodeValue(sSubItems,"activectrlep");
        if(!ASCIIUtil.isNullOrBlank(activectrlep)) {
            this.activectrlep = activectrlep;
            _paramPresentDict.put("activectrlep", true);
        }

        String activedat1ep = ASCIIUtil.GetNodeValue(sSubItems,"activedat1ep");
        if(!ASCIIUtil.isNullOrBlank(activedat1ep)) {
            this.activedat1ep = activedat1ep;
            _paramPresentDict.put("activedat1ep", true);
        }

        String activedat2ep = ASCIIUtil.GetNodeValue(sSubItems,"activedat2ep");
        if(!ASCIIUtil.isNullOrBlank(activedat2ep)) {
            this.activedat2ep = activedat2ep;
            _paramPresentDict.put("activedat2ep", true);
        }

        String backupmgmtep = ASCIIUtil.GetNodeValue(sSubItems,"backupmgmtep");
        if(!ASCIIUtil.isNullOrBlank(backupmgmtep)) {
            this.backupmgmtep = backupmgmtep;
            _paramPresentDict.put("backupmgmtep", true);
        }

        String backupmgmtevtep = ASCIIUtil.GetNodeValue(sSubItems,"backupmgmtevtep");
        if(!ASCIIUtil.isNullOrBlank(backupmgmtevtep)) {
            this.backupmgmtevtep = backupmgmtevtep;
            _paramPresentDict.put("backupmgmtevtep", true);
        }

        String backupctrlep = ASCIIUtil.GetNodeValue(sSubItems,"backupctrlep");
        if(!ASCIIUtil.isNullOrBlank(backupctrlep)) {
            this.backupctrlep = backupctrlep;
            _paramPresentDict.put("backupctrlep", true);
        }

        String backupdat1ep = ASCIIUtil.GetNodeValue(sSubItems,"backupdat1ep");
        if(!ASCIIUtil.isNullOrBlank(backupdat1ep)) {
            this.backupdat1ep = backupdat1ep;
            _paramPresentDict.put("backupdat1ep", true);
        }

        String backupdat2ep = ASCIIUtil.GetNodeValue(sSubItems,"backupdat2ep");
        if(!ASCIIUtil.isNullOrBlank(backupdat2ep)) {
            this.backupdat2ep = backupdat2ep;
            _paramPresentDict.put("backupdat2ep", true);
        }

    }
    
    /**
     * Builds the command name followed by " .name value" for each present endpoint, always in
     * field order and not in the order the values were set. For example, after
     * setBackupctrlep("b") and then setActivectrlep("a"), the result is "iotconfig .activectrlep a
     * .backupctrlep b".
     */
    public String ToString()
    {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(commandName.toLowerCase(java.util.Locale.ENGLISH));

        if(_paramPresentDict.get("activemgmtep"))
        {
            // Locale.ENGLISH makes the lowercase conversion give the same result under every
            // default locale; for these already-lowercase literals it returns them unchanged.
            sBuilder.append(" " + ".activemgmtep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            // The value is appended as is, with no quoting, directly after the space that follows
            // the option name.
            sBuilder.append(activemgmtep);
        }

        if(_paramPresentDict.get("activemgmtevtep"))
        {
            sBuilder.append(" " + ".activemgmtevtep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(activemgmtevtep);
        }

        if(_paramPresentDict.get("activectrlep"))
        {
            sBuilder.append(" " + ".activectrlep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(activectrlep);
        }

        if(_paramPresentDict.get("activedat1ep"))
        {
            sBuilder.append(" " + ".activedat1ep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(activedat1ep);
        }

        if(_paramPresentDict.get("activedat2ep"))
        {
            sBuilder.append(" " + ".activedat2ep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(activedat2ep);
        }

        if(_paramPresentDict.get("backupmgmtep"))
        {
            sBuilder.append(" " + ".backupmgmtep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(backupmgmtep);
        }

        if(_paramPresentDict.get("backupmgmtevtep"))
        {
            sBuilder.append(" " + ".backupmgmtevtep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(backupmgmtevtep);
        }

        if(_paramPresentDict.get("backupctrlep"))
        {
            sBuilder.append(" " + ".backupctrlep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(backupctrlep);
        }

        if(_paramPresentDict.get("backupdat1ep"))
        {
            sBuilder.append(" " + ".backupdat1ep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(backupdat1ep);
        }

        if(_paramPresentDict.get("backupdat2ep"))
        {
            sBuilder.append(" " + ".backupdat2ep".toLowerCase(java.util.Locale.ENGLISH) + " ");
            sBuilder.append(backupdat2ep);
        }

        return sBuilder.toString();
    }
    
}

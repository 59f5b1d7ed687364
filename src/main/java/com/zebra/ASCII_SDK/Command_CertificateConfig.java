/*
 * Builds the certificateconfig command text from an operation chosen through
 * ENUM_CERTIFICATE_COMMAND_TYPE and an optional certificate name. set_certConfigCommand looks the
 * enum up in cert_cmdmap and stores the resulting operation fragment, and set_paramCertConfig
 * stores the name. ToString appends each one that was marked, as in "certificateconfig .operation
 * new .name cert1". FromString recovers only the Command node, not the name.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_CERTIFICATE_COMMAND_TYPE;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_CertificateConfig extends Command {

    public static final String commandName="certificateconfig";

    private Map<String, Boolean> _paramPresentDict = null;

    public String paramCertConfig  = null;

    private String Command;

    /**
     * Table of operation fragments filled in the constructor. CERTIFICATE_REMOVE and
     * CERTIFICATE_REMOVE_ALL both produce ".operation delete".
     */
    public EnumMap<ENUM_CERTIFICATE_COMMAND_TYPE, String> cert_cmdmap;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WPACONFIG;
    }

    public Command_CertificateConfig() {
        this._paramPresentDict = new HashMap<String, Boolean>();
        this._paramPresentDict.put("Command", false);
        this._paramPresentDict.put("config", false);
        cert_cmdmap = new EnumMap<ENUM_CERTIFICATE_COMMAND_TYPE, String>(ENUM_CERTIFICATE_COMMAND_TYPE.class);
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_LIST,".operation list");
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_ADD,".operation new");
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE,".operation delete");
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE_ALL,".operation delete");
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE,".operation save");
    }

    /**
     * Gets the certificate configure command
     * @return String   certificate command
     */
    public String get_certConfigCommand(){
        return this.Command;
    }

    /**
     * Sets Certificate command type
     * @param certconfigCmd ENUM value to set certificate configuration command value
     */
    public void set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE certconfigCmd) {
        this._paramPresentDict.put("Command", true);
        // Stores the operation fragment rather than the enum, so get_certConfigCommand returns
        // text such as ".operation save".
        if(!this.cert_cmdmap.isEmpty()){
            this.Command=this.cert_cmdmap.get(certconfigCmd);
        }
    }
    /**
     * Sets certificate configuration param
     * @param paramCertConfig Certificate name to be configured
     */
    public void set_paramCertConfig(String paramCertConfig) {
        this._paramPresentDict.put("config", true);
        this.paramCertConfig = paramCertConfig;
    }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();

        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
        // Comparing with true unboxes the stored flag; the constructor seeds both keys and none is
        // removed, so the lookup is never null.
        if(true == this._paramPresentDict.get("Command")){
            _cmdStringBuilder.append(" "+this.Command);
        }
        // A marked but null name is skipped, so set_paramCertConfig(null) emits no .name clause.
        if(true == this._paramPresentDict.get("config") && null != this.paramCertConfig){
            _cmdStringBuilder.append(" .name "+this.paramCertConfig);
        }
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        // Reads only the text before the first comma, split on periods, and takes the value of the
        // Command node as the raw operation text.
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");
        String command = ASCIIUtil.GetNodeValue(mainCommandAndValueParams, "Command");
        if (!ASCIIUtil.isNullOrBlank(command)) {
            this.Command = command;
            this._paramPresentDict.put("Command", true);
        }
    }
}

package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text form of the network command. Address fields are written as free text with no format check.
 * Status and noexec are bare flags with no value.
 */
public class Command_NetworkConfig extends Command {

    private String ipaddress;
    private String netmask;
    private String dns;
    private String gateway;
    private boolean status;
    private boolean noexec;
    public static final String commandName = "network";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();


    /**
     * Every flag starts false, so a new command writes just "network".
     */
    public Command_NetworkConfig() {
        _paramPresentDict.put("ipaddress", false);
        _paramPresentDict.put("netmask", false);
        _paramPresentDict.put("dns", false);
        _paramPresentDict.put("gateway", false);
        _paramPresentDict.put("status", false);
        _paramPresentDict.put("noexec", false);
    }

    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_NETWORK;
    }


    public String getipaddress() {
        return ipaddress;
    }

    /**
     * ipaddress
     * IP address of the interface; written as ".ipaddr".
     */
    public void setipaddress(String value) {
        _paramPresentDict.put("ipaddress", true);
        ipaddress = value;
    }


    public String getnetmask() {
        return netmask;
    }

    /**
     * netmask
     * netmask address set for an interface.
     */
    public void setnetmask(String value) {
        _paramPresentDict.put("netmask", true);
        netmask = value;
    }


    public String getdns() {
        return dns;
    }

    /**
     * dns
     * DNS address.
     */
    public void setdns(String value) {
        _paramPresentDict.put("dns", true);
        dns = value;
    }


    public String getgateway() {
        return gateway;
    }

    /**
     * gateway
     * gateway address.
     */
    public void setgateway(String value) {
        _paramPresentDict.put("gateway", true);
        gateway = value;
    }


    public boolean getStatus() {
        return status;
    }

    /**
     * status
     * When true, ".status" is added to the command.
     */
    public void setstatus(boolean value) {
        _paramPresentDict.put("status", true);
        status = value;
    }


    public boolean getnoexec() {
        return noexec;
    }

    /**
     * noexec
     * When true, ".noexec" is added to the command.
     */
    public void setnoexec(boolean value) {
        _paramPresentDict.put("noexec", true);
        noexec = value;
    }


    public String ToString() {
        StringBuilder outputString = new StringBuilder();
        outputString.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("ipaddress")) {
            outputString.append(" " + ".ipaddr".toLowerCase(Locale.ENGLISH) + " ");
            // The value is appended as it stands. A null passed to setipaddress is written as the
            // text "null".
            outputString.append(ipaddress);
        }
        if (_paramPresentDict.get("netmask")) {
            outputString.append(" " + ".netmask".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(netmask);
        }
        if (_paramPresentDict.get("dns")) {
            outputString.append(" " + ".dns".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(dns);
        }
        if (_paramPresentDict.get("gateway")) {
            outputString.append(" " + ".gateway".toLowerCase(Locale.ENGLISH) + " ");
            outputString.append(gateway);
        }
        // Both the flag and the value must be true. Calling setstatus(false) marks it present but
        // still writes nothing.
        if (_paramPresentDict.get("status") && status) {
            outputString.append(" " + ".status".toLowerCase(Locale.ENGLISH));
        }
        if (_paramPresentDict.get("noexec") && noexec) {
            outputString.append(" " + ".noexec".toLowerCase(Locale.ENGLISH));
        }
        return outputString.toString();
    }

    /**
     * Only the text before the first comma is read. A string field is set only when its node has a
     * non-blank value and is otherwise left unchanged.
     */
    public void FromString(String commandString) {
        //Keep only the text before the first ,
        String[] inputSplit = commandString.split(",");
        String commandSubString = inputSplit[0];

        String[] nodes = commandSubString.split("\\.");


        String tempValue;
        //parse ipaddress String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "ipaddr");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            ipaddress = tempValue;
            _paramPresentDict.put("ipaddress", true);
        }

        //parse netmask String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "netmask");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            netmask = tempValue;
            _paramPresentDict.put("netmask", true);
        }

        //parse dns String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "dns");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            dns = tempValue;
            _paramPresentDict.put("dns", true);
        }

        //parse gateway String value from node text. Note: It may be empty
        tempValue = ASCIIUtil.GetNodeValue(nodes, "gateway");
        if (!ASCIIUtil.isNullOrBlank(tempValue)) {
            gateway = tempValue;
            _paramPresentDict.put("gateway", true);
        }

        //parse status boolean value from node text.
        if (ASCIIUtil.IsNodePresent(nodes, "status")) {
            _paramPresentDict.put("status", true);
            status = true;
        } else {
            // Absence clears the value but leaves the presence flag as it was. ToString still
            // omits status because the value is false.
            status = false;
        }

        //parse noexec boolean value from node text.
        if (ASCIIUtil.IsNodePresent(nodes, "noexec")) {
            _paramPresentDict.put("noexec", true);
            noexec = true;
        } else {
            // Same rule as status: absence resets the value only.
            noexec = false;
        }
    }
}

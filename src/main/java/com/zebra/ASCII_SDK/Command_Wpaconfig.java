/*
 * Builds and parses the text of the wpaconfig Wi-Fi command, keeping each parameter in a field
 * with a presence flag in _paramPresentDict that the setters and FromString turn on. The
 * constructor fills three enum-to-text tables: command verbs, channel-band masks and protocol
 * names. Band masks are derived by bitwise OR from three hex mask strings, and each mask setter
 * rebuilds them, so masks must be set before set_wpachannelband copies a band's mask into
 * channellistmask. ToString writes only the flagged parameters, in one fixed order, after the
 * lowercase command name.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_WIFI_CHANNELBAND_TYPE;
import com.zebra.rfid.api3.ENUM_WIFI_COMMAND_TYPE;
import com.zebra.rfid.api3.ENUM_WIFI_PROTOCOL_TYPE;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Wpaconfig extends Command {
    public static final String commandName = "wpaconfig";
    /**
     * Maps each parameter name to whether ToString should write it; the constructor seeds every
     * key ToString reads with false, so unboxing these flags never meets a missing key.
     */
    private Map<String, Boolean> _paramPresentDict = null;
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WPACONFIG;
    }
    // <parameter> Command </parameter>
    private String Command = null;

    // <parameter> Channellistmask </parameter>
    private String channellistmask = null;

    public Command_Wpaconfig() {
        _paramPresentDict = new HashMap<>();
        _paramPresentDict.put("Command", false);
        _paramPresentDict.put("ssid", false);
        _paramPresentDict.put("password", false);
        _paramPresentDict.put("config", false);
        _paramPresentDict.put("isHidden", false);
        _paramPresentDict.put("Channellistmask", false);
        wifi_cmdmap = new EnumMap<ENUM_WIFI_COMMAND_TYPE, String>(ENUM_WIFI_COMMAND_TYPE.class);
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SETCONFIG, "set");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS, "status");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_ENABLE, "enable");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DISABLE, "disable");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_ADDBSS, "add");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DELETEBSS, "delete");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS, "list");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, "save");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN, "scan");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT, "connect");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DISCONNECT, "disconnect");
        // This entry is a whole phrase with embedded quotes, which ToString writes verbatim after
        // ".option ".
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_GET_CERTIFICATES, "upload .f \"list\"");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED, "prefssid");

        wifi_channelband = new EnumMap<ENUM_WIFI_CHANNELBAND_TYPE, String>(ENUM_WIFI_CHANNELBAND_TYPE.class);
        // The 2.4 GHz mask goes after twelve zero digits, and each 5 GHz mask is shifted four hex
        // digits left by the appended "0000", so a 2.4 GHz mask of up to four digits stays apart
        // from the 5 GHz digits when ORed: masks "1FFF" and "ABCDEF012345" give "0000000000001FFF"
        // and "ABCDEF0123450000", and their OR is "ABCDEF0123451FFF". These entries use the
        // initial empty masks until a mask setter calls updateWifiChannelBandMap.
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ,String.format("%012d%s", 0, channelMask2_4Gz));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_NODFS, channelMask5GzNoDFS+"0000");
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS, channelMask5GzDFS+"0000");
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_NODFS, orOperation(String.format("%012d%s", 0, channelMask2_4Gz), channelMask5GzNoDFS+"0000"));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS, orOperation(channelMask2_4Gz, channelMask5GzDFS+"0000"));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS_NODFS, orOperation(channelMask5GzDFS, channelMask5GzNoDFS+"0000"));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS_NODFS, orOperation(String.format("%012d%s", 0, channelMask2_4Gz), channelMask5GzNoDFS+"0000", channelMask5GzDFS+"0000"));

        wifi_protocolmap = new EnumMap<ENUM_WIFI_PROTOCOL_TYPE, String>(ENUM_WIFI_PROTOCOL_TYPE.class);
        wifi_protocolmap.put(ENUM_WIFI_PROTOCOL_TYPE.WPAPSK, "WPA-PSK");
        wifi_protocolmap.put(ENUM_WIFI_PROTOCOL_TYPE.IEEE8021X, "IEE8021X");
    }


    public String get_wpaconfigCommand() {
        return Command;
    }

    /**
     * The flag is raised before the lookup, so a value with no entry in wifi_cmdmap leaves Command
     * null, and ToString then writes ".option null".
     */
    public void set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE value) {
        _paramPresentDict.put("Command", true);
            if (wifi_cmdmap.size() > 0)
                Command = wifi_cmdmap.get(value);
    }
    /**
     * Public, so callers can read or change the verb table this setter consults.
     */
    public EnumMap<ENUM_WIFI_COMMAND_TYPE, String> wifi_cmdmap;
    private EnumMap<ENUM_WIFI_PROTOCOL_TYPE, String> wifi_protocolmap;



    public String get_wpachannelband() {
        return channellistmask;
    }

    /**
     * Copies the band's mask text as it is now; a later mask setter rebuilds wifi_channelband but
     * leaves channellistmask holding the old text.
     */
    public void set_wpachannelband(ENUM_WIFI_CHANNELBAND_TYPE value) {
        _paramPresentDict.put("Channellistmask", true);
        if (wifi_channelband.size() > 0)
            channellistmask = wifi_channelband.get(value);
    }

    public EnumMap<ENUM_WIFI_CHANNELBAND_TYPE, String> wifi_channelband;
    /**
     * Hex mask strings supplied through their setters; they start empty and feed every
     * wifi_channelband entry.
     */
    private String channelMask2_4Gz="";
    private String channelMask5GzNoDFS="";
    private String channelMask5GzDFS="";

    /**
     * Recomputes all seven band entries from the current masks; orOperation throws
     * NumberFormatException when a mask is not valid hex or its value does not fit in 64 bits, so
     * a bad mask fails inside the setter that called this.
     */
    public void updateWifiChannelBandMap(){
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ,String.format("%012d%s", 0, channelMask2_4Gz));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_NODFS, channelMask5GzNoDFS+"0000");
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS, channelMask5GzDFS+"0000");
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_NODFS, orOperation(String.format("%012d%s", 0, channelMask2_4Gz), channelMask5GzNoDFS+"0000"));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS, orOperation(String.format("%012d%s", 0, channelMask2_4Gz), channelMask5GzDFS+"0000"));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS_NODFS, orOperation(channelMask5GzDFS+"0000", channelMask5GzNoDFS+"0000"));
        wifi_channelband.put(ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS_NODFS, orOperation(String.format("%012d%s", 0, channelMask2_4Gz), channelMask5GzNoDFS+"0000", channelMask5GzDFS+"0000"));
    }

    /**
     * EnumMap iterates keys in ordinal order and the first value equal to s wins, so when several
     * bands share the same text the lowest ordinal is used; a match on the band with ordinal 2
     * returns 3, and no match, including a null s, returns 0.
     */
    public int Get_channelListMaskEnum(String s){
        ENUM_WIFI_CHANNELBAND_TYPE retriveresult = null;
        for(Map.Entry<ENUM_WIFI_CHANNELBAND_TYPE,String> obj:wifi_channelband.entrySet()){
            if(obj.getValue().equals(s))
            {
                retriveresult = obj.getKey();
                break;
            }
        }
            return retriveresult == null ? 0 : retriveresult.ordinal()+1;
    }

    // ORing two hexa decimal numbers
    private String orOperation(String a, String b) {
        if(a == "" || b == "")
            return "";

        // Parsing as unsigned lets a 16-digit mask with the top bit set, such as
        // "8000000000000000", be read without overflow.
        long a_long = Long.parseUnsignedLong(a,16);
        long b_long = Long.parseUnsignedLong(b,16);

        // %016X pads to 16 uppercase digits, so "000F" OR "00F0" gives "00000000000000FF".
        return String.format("%016X", (a_long | b_long));
    }

    // ORing three hexa decimal numbers
    public static String orOperation(String a, String b, String c){
        if(a == "" || b == "" || c == "")
            return "";

        // Parses and formats the same way as the two-argument form; being static, it reads none of
        // the mask fields.
        long a_long = Long.parseUnsignedLong(a,16);
        long b_long = Long.parseUnsignedLong(b,16);
        long c_long = Long.parseUnsignedLong(c,16);

        return String.format("%016X", (a_long | b_long | c_long));
    }

    // <parameter> ssid </parameter>
    private String ssid = null;
    /**
     * FromString splits input on commas and dots, so a password or ssid containing either is not
     * read back whole.
     */
    private String password = null;

    public String get_wifissid() {
        return ssid;
    }
    public void set_wifissid(String value) {
        _paramPresentDict.put("ssid", true);
        ssid = value;
    }

    public String get_channelMask2_4Gz() {
        return channelMask2_4Gz;
    }
    public void set_channelMask2_4Gz(String channelMask2_4Gz) {
        this.channelMask2_4Gz = channelMask2_4Gz;
        // Rebuilding here keeps wifi_channelband in step with the new mask, and a mask that is not
        // valid hex throws from this call.
        updateWifiChannelBandMap();
    }

    public String get_channelMask5GzNoDFS() {
        return channelMask5GzNoDFS;
    }
    public void set_channelMask5GzNoDFS(String channelMaskNoDFS) {
        this.channelMask5GzNoDFS = channelMaskNoDFS;
        updateWifiChannelBandMap();
    }

    public String get_channelMask5GzDFS() {
        return channelMask5GzDFS;
    }
    public void set_channelMask5GzDFS(String channelMaskDFS) {
        this.channelMask5GzDFS = channelMaskDFS;
        updateWifiChannelBandMap();
    }

    public String get_wifipassword() {
        return password;
    }
    public void set_wifipassword(String value) {
        _paramPresentDict.put("password", true);
        password = value;
    }
    // <parameter> Wifi Config </parameter>
    public Param_WifiConfig Paramwificonfig = null;

    public Param_WifiConfig get_paramwificonfig() {
        return Paramwificonfig;
    }
    public void set_paramwificonfig(Param_WifiConfig value) {
        // The flag is raised even for a null value, but ToString skips a null config, so the flag
        // alone adds nothing to the text.
        _paramPresentDict.put("config", true);
        Paramwificonfig = value;
    }


    @Override
    public String ToString() {
        // With Command from WIFI_CONNECT and ssid "Lab" set, the result is "wpaconfig .option
        // connect .ssid Lab"; the lowercase calls turn ".Channellistmask " into ".channellistmask
        // ".
        StringBuilder temp_NodePath = new StringBuilder();
        temp_NodePath.append(commandName.toLowerCase(Locale.ENGLISH));

        if (_paramPresentDict.get("Command")) {
            temp_NodePath.append(" " + ".option ".toLowerCase(Locale.ENGLISH));
            temp_NodePath.append(Command);
        }
        if (_paramPresentDict.get("Channellistmask")) {
            temp_NodePath.append(" " + ".Channellistmask ".toLowerCase(Locale.ENGLISH));
            temp_NodePath.append(channellistmask);
        }
        if (_paramPresentDict.get("ssid")) {
            temp_NodePath.append(" " + ".ssid ".toLowerCase(Locale.ENGLISH));
            temp_NodePath.append(ssid);
        }
        if (_paramPresentDict.get("password")) {
            temp_NodePath.append(" " + ".password ".toLowerCase(Locale.ENGLISH));
            temp_NodePath.append(password);
        }
        if (_paramPresentDict.get("config")) {
            if (Paramwificonfig != null) {
                // The config's text is appended with no separator, so any space before it has to
                // come from Param_WifiConfig.ToString.
                temp_NodePath.append(Paramwificonfig.ToString());
            }
        }
        // Written last and with no value, so " .hidden" follows any config text.
        if (Boolean.TRUE.equals(_paramPresentDict.get("isHidden"))) {
            temp_NodePath.append(" .hidden");
        }
        return temp_NodePath.toString();
    }

    @Override
    public void FromString(String inputString) {

        // Only the text before the first comma is used; it is split on dots into nodes that
        // ASCIIUtil.GetNodeValue searches by name.
        String[] commandTokens = inputString.split(",");
        String _tokens = commandTokens[0];
        String[] nodes = _tokens.split("\\.");

        // <parameter> Command </parameter>
        String _Command = ASCIIUtil.GetNodeValue(nodes, "Command");
        // A missing or blank node leaves the field and its flag as they were, so parsing into a
        // reused object keeps earlier values; channellistmask, config and isHidden are never read
        // here.
        if (!ASCIIUtil.isNullOrBlank(_Command)) {
            Command = _Command;

            _paramPresentDict.put("Command", true);
        }

        // Wifi ssid
        String Ssid = ASCIIUtil.GetNodeValue(nodes, "ssid");
        if (!ASCIIUtil.isNullOrBlank(Ssid)) {
            ssid = Ssid;

            _paramPresentDict.put("ssid", true);
        }

        // Wifi Password
        String Password = ASCIIUtil.GetNodeValue(nodes, "password");
        if (!ASCIIUtil.isNullOrBlank(Password)) {
            this.password = Password;

            _paramPresentDict.put("password", true);
        }
    }

    /**
     * Once raised, isHidden stays true for this object, since nothing in the class clears it, and
     * every later ToString call ends with " .hidden".
     */
    public void enableWifiHiddenProfileStatus() {
        if(_paramPresentDict != null)
            _paramPresentDict.put("isHidden", true);
    }
}

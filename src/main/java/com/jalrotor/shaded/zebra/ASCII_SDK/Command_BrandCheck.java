package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the brandcheck command, which has two optional numeric parameters.
 */
public class Command_BrandCheck extends Command {

    public static final String commandName="BrandCheck";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_BRANDCHECK;
    }

    private int brandid;
    private short epclength;

    /**
     * Both keys must be seeded, because ToString unboxes each flag directly.
     */
    public Command_BrandCheck() {
        _paramPresentDict.put("brandid", false);
        _paramPresentDict.put("epclength", false);
    }

    /**
     * Gets the brandId
     * @return int    brandId Of BrandCheck Command.
     */
    public int getbrandid() {
        return brandid;
    }

    /**
     * Sets the brandId
     * @param value brandid BrandCheck command Identification number
     */
    public void setbrandid(int value) {
        _paramPresentDict.put("brandid", true);
        this.brandid = value;
    }

    /**
     * Gets the epclength
     * @return short    epclength Of BrandCheck Command.
     */
    public short getepclength() {
        return epclength;
    }

    /**
     * Sets the epclength
     * @param value epclength BrandCheck command Length of EPC to be configured
     */
    public void setepclength(short value) {
        _paramPresentDict.put("epclength", true);
        this.epclength = value;
    }

    @Override
    public String ToString() {
        StringBuilder _cmdStringBuilder = new StringBuilder();

        _cmdStringBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("brandid")) {
            _cmdStringBuilder.append(" " + ".brandid".toLowerCase(Locale.ENGLISH) + " ");
            // Both values are written in decimal, e.g. brandid 10 and epclength 6 give "brandcheck
            // .brandid 10 .epclength 6".
            String value = String.valueOf(this.brandid);
            _cmdStringBuilder.append(value);
        }
        if (_paramPresentDict.get("epclength")) {
            _cmdStringBuilder.append(" " + ".epclength".toLowerCase(Locale.ENGLISH) + " ");
            String value = String.valueOf(this.epclength);
            _cmdStringBuilder.append(value);
        }
        return _cmdStringBuilder.toString();
    }

    @Override
    public void FromString(String cmdString) {
        String[] mainCommandAndValueParams = cmdString.split(",")[0].split("\\.");

        String brandid = ASCIIUtil.GetNodeValue(mainCommandAndValueParams, "brandid");
        if (!ASCIIUtil.isNullOrBlank(brandid)) {
            // These casts expect ParseValueTypeFromString to return a boxed Integer for "int" and
            // a Short for "short"; any other type throws ClassCastException.
            this.brandid = (Integer) ASCIIUtil.ParseValueTypeFromString(brandid, "int", "");
            _paramPresentDict.put("brandid", true);
        }
        String epclength = ASCIIUtil.GetNodeValue(mainCommandAndValueParams, "epclength");
        if (!ASCIIUtil.isNullOrBlank(epclength)) {
            this.epclength = (Short) ASCIIUtil.ParseValueTypeFromString(epclength, "short", "");
            _paramPresentDict.put("epclength", true);
        }
    }
}

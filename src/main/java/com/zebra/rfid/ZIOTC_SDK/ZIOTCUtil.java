/*
 * Static helpers for text made of named nodes: GetNodes splits a message into node strings,
 * GetNodeValue, GetNodeValue1 and IsNodePresent search that array by prefix, and the Parse and
 * Convert methods turn strings into typed values or byte arrays and back, chosen by a type name
 * and an optional HEX format. Nothing is stored between calls; each method works only on its
 * arguments.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Locale;

public class ZIOTCUtil {

    public static String GetNodeValue(String[] nodes, String nodeName)
    {
        // Only the name is lowercased, so the entries must already be lowercase to match. The
        // first entry that starts with the name wins, so "power 30" found with "POWER" gives "30",
        // and "powerlevel 5" would also match "power" if it came first.
        nodeName = nodeName.toLowerCase(Locale.ENGLISH);
        int nodeIndex = -1;
        for (int i = 0; i <= nodes.length - 1; i++)
        {
            String node = nodes[i];
            if (node.startsWith(nodeName))
            {
                nodeIndex = i;
                break;
            }
        }

        if (nodeIndex != -1)
        {
            // The limit of 2 keeps any later spaces inside the value, and an entry with no space,
            // such as "power", gives null.
            String[] nodeDetails = nodes[nodeIndex].split(" ",2);
            if (nodeDetails.length > 1)
            {
                return nodeDetails[1].trim();

            }
        }
        return null;
    }


    public static String GetNodeValue1(String[] nodes, String nodeName)
    {
        // This variant is case-sensitive and splits on the first colon, so "mode: auto" found with
        // "mode" gives "auto".
        int nodeIndex = -1;
        for (int i = 0; i <= nodes.length - 1; i++)
        {
            String node = nodes[i];
            if (node.startsWith(nodeName))
            {
                nodeIndex = i;
                break;
            }
        }

        if (nodeIndex != -1)
        {
            String[] nodeDetails = nodes[nodeIndex].split(":",2);
            if (nodeDetails.length > 1)
            {
                return nodeDetails[1].trim();

            }
        }
        return null;
    }

    public static boolean IsNodePresent(String[] nodes, String nodeName)
    {
        nodeName = nodeName.toLowerCase(Locale.ENGLISH);
        for (int i = 0; i <= nodes.length - 1; i++)
        {
            String node = nodes[i];
            // Both sides are lowercased here, so unlike GetNodeValue this check ignores case.
            node = node.toLowerCase(Locale.ENGLISH);
            if (node.startsWith(nodeName))
            {

                return true;

            }
        }
        return false;
    }

    public static String[] GetNodes(String message, String nodeSeparator)
    {
        // split takes a regular expression, so the separator is used as a pattern.
        nodeSeparator = nodeSeparator.toLowerCase(Locale.ENGLISH);
        // The separator is lowercased first, so "X" would split on "x", and split with no limit
        // drops trailing empty strings.
        String[] SplitBycomma = message.split(nodeSeparator);
        return SplitBycomma;
    }

    public static Object ParseValueTypeFromString(String value, String valueType)
    {
        return ParseValueTypeFromString(value,valueType,null);
    }

    public static Object ParseValueTypeFromString(String value, String valueType,String format)
    {
        // Any format other than HEX, including null, parses in base 10, so ("ff", "int", "HEX")
        // gives 255 while ("ff", "int", null) throws NumberFormatException.
        int toBase;
        if(format != null && format.equalsIgnoreCase("HEX")){
            toBase = 16;
        }
        else {
            toBase = 10;
        }

        // A null valueType throws NullPointerException here. Type names are case-sensitive, and an
        // unknown name falls through to return null.
        switch (valueType)
        {
            case "byte":
                return Byte.parseByte(value,toBase);
            case "int":
                return Integer.parseInt(value,toBase);
            case "long":
                return Long.parseLong(value,toBase);
            case "boolean":
                // "1" and "0" map to true and false; any other text is true only if it equals
                // "true" ignoring case.
                if ("1".equals(value) || "0".equals(value))
                    return "1".equals(value);
                else
                    return Boolean.parseBoolean(value);

            case "float":
                // the format is not applied to float values
                return Float.parseFloat(value);
            case "short":
                return Short.parseShort(value,toBase);
            case "String":
                return value;
            default:
                break;
        }

        return null;
    }

    public static Object ParseArrayFromString(String arrayData,String arrayType,String format)
    {
        // Only HEX input is converted; any other format or array type returns null.
        boolean isHexFormat = format != null && format.equalsIgnoreCase("HEX");
        switch (arrayType) {
            case "byteArrayTwoNibble":
                if (isHexFormat)
                    return ByteArray.hexStringToByteArrayDouble(arrayData);
                break;

            case "byteArray":
                if (isHexFormat)
                    return ByteArray.hexStringToByteArray(arrayData);
                break;
        }
        return null;
    }

    public static Object ConvertArrayToString(Object arrayValue,String arrayType,String format)
    {
        boolean isHexFormat = format != null && format.equalsIgnoreCase("HEX");
        switch (arrayType) {
            case "byteArrayTwoNibble":
                // arrayValue must be a byte[] or the cast throws ClassCastException; a non-HEX
                // format returns null.
                if (isHexFormat)
                    return ByteArray.byteArrayTwoNibbleToHexString((byte[]) arrayValue);
                break;

            case "byteArray":
                if (isHexFormat)
                    return ByteArray.byteArrayToHexString((byte[]) arrayValue);
                break;
        }

        return null;
    }


    public static Object ConvertArrayToNibbleArray(Object arrayValue)
    {
        // The same byte[] cast applies here, with no format check.
        return ByteArray.byteArrayTwoNibbleArray((byte[])arrayValue);
    }


    public static boolean isNullOrBlank(String value){
        // trim drops leading and trailing characters up to the space code, so "  " counts as
        // blank.
        return value == null || value.trim().length()  == 0;
    }

}

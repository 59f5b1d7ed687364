package com.zebra.rfid.api3;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p><b>InvalidUsageException</b> is thrown on InvalidUsageException process encountered with invalid usage api calls.</p>
 */
public class InvalidUsageException extends Exception{

    private String vendorMessage = "";
    private String info;
    /**
     * Set while the exception is being constructed, with the time of day first and then
     * year/month/day.
     */
    private String timeStamp = formatTimeStamp();

    /**
     * InvalidUsageException caller with invoked method name and reader session Id
     * @param session int
     * @param method String
     * @param result RFIDResults
     */
    public InvalidUsageException(String method, String description){

        // No message is passed to Exception, so getMessage() returns null. The text is available
        // only through getInfo().
        info = method + " " + description;
    }

    private String formatTimeStamp(){
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
        Date date = new Date();
        return fmt.format(date);
    }

    /**
     * @return error information
     */
    public String getInfo(){
        return info;
    }

    /**
     * @return time stamp
     */
    public String getTimeStamp(){
        return timeStamp;
    }

    /**
     * @return vendor message
     */
    public String getVendorMessage(){
        return vendorMessage;
    }
}

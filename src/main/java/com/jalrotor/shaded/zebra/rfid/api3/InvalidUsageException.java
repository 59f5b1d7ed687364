package com.jalrotor.shaded.zebra.rfid.api3;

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
    protected InvalidUsageException(int session, String method, RFIDResults result){

        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.time = new SYSTEMTIME();
        // info and vendorMessage are filled only on success. Otherwise getInfo returns null and
        // getVendorMessage returns "".
        if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetLastErrorInfo(session, errorInfo)){
            info = method + " " + errorInfo.description;
            vendorMessage = errorInfo.details;
        }
    }

    /**
     * InvalidUsageException caller with invoked method name and description of invalid usage
     * @param method String
     * @param description String
     */
    public InvalidUsageException(String method, String description){

        String errorMessage = ErrorCodeText.toMessage(description);
        // Neither constructor passes a message to Exception, so getMessage() returns null. The
        // text is available only through getInfo().
        info = method + " " + errorMessage;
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

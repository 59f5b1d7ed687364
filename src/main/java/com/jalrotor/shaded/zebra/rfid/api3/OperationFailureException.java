/*
 * Checked exception that carries an RFIDResults code, a status description, an optional vendor
 * message and the local time at which it was created. ResultChecker.throwOnError and similar
 * callers pass the verb, but the constructor does not store it. Getters expose the stored values
 * unchanged.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OperationFailureException
        extends Exception
{
    private String statusDescription;
    private String vendorMessage;
    private String timeStamp;
    private RFIDResults results;

    /**
     * With vendorInfo, the description and vendor message come from API3Wrapper.GetLastErrorInfo when that
     * call succeeds. Otherwise only the description is set, from API3Wrapper.GetErrorDescription(results), and vendorMessage
     * stays null.
     */
    OperationFailureException(int antennaID, String verb, RFIDResults results, boolean vendorInfo)
    {
        // The timestamp is taken before any native error lookup runs.
        this.timeStamp = formatTimeStamp();

        this.results = results;
        if (vendorInfo)
        {
            ErrorInfo aErrorInfo = new ErrorInfo();
            aErrorInfo.time = new SYSTEMTIME();
            // The first constructor argument is passed unchanged as the identifier for the
            // last-error lookup.
            RFIDResults infoResults = API3Wrapper.GetLastErrorInfo(antennaID, aErrorInfo);
            if (RFIDResults.RFID_API_SUCCESS == infoResults)
            {
                this.statusDescription = aErrorInfo.description;
                this.vendorMessage = aErrorInfo.details;
                return;
            }
        }
        this.statusDescription = API3Wrapper.GetErrorDescription(results);
    }

    private String formatTimeStamp()
    {
        // Formats the current time as hours, minutes and seconds followed by year, month and day,
        // using the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
        String gmtTime = sdf.format(new Date());
        return gmtTime;
    }

    public RFIDResults getResults()
    {
        return this.results;
    }
    
    public String getStatusDescription()
    {
        return this.statusDescription;
    }
    
    public String getTimeStamp()
    {
        return this.timeStamp;
    }
    
    public String getVendorMessage()
    {
        return this.vendorMessage;
    }
}

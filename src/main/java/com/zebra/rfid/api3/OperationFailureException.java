/*
 * Checked exception that records an RFIDResults code, a status description, an optional vendor
 * message and the time it was built. The getters only return what the constructor stored. The
 * description comes from API3Wrapper, by one of two routes chosen by isEvent.
 */
package com.zebra.rfid.api3;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OperationFailureException extends Exception
{
    private String m_StatusDescription;
    private String m_VendorMessage;
    private RFIDResults m_Results;
    private String m_TimeStamp;

    /**
     * No message is passed to Exception, so the inherited getMessage() returns null and the text
     * lives in getStatusDescription(). m_VendorMessage stays null unless isEvent is true and
     * GetLastErrorInfo succeeds.
     */
    OperationFailureException(int eventID, String s, RFIDResults result, boolean isEvent)
    {

        m_TimeStamp = getDateTime();

        m_Results=result;

        if(isEvent) //a notification event triggered this error
        {
            ERROR_INFO errInfo = new ERROR_INFO();
            errInfo.errorTimeStamp = new SYSTEMTIME();

            if (RFIDResults.RFID_API_SUCCESS == API3Wrapper.GetLastErrorInfo(eventID, errInfo))
            {
                m_StatusDescription = errInfo.statusDesc;
                m_VendorMessage = errInfo.vendorMessage;
            }
            else //fail safe against GetLastErrorInfo() API call
            {
                m_StatusDescription = API3Wrapper.GetErrorDescription(m_Results);
            }
        }
        else  //an operation call triggered this error
        {
            m_StatusDescription = API3Wrapper.GetErrorDescription(m_Results);
        }

    }
    private String getDateTime() {

        // The pattern gives 24-hour time first, then year/month/day, in the default time zone; a
        // new formatter is made on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
        return dateFormat.format(new Date());
    }

    public RFIDResults getResults()
    {
        return m_Results;
    }
    public String getStatusDescription()
    {
        return m_StatusDescription;
    }
    public String getTimeStamp()
    {
        return m_TimeStamp;
    }
    public String getVendorMessage()
    {
        return m_VendorMessage;
    }

}

package com.zebra.rfid.api3;

/*
 * This class specifies the periodic trigger time for which periodic report should be sent to the host
 */
public class ReportTriggers {

    /**
     * Both constructors and the setter store the value without range checks; the default is 0.
     */
    private int   periodicReportTrigger = 0 ;

    public ReportTriggers()
    {
        periodicReportTrigger = 0;
    }
    public ReportTriggers(int periodicReportTrig)
    {
        periodicReportTrigger = periodicReportTrig ;
    }
    /*
     * This function gets the periodic report trigger time information
     */
    public int getPeriodicReportTrigger() {
        return periodicReportTrigger;
    }

    /*
     * This function sets the periodic report trigger time
     */
    public void setPeriodicReportTrigger(int periodicReportTrigger) {
        this.periodicReportTrigger = periodicReportTrigger;
    }
}

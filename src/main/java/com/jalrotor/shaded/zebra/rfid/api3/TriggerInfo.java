/*
 * Groups the start, stop and report triggers with tag-event report settings and an int tag report
 * trigger; the four public fields can be replaced directly, while tagReportTrigger and
 * enableTagEventReport change only through their setters.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class TriggerInfo {
    public ReportTriggers ReportTriggers;
    public StartTrigger StartTrigger;
    public StopTrigger StopTrigger;
    public TagEventReportInfo TagEventReportInfo;
    private int tagReportTrigger;
    private boolean enableTagEventReport;

    public TriggerInfo() {
        StartTrigger = new StartTrigger();
        StopTrigger = new StopTrigger();
        TagEventReportInfo = new TagEventReportInfo();

        ReportTriggers = new ReportTriggers();
        // The no-argument form builds fresh trigger objects, so none of the four public fields
        // starts null, and it sets the report trigger to 1.
        tagReportTrigger = 1;
        enableTagEventReport = false;
    }

    /**
     * TagEventReportInfo is not assigned here and stays null, unlike the no-argument form, so
     * callers reading it must check.
     */
    public TriggerInfo(StartTrigger initStartTrigger,
                       StopTrigger initStopTrigger,
                       int tagReportTrigger,
                       ReportTriggers reportTriggers) {
        StartTrigger = initStartTrigger;
        StopTrigger = initStopTrigger;
        this.tagReportTrigger = tagReportTrigger;
        ReportTriggers = reportTriggers;
        enableTagEventReport = false;
    }

    /**
     * enableTagEventReport is left at Java's default false, the same value the other constructors
     * assign explicitly.
     */
    public TriggerInfo(StartTrigger initStartTrigger,
                       StopTrigger initStopTrigger,
                       TagEventReportInfo tagEventReportInfo,
                       int tagReportTrigger,
                       ReportTriggers reportTriggers) {
        StartTrigger = initStartTrigger;
        StopTrigger = initStopTrigger;
        TagEventReportInfo = tagEventReportInfo;
        this.tagReportTrigger = tagReportTrigger;
        ReportTriggers = reportTriggers;
    }

    public int getTagReportTrigger() {
        return tagReportTrigger;
    }

    public boolean isEnableTagEventReport() {
        return enableTagEventReport;
    }

    public void setEnableTagEventReport(boolean enableTagEventReport) {
        this.enableTagEventReport = enableTagEventReport;
    }

    public void setTagReportTrigger(int tagReportTrigger) {
        this.tagReportTrigger = tagReportTrigger;
    }
}

package com.zebra.rfid.api3;

/**
 * Start, stop and report triggers of an operation, as the JNI library takes them.
 */
class TRIGGER_INFO {
    public START_TRIGGER startTrigger;
    public STOP_TRIGGER stopTrigger;
    public int tagReportTrigger;
    public TAG_EVENT_REPORT_INFO tagEventReportInfo;
    public REPORT_TRIGGERS reportTriggers;
}

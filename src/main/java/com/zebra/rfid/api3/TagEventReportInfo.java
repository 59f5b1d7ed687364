/*
 * Holds, for new, invisible and back-to-visible tag events, how each is reported and the
 * moderation timeout in milliseconds that goes with it; the class exposes them through getters
 * only.
 */
package com.zebra.rfid.api3;

/**
 * Which tag visibility events are reported, each with its moderation timeout.
 */
public class TagEventReportInfo {
    /**
     * All three triggers start as NEVER.
     */
    private TAG_EVENT_REPORT_TRIGGER reportNewTagEvent = TAG_EVENT_REPORT_TRIGGER.NEVER;
    private TAG_EVENT_REPORT_TRIGGER reportTagInvisibleEvent = TAG_EVENT_REPORT_TRIGGER.NEVER;
    private TAG_EVENT_REPORT_TRIGGER reportTagBackToVisibilityEvent = TAG_EVENT_REPORT_TRIGGER.NEVER;
    /**
     * The timeouts start at 0 and, as shorts, cannot exceed 32767 ms; each goes with the trigger
     * of the same event.
     */
    private short newTagEventModeratedTimeoutMilliseconds;
    private short tagInvisibleEventModeratedTimeoutMilliseconds;
    private short tagBackToVisibilityModeratedTimeoutMilliseconds;

    public TAG_EVENT_REPORT_TRIGGER getReportNewTagEvent() {
        return reportNewTagEvent;
    }

    public TAG_EVENT_REPORT_TRIGGER getReportTagInvisibleEvent() {
        return reportTagInvisibleEvent;
    }

    public TAG_EVENT_REPORT_TRIGGER getReportTagBackToVisibilityEvent() {
        return reportTagBackToVisibilityEvent;
    }

    public short getNewTagEventModeratedTimeoutMilliseconds() {
        return newTagEventModeratedTimeoutMilliseconds;
    }

    public short getTagInvisibleEventModeratedTimeoutMilliseconds() {
        return tagInvisibleEventModeratedTimeoutMilliseconds;
    }

    public short getTagBackToVisibilityModeratedTimeoutMilliseconds() {
        return tagBackToVisibilityModeratedTimeoutMilliseconds;
    }
}

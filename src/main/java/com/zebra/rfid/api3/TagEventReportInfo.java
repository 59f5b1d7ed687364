package com.zebra.rfid.api3;

/**
 * Which tag visibility events are reported, each with its moderation timeout.
 */
public class TagEventReportInfo {
    private TAG_EVENT_REPORT_TRIGGER reportNewTagEvent = TAG_EVENT_REPORT_TRIGGER.NEVER;
    private TAG_EVENT_REPORT_TRIGGER reportTagInvisibleEvent = TAG_EVENT_REPORT_TRIGGER.NEVER;
    private TAG_EVENT_REPORT_TRIGGER reportTagBackToVisibilityEvent = TAG_EVENT_REPORT_TRIGGER.NEVER;
    private short newTagEventModeratedTimeoutMilliseconds;
    private short tagInvisibleEventModeratedTimeoutMilliseconds;
    private short tagBackToVisibilityModeratedTimeoutMilliseconds;

    public TAG_EVENT_REPORT_TRIGGER getReportNewTagEvent() {
        return reportNewTagEvent;
    }

    public void setReportNewTagEvent(TAG_EVENT_REPORT_TRIGGER value) {
        reportNewTagEvent = value;
    }

    public TAG_EVENT_REPORT_TRIGGER getReportTagInvisibleEvent() {
        return reportTagInvisibleEvent;
    }

    public void setReportTagInvisibleEvent(TAG_EVENT_REPORT_TRIGGER value) {
        reportTagInvisibleEvent = value;
    }

    public TAG_EVENT_REPORT_TRIGGER getReportTagBackToVisibilityEvent() {
        return reportTagBackToVisibilityEvent;
    }

    public void setReportTagBackToVisibilityEvent(TAG_EVENT_REPORT_TRIGGER value) {
        reportTagBackToVisibilityEvent = value;
    }

    public short getNewTagEventModeratedTimeoutMilliseconds() {
        return newTagEventModeratedTimeoutMilliseconds;
    }

    public void setNewTagEventModeratedTimeoutMilliseconds(short value) {
        newTagEventModeratedTimeoutMilliseconds = value;
    }

    public short getTagInvisibleEventModeratedTimeoutMilliseconds() {
        return tagInvisibleEventModeratedTimeoutMilliseconds;
    }

    public void setTagInvisibleEventModeratedTimeoutMilliseconds(short value) {
        tagInvisibleEventModeratedTimeoutMilliseconds = value;
    }

    public short getTagBackToVisibilityModeratedTimeoutMilliseconds() {
        return tagBackToVisibilityModeratedTimeoutMilliseconds;
    }

    public void setTagBackToVisibilityModeratedTimeoutMilliseconds(short value) {
        tagBackToVisibilityModeratedTimeoutMilliseconds = value;
    }
}

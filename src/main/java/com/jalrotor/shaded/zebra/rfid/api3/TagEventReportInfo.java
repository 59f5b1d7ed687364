/*
 * Holds settings for three tag events: new tag, tag invisible, and tag back to visibility. Each
 * event has a v2 value and a moderated timeout in milliseconds. Only getters follow the
 * constructor, so the starting values are what callers read.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TagEventReportInfo {
    /**
     * The timeouts are shorts, so the largest one they can hold is 32767 ms.
     */
    private short newTagEventModeratedTimeoutMilliseconds;
    private v2 reportNewTagEvent;
    private short tagBackToVisibilityModeratedTimeoutMilliseconds;
    private v2 reportTagBackToVisibilityEvent;
    private short tagInvisibleEventModeratedTimeoutMilliseconds;
    private v2 reportTagInvisibleEvent;

    /**
     * All three v2 fields start as v2.b and all shorts start at 0.
     */
    public TagEventReportInfo() {
        reportNewTagEvent = v2.b;
        newTagEventModeratedTimeoutMilliseconds = 0;
        // Each chained assignment copies the same v2.b reference, so the three fields hold one
        // shared constant.
        reportTagInvisibleEvent = reportNewTagEvent;
        tagInvisibleEventModeratedTimeoutMilliseconds = 0;
        reportTagBackToVisibilityEvent = reportTagInvisibleEvent;
        tagBackToVisibilityModeratedTimeoutMilliseconds = 0;
    }

    public short getNewTagEventModeratedTimeoutMilliseconds() {
        return newTagEventModeratedTimeoutMilliseconds;
    }

    public v2 getReportNewTagEvent() {
        return reportNewTagEvent;
    }

    public v2 getReportTagBackToVisibilityEvent() {
        return reportTagBackToVisibilityEvent;
    }

    public v2 getReportTagInvisibleEvent() {
        return reportTagInvisibleEvent;
    }

    public short getTagBackToVisibilityModeratedTimeoutMilliseconds() {
        return tagBackToVisibilityModeratedTimeoutMilliseconds;
    }

    public short getTagInvisibleEventModeratedTimeoutMilliseconds() {
        return tagInvisibleEventModeratedTimeoutMilliseconds;
    }
}

/*
 * Holds, for new, invisible and back-to-visible tag events, a report trigger each and a moderation
 * timeout each; the timeouts are shorts, so none can exceed 32767 ms.
 */
package com.zebra.rfid.api3;

/**
 * When tag events are reported, and their moderation timeouts.
 */
class TAG_EVENT_REPORT_INFO {
    public TAG_EVENT_REPORT_TRIGGER reportNewTagEvent;
    public TAG_EVENT_REPORT_TRIGGER reportTagInvisibleEvent;
    public TAG_EVENT_REPORT_TRIGGER reportTagBackToVisibilityEvent;
    public short newTagEventModeratedTimeoutMilliseconds;
    public short tagInvisibleEventModeratedTimeoutMilliseconds;
    public short tagBackToVisibilityModeratedTimeoutMilliseconds;
}

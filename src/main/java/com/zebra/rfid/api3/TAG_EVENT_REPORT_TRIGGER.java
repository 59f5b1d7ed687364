/*
 * Three report modes for a tag event, with ordinals 0, 1 and 2 in declaration order.
 */
package com.zebra.rfid.api3;

public enum TAG_EVENT_REPORT_TRIGGER {
    NEVER,
    IMMEDIATE,
    MODERATED
}

/*
 * Carries the tag data of one read event in a public field.
 */
package com.zebra.rfid.api3.common;

import com.zebra.rfid.api3.TagData;

public class ReadEventData {
    public TagData tagData;
}

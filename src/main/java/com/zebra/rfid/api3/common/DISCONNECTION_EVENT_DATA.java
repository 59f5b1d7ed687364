/*
 * Carries the type of a disconnection in one public mutable field.
 */
package com.zebra.rfid.api3.common;

public class DISCONNECTION_EVENT_DATA {
    public DISCONNECTION_EVENT_TYPE eventInfo;
}

/*
 * The three kinds of event that an NGEEvents instance carries.
 */
package com.zebra.rfid.api3;

public enum NGE_EVENT_TYPE {
    INVENTORY_START_EVENT,
    INVENTORY_SMART_RESUME_EVENT,
    GPI_EVENT
}

package com.zebra.rfid.api3;

/**
 * The start trigger value; only the member of the trigger's type is set.
 */
class START_TRIGGER_VALUE {
    public GPI_TRIGGER gpi;
    public PERIODIC_TRIGGER periodic;
    public HANDHELD_TRIGGER handheld;
}

package com.zebra.rfid.api3;

/**
 * The stop trigger value; only the member of the trigger's type is set.
 */
class STOP_TRIGGER_VALUE {
    public int duration;
    public GPI_TRIGGER gpi;
    public TRIGGER_WITH_TIMEOUT numAttempts;
    public TRIGGER_WITH_TIMEOUT tagObservation;
    public HANDHELD_TRIGGER handheld;
}

package com.zebra.rfid.api3;

/**
 * Singulation control of an antenna; the library returns the session as enumSession.
 */
class SINGULATION_CONTROL {
    public SESSION session;
    public int enumSession;
    public short tagPopulation;
    public short tagTransitTimeMilliseconds;
    public STATE_AWARE_SINGULATION_ACTION stateAwareSingulationAction;
}

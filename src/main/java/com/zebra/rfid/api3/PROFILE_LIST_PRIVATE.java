package com.zebra.rfid.api3;

/**
 * The reader's profiles as one ':'-separated string, and the active one.
 */
class PROFILE_LIST_PRIVATE {
    public short numProfiles;
    public String ProfileNamesList;
    public int activeProfileIndex;
}

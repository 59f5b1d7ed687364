package com.zebra.rfid.api3;

/** For Reader FW to retrieve Framed Slot response
 * @exclude
 */
public class FRAME_INFO_s {
    /**
     * Holds frame slot counts; every field defaults to zero until filled.
     */
    short frameMaxSlot;
    short frameTotalSlots;
    short frameEmpties;
    short frameSingles;
    short frameCollisions;
    short frameQfpInt;
    short frameQfpFrac;
}

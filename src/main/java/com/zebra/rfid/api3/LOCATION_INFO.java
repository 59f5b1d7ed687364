package com.zebra.rfid.api3;

/**
 * How near a located tag is, in percent.
 */
class LOCATION_INFO {
    short relativeDistance;
}

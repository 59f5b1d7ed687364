package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Tag Location information.
 */
public class LocationInfo {

    /**
     * Stays 0 unless code in this package assigns it.
     */
    short relativeDistance = 0;

    LocationInfo(){
    }

    /**
     * @return relative distance of the tag
     */
    public short getRelativeDistance(){
        return relativeDistance;
    }
}

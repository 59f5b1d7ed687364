package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The location result of a fetched tag: its relative distance.
 */
class AccessResultSettings {
    short relativeDistance;
}

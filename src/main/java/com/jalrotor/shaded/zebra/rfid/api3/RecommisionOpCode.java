package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * What a Gen2 recommission does to the tag.
 */
public enum RecommisionOpCode {
    DEFAULT
}

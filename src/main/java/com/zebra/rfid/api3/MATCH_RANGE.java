/*
 * Four constants that name how a value compares with limits.
 */
package com.zebra.rfid.api3;

public enum MATCH_RANGE {
    WITHIN_RANGE,
    OUTSIDE_RANGE,
    GREATER_THAN_LOWER_LIMIT,
    LOWER_THAN_UPPER_LIMIT
}

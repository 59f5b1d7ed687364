/*
 * An immutable pair of listen time and threshold, fixed at construction.
 */
package com.zebra.rfid.api3.common;

/**
 * A region's listen-before-talk settings.
 */
public class regLBT {
    public final int listenTime;
    public final int threshold;

    public regLBT(int listenTime, int threshold) {
        this.listenTime = listenTime;
        this.threshold = threshold;
    }
}

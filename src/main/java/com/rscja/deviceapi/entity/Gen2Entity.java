/*
 * Holds six inventory values set once in the constructor and read through getters; there are no
 * setters, and values are stored exactly as passed, with no range checks.
 */
package com.rscja.deviceapi.entity;

/** The Gen2 inventory settings: Query session, target and Sel, and the Q algorithm's start, min and max. */
public class Gen2Entity {
    private int querySession;
    private int queryTarget;
    private int querySel;
    private int startQ;
    private int minQ;
    private int maxQ;

    /**
     * The arguments come in the order session, target, Sel, start Q, min Q, max Q, and no ordering
     * among startQ, minQ and maxQ is checked.
     */
    public Gen2Entity(int querySession, int queryTarget, int querySel, int startQ, int minQ, int maxQ) {
        this.querySession = querySession;
        this.queryTarget = queryTarget;
        this.querySel = querySel;
        this.startQ = startQ;
        this.minQ = minQ;
        this.maxQ = maxQ;
    }

    public int getQuerySession() {
        return querySession;
    }

    public int getQueryTarget() {
        return queryTarget;
    }

    public int getQuerySel() {
        return querySel;
    }

    public int getStartQ() {
        return startQ;
    }

    public int getMinQ() {
        return minQ;
    }

    public int getMaxQ() {
        return maxQ;
    }
}

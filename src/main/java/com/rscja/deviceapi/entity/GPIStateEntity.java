package com.rscja.deviceapi.entity;

/** The level (0 low, 1 high) of one general purpose input. */
public class GPIStateEntity {
    private final int gpi;
    private final int state;

    public GPIStateEntity(int gpi, int state) {
        this.gpi = gpi;
        this.state = state;
    }

    public int getGpi() {
        return gpi;
    }

    public int getState() {
        return state;
    }
}

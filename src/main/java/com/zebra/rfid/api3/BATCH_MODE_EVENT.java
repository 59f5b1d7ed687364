/*
 * Carries a batch-mode code and a repeat-trigger flag for event delivery; only package code can
 * set them, and both stay null until it does.
 */
package com.zebra.rfid.api3;

public class BATCH_MODE_EVENT {
    private Integer BATCH_MODE;
    private Boolean repeatTrigger;

    public Integer getBATCH_MODE() {
        return BATCH_MODE;
    }

    void setBATCH_MODE(Integer i) {
        this.BATCH_MODE = i;
    }

    public Boolean getRepeatTrigger() {
        return repeatTrigger;
    }

    void setRepeatTrigger(Boolean repeatTrigger) {
        this.repeatTrigger = repeatTrigger;
    }
}

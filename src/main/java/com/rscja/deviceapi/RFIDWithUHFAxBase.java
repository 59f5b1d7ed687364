/*
 * Each method passes straight through to the IRFIDWithUHFA4 held in uhf and returns its result
 * unchanged, keeping no state of its own.
 */
package com.rscja.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFA4;

/** The UHF side of the Ax fixed readers, forwarded to the implementation a subclass hands in. */
public abstract class RFIDWithUHFAxBase extends UhfBase {
    private IRFIDWithUHFA4 uhf;

    /**
     * Must be called before any other method here; until then uhf is null and every call throws
     * NullPointerException.
     */
    protected void setIRFIDWithUHFAxBase(IRFIDWithUHFA4 uhf) {
        this.uhf = uhf;
    }

    public boolean init(Context context) {
        return uhf.init(context);
    }

    public boolean free() {
        return uhf.free();
    }

    public boolean startInventoryTag() {
        return uhf.startInventoryTag();
    }

    public boolean stopInventory() {
        return uhf.stopInventory();
    }

    public UHFTAGInfo readTagFromBuffer() {
        return uhf.readTagFromBuffer();
    }

    public UHFTAGInfo inventorySingleTag() {
        return uhf.inventorySingleTag();
    }
}

package com.zebra.rfid.api3;

/**
 * State-aware singulation; the library returns its enums as raw ints.
 */
class STATE_AWARE_SINGULATION_ACTION {
    public INVENTORY_STATE inventoryState;
    public int enumInventoryState;
    public boolean perform;
    public SL_FLAG slFlag;
    public int enumSLFlag;
}

/*
 * Mutable bundle of inventory settings: enabled flag, inventory state, session id, slFlag and
 * target value.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class InventoryParams {
    public boolean enabled;
    public INVENTORY_STATE inventoryState;
    public short sessionId;
    public SL_FLAG slFlag;
    public short targetValue;

    InventoryParams() {
    }
}

/*
 * Named inventory state actions, built by the static initializer when the class loads; the private
 * constructor blocks instances from outside, and each instance keeps only its name string.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class InventoryStateAction {
    public static final InventoryStateAction STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT;
    private final String name;

    static {
        STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT = new InventoryStateAction("STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT", 0);
        // The remaining states are constructed but not kept
        new InventoryStateAction("STATE_UNAWARE_ACTION_SELECT", 1);
        new InventoryStateAction("STATE_UNAWARE_ACTION_NOT_UNSELECT", 2);
        new InventoryStateAction("STATE_UNAWARE_ACTION_UNSELECT", 3);
        new InventoryStateAction("STATE_UNAWARE_ACTION_UNSELECT_NOT_SELECT", 4);
        new InventoryStateAction("STATE_UNAWARE_ACTION_NOT_SELECT", 5);
    }

    private InventoryStateAction(String str, int i) {
        this.name = str;
    }

    @Override
    public String toString() {
        // Gives back the string passed at construction, e.g.
        // "STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT" for the public constant.
        return this.name;
    }
}

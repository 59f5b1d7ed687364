/*
 * Holds a state-unaware pre-filter action, starting at STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT,
 * with only a getter.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The action of a state-unaware pre-filter.
 */
public class StateUnawareAction {
    private InventoryStateAction stateUnawareAction = InventoryStateAction.STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT;

    public InventoryStateAction getStateUnawareAction() {
        return stateUnawareAction;
    }
}

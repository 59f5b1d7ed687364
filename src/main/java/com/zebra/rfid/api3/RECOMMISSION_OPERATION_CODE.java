/*
 * Recommission operation codes with explicit values 0 to 4, which follow declaration order.
 * getValue returns each code's value.
 */
package com.zebra.rfid.api3;

public enum RECOMMISSION_OPERATION_CODE {
    RECOMMISSION_DISABLE_PERMALOCK(0),
    RECOMMISSION_DISABLE_USER_MEMORY(1),
    RECOMMISSION_DISABLE_USER_MEMORY_2ND_OPTION(2),
    RECOMMISSION_DISABLE_PASSWORD(3),
    RECOMMISSION_DISABLE_PERMALOCK_PASSWORD(4);

    private final int value;

    RECOMMISSION_OPERATION_CODE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The state a fetched tag record reports for its tag, by the code the record carries.
 */
class t2 {
    final int code;

    private t2(int code) {
        this.code = code;
    }

    static t2 a(int code) {
        return new t2(code);
    }
}

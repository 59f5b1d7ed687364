package com.zebra.rfid.api3;

/**
 * The tag data handle a connected reader's objects share.
 */
class NativeLibParams {
    private int tagDataHandle;

    int getTagDataHandle() {
        return tagDataHandle;
    }

    void setTagDataHandle(int tagDataHandle) {
        this.tagDataHandle = tagDataHandle;
    }
}

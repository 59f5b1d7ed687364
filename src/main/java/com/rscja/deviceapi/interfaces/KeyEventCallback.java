package com.rscja.deviceapi.interfaces;

/** Told when a key of a connected reader is pressed. */
public interface KeyEventCallback {
    void onKeyDown(int keycode);
}

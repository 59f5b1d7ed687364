package com.obnovia.pandora.networkservice.callback;

/**
 * Stand-in for the network API's Wi-Fi connect callback: not the real SDK; see README. It holds
 * only the members that this project's code calls.
 */
public interface XCSuccessAndErrorCallback {
    void onSuccess();

    void onFailure(int reason, String message);
}

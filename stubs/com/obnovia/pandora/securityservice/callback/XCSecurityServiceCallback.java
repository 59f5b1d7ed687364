package com.obnovia.pandora.securityservice.callback;

/**
 * Stand-in for the security API's result callback: not the real SDK; see README. It holds only
 * the members that this project's code calls.
 */
public interface XCSecurityServiceCallback {
    void onServiceCallback(int code);
}

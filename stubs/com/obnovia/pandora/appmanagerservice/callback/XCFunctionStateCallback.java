package com.obnovia.pandora.appmanagerservice.callback;

/**
 * Stand-in for the app manager API's state callback: not the real SDK; see README. It holds
 * only the members that this project's code calls.
 */
public interface XCFunctionStateCallback {
    void functionStatusResult(boolean success, int status, String errMessage);
}

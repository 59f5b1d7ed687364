package com.obnovia.pandora.appmanagerservice.callback;

/**
 * Stand-in for the app manager API's data callback: not the real SDK; see README. It holds only
 * the members that this project's code calls.
 */
public interface XCFunctionDataCallback {
    void functionDataResult(boolean success, String result, String data);
}

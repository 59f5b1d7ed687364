package com.obnovia.pandora.appmanagerservice.callback;

/**
 * Stand-in for the app manager API's result callback: not the real SDK; see README. It holds
 * only the members that this project's code calls.
 */
public interface XCFunctionCommonCallback {
    void functionCommonResult(boolean success, String result);
}

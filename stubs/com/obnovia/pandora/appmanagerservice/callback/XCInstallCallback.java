package com.obnovia.pandora.appmanagerservice.callback;

/**
 * Stand-in for the app manager API's install callback: not the real SDK; see README. It holds
 * only the members that this project's code calls.
 */
public interface XCInstallCallback {
    void installStart();

    void installProgress(int progress);

    void installResult(String packageName, boolean success);

    void installEnd();
}

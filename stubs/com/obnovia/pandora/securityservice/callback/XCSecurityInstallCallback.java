package com.obnovia.pandora.securityservice.callback;

/**
 * Stand-in for the security API's certificate install callback: not the real SDK; see README.
 * It holds only the members that this project's code calls.
 */
public interface XCSecurityInstallCallback {
    void onInstallResult(String name, boolean success);
}

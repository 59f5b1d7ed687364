package com.obnovia.pandora.deviceconfigservice.deviceinfo;

/**
 * Stand-in for the device config API's device information entity: not the real SDK; see README.
 * The project's code reads none of its members.
 */
public class DeviceInfo {
}

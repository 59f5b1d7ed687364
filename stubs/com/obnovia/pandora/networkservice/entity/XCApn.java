package com.obnovia.pandora.networkservice.entity;

/**
 * Stand-in for the network API's access point entity: not the real SDK; see README. It holds
 * only the members that this project's code calls.
 */
public class XCApn {
}

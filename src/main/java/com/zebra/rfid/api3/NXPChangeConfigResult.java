package com.zebra.rfid.api3;

/**
 * The config word an NXP change-config returned.
 */
public class NXPChangeConfigResult {
    short m_ConfigWord;
}

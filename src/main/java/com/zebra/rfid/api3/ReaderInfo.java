package com.zebra.rfid.api3;

/**
 * Name, description, location and contact of a reader.
 */
public class ReaderInfo {
    String m_sName;
    String m_sDescription;
    String m_sLocation;
    String m_sContact;
}

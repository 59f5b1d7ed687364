package com.zebra.rfid.api3;

/**
 * A reader's ID and the kind of ID it is.
 */
public class ReaderID {
    READER_ID_TYPE m_eType;
    String m_sID;
}

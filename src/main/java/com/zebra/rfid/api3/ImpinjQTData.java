package com.zebra.rfid.api3;

/**
 * The QT control word a QT read returned.
 */
public class ImpinjQTData {
    short m_QTControlData;
}

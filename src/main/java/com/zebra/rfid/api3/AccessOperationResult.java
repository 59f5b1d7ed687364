package com.zebra.rfid.api3;

/**
 * The result of a QT read or NXP change-config operation; the other stays null. Ported from the
 * relocated copy's AccessOperationResult.
 */
public class AccessOperationResult {
    public ImpinjQTData ImpinjQTData;
    public NXPChangeConfigResult NXPChangeConfigResult;
}

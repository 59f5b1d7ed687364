/*
 * Carries optional extra result data of an access operation; both fields start null until they are
 * set.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class AccessOperationResult
{
    public ShortValueHolder2 ImpinjQTData;
    public NxpChangeConfigResult NXPChangeConfigResult;

    AccessOperationResult()
    {
        ImpinjQTData = null;
        NXPChangeConfigResult = null;
    }
};

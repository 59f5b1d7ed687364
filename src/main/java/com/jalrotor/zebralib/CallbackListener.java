/*
 * Callbacks for tag reads, reader status, and readers appearing or disappearing.
 * ZebraReadersListener calls the two reader methods with a device's name and address.
 */
package com.jalrotor.zebralib;

public interface CallbackListener
{
    void onTagReadEvent(
            boolean startEvent,
            boolean stopEvent,
            boolean failEvent,
            String tagID, String errorStr,
            int bank,
            boolean locked,
            int rssi,
            String readerName,
            int antenna,
            int phase,
            int frequency
    );

    void onStatusEvent(
            String statusIdentifier,
            boolean stateFirstValue,
            boolean stateSecondValue);

    void onReaderAppeared(
            String readerName,
            String address
    );

    void onReaderDisappeared(
            String readerName,
            String address
    );
}

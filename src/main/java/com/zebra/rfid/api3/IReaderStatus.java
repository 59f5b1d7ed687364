package com.zebra.rfid.api3;

/**
 * Reader arrivals and departures that the transports report to Readers.
 */
interface IReaderStatus {
    void USBDeviceAttached(String device);

    void USBDeviceDeAttached(String device);

    void NGEDeviceAttached(String device);

    void NGEDeviceDeAttached(String device);

    void readerAvailable(String device);

    void readerDisappeared(String device);
}

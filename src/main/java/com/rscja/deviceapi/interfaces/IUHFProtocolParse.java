package com.rscja.deviceapi.interfaces;

/** Builds the command frames of a reader protocol and reads its replies (null or false when the reply does not fit). */
public interface IUHFProtocolParse {
    byte[] getBeepSendData(boolean enable);

    boolean parseBeepData(byte[] reply);

    byte[] setBeepTimeOfDurationSendData(int durationMs);

    boolean parseSetBeepTimeOfDuration(byte[] reply);

    byte[] openLedSendData();

    boolean parseOpenLedData(byte[] reply);

    byte[] closeLedSendData();

    boolean parseCloseLedData(byte[] reply);

    byte[] blinkOfLedSendData(int onTime, int offTime, int count);

    boolean parseBlinkOfLedData(byte[] reply);

    byte[] getScanBarcodeSendData();

    byte[] parseBarcodeData(byte[] reply);

    byte[] getBatterySendData();

    int parseBatteryData(byte[] reply);

    byte[] getSTM32VersionSendData();

    String parseSTM32VersionData(byte[] reply);
}

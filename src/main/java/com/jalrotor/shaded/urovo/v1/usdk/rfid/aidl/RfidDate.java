/*
 * Holds the settings a reader reported as plain fields, each written by its own setter with no
 * check. A later call replaces the earlier value, and a field never set keeps its default of zero
 * or null.
 */
package com.jalrotor.shaded.urovo.v1.usdk.rfid.aidl;

/**
 * The settings a reader reported, handed to IRfidCallback.refreshSetting.
 */
public class RfidDate {
    /**
     * The scalar fields are Java bytes and so are signed: a reported value of 200 is held as -56,
     * and masking with 0xFF gives 200 back.
     */
    private byte btReadId;
    private byte blnMonzaStore;
    private byte btAntDetector;
    /**
     * Both byte arrays keep the caller's own reference, so a later change to that array shows up
     * here.
     */
    private byte[] btAryOutputPower;
    private byte[] btAryReaderIdentifier;
    private byte btBeeperMode;
    private byte btDrmMode;
    private byte btFrequencyEnd;
    private byte btFrequencyStart;
    private byte btImpedanceFrequency;
    private byte btRegion;
    private byte btPlusMinus;
    private byte btMajor;
    private byte btMinor;
    private byte btIndexBaudrate;
    private byte btTemperature;
    private byte btWorkAntenna;
    private byte btMonzaStatus;
    private byte btReturnLoss;
    /**
     * Unlike the other scalar settings this one is an int, so it can hold values outside the byte
     * range of -128 to 127.
     */
    private int nUserDefineStartFrequency;
    private byte btUserDefineChannelQuantity;
    private byte btUserDefineFrequencyInterval;
    private byte btRfLinkProfile;
    private String mMatchEpcValue;

    /**
     * Setter names do not follow one pattern. This one drops the bt prefix, the next one keeps the
     * field name blnMonzaStore, and the rest put a lower-case "set" before the field name.
     */
    public void setReadId(byte value) {
        btReadId = value;
    }

    public void setBlnMonzaStore(byte value) {
        blnMonzaStore = value;
    }

    public void setbtAntDetector(byte value) {
        btAntDetector = value;
    }

    public void setbtAryOutputPower(byte[] value) {
        btAryOutputPower = value;
    }

    public void setbtAryReaderIdentifier(byte[] value) {
        btAryReaderIdentifier = value;
    }

    public void setbtBeeperMode(byte value) {
        btBeeperMode = value;
    }

    public void setbtDrmMode(byte value) {
        btDrmMode = value;
    }

    public void setbtFrequencyEnd(byte value) {
        btFrequencyEnd = value;
    }

    public void setbtFrequencyStart(byte value) {
        btFrequencyStart = value;
    }

    public void setbtImpedanceFrequency(byte value) {
        btImpedanceFrequency = value;
    }

    public void setbtRegion(byte value) {
        btRegion = value;
    }

    public void setbtPlusMinus(byte value) {
        btPlusMinus = value;
    }

    public void setbtMajor(byte value) {
        btMajor = value;
    }

    public void setbtMinor(byte value) {
        btMinor = value;
    }

    public void setbtIndexBaudrate(byte value) {
        btIndexBaudrate = value;
    }

    public void setbtTemperature(byte value) {
        btTemperature = value;
    }

    public void setbtWorkAntenna(byte value) {
        btWorkAntenna = value;
    }

    public void setbtMonzaStatus(byte value) {
        btMonzaStatus = value;
    }

    public void setbtReturnLoss(byte value) {
        btReturnLoss = value;
    }

    public void setnUserDefineStartFrequency(int value) {
        nUserDefineStartFrequency = value;
    }

    public void setbtUserDefineChannelQuantity(byte value) {
        btUserDefineChannelQuantity = value;
    }

    public void setbtUserDefineFrequencyInterval(byte value) {
        btUserDefineFrequencyInterval = value;
    }

    public void setbtRfLinkProfile(byte value) {
        btRfLinkProfile = value;
    }

    public void setmMatchEpcValue(String value) {
        mMatchEpcValue = value;
    }
}

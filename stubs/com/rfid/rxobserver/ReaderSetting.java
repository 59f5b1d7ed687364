package com.rfid.rxobserver;

/**
 * Stand-in for the reader settings of the RFID module SDK: not the real SDK; see README. One record,
 * which the module stand-in (RFIDReaderHelper) fills with the settings it reports.
 */
public class ReaderSetting {
    private static final ReaderSetting SETTING = new ReaderSetting();
    public byte btReadId = (byte) 0xFF;
    public boolean blnMonzaStore;
    public byte btAntDetector;
    public byte[] btAryOutputPower;
    public byte[] btAryReaderIdentifier = new byte[12];
    public byte btBeeperMode;
    public byte btDrmMode;
    public byte btFrequencyEnd;
    public byte btFrequencyStart;
    public byte btImpedanceFrequency;
    public byte btRegion;
    public byte btPlusMinus;
    public byte btMajor;
    public byte btMinor;
    public byte btIndexBaudrate;
    public byte btTemperature;
    public byte btWorkAntenna;
    public byte btMonzaStatus;
    public byte btReturnLoss;
    public int nUserDefineStartFrequency;
    public byte btUserDefineChannelQuantity;
    public byte btUserDefineFrequencyInterval;
    public byte btRfLinkProfile;
    public String mMatchEpcValue;

    public static ReaderSetting newInstance() {
        return SETTING;
    }
}

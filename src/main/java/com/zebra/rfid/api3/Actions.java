package com.zebra.rfid.api3;

/**
 * The operations on a connected reader: inventory, tag access and the tags read so far.
 */
public class Actions {
    int m_hReaderHandle;
    boolean m_IsUTCClockSupported;
    NativeLibParams m_nativeLibParams;
    public Inventory Inventory = new Inventory();
    public TagAccess TagAccess = new TagAccess();
    public MultiTagLocate MultiTagLocate = new MultiTagLocate();
    public PreFilters PreFilters = new PreFilters();

    void init(int readerHandle, NativeLibParams nativeLibParams, boolean isUTCClockSupported) {
        m_hReaderHandle = readerHandle;
        m_nativeLibParams = nativeLibParams;
        m_IsUTCClockSupported = isUTCClockSupported;
        Inventory.m_hReaderHandle = readerHandle;
        PreFilters.m_hReaderHandle = readerHandle;
        TagAccess.m_hReaderHandle = readerHandle;
        TagAccess.m_IsUTCClockSupported = isUTCClockSupported;
        TagAccess.init(nativeLibParams);
        TagAccess.OperationSequence.m_hReaderHandle = readerHandle;
    }

    /**
     * Up to maxTags of the tags the reader has reported and not yet handed out, or null when
     * there are none.
     */
    public TagData[] getReadTags(int maxTags) {
        return API3Wrapper.GetReadTags(m_hReaderHandle, new TAG_DATA[maxTags], maxTags, m_IsUTCClockSupported);
    }

    public boolean purgeTags() {
        return API3Wrapper.PurgeTags(m_hReaderHandle) == RFIDResults.RFID_API_SUCCESS;
    }
}

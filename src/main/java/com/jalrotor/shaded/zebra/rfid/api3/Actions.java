/*
 * Groups the inventory, tag access, locationing, prefilter, Gen2v2 and multi-tag locate helpers of
 * a reader, and reads tag reports from the native wrapper into reusable buffers. init sizes the
 * buffers for 100 tags and resets the prefilters, and each read grows them when it asks for a
 * larger maxTags. While a multi-tag locate runs, getReadTags and getReadTagsEx return null and
 * tags come from getMultiTagLocateTagInfo instead. dispose clears the tag access state and drops
 * most helper references.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * readerHandle is passed as the first argument to every reader call made here.
 */
public class Actions {
    int readerHandle;
    boolean utcClockSupported;
    public Inventory Inventory;
    public TagAccess TagAccess;
    public TagLocationing TagLocationing;
    public PreFilters PreFilters;
    public Gen2v2 gen2v2Access;
    AccessRequest tagInfo;
    AccessRequest[] tagInfoArray;
    TagData[] tagDataBuffer;
    TagDataArray tagDataArray;
    public MultiTagLocate MultiTagLocate;

    /**
     * Grows only. With 100 entries, a request for 50 reuses them, while a request for 150 builds
     * 150 fresh TagData objects and drops the old ones.
     */
    private void ensureTagDataCapacity(int capacity) {
        if (tagDataBuffer == null) {
            tagDataBuffer = new TagData[capacity];
        } else if (tagDataBuffer.length < capacity) {
            tagDataBuffer = null;
            tagDataBuffer = new TagData[capacity];
        } else {
            return;
        }

        for(int index = 0; index < tagDataBuffer.length; ++index) {
            tagDataBuffer[index] = new TagData();
        }
    }

    /**
     * Clears the tag access state before dropping the reference. TagLocationing and tagInfo are
     * left in place.
     */
    void dispose() {
        if (TagAccess != null) {
            TagAccess.clearState();
        }

        Inventory = null;
        TagAccess = null;
        PreFilters = null;
        gen2v2Access = null;

        tagInfoArray = null;
        tagDataBuffer = null;
        tagDataArray = null;
        MultiTagLocate = null;
    }

    /**
     * tagInfoArray and tagDataBuffer stay null until init or the first read sizes them.
     */
    Actions() {
        Inventory = new Inventory();
        TagAccess= new TagAccess();
        TagLocationing = new TagLocationing();
        PreFilters = new PreFilters();
        gen2v2Access = new Gen2v2();
        tagInfo = new AccessRequest();
        tagInfoArray = null;
        tagDataArray = null;
        tagDataBuffer = null;
        tagDataArray = new TagDataArray();
        MultiTagLocate= new MultiTagLocate(this);
    }

    /**
     * Same grow-only rule as the tag data buffer. Each entry gets its full nested object graph,
     * and utcClockSupported at allocation time decides which time block exists. Entries built earlier
     * keep their shape until the array grows.
     */
    void ensureTagInfoCapacity(int capacity) {
        if (tagInfoArray == null) {
            tagInfoArray = new AccessRequest[capacity];
        } else if (tagInfoArray.length < capacity) {
            tagInfoArray = null;
            tagInfoArray = new AccessRequest[capacity];
        } else {
            return;
        }

        for (int index = 0; index< tagInfoArray.length; index++) {
            tagInfoArray[index] = new AccessRequest();
            tagInfoArray[index].operationInfo = new o2();

            tagInfoArray[index].timeInfo = new e2();
            if (utcClockSupported) {
                tagInfoArray[index].timeInfo.b = new TimeWindow();
                tagInfoArray[index].timeInfo.b.startTime = new SYSTEMTIME();
                tagInfoArray[index].timeInfo.b.endTime = new SYSTEMTIME();

            } else {
                tagInfoArray[index].timeInfo.a = new TimeRange();
            }

            tagInfoArray[index].startTime = new SYSTEMTIME();
            tagInfoArray[index].accessResult = new AccessResultSettings();

            tagInfoArray[index].configBlock = new b();
            tagInfoArray[index].configBlock.a = new c();
            tagInfoArray[index].configBlock.a.a = new ShortValueHolder();
            tagInfoArray[index].configBlock.a.b = new ResponseBody();
        }
    }

    /**
     * utcClockSupported is set first because ensureTagInfoCapacity reads it. Arrays that already hold
     * 100 or more entries are not rebuilt.
     */
    void init(NativeLibParams nativeLibParams, boolean isUTCClockSupported) {
        utcClockSupported = isUTCClockSupported;
        TagAccess.init(nativeLibParams);
        ensureTagInfoCapacity(100);
        ensureTagDataCapacity(100);
        PreFilters.reset();
    }

    /**
     * Makes the same wrapper call as getReadTags but skips the multi-tag locate check.
     */
    protected TagData[] getTags(int maxTags) {
        ensureTagInfoCapacity(maxTags);
        return API3Wrapper.GetReadTags(readerHandle, tagInfoArray, maxTags, utcClockSupported);
    }

    @Override
    protected void finalize() {
        dispose();
    }

    /**
     * True only for RFID_API_SUCCESS; any other result comes back as false with no detail.
     */
    public boolean getBatchedTags()
    {
        RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;
        result = API3Wrapper.GetBatchedTags(readerHandle);
        return (RFIDResults.RFID_API_SUCCESS == result);
    }

    /**
     * Returns null unless a multi-tag locate is running, in which case up to maxTags pending tags
     * are taken from it.
     */
    public TagData[] getMultiTagLocateTagInfo(int maxTags)
    {
        if(MultiTagLocate.isMultiTagLocatePerforming())
        {
            return MultiTagLocate.takePendingTags(maxTags);
        }
        return null;
    }

    public TagData[] getReadTags(int maxTags)
    {
        if(MultiTagLocate.isMultiTagLocatePerforming() == false)
        {
            ensureTagInfoCapacity(maxTags);
            return API3Wrapper.GetReadTags(readerHandle, tagInfoArray, maxTags, utcClockSupported);
        }
        return null;
    }

    /**
     * Returns the same TagDataArray object on every call. tags holds the wrapper's result and
     * tagData holds the reusable buffer.
     */
    public TagDataArray getReadTagsEx(int maxTags)
    {
        if(MultiTagLocate.isMultiTagLocatePerforming() == false)
        {
            ensureTagInfoCapacity(maxTags);
            ensureTagDataCapacity(maxTags);
            tagDataArray.tags = API3Wrapper.GetReadTags(readerHandle, tagInfoArray, maxTags, utcClockSupported,tagDataBuffer);
            tagDataArray.tagData = tagDataBuffer;
            return tagDataArray;
        }
        return null;
    }

    /**
     * True only for RFID_API_SUCCESS; any other result comes back as false.
     */
    public boolean purgeTags()
    {
        RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;
        result = API3Wrapper.PurgeTags(readerHandle);
        return (RFIDResults.RFID_API_SUCCESS == result);
    }
    /**
     * Any result other than success goes to ResultChecker.throwOnError.
     */
    public void reset() throws InvalidUsageException, OperationFailureException
    {
        RFIDResults result = API3Wrapper.Reset(readerHandle);
        if (RFIDResults.RFID_API_SUCCESS != result)
        {
            ResultChecker.throwOnError( readerHandle, "Reset", result,true);
        }
    }
}

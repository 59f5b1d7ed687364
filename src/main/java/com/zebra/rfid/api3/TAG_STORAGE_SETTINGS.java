package com.zebra.rfid.api3;

/**
 * Tag storage settings; tagFields is the bit mask of TAG_FIELD ordinals.
 */
class TAG_STORAGE_SETTINGS {
    public int maxTagCount;
    public int maxTagIDByteCount;
    public int maxMemoryBankByteCount;
    public short tagFields;
    public boolean enableAccessReports;
    public boolean discardTagsOnInventoryStop;
}

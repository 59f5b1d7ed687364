/*
 * Holds tag storage limits, the reported tag fields and two flags; each setter stores its argument
 * and each getter returns the field.
 */
package com.zebra.rfid.api3;

/**
 * How many tags the reader keeps and which fields it reports for each.
 */
public class TagStorageSettings {
    /**
     * Defaults are 4096 for the tag count and 64 for both the tag ID length and the memory bank
     * byte count.
     */
    private int maxTagCount = 4096;
    private int maxTagIDLength = 64;
    private int maxMemoryBankByteCount = 64;
    /**
     * ALL_TAG_FIELDS is the eleventh TAG_FIELD, so its ordinal field is 1 << 10 = 1024;
     * TAG_FIELD.getTagField on mask 1024 gives back just this one entry.
     */
    private TAG_FIELD[] tagFields = {TAG_FIELD.ALL_TAG_FIELDS};
    /**
     * Both flags default to false; their setters are discardTagsOnInventoryStop and
     * enableAccessReports, named like the fields.
     */
    boolean discardTagsOnInventoryStop;
    boolean enableAccessReports;

    public int getMaxTagCount() {
        return maxTagCount;
    }

    public void setMaxTagCount(int maxTagCount) {
        this.maxTagCount = maxTagCount;
    }

    public int getMaxTagIDLength() {
        return maxTagIDLength;
    }

    public void setMaxTagIDLength(int maxTagIDLength) {
        this.maxTagIDLength = maxTagIDLength;
    }

    public int getMaxMemoryBankByteCount() {
        return maxMemoryBankByteCount;
    }

    public void setMaxMemoryBankByteCount(int maxMemoryBankByteCount) {
        this.maxMemoryBankByteCount = maxMemoryBankByteCount;
    }

    public TAG_FIELD[] getTagFields() {
        return tagFields;
    }

    /**
     * Keeps the caller's array reference.
     */
    public void setTagFields(TAG_FIELD[] tagFields) {
        this.tagFields = tagFields;
    }

    public boolean isTagsOnInventoryStopDiscarded() {
        return discardTagsOnInventoryStop;
    }

    public void discardTagsOnInventoryStop(boolean discard) {
        discardTagsOnInventoryStop = discard;
    }

    public boolean isAccessReportsEnabled() {
        return enableAccessReports;
    }

    public void enableAccessReports(boolean enable) {
        enableAccessReports = enable;
    }
}

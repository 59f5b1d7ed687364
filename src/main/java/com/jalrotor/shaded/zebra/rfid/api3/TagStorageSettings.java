/*
 * Keeps tag storage settings as plain fields behind getters and setters. The limits and both flags
 * are package-private, and only the tag field list is public. Counts start at 0, both flags start
 * false, and the field list starts as {ALL_TAG_FIELDS}.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * How the reader stores the tags it reads: limits, the fields kept for each tag, and whether
 * access reports are kept and tags discarded when an inventory stops.
 */
public class TagStorageSettings {
    private int maxTagCount;
    private int maxTagIDLength;
    private int maxMemoryBankByteCount;
    /**
     * By default every field is requested. TAG_FIELD.getTagField(1023) returns this same
     * one-element form, so a full mask matches the default.
     */
    private TAG_FIELD[] tagFields = new TAG_FIELD[] {TAG_FIELD.ALL_TAG_FIELDS};
    private boolean enableAccessReports;
    private boolean discardTagsOnInventoryStop;

    int getMaxTagCount() {
        return maxTagCount;
    }

    /**
     * There is no range check, so a zero or negative count is stored unchanged.
     */
    void setMaxTagCount(int maxTagCount) {
        this.maxTagCount = maxTagCount;
    }

    int getMaxTagIDLength() {
        return maxTagIDLength;
    }

    void setMaxTagIDLength(int maxTagIDLength) {
        this.maxTagIDLength = maxTagIDLength;
    }

    int getMaxMemoryBankByteCount() {
        return maxMemoryBankByteCount;
    }

    void setMaxMemoryBankByteCount(int maxMemoryBankByteCount) {
        this.maxMemoryBankByteCount = maxMemoryBankByteCount;
    }

    boolean isAccessReportsEnabled() {
        return enableAccessReports;
    }

    void enableAccessReports(boolean enableAccessReports) {
        this.enableAccessReports = enableAccessReports;
    }

    boolean isTagsOnInventoryStopDiscarded() {
        return discardTagsOnInventoryStop;
    }

    void discardTagsOnInventoryStop(boolean discardTagsOnInventoryStop) {
        this.discardTagsOnInventoryStop = discardTagsOnInventoryStop;
    }

    public TAG_FIELD[] getTagFields() {
        return tagFields;
    }

    /**
     * The array reference is stored as given, with no copy and no null check. Later changes to the
     * caller's array therefore show up in getTagFields.
     */
    public void setTagFields(TAG_FIELD[] tagFields) {
        this.tagFields = tagFields;
    }
}

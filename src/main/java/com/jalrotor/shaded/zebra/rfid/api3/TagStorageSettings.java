package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * How the reader stores the tags it reads: limits, the fields kept for each tag, and whether
 * access reports are kept and tags discarded when an inventory stops.
 */
public class TagStorageSettings {
    private int maxTagCount;
    private int maxTagIDLength;
    private int maxMemoryBankByteCount;
    private TAG_FIELD[] tagFields = new TAG_FIELD[] {TAG_FIELD.ALL_TAG_FIELDS};
    private boolean enableAccessReports;
    private boolean discardTagsOnInventoryStop;

    int a() {
        return maxTagCount;
    }

    void a(int maxTagCount) {
        this.maxTagCount = maxTagCount;
    }

    int b() {
        return maxTagIDLength;
    }

    void b(int maxTagIDLength) {
        this.maxTagIDLength = maxTagIDLength;
    }

    int c() {
        return maxMemoryBankByteCount;
    }

    void c(int maxMemoryBankByteCount) {
        this.maxMemoryBankByteCount = maxMemoryBankByteCount;
    }

    boolean d() {
        return enableAccessReports;
    }

    void b(boolean enableAccessReports) {
        this.enableAccessReports = enableAccessReports;
    }

    boolean e() {
        return discardTagsOnInventoryStop;
    }

    void a(boolean discardTagsOnInventoryStop) {
        this.discardTagsOnInventoryStop = discardTagsOnInventoryStop;
    }

    public TAG_FIELD[] getTagFields() {
        return tagFields;
    }

    public void setTagFields(TAG_FIELD[] tagFields) {
        this.tagFields = tagFields;
    }
}

/*
 * Inventory starts with a read type, a flag and a repeat count, and is read back with
 * readTagFromBuffer. Single reads return a UHFTAGInfo or just the UII. Each read, write, kill and
 * lock comes in two overloads, one of which names the target tag by uii.
 */
package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.UHFTAGInfo;

/** The UHF module behind the handheld driver, addressed by UII (PC and EPC). */
public interface IRFIDWithUHFRLM {
    boolean startInventoryTag(int readType, int inventoryFlag, int repeatCount);

    UHFTAGInfo readTagFromBuffer();

    UHFTAGInfo inventorySingleTag();

    String inventorySingleTagUii();

    boolean setFrequencyMode(int frequencyMode);

    int getFrequencyMode();

    String readData(String accessPassword, int bank, int startAddr, int wordCount);

    String readData(String accessPassword, int bank, int startAddr, int wordCount, String uii);

    boolean writeData(String accessPassword, int bank, int startAddr, int wordCount, String data);

    boolean writeData(String accessPassword, int bank, int startAddr, int wordCount, String data, String uii);

    boolean killTag(String killPassword);

    /**
     * Here uii comes before the password, unlike the other overloads, where it is the last
     * argument.
     */
    boolean killTag(String uii, String killPassword);

    boolean lockMem(String accessPassword, String lockCode);

    boolean lockMem(String accessPassword, String lockCode, String uii);
}

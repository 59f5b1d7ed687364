package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.AnimalEntity;

/** The 125 kHz (LF) reader: ID, EM4305, Hitag, HID and animal (FDX-B) tags, and needle tags. */
public interface IRFIDWithLF {
    boolean init();

    boolean initWithNeedleTag();

    boolean free();

    boolean isPowerOn();

    String getHardwareVersion();

    /** Reads block address of an EM4100-type ID card, hex; null when no card answers. */
    String readDataWithIDCard(int address);

    String getUIDWith4450Card();

    String readDataWith4305Card(int address);

    boolean writeDataWith4305Card(int address, String data);

    String getUIDWithHitagS();

    String readDataWithHitagS(int address);

    boolean writeDataWithHitagS(int address, String data);

    String EM125k_ReadHitag1();

    /** The card number of an HID Prox card, or -1. */
    int getUIDWithHID();

    /** Reads an FDX-B animal tag; null when none answers. */
    AnimalEntity readAnimalTags(int type);

    /** Writes an FDX-B tag with the given decimal country code and national ID digits; 0 on success. */
    int configFDXTag(char[] country, char[] nationalID);

    String readWithNeedleTag();
}

package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.Fingerprint;

/** The optical fingerprint module: image, two template buffers and a template library. */
public interface IFingerprint {
    boolean init();

    boolean init(int baudrate);

    boolean free();

    boolean getImage();

    boolean genChar(Fingerprint.BufferEnum buffer);

    boolean regModel();

    boolean storChar(Fingerprint.BufferEnum buffer, int pageId);

    boolean loadChar(Fingerprint.BufferEnum buffer, int pageId);

    String upChar(Fingerprint.BufferEnum buffer);

    boolean downChar(Fingerprint.BufferEnum buffer, String data);

    /** {page, score} of the first library template in the range that matches the buffer, or null. */
    int[] search(Fingerprint.BufferEnum buffer, int startPage, int pageNum);

    /** The score of the two buffers matched against each other, or -1. */
    int match();

    int autoEnroll(int pageId, int validTime);

    int[] autoMatch(int timeout, int mode, int range);

    boolean deletChar(int from, int to);

    boolean empty();

    int validTempleteNum();

    int upImage(int timeout, String path);

    int upImageISO(int timeout, String path);

    String readSysPara();

    String[] readSysParaMore();

    String getVersion();

    String getRandomData();

    String readChipSN();

    boolean setPWD(String password);

    boolean validPWD(String password);

    boolean setReg(int reg, int val);

    boolean setDeviceName(String name);

    boolean setManuFacture(String manufacturer);
}

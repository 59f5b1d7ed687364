/*
 * Drives a fingerprint module that stores enrolled fingers, counting, storing and deleting them.
 * Blocking calls return int codes. Alongside them are start and stop pairs for enroll, grab,
 * identification, capture and template verify, whose results arrive through the callbacks set by
 * the matching setters.
 */
package com.rscja.deviceapi.interfaces;

import android.content.Context;

import com.rscja.deviceapi.FingerprintWithFIPS;

public interface IFingerprintWithFIPS {
    boolean init();

    boolean init(Context context);

    boolean free();

    boolean isPowerOn();

    boolean setID(String id);

    String getID();

    FingerprintWithFIPS.FingerprintInfo getPTInfo();

    int getFingersCount();

    int deleteAllFingers();

    int storeFinger(byte[] template);

    int enroll();

    int grab();

    int ptCapture();

    int verifyALL();

    /**
     * Templates cross as char[] here and in startTemplateVerify, but as byte[] in storeFinger and
     * ptConvertTemplateEx, so callers convert between the two.
     */
    int Verify(char[] template, int len);

    int responseCancel();

    byte[] responseContinue();

    byte[] ptConvertTemplateEx(FingerprintWithFIPS.DataFormat format, byte[] template, int userDataLength);

    /** Writes an 8-bit grey image 256 pixels wide as a BMP file. */
    boolean generateImg(byte[] imgData, String filePath);

    void setGrabCallBack(FingerprintWithFIPS.GRABCallBack call);

    void setIdentificationCallBack(FingerprintWithFIPS.IdentificationCallBack call);

    void setPtCaptureCallBack(FingerprintWithFIPS.PtCaptureCallBack call);

    void setEnrollCallBack(FingerprintWithFIPS.EnrollCallBack call);

    void setTemplateVerifyCallBack(FingerprintWithFIPS.TemplateVerifyCallBack call);

    void startEnroll();

    void startGRAB();

    void startIdentification();

    void startPtCapture();

    void startTemplateVerify(char[] template);

    void stopEnroll();

    void stopGRAB();

    void stopIdentification();

    void stopPtCapture();

    void stopTemplateVerify();
}

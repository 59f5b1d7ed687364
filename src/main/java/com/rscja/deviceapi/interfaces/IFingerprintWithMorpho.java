/*
 * Drives a Morpho fingerprint module. init and free power it, and a security level, key load and
 * base erase configure it. Enroll, grab, identification, capture and template verify start through
 * methods that return nothing, and their results go to the callbacks set for them.
 */
package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.FingerprintWithMorpho;

import java.io.IOException;

public interface IFingerprintWithMorpho {
    boolean init();

    boolean free();

    boolean isPowerOn();

    String getMorphoDescriptor();

    String getMorphoPIDSN();

    int getMorphoSecurityLevel();

    boolean setMorphoSecurityLevel(int level);

    boolean setMorphoLoadKs(byte[] key);

    boolean morphoEraseAllBase();

    boolean setTimeOut(int timeOut);

    void setGrabCallBack(FingerprintWithMorpho.GrabCallBack call);

    void setIdentificationCallBack(FingerprintWithMorpho.IdentificationCallBack call);

    void setPtCaptureCallBack(FingerprintWithMorpho.PtCaptureCallBack call);

    void setPtEnrollCallBack(FingerprintWithMorpho.EnrollCallBack call);

    void setTemplateVerifyCallBack(FingerprintWithMorpho.TemplateVerifyCallBack call);

    void startEnroll(int index, String userName);

    /**
     * This overload also takes a directory and an image name and may throw IOException; the
     * two-argument form does neither.
     */
    void startEnroll(int index, String userName, String path, String imgName) throws IOException;

    void startGrab(String path, String imgName);

    void startIdentification();

    void startPtCapture(boolean rawMode);

    void startPtCapturePKComp(boolean rawMode);

    void startTemplateVerify(byte[] template, int licensing);

    boolean stopEnroll();

    boolean stopIdentification();

    boolean stopPtCapture();
}

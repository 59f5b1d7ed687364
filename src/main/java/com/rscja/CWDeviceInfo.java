package com.rscja;

import android.os.Build;

/**
 * What the SDK knows of the handheld it runs on: its model and the platform team whose drivers it
 * carries (1: MTK, 2: Qualcomm).
 */
public class CWDeviceInfo {
    private static final CWDeviceInfo info = new CWDeviceInfo();

    public static CWDeviceInfo getDeviceInfo() {
        return info;
    }

    /** "mtk" when the SoC is a MediaTek one (its hardware name starts with "mt"), else "qcom". */
    public String getPlatform() {
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("mt") ? "mtk" : "qcom";
    }

    public int getTeam() {
        return "mtk".equals(getPlatform()) ? 1 : 2;
    }

    public String getModel() {
        return Build.MODEL;
    }
}

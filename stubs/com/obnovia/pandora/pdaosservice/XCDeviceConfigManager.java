package com.obnovia.pandora.pdaosservice;

import android.content.Context;
import com.obnovia.pandora.deviceconfigservice.deviceinfo.DeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device vendor's device config manager API: not the real SDK; see README. It
 * holds only the members that this project's code calls.
 */
public abstract class XCDeviceConfigManager {
    protected Context mContext;

    public XCDeviceConfigManager(Context context) {
        this.mContext = context;
    }

    public abstract void shutdown();

    public abstract void restart();

    public abstract String getFreeMemory();

    public abstract String getFreeRam();

    public abstract String getTotalMemory();

    public abstract String getTotalRam();

    public abstract DeviceInfo getDeviceInfo();

    public abstract String getModel();

    public abstract String getAndroidVersion();

    public abstract String getAndroidInDetailVersion();

    public abstract String getBrand();

    public abstract String getManufacturer();

    public abstract String getSN();

    public abstract String getIMEI1();

    public abstract String getIMEI2();

    public abstract String getWifiAddress();

    public abstract String getBtAddress();

    public abstract String getCpuName();

    public abstract int getCpuCores();

    public abstract String getCurCpuFreq();

    public abstract String getMaxCpuFreq();

    public abstract String getMinCpuFreq();

    public abstract int getScreenWidth();

    public abstract int getScreenHeight();

    public abstract int getScreenPixels();

    public abstract String getFrontCameraPixel();

    public abstract String getBackCameraPixel();

    public abstract String getScanCameraPixel();

    public abstract boolean getMediaVolumeState();

    public abstract boolean getNotificationState();

    public abstract int getDisplaySize();

    public abstract int getDefDisplaySize();

    public abstract boolean getAutoRotate();

    public abstract int getBrightness();

    public abstract float getFontSize();

    public abstract int getAutoTimeMode();

    public abstract boolean get24HourModeStatus();

    public abstract boolean getAutoTimeZone();

    public abstract int getScreenTimeOut();

    public abstract String getFormatSystemTime();

    public abstract void setMediaVolume(int volume);

    public abstract void setNotificationState(boolean enable);

    public abstract void setMediaVolumeState(boolean enable);

    public abstract void setGloveMode(int enable);

    public abstract void setAutoLuminance(boolean enable);

    public abstract void setDisplaySize(int displaySize);

    public abstract void setAutoRotate(boolean autoRotate);

    public abstract void setBrightness(int brightness);

    public abstract void setFontSize(int size);

    public abstract void setAutoTimeMode(int enable);

    public abstract void set24HourMode(boolean enable);

    public abstract void setAutoTimeZone(boolean enable);

    public abstract void setScreenTimeOut(int timeout);

    public abstract void setDate(int year, int month, int day);

    public abstract void setTime(int hour, int minutes);

    public abstract void setTimeZone(String zone);

    public abstract boolean isEnableDozeMode();

    public abstract void setDozeMode(boolean enable);

    public abstract void factoryReset();

    public abstract void setXcDozeWhiteList(List whiteList);

    public abstract List getXcDozeWhiteList();

    public abstract int removeXcDozeWhiteListPkg(String pkg);

    public abstract void setNTPParam(String ntpServer, int ntpPort, int ntpRetry);

    public abstract String getNTPParam();

    public abstract String getOTAFilePath();

    public abstract void startOTAService();

    public abstract Map getAllCounty();

    public abstract List getTimeZoneInCounty(String code);
}

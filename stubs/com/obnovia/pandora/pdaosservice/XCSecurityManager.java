package com.obnovia.pandora.pdaosservice;

import android.content.Context;
import com.obnovia.pandora.securityservice.callback.XCSecurityInstallCallback;
import com.obnovia.pandora.securityservice.callback.XCSecurityServiceCallback;
import unnamed.SecurityManagerImpl;

import java.util.List;

/**
 * Stand-in for the device vendor's security manager API: not the real SDK; see README. It holds
 * only the members that this project's code calls.
 */
public abstract class XCSecurityManager {
    protected Context mContext;

    public XCSecurityManager(Context context) {
        this.mContext = context;
    }

    private static XCSecurityManager instance;

    /**
     * The manager of this process, made on first use: the project's SecurityManagerImpl.
     */
    public static synchronized XCSecurityManager getInstance(Context context) {
        // Unlike the vendor's library, which cannot know this project's classes, this stub makes
        // the project's own SecurityManagerImpl the only instance, so every caller gets the
        // project's implementation.
        if (instance == null) {
            instance = new SecurityManagerImpl(context.getApplicationContext());
        }
        return instance;
    }

    public abstract void enableUSBPer(boolean enable);

    public abstract boolean isUSBPer();

    public abstract boolean getAdbStatus();

    public abstract void setAdbStatus(boolean status);

    public abstract void installCACertificate(String certPassword, String certPath, String certFileName, String certType, XCSecurityInstallCallback callback);

    public abstract boolean uninstallCACertificate(String certFileName, XCSecurityInstallCallback callback);

    public abstract void setDeviceOwner(String component, String owner, XCSecurityServiceCallback callback);

    public abstract void enableSDCard(boolean enable);

    public abstract boolean isSDCardEnable();

    public abstract boolean enableSms(boolean enable);

    public abstract boolean isSmsEnable();

    public abstract boolean enablePhone(boolean enable);

    public abstract boolean isPhoneEnable();

    public abstract void enableLocation(boolean enable);

    public abstract boolean isLocationEnable();

    public abstract void setBackCameraServiceDisabled(boolean disable);

    public abstract void setFrontCameraServiceDisabled(boolean disable);

    public abstract boolean isBackCameraServiceDisabled();

    public abstract boolean isFrontCameraServiceDisabled();

    public abstract void setAllCameraServiceDisabled(boolean disable);

    public abstract boolean isAllCameraServiceDisabled();

    public abstract long getUsbMode();

    public abstract void setUsbMode(long mode);

    public abstract void updateAutoGrantFullPermissionsBeforeInstall(List mList);
}

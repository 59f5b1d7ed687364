package com.obnovia.pandora.pdaosservice;

import android.content.Context;

/**
 * Stand-in for the device vendor's UI manager API: not the real SDK; see README. It holds only
 * the members that this project's code calls.
 */
public abstract class XCUIManager {
    protected Context mContext;

    public XCUIManager(Context context) {
        this.mContext = context;
    }

    public abstract void setHomeButtonState(boolean enable);

    public abstract boolean getHomeButtonState();

    public abstract void setBackButtonState(boolean enable);

    public abstract boolean getBackButtonState();

    public abstract void setRecentButtonState(boolean enable);

    public abstract boolean getRecentButtonState();

    public abstract void setHideStatusBar(boolean hide);

    public abstract boolean getHideStatusBar();

    public abstract void setDisableSlideStatusBar(boolean disable);

    public abstract boolean getDisableSlideStatusBar();

    public abstract void setDisableQs(boolean disable);

    public abstract boolean getDisableQs();

    public abstract void setShutDownDialogState(boolean enable);

    public abstract boolean getShutDownDialogState();

    public abstract void setNavigationState(boolean enable);

    public abstract boolean getNavigationState();
}

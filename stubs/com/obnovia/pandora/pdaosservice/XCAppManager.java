package com.obnovia.pandora.pdaosservice;

import android.content.Context;
import com.obnovia.pandora.appmanagerservice.callback.XCFunctionCommonCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCFunctionDataCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCFunctionStateCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCInstallCallback;

import java.util.List;

/**
 * Stand-in for the device vendor's app manager API: not the real SDK; see README. It holds only
 * the members that this project's code calls.
 */
public abstract class XCAppManager {
    protected Context context;

    public XCAppManager(Context context) {
        this.context = context;
    }

    public abstract void addAliveApps(String list, XCFunctionDataCallback callback);

    public abstract void addDisableWidgetsClassList(String dataList, XCFunctionDataCallback callback);

    public abstract void addDisableWidgetsPackageList(String dataList, XCFunctionDataCallback callback);

    public abstract void addInstallWhiteListApps(String list, XCFunctionDataCallback callback);

    public abstract void addProfileAssociations(String profileName, List list, XCFunctionDataCallback callback);

    public abstract void cleanDisableWidgetsClass(XCFunctionDataCallback callback);

    public abstract void cleanDisableWidgetsPackage(XCFunctionDataCallback callback);

    public abstract void clearAliveApps(XCFunctionDataCallback callback);

    public abstract void clearInstallWhiteListApps(XCFunctionDataCallback callback);

    public abstract void clearRecentTasks();

    public abstract void clearRecentTasksByPackage(String packageName, XCFunctionCommonCallback callback);

    public abstract void deleteAllProfileAssociations(XCFunctionCommonCallback callback);

    public abstract void deleteAssociationsByActivityNames(String profileName, List list, XCFunctionDataCallback callback);

    public abstract void deleteAssociationsByProfileName(String profileName, XCFunctionCommonCallback callback);

    public abstract void getAliveAppsList(XCFunctionDataCallback callback);

    public abstract void getAppsAliveFunctionState(XCFunctionStateCallback callback);

    public abstract void getDisableWidgetsClassList(XCFunctionDataCallback callback);

    public abstract void getDisableWidgetsPackageList(XCFunctionDataCallback callback);

    public abstract void getDisableWidgetsState(XCFunctionStateCallback callback);

    public abstract void getInstallWhiteList(XCFunctionDataCallback callback);

    public abstract void getInstallWhiteListFunctionState(XCFunctionStateCallback callback);

    public abstract void getProfileAssociations(XCFunctionDataCallback callback);

    public abstract void getProfileChangedState(XCFunctionStateCallback callback);

    public abstract void getUnKnownSourcesAppInstallState(XCFunctionStateCallback callback);

    public abstract void importProfile(String profilePath, XCFunctionCommonCallback callback);

    public abstract void installApp(String appPath, XCInstallCallback callback);

    public abstract void removeAliveApps(String dataList, XCFunctionDataCallback callback);

    public abstract void removeDisableWidgetsClass(String dataList, XCFunctionDataCallback callback);

    public abstract void removeDisableWidgetsPackage(String dataList, XCFunctionDataCallback callback);

    public abstract void removeInstallWhiteListApps(String list, XCFunctionDataCallback callback);

    public abstract void sendBroadCast(String action, List urls, XCFunctionCommonCallback callback);

    public abstract void setDefaultLauncher(String pkgName, XCFunctionDataCallback callback);

    public abstract void setDeviceOwner(String component, String receiverClass, String userName, XCFunctionCommonCallback callback);

    public abstract void startActivity(String action, String componentName, String uriData, List extras, XCFunctionCommonCallback callback);

    public abstract void startService(String action, String pkgName, String className, List extras, XCFunctionCommonCallback callback);

    public abstract void turnOffAppsAliveFunction(XCFunctionDataCallback callback);

    public abstract void turnOffDisableWidgets(XCFunctionCommonCallback callback);

    public abstract void turnOffInstallWhiteListFunction(XCFunctionDataCallback callback);

    public abstract void turnOffProfileChanged(XCFunctionCommonCallback callback);

    public abstract void turnOffUnKnownSourcesAppInstall(XCFunctionCommonCallback callback);

    public abstract void turnOnAppsAliveFunction(XCFunctionDataCallback callback);

    public abstract void turnOnDisableWidgets(XCFunctionCommonCallback callback);

    public abstract void turnOnInstallWhiteListFunction(XCFunctionDataCallback callback);

    public abstract void turnOnProfileChanged(XCFunctionCommonCallback callback);

    public abstract void turnOnUnKnownSourcesAppInstall(XCFunctionCommonCallback callback);
}

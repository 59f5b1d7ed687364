/*
 * Forwards app-management requests to a bound remote service over Binder and reports each result
 * back on the main thread. The requests cover keep-alive app lists, disabled widget classes and
 * packages, the install whitelist, profile associations, unknown-sources installs, the default
 * launcher, intents and APK installs. The constructor's call to connect builds a ServiceConnection
 * and binds, and onServiceConnected stores the proxy in the shared service field and links a death
 * recipient. Most requests read that field once and pass the service a fresh callback Stub that
 * relays to invokeCommonCallback, invokeStateCallback or invokeDataCallback. When the field is
 * null or the call throws, they rebind without answering. A binder death clears the field through
 * resetConnection and rebinds one second later.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.obnovia.pandora.appmanagerservice.callback.XCFunctionCommonCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCFunctionDataCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCFunctionStateCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCInstallCallback;
import com.obnovia.pandora.pdaosservice.XCAppManager;
import com.obnovia.pandora.pdaosservice.XCSecurityManager;

import java.util.List;

/**
 * Each override of the XCAppManager methods relays the call to the remote IAppManagerService. The
 * context used for binding is an inherited field, since this class declares none.
 */
public class AppManagerClient extends XCAppManager {

    /**
     * Assigned in connect before its first bindService call, so every bind passes the same
     * ServiceConnection, including the rebinds from failure paths.
     */
    public ServiceConnection connection;
    /**
     * Proxy to the remote service. It is null until onServiceConnected runs and again after
     * resetConnection. Request methods copy it into a local before checking it, so a reset on
     * another thread between the check and the call cannot cause a NullPointerException. At worst
     * the copied proxy is dead, and the call throws a RemoteException that the catch block
     * handles.
     */
    public IAppManagerService service;
    /**
     * Registered in onServiceConnected through linkToDeath. The system calls binderDied on a
     * binder thread when the service's process dies. The null check skips the reset when the proxy
     * has already been cleared.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (service == null) {
                return;
            }
            resetConnection();
        }
    };
    /**
     * Main-thread handler that carries every callback result off the binder thread. It is public
     * and non-final, so each poster recreates it if it has been set to null.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Binding is asynchronous, so the constructor returns before onServiceConnected runs on the
     * main thread. A request made right after construction finds service null, starts another bind
     * and never calls its callback.
     */
    public AppManagerClient(Context context) {
        super(context);
        connect();
    }

    /**
     * Called from connect, from every failure path and, after a delay, from resetConnection. Each
     * call binds again with the same connection, so repeated failures while disconnected issue
     * repeated bind requests.
     */
    public void bindService() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.pandora.appmanagerservice.action.START_SERVICE");
        // The package and class name make this an explicit intent, which Android requires when
        // binding to a service. The action string is sent along but does not choose the component.
        intent.setComponent(new ComponentName("com.obnovia.pandora.appmanagerservice", "com.obnovia.pandora.appmanagerservice.service.AppManagerService"));
        // The boolean result is not checked. If the bind does not succeed, service stays null and
        // the next request binds again.
        context.bindService(intent, connection, 1);
    }

    @Override
    public void addAliveApps(String list, XCFunctionDataCallback callback) {
        // Read once into a local. The same snapshot pattern is used by every request below except
        // setDeviceOwner.
        IAppManagerService remote = service;
        // With no proxy, the caller's callback is never invoked, so the caller gets neither
        // success nor failure for this request and must issue it again after the service connects.
        if (remote == null) {
            Log.d("AppManager", "[AppManager]addAliveApps error,remote service disconnected.");
            // Rebinding does not replay the request: the method returns right after asking for a
            // connection.
            bindService();
            return;
        }
        try {
            // The Stub is a local binder handed to the service. Its onAppsAlive runs on a binder
            // thread of this process, so the result is reposted to the main thread through
            // invokeDataCallback.
            remote.addAliveApps(list, new AppsAliveCallback.Stub() {
                @Override
                public void onAppsAlive(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            // The catch covers failures of the outgoing transaction only, because results arrive
            // later through the Stub. Like the null path, this path leaves the callback uncalled.
            Log.d("AppManager", "[AppManager]addAliveApps error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void addDisableWidgetsClassList(String dataList, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]addDisableWidgetsClassList error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // dataList is forwarded unchanged. DisabledWidgetDataCallback reports a flag, a
            // message and a data string, so the reply maps onto the data callback.
            remote.addDisableWidgetsClassList(dataList, new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]addDisableWidgetsClassList error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void addDisableWidgetsPackageList(String dataList, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]addDisableWidgetsPackageList error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Same flow as the class-list variant. Only the remote method differs, and both share
            // the DisabledWidgetDataCallback reply shape.
            remote.addDisableWidgetsPackageList(dataList, new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]addDisableWidgetsPackageList error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void addInstallWhiteListApps(String list, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]addInstallWhiteListApps error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // InstallWhiteListCallback also reports a message and a data string, so this call and
            // the other whitelist list edits all end in invokeDataCallback.
            remote.addInstallWhiteListApps(list, new InstallWhiteListCallback.Stub() {
                @Override
                public void onInstallWhiteListChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]addInstallWhiteListApps error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void addProfileAssociations(String profileName, List list, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]addProfileAssociations error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // profileName and list go to the service as given. Nothing here checks them for null
            // or empty values, so the service's reply decides the outcome.
            remote.addProfileAssociations(profileName, list, new ProfileAssociationsCallback.Stub() {
                @Override
                public void onResult(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]addProfileAssociations error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void cleanDisableWidgetsClass(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]cleanDisableWidgetsClass error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Takes no input beyond the Stub. The reply arrives in the same widget data shape as
            // the add and remove calls.
            remote.cleanDisableWidgetsClass(new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]cleanDisableWidgetsClass error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void cleanDisableWidgetsPackage(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]cleanDisableWidgetsPackage error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Package counterpart of cleanDisableWidgetsClass, with the same reply path.
            remote.cleanDisableWidgetsPackage(new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]cleanDisableWidgetsPackage error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void clearAliveApps(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]clearAliveApps error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Like the other keep-alive calls, this one replies through
            // AppsAliveCallback.onAppsAlive, which carries a data string as well as the message.
            remote.clearAliveApps(new AppsAliveCallback.Stub() {
                @Override
                public void onAppsAlive(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]clearAliveApps error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void clearInstallWhiteListApps(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]clearInstallWhiteListApps error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Clears the whitelist on the service side. The callback receives the service's flag,
            // message and data on the main thread.
            remote.clearInstallWhiteListApps(new InstallWhiteListCallback.Stub() {
                @Override
                public void onInstallWhiteListChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]clearInstallWhiteListApps error,remote service disconnected.");
            bindService();
        }
    }

    /**
     * Fire-and-forget: there is no callback, so the caller cannot learn whether the service
     * cleared anything. A missing connection shows only in the log.
     */
    @Override
    public void clearRecentTasks() {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]clearRecentTasks error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            remote.clearRecentTasks();
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getInstallWhiteList error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void clearRecentTasksByPackage(String packageName, XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]clearRecentTasksByPackage error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Clearing recent tasks for one package uses the common callback, which carries only
            // the success flag and a message string.
            remote.clearRecentTasksByPackage(packageName, new CleanRecentTaskCallback.Stub() {
                @Override
                public void onCleanRecentTask(boolean success, String result) {
                    // When callback is null, the result is dropped.
                    if (callback != null) {
                        invokeCommonCallback(success, result, callback);
                    }
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]clearRecentTasksByPackage error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void deleteAllProfileAssociations(XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]deleteAllProfileAssociations error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // ProfileCallback returns only a flag and a message, so profile deletions, import and
            // the on/off switches map to the common callback. Association queries and edits use
            // ProfileAssociationsCallback, which also returns a data string.
            remote.deleteAllProfileAssociations(new ProfileCallback.Stub() {
                @Override
                public void onResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]deleteAllProfileAssociations error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void deleteAssociationsByActivityNames(String profileName, List list, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]deleteAssociationsByActivityNames error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Unlike deleteAssociationsByProfileName, this removal reports through
            // ProfileAssociationsCallback, so the caller also receives a data string.
            remote.deleteAssociationsByActivityNames(profileName, list, new ProfileAssociationsCallback.Stub() {
                @Override
                public void onResult(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]deleteAssociationsByActivityNames error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void deleteAssociationsByProfileName(String profileName, XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]deleteAssociationsByProfileName error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Removes associations by profile name and reports only success and a message.
            remote.deleteAssociationsByProfileName(profileName, new ProfileCallback.Stub() {
                @Override
                public void onResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]deleteAssociationsByProfileName error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getAliveAppsList(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getAliveAppsList error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Read-only query. The list comes back as the data string of onAppsAlive and is posted
            // to the main thread.
            remote.getAliveAppsList(new AppsAliveCallback.Stub() {
                @Override
                public void onAppsAlive(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getAliveAppsList error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getAppsAliveFunctionState(XCFunctionStateCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getAppsAliveFunctionState error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // State queries use a different reply shape: a success flag, an int status and an
            // error message, relayed by invokeStateCallback.
            remote.getAppsAliveFunctionState(new AppsAliveStateCallback.Stub() {
                @Override
                public void onAppsAliveState(boolean success, int status, String errMessage) {
                    // The int status is forwarded unchanged; this layer neither interprets it nor
                    // checks it against the success flag.
                    invokeStateCallback(success, status, errMessage, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getAppsAliveFunctionState error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getDisableWidgetsClassList(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getDisableWidgetsClassList error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Returns the disabled widget classes as the data string of the widget data callback.
            remote.getDisableWidgetsClassList(new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getDisableWidgetsClassList error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getDisableWidgetsPackageList(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getDisableWidgetsPackageList error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Package counterpart of the class-list query, with the same reply shape.
            remote.getDisableWidgetsPackageList(new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getDisableWidgetsPackageList error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getDisableWidgetsState(XCFunctionStateCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getDisableWidgetsState error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // The widget state arrives through onDisabledWidgetStateChanged with the same flag,
            // status and message triple as the other state queries.
            remote.getDisableWidgetsState(new DisabledWidgetStateCallback.Stub() {
                @Override
                public void onDisabledWidgetStateChanged(boolean success, int status, String errMessage) {
                    invokeStateCallback(success, status, errMessage, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getDisableWidgetsState error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getInstallWhiteList(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getInstallWhiteList error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Returns the current whitelist through the data string, not through the state shape
            // used by the function-state query below.
            remote.getInstallWhiteList(new InstallWhiteListCallback.Stub() {
                @Override
                public void onInstallWhiteListChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getInstallWhiteList error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getInstallWhiteListFunctionState(XCFunctionStateCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getInstallWhiteListFunctionState error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Reports whether the whitelist function is on as an int status, relayed unchanged.
            remote.getInstallWhiteListFunctionState(new InstallWhiteListStateCallback.Stub() {
                @Override
                public void onInstallWhiteListStateChanged(boolean success, int status, String errMessage) {
                    invokeStateCallback(success, status, errMessage, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getInstallWhiteListFunctionState error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getProfileAssociations(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getProfileAssociations error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // The stored associations come back as the data string of
            // ProfileAssociationsCallback.onResult.
            remote.getProfileAssociations(new ProfileAssociationsCallback.Stub() {
                @Override
                public void onResult(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getProfileAssociations error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getProfileChangedState(XCFunctionStateCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getProfileChangedState error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // ProfileChangedStateCallback names its method onResult, but its int status makes it a
            // state reply, so it goes to invokeStateCallback rather than the common poster.
            remote.getProfileChangedState(new ProfileChangedStateCallback.Stub() {
                @Override
                public void onResult(boolean success, int status, String errMessage) {
                    invokeStateCallback(success, status, errMessage, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getProfileChangedState error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void getUnKnownSourcesAppInstallState(XCFunctionStateCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]getUnKnownSourcesAppInstallState error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // UnknownSourcesStateCallback also uses onResult with an int status and is relayed as
            // a state reply.
            remote.getUnKnownSourcesAppInstallState(new UnknownSourcesStateCallback.Stub() {
                @Override
                public void onResult(boolean success, int status, String errMessage) {
                    invokeStateCallback(success, status, errMessage, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]getUnKnownSourcesAppInstallState error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void importProfile(String profilePath, XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]importProfile error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // profilePath is forwarded as a string. Nothing in this method opens or checks the
            // file.
            remote.importProfile(profilePath, new ProfileCallback.Stub() {
                @Override
                public void onResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]importProfile error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void installApp(String appPath, XCInstallCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]installApp error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // InstallCallback has four events instead of one result, so each is relayed separately
            // rather than through the invoke helpers. Posts made through one Handler run on the
            // main thread in the order they were posted.
            remote.installApp(appPath, new InstallCallback.Stub() {
                @Override
                public void installEnd() {
                    if (callback != null) {
                        // Same lazy recreation of the handler as in the invoke helpers.
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(callback::installEnd);
                    }
                }

                @Override
                public void installProgress(int i) {
                    if (callback != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        // The lambda captures i, so each progress value is delivered as received,
                        // even when several posts are queued.
                        handler.post(() -> callback.installProgress(i));
                    }
                }

                @Override
                public void installResult(String apkPath, boolean success) {
                    if (callback != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        // apkPath is the path the service reports back, passed through as
                        // received.
                        handler.post(() -> callback.installResult(apkPath, success));
                    }
                }

                @Override
                public void installStart() {
                    if (callback != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(callback::installStart);
                    }
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]installApp error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void removeAliveApps(String dataList, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]removeAliveApps error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Removes entries from the keep-alive list. dataList is forwarded unchanged, and the
            // reply carries a data string.
            remote.removeAliveApps(dataList, new AppsAliveCallback.Stub() {
                @Override
                public void onAppsAlive(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]removeAliveApps error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void removeDisableWidgetsClass(String dataList, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]removeDisableWidgetsClass error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Removes widget classes. The reply shape matches the add and clean calls for classes.
            remote.removeDisableWidgetsClass(dataList, new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]removeDisableWidgetsClass error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void removeDisableWidgetsPackage(String dataList, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]removeDisableWidgetsPackage error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Package counterpart of removeDisableWidgetsClass.
            remote.removeDisableWidgetsPackage(dataList, new DisabledWidgetDataCallback.Stub() {
                @Override
                public void onDisabledWidgetDataChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]removeDisableWidgetsPackage error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void removeInstallWhiteListApps(String list, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]removeInstallWhiteListApps error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Removes whitelist entries, with the same data reply as the add call.
            remote.removeInstallWhiteListApps(list, new InstallWhiteListCallback.Stub() {
                @Override
                public void onInstallWhiteListChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]removeInstallWhiteListApps error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void sendBroadCast(String action, List urls, XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]sendBroadCast error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // action and urls are forwarded to the service. The reply comes back through
            // IntentCallback with only a flag and a message.
            remote.sendBroadCast(action, urls, new IntentCallback.Stub() {
                @Override
                public void onIntentResult(boolean success, String result) {
                    invokeCommonCallback(success, result, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]sendBroadCast error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void setDefaultLauncher(String pkgName, XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]setDefaultDefaultLauncher error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Setting the launcher replies through LauncherCallback.onResult with a data string,
            // so it uses the data callback.
            remote.setDefaultLauncher(pkgName, new LauncherCallback.Stub() {
                @Override
                public void onResult(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]setDefaultLauncher error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void setDeviceOwner(String component, String receiverClass, String userName, XCFunctionCommonCallback callback) {
        try {
            // This request bypasses the bound service and goes through the XCSecurityManager
            // instance for the context. A result code of 0 counts as success and any other code as
            // failure, and the message is always empty. For example, code 0 gives
            // functionCommonResult(true, "") and code 3 gives functionCommonResult(false, "").
            XCSecurityManager.getInstance(context).setDeviceOwner(component, receiverClass, code -> {
                invokeCommonCallback(code == 0, "", callback);
            });
        } catch (Exception e) {
            // Any exception from the call ends here, not only RemoteException. The path logs and
            // rebinds the app manager service like the other requests, and the callback is not
            // invoked.
            Log.d("AppManager", "[AppManager]setDeviceOwner error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void startActivity(String action, String componentName, String uriData, List extras, XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]startActivity error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // The IntentCallback interface is reused for the result here. Only success and a
            // message come back, as with sendBroadCast and startService.
            remote.startActivity(action, componentName, uriData, extras, new IntentCallback.Stub() {
                @Override
                public void onIntentResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]startActivity error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void startService(String action, String pkgName, String className, List extras, XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]startService error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Uses the same IntentCallback reply as startActivity. extras go to the service as the
            // given list.
            remote.startService(action, pkgName, className, extras, new IntentCallback.Stub() {
                @Override
                public void onIntentResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]startService error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOffAppsAliveFunction(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOffAppsAliveFunction error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Turning the keep-alive function off still replies with a data string through
            // onAppsAlive.
            remote.turnOffAppsAliveFunction(new AppsAliveCallback.Stub() {
                @Override
                public void onAppsAlive(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOffAppsAliveFunction error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOffDisableWidgets(XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOffDisableWidgets error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // The widget on and off switches reply through DisabledWidgetCallback with no data
            // string, unlike the widget list operations.
            remote.turnOffDisableWidgets(new DisabledWidgetCallback.Stub() {
                @Override
                public void onDisabledWidgetChanged(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOffDisableWidgets error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOffInstallWhiteListFunction(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOffInstallWhiteListFunction error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Turning the whitelist function off replies with a data string, the same as the list
            // edits.
            remote.turnOffInstallWhiteListFunction(new InstallWhiteListCallback.Stub() {
                @Override
                public void onInstallWhiteListChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOffInstallWhiteListFunction error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOffProfileChanged(XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOffProfileChanged error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // The profile-change switches reply through ProfileCallback with only a flag and a
            // message.
            remote.turnOffProfileChanged(new ProfileCallback.Stub() {
                @Override
                public void onResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOffProfileChanged error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOffUnKnownSourcesAppInstall(XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOffUnKnownSourcesAppInstall error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            remote.turnOffUnKnownSourcesAppInstall(new UnknownSourcesCallback.Stub() {
                @Override
                public void onResult(boolean success, String str) {
                    // A null callback drops the reply here as well.
                    if (callback != null) {
                        invokeCommonCallback(success, str, callback);
                    }
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOffUnKnownSourcesAppInstall error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOnAppsAliveFunction(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOnAppsAliveFunction error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Turns the keep-alive function on and replies with a data string through onAppsAlive.
            remote.turnOnAppsAliveFunction(new AppsAliveCallback.Stub() {
                @Override
                public void onAppsAlive(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOnAppsAliveFunction error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOnDisableWidgets(XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOnDisableWidgets error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Counterpart of turnOffDisableWidgets, with the same flag-and-message reply.
            remote.turnOnDisableWidgets(new DisabledWidgetCallback.Stub() {
                @Override
                public void onDisabledWidgetChanged(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOnDisableWidgets error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOnInstallWhiteListFunction(XCFunctionDataCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOnInstallWhiteListFunction error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Counterpart of turnOffInstallWhiteListFunction, with the same data reply.
            remote.turnOnInstallWhiteListFunction(new InstallWhiteListCallback.Stub() {
                @Override
                public void onInstallWhiteListChanged(boolean success, String str, String data) {
                    invokeDataCallback(success, str, data, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOnInstallWhiteListFunction error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOnProfileChanged(XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOnProfileChanged error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Counterpart of turnOffProfileChanged, relayed through the common callback.
            remote.turnOnProfileChanged(new ProfileCallback.Stub() {
                @Override
                public void onResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOnProfileChanged error,remote service disconnected.");
            bindService();
        }
    }

    @Override
    public void turnOnUnKnownSourcesAppInstall(XCFunctionCommonCallback callback) {
        IAppManagerService remote = service;
        if (remote == null) {
            Log.d("AppManager", "[AppManager]turnOnUnKnownSourcesAppInstall error,remote service disconnected.");
            bindService();
            return;
        }
        try {
            // Counterpart of turnOffUnKnownSourcesAppInstall. Here the null check is left to
            // invokeCommonCallback.
            remote.turnOnUnKnownSourcesAppInstall(new UnknownSourcesCallback.Stub() {
                @Override
                public void onResult(boolean success, String str) {
                    invokeCommonCallback(success, str, callback);
                }
            });
        } catch (RemoteException e) {
            Log.d("AppManager", "[AppManager]turnOnUnKnownSourcesAppInstall error,remote service disconnected.");
            bindService();
        }
    }

    /**
     * Must run before any bindService call, since bindService passes the connection field; the
     * constructor calls it once. Calling it again would replace the connection with a new one and
     * bind again.
     */
    public final void connect() {
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Locks this object, the same monitor that the synchronized resetConnection uses,
                // so a reset cannot interleave with storing a new proxy.
                synchronized (AppManagerClient.this) {
                    service = IAppManagerService.Stub.asInterface(iBinder);
                }
                try {
                    // Linking the death recipient makes binderDied call resetConnection when the
                    // service process dies. The field is read again outside the lock.
                    service.asBinder().linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    // If the service died before the link was made, the proxy stays stored. Later
                    // calls on it throw RemoteException and rebind through the request catch
                    // blocks.
                    Log.d("AppManager", "linkToDeath failed!");
                }
            }

            // The proxy is left as is here. The field is cleared only by resetConnection on the
            // death notification.
            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // Starts the first bind once the connection exists. onServiceConnected runs later on the
        // main thread.
        bindService();
    }

    // Drops the dead binder and rebinds after one second.
    public final synchronized void resetConnection() {
        // The check keeps a second death notification from repeating the reset and leaves a live
        // proxy in place. The death link is removed while the proxy is still held, before the
        // field is cleared.
        if (this.service != null && !this.service.asBinder().isBinderAlive()) {
            this.service.asBinder().unlinkToDeath(this.deathRecipient, 0);
            service = null;
            // Example: if the service process dies, binderDied runs, service becomes null at once,
            // and bindService runs on the main thread 1000 ms later. Requests made within that
            // second each see null and start their own bind.
            new Handler(Looper.getMainLooper()).postDelayed(this::bindService, 1000L);
        }
    }

    // The result posters below deliver remote results on the main thread.
    public final void invokeCommonCallback(boolean success, String result, XCFunctionCommonCallback callback) {
        // A null callback makes the poster do nothing, so the remote result is dropped silently.
        if (callback != null) {
            // handler can be reassigned from outside; a null value is replaced with a fresh
            // main-looper Handler before posting.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The lambda captures the arguments, so the callback sees exactly what the binder
            // thread received, even after later results arrive.
            handler.post(() -> callback.functionCommonResult(success, result));
        }
    }

    /**
     * Despite its name, the first parameter carries the remote success flag, and the second
     * carries the int status. Both pass unchanged to functionStatusResult.
     */
    public final void invokeStateCallback(boolean statusCode, int errCode, String errMsg, XCFunctionStateCallback callback) {
        if (callback != null) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(() -> callback.functionStatusResult(statusCode, errCode, errMsg));
        }
    }

    /**
     * Used by every reply that carries a data string. result is the second value the service sent
     * and resultData the third, for example the list returned by getAliveAppsList.
     */
    public final void invokeDataCallback(boolean success, String result, String resultData, XCFunctionDataCallback callback) {
        if (callback != null) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posting keeps the callback off the binder thread, and the method returns before the
            // callback runs.
            handler.post(() -> callback.functionDataResult(success, result, resultData));
        }
    }
}

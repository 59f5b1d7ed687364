/*
 * Declares the calls a client makes on the app manager service. They cover keep-alive apps, the
 * install allow-list, disabled widget lists, profile associations, recent tasks, intents, app
 * installs and the default launcher. Every method returns void. All of them except
 * clearRecentTasks take a callback as their last argument, and that callback is where the outcome
 * arrives, not in the call's return. Stub attaches itself under its descriptor so that asInterface
 * can find it on the same binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the vendor's app manager service, as its client calls it. asInterface
 * answers only a binder that holds the interface itself (a service in this process): no proxy
 * to another process is made, since the service's transaction layout is not known here.
 */
public interface IAppManagerService extends IInterface {
    /**
     * The app and widget lists here are passed as one string each. The profile association and
     * intent calls take raw Lists instead.
     */
    void addAliveApps(String list, AppsAliveCallback callback) throws RemoteException;

    void addDisableWidgetsClassList(String dataList, DisabledWidgetDataCallback callback) throws RemoteException;

    void addDisableWidgetsPackageList(String dataList, DisabledWidgetDataCallback callback) throws RemoteException;

    void addInstallWhiteListApps(String list, InstallWhiteListCallback callback) throws RemoteException;

    void addProfileAssociations(String profileName, List list, ProfileAssociationsCallback callback) throws RemoteException;

    void cleanDisableWidgetsClass(DisabledWidgetDataCallback callback) throws RemoteException;

    void cleanDisableWidgetsPackage(DisabledWidgetDataCallback callback) throws RemoteException;

    void clearAliveApps(AppsAliveCallback callback) throws RemoteException;

    void clearInstallWhiteListApps(InstallWhiteListCallback callback) throws RemoteException;

    /**
     * This is the one call without a callback, so its caller gets no result back.
     * clearRecentTasksByPackage does report one.
     */
    void clearRecentTasks() throws RemoteException;

    void clearRecentTasksByPackage(String packageName, CleanRecentTaskCallback callback) throws RemoteException;

    /**
     * Profile calls report through ProfileCallback, which carries only success and a message.
     * Association calls use ProfileAssociationsCallback, which adds a data string.
     */
    void deleteAllProfileAssociations(ProfileCallback callback) throws RemoteException;

    void deleteAssociationsByActivityNames(String profileName, List list, ProfileAssociationsCallback callback) throws RemoteException;

    void deleteAssociationsByProfileName(String profileName, ProfileCallback callback) throws RemoteException;

    void getAliveAppsList(AppsAliveCallback callback) throws RemoteException;

    /**
     * Each state query has its own callback type. The profile change and unknown sources ones
     * deliver an int status together with the success flag and an error message.
     */
    void getAppsAliveFunctionState(AppsAliveStateCallback callback) throws RemoteException;

    void getDisableWidgetsClassList(DisabledWidgetDataCallback callback) throws RemoteException;

    void getDisableWidgetsPackageList(DisabledWidgetDataCallback callback) throws RemoteException;

    void getDisableWidgetsState(DisabledWidgetStateCallback callback) throws RemoteException;

    void getInstallWhiteList(InstallWhiteListCallback callback) throws RemoteException;

    void getInstallWhiteListFunctionState(InstallWhiteListStateCallback callback) throws RemoteException;

    void getProfileAssociations(ProfileAssociationsCallback callback) throws RemoteException;

    void getProfileChangedState(ProfileChangedStateCallback callback) throws RemoteException;

    void getUnKnownSourcesAppInstallState(UnknownSourcesStateCallback callback) throws RemoteException;

    void importProfile(String profilePath, ProfileCallback callback) throws RemoteException;

    void installApp(String appPath, InstallCallback callback) throws RemoteException;

    void removeAliveApps(String dataList, AppsAliveCallback callback) throws RemoteException;

    void removeDisableWidgetsClass(String dataList, DisabledWidgetDataCallback callback) throws RemoteException;

    void removeDisableWidgetsPackage(String dataList, DisabledWidgetDataCallback callback) throws RemoteException;

    void removeInstallWhiteListApps(String list, InstallWhiteListCallback callback) throws RemoteException;

    /**
     * Broadcast URLs and activity or service extras are raw Lists, so their element types are not
     * checked at compile time. All three intent calls report through IntentCallback.
     */
    void sendBroadCast(String action, List urls, IntentCallback callback) throws RemoteException;

    /**
     * The launcher result arrives through LauncherCallback as success, a message and a data
     * string.
     */
    void setDefaultLauncher(String pkgName, LauncherCallback callback) throws RemoteException;

    void startActivity(String action, String componentName, String uriData, List extras, IntentCallback callback) throws RemoteException;

    void startService(String action, String pkgName, String className, List extras, IntentCallback callback) throws RemoteException;

    /**
     * The switches come in turnOn and turnOff pairs for keep-alive, widgets, install allow-list,
     * profile changes and unknown sources, and both calls of a pair take the same callback type.
     */
    void turnOffAppsAliveFunction(AppsAliveCallback callback) throws RemoteException;

    void turnOffDisableWidgets(DisabledWidgetCallback callback) throws RemoteException;

    void turnOffInstallWhiteListFunction(InstallWhiteListCallback callback) throws RemoteException;

    void turnOffProfileChanged(ProfileCallback callback) throws RemoteException;

    void turnOffUnKnownSourcesAppInstall(UnknownSourcesCallback callback) throws RemoteException;

    void turnOnAppsAliveFunction(AppsAliveCallback callback) throws RemoteException;

    void turnOnDisableWidgets(DisabledWidgetCallback callback) throws RemoteException;

    void turnOnInstallWhiteListFunction(InstallWhiteListCallback callback) throws RemoteException;

    void turnOnProfileChanged(ProfileCallback callback) throws RemoteException;

    void turnOnUnKnownSourcesAppInstall(UnknownSourcesCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAppManagerService {
        static final String DESCRIPTOR = "com.obnovia.pandora.appmanagerservice.IAppManagerService";

        public Stub() {
            // Attaching here is what lets asInterface find this object on its own binder.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IAppManagerService asInterface(IBinder binder) {
            // Gives null for a null binder, and also null when nothing is attached under this
            // descriptor.
            return binder == null ? null : (IAppManagerService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}

/*
 * Robolectric tests of the vendor service managers. Each test first registers, through
 * ServiceHost, a binder for the exact intent a manager binds with, then constructs the managers,
 * then idles the main looper so the bindings connect before the calls under test. Values written
 * through setters are read back through getters. Result callbacks are collected as strings into a
 * list that is checked after a second idle. The order matters: a call made before the idle meets
 * no bound service, as the first two tests check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.obnovia.pandora.appmanagerservice.callback.XCFunctionCommonCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCInstallCallback;
import com.obnovia.pandora.pdaosservice.XCSecurityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    @Test
    public void deviceConfigSecurityAndUiReturnWhatTheirServicesHold() {
        Context context = RuntimeEnvironment.getApplication();
        // Each entry yields both intent parts: the action is the entry with the package prefix
        // added, and the package is that prefix plus the text before the first dot, so
        // "securityservice.action.Security_Service" gives com.obnovia.pandora.securityservice.
        for (String service : new String[] {"deviceconfigservice.action.DeviceConfigService",
                "securityservice.action.Security_Service", "uimanagementservice.action.UIManagerService"}) {
            ServiceHost.bind(new Intent("com.obnovia.pandora." + service)
                    .setPackage("com.obnovia.pandora." + service.substring(0, service.indexOf('.'))));
        }
        DeviceConfigManagerImpl config = new DeviceConfigManagerImpl(context);
        SecurityManagerImpl security = new SecurityManagerImpl(context);
        UiManagerImpl ui = new UiManagerImpl(context);
        // This is set before the looper has run, so no service is bound yet, and the next line
        // expects the getter to report false rather than the value just set.
        ui.setHomeButtonState(true);
        assertFalse("not bound yet", ui.getHomeButtonState());
        // Delivers the pending service connections to the three managers, and every call below
        // depends on it.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> certificates = new ArrayList<>();

        config.setBrightness(80);
        config.set24HourMode(true);
        security.setAdbStatus(true);
        security.enableSDCard(true);
        // The callback records the certificate name and outcome, so a successful install adds
        // "ca.pem true".
        security.installCACertificate("pw", "/sdcard/ca.pem", "ca.pem", "PEM", (name, ok) -> certificates.add(name + " " + ok));
        ui.setHomeButtonState(true);
        ui.setHideStatusBar(true);

        assertEquals(80, config.getBrightness());
        assertTrue(config.get24HourModeStatus());
        assertTrue(security.getAdbStatus());
        assertTrue(security.isSDCardEnable());
        // Uninstalling the installed certificate is expected to succeed and add the second "ca.pem
        // true". Repeating it with no callback is expected to return false, since the certificate
        // is gone, and it adds nothing.
        assertTrue(security.uninstallCACertificate("ca.pem", (name, ok) -> certificates.add(name + " " + ok)));
        assertFalse(security.uninstallCACertificate("ca.pem", null));
        assertTrue(ui.getHomeButtonState());
        assertTrue(ui.getHideStatusBar());
        assertFalse(ui.getBackButtonState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ca.pem true", "ca.pem true"), certificates);
    }

    @Test
    public void certificateInstallBeforeTheBindReportsFailure() {
        ServiceHost.bind(new Intent("com.obnovia.pandora.securityservice.action.Security_Service")
                .setPackage("com.obnovia.pandora.securityservice"));
        List<String> certificates = new ArrayList<>();
        // Only the binder is registered and the looper is not idled before this call, so the
        // manager is still unbound and the callback is expected with a null name and false.
        new SecurityManagerImpl(RuntimeEnvironment.getApplication())
                .installCACertificate("pw", "/sdcard/ca.pem", "ca.pem", "PEM", (name, ok) -> certificates.add(name + " " + ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("null false"), certificates);
    }

    @Test
    public void appManagerAndDeviceConfigDoTheirWorkOnTheHost() {
        Context context = RuntimeEnvironment.getApplication();
        // The app manager is reached by an explicit component rather than by package, so
        // ServiceHost takes the package from the component.
        ServiceHost.bind(new Intent("com.obnovia.pandora.appmanagerservice.action.START_SERVICE").setComponent(new ComponentName(
                "com.obnovia.pandora.appmanagerservice", "com.obnovia.pandora.appmanagerservice.service.AppManagerService")));
        ServiceHost.bind(new Intent("com.obnovia.pandora.deviceconfigservice.action.DeviceConfigService")
                .setPackage("com.obnovia.pandora.deviceconfigservice"));
        ServiceHost.bind(new Intent("com.obnovia.pandora.securityservice.action.Security_Service")
                .setPackage("com.obnovia.pandora.securityservice"));
        AppManagerClient apps = new AppManagerClient(context);
        DeviceConfigManagerImpl config = new DeviceConfigManagerImpl(context);
        XCSecurityManager.getInstance(context);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // Only SyncService and AdminReceiver are registered, so the calls that name GoneService
        // and GoneReceiver are expected to report false.
        packages.addServiceIfNotPresent(new ComponentName("com.depot.sync", "com.depot.sync.SyncService"));
        packages.addReceiverIfNotPresent(new ComponentName("com.depot.sync", "com.depot.sync.AdminReceiver"));
        List<String> results = new ArrayList<>();
        XCFunctionCommonCallback result = (success, message) -> results.add(String.valueOf(success));
        // Records the PING broadcast when sendBroadCast below delivers it. The receiver is not
        // exported, so only this app's broadcasts reach it.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add("received " + intent.getAction());
            }
        }, new IntentFilter("com.depot.sync.PING"), Context.RECEIVER_NOT_EXPORTED);

        config.setXcDozeWhiteList(Arrays.asList("com.a", "com.b"));
        // The return value is the number of packages removed: 1 while com.a is in the list, 0 once
        // it is gone.
        assertEquals(1, config.removeXcDozeWhiteListPkg("com.a"));
        assertEquals(0, config.removeXcDozeWhiteListPkg("com.a"));
        assertEquals(Arrays.asList("com.b"), config.getXcDozeWhiteList());
        // The path does not exist, so the install is expected to go start, result with false, then
        // end, with no progress reported.
        apps.installApp("/nowhere/a.apk", new XCInstallCallback() {
            public void installStart() {
                results.add("start");
            }

            public void installProgress(int progress) {
                results.add("progress " + progress);
            }

            public void installResult(String packageName, boolean success) {
                results.add(packageName + " " + success);
            }

            public void installEnd() {
                results.add("end");
            }
        });
        apps.sendBroadCast("com.depot.sync.PING", new ArrayList<>(), result);
        apps.startService("com.depot.sync.START", "com.depot.sync", "com.depot.sync.SyncService", new ArrayList<>(), result);
        apps.startService("com.depot.sync.START", "com.depot.sync", "com.depot.sync.GoneService", new ArrayList<>(), result);
        apps.setDeviceOwner("com.depot.sync", ".AdminReceiver", "owner", result);
        apps.setDeviceOwner("com.depot.sync", ".GoneReceiver", "owner", result);
        shadowOf(Looper.getMainLooper()).idle();

        // Expected order: the install callbacks, then the receipt of the broadcast, then one
        // result per call in call order, true for registered components and false for the two
        // missing ones.
        assertEquals(Arrays.asList("start", "/nowhere/a.apk false", "end", "received com.depot.sync.PING", "true", "true", "false",
                "true", "false"), results);
        // The most recent started service must be SyncService, so the GoneService call started
        // nothing after it.
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        assertEquals("com.depot.sync.SyncService", started.get(started.size() - 1).getComponent().getClassName());
    }
}

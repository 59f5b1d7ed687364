/*
 * Exercises AppManagerClient against the app manager service named in the intent given to
 * ServiceHost, checking that each request's result reaches its callback. The test idles the main
 * looper and then expects every recorded result, in the order the calls were made.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.obnovia.pandora.appmanagerservice.callback.XCFunctionDataCallback;
import com.obnovia.pandora.appmanagerservice.callback.XCInstallCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerClientTest {
    @Test
    public void callsComeBackThroughTheirCallbacks() throws Exception {
        ServiceHost.bind(new Intent("com.obnovia.pandora.appmanagerservice.action.START_SERVICE").setComponent(new ComponentName(
                "com.obnovia.pandora.appmanagerservice", "com.obnovia.pandora.appmanagerservice.service.AppManagerService")));
        AppManagerClient client = new AppManagerClient(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();
        // Each data callback records success and the list as one string, for example "true
        // com.a,com.b" after both adds.
        XCFunctionDataCallback data = (success, message, list) -> results.add(success + " " + list);
        // The expected list below starts with the add of com.a, so this first call, made before
        // the looper has run, leaves no entry.
        client.getAliveAppsList(data);
        shadowOf(Looper.getMainLooper()).idle();

        client.addAliveApps("com.a", data);
        client.addAliveApps("com.b", data);
        // Alive apps accumulate across calls: adding com.a and then com.b gives com.a,com.b, and
        // removing com.a leaves com.b.
        client.removeAliveApps("com.a", data);
        client.addDisableWidgetsClassList("com.a.Widget", data);
        client.addInstallWhiteListApps("com.c", data);
        client.getInstallWhiteList(data);
        // The new state comes back in the data callback's list argument, recorded as "true true".
        client.turnOnInstallWhiteListFunction(data);
        client.getInstallWhiteListFunctionState((success, status, message) -> results.add("white list " + status));
        client.turnOnDisableWidgets((success, message) -> results.add("widgets " + success));
        client.getDisableWidgetsState((success, status, message) -> results.add("widgets " + status));
        client.setDefaultLauncher("com.launcher", data);
        client.clearRecentTasksByPackage("com.a", (success, message) -> results.add("cleared " + success));
        // clearRecentTasks takes no callback and adds nothing to the results.
        client.clearRecentTasks();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.apk");
        // The empty file makes the path handed to installApp exist; the install then reports
        // start, progress 100, the path with true, and end, in that order.
        file.createNewFile();
        String apk = file.getPath();
        client.installApp(apk, new XCInstallCallback() {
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("true com.a", "true com.a,com.b", "true com.b", "true com.a.Widget", "true com.c",
                "true com.c", "true true", "white list 1", "widgets true", "widgets 1", "true com.launcher", "cleared true",
                "start", "progress 100", apk + " true", "end"), results);
    }
}

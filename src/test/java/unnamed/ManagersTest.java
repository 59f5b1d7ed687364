package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    @Test
    public void deviceConfigSecurityAndUiReturnWhatTheirServicesHold() {
        Context context = RuntimeEnvironment.getApplication();
        for (String service : new String[] {"deviceconfigservice.action.DeviceConfigService",
                "securityservice.action.Security_Service", "uimanagementservice.action.UIManagerService"}) {
            ServiceHost.bind(new Intent("com.obnovia.pandora." + service)
                    .setPackage("com.obnovia.pandora." + service.substring(0, service.indexOf('.'))));
        }
        DeviceConfigManagerImpl config = new DeviceConfigManagerImpl(context);
        SecurityManagerImpl security = new SecurityManagerImpl(context);
        UiManagerImpl ui = new UiManagerImpl(context);
        ui.setHomeButtonState(true);
        assertFalse("not bound yet", ui.getHomeButtonState());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> certificates = new ArrayList<>();

        config.setBrightness(80);
        config.set24HourMode(true);
        security.setAdbStatus(true);
        security.enableSDCard(true);
        security.installCACertificate("pw", "/sdcard/ca.pem", "ca.pem", "PEM", (name, ok) -> certificates.add(name + " " + ok));
        ui.setHomeButtonState(true);
        ui.setHideStatusBar(true);

        assertEquals(80, config.getBrightness());
        assertTrue(config.get24HourModeStatus());
        assertTrue(security.getAdbStatus());
        assertTrue(security.isSDCardEnable());
        assertTrue(security.uninstallCACertificate("ca.pem", (name, ok) -> certificates.add(name + " " + ok)));
        assertFalse(security.uninstallCACertificate("ca.pem", null));
        assertTrue(ui.getHomeButtonState());
        assertTrue(ui.getHideStatusBar());
        assertFalse(ui.getBackButtonState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ca.pem true", "ca.pem true"), certificates);
    }
}

/*
 * Robolectric tests of XCNetWorkClient against the network service binder that ServiceHost
 * registers. The first test idles the main looper after creating the client so it binds. It then
 * drives the APN, Wi-Fi, roaming and location calls and pushes locations through the returned
 * SystemServices. The second test makes its calls before any idle, while the client is still
 * unbound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.obnovia.pandora.SystemServices;
import com.obnovia.pandora.networkservice.callback.XCSuccessAndErrorCallback;
import com.obnovia.pandora.networkservice.entity.XCApn;
import com.obnovia.pandora.networkservice.listener.XCLocationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XCNetWorkClientTest {
    @Test
    public void readsAndSetsApnWifiAndLocation() throws Exception {
        // The returned instance is kept so the test can push locations to the client through
        // locate.
        SystemServices services = ServiceHost.bind(new Intent("com.obnovia.pandora.networkservice.action.NetWork_Service")
                .setComponent(new ComponentName("com.obnovia.pandora.networkservice",
                        "com.obnovia.pandora.networkservice.service.NetWorkService")));
        XCNetWorkClient client = new XCNetWorkClient(RuntimeEnvironment.getApplication());
        // Lets the client's binding connect; without it the calls below would meet the unbound
        // case that the second test checks.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        XCSuccessAndErrorCallback connect = new XCSuccessAndErrorCallback() {
            public void onSuccess() {
                events.add("connected");
            }

            public void onFailure(int reason, String message) {
                events.add(message);
            }
        };
        XCLocationListener listener = new XCLocationListener() {
            public void onLocationChanged(Location location) {
                events.add("at " + location.getLatitude());
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };

        XCApn apn = new XCApn();
        client.setApn(apn);
        // This call is made while Wi-Fi is off, so the callback is expected to fail with "Wi-Fi is
        // off". The same call after openWiFi is expected to succeed.
        client.wifiConnect("store", "secret", connect);
        client.openWiFi();
        client.wifiConnect("store", "secret", connect);
        client.setWifiRoamTrigger(-70);
        client.requestFineLocationUpdates(1000, 1, listener);
        // registered again: the fix is still heard once, and nothing after the removal
        client.requestFineLocationUpdates(5000, 1, listener);
        Location fix = new Location("gps");
        fix.setLatitude(55.75);
        services.locate(fix);
        client.removeFineLocationListener(listener);
        Location unheard = new Location("network");
        // After the removal the listener does not hear this location, yet the client still takes
        // it as the last known one, which assertSame below checks by identity.
        services.locate(unheard);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(apn, client.getCurrentApn());
        assertTrue(client.isWifiEnabled());
        assertEquals(-70, client.getWifiRoamTrigger());
        assertSame(unheard, client.getLastKnownLocation());
        assertEquals(Arrays.asList("Wi-Fi is off", "connected", "at 55.75"), events);
    }

    @Test
    public void wifiConnectsTellTheCallbackWhileTheServiceIsNotBound() {
        ServiceHost.bind(new Intent("com.obnovia.pandora.networkservice.action.NetWork_Service")
                .setComponent(new ComponentName("com.obnovia.pandora.networkservice",
                        "com.obnovia.pandora.networkservice.service.NetWorkService")));
        XCNetWorkClient client = new XCNetWorkClient(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        XCSuccessAndErrorCallback connect = new XCSuccessAndErrorCallback() {
            public void onSuccess() {
                events.add("connected");
            }

            public void onFailure(int reason, String message) {
                events.add(reason + " " + message);
            }
        };

        // the binding is not yet made
        client.wifiConnect("store", "secret", connect);
        client.wifiConnect2("store", "secret", 0, false, connect);
        shadowOf(Looper.getMainLooper()).idle();

        // Each connect call is expected to fail with reason -1 and the same message, wifiConnect2
        // as well as wifiConnect.
        assertEquals(Arrays.asList("-1 remote service disconnected.", "-1 remote service disconnected."), events);
    }
}

/*
 * Creates a SystemServices instance with Robolectric and registers the binder its onBind returns
 * for the given intent, so a later bindService with an equal intent connects to it and the caller
 * can drive the returned instance.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.obnovia.pandora.SystemServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Has Robolectric bind the vendor services' stand-in for the intent that a client binds with.
 */
public final class ServiceHost {
    public static SystemServices bind(Intent intent) {
        SystemServices services = Robolectric.setupService(SystemServices.class);
        // The package of an explicit component takes precedence over the intent's package.
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(pkg, SystemServices.class.getName()), services.onBind(intent));
        return services;
    }
}

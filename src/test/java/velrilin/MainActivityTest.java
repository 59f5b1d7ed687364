/*
 * Checks that the launcher declared in the manifest is MainActivity and that launching it
 * activates its managed peer, then prints what came up. It resolves the launch intent through the
 * package manager and builds the activity with that intent. It then checks the peer's managed type
 * name and the action bar title.
 */
package velrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android resolves the launcher from the manifest and creates it; its managed peer is
 * activated through the .NET runtime stand-in. Run alone, this is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void launcherComesUpWithItsManagedPeer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("the manifest declares a launcher", launch);
		// The class named by the resolved component is loaded reflectively, so the test follows
		// the manifest instead of naming MainActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(MainActivity.class, activity.getClass());
		TypeManager.Activation peer = TypeManager.activationOf(activity);
		assertNotNull("the managed peer is activated", peer);
		assertEquals("Seldaren.CompactForms.MainActivity, Seldaren.CompactForms", peer.managedType);
		// Passes either when the activity finished itself during setup or when its window is
		// attached.
		assertTrue(activity.isFinishing() || activity.getWindow().getDecorView().isAttachedToWindow());
		CharSequence title = ((MainActivity) activity).getSupportActionBar().getTitle();
		assertEquals("Warehouse Terminal", String.valueOf(title));

		// The printed lines report the component, the managed type, the title and every call
		// recorded into managed code.
		System.out.println("Started " + activity.getClass().getName() + " (" + launch.getComponent().flattenToShortString() + ")");
		System.out.println("  managed peer: " + peer.managedType);
		System.out.println("  action bar title: " + title);
		System.out.println("  calls into managed code: " + Runtime.calls());
	}
}

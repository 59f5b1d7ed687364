/*
 * Bridges an AppCompat activity that hosts preference screens to its managed .NET peer. Each
 * lifecycle, menu, key and preference-navigation callback the framework calls here is handed
 * unchanged to a native method, and any result comes back from that side. The constructors bind
 * the new Java object to the managed type named in the activation call. The reference list keeps
 * Java objects reachable for as long as this activity lives.
 */
package sylaria;

public class AppPreferencesActivity
	extends androidx.appcompat.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer,
		androidx.preference.PreferenceFragmentCompat.OnPreferenceStartScreenCallback
{
	public AppPreferencesActivity ()
	{
		super ();
		// Activation runs only for an exact instance of this class; a Java subclass skips it so
		// its own constructor can bind the matching managed type instead.
		if (getClass () == AppPreferencesActivity.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.AppPreferencesActivity, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
		}
	}

	public AppPreferencesActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == AppPreferencesActivity.class) {
			// The second string lists the managed parameter types in the same order as the
			// argument array, here one Int32 for the layout id.
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.AppPreferencesActivity, Seldaren.Compact.Core", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	public void onConfigurationChanged (android.content.res.Configuration newConfig)
	{
		n_onConfigurationChanged (newConfig);
	}

	private native void n_onConfigurationChanged (android.content.res.Configuration newConfig);


	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	/**
	 * The boolean from the managed side decides whether the key event counts as consumed.
	 */
	public boolean dispatchKeyEvent (android.view.KeyEvent event)
	{
		return n_dispatchKeyEvent (event);
	}

	private native boolean n_dispatchKeyEvent (android.view.KeyEvent event);


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	public void onSaveInstanceState (android.os.Bundle outState)
	{
		n_onSaveInstanceState (outState);
	}

	private native void n_onSaveInstanceState (android.os.Bundle outState);


	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);


	/**
	 * Returning true tells the preference fragment that this activity has already shown the nested
	 * screen itself.
	 */
	public boolean onPreferenceStartScreen (androidx.preference.PreferenceFragmentCompat caller, androidx.preference.PreferenceScreen preferenceScreen)
	{
		return n_onPreferenceStartScreen (caller, preferenceScreen);
	}

	private native boolean n_onPreferenceStartScreen (androidx.preference.PreferenceFragmentCompat caller, androidx.preference.PreferenceScreen preferenceScreen);

	/**
	 * Created lazily; the list holds strong references so added objects stay alive while this
	 * activity does.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, so a later add reuses it.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

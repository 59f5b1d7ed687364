/*
 * Connects a preference fragment to its managed peer. Screen creation, view setup, dialog display,
 * activity results and the resume, stop and destroy steps are each passed straight to a native
 * counterpart with their arguments untouched. Objects handed to the reference list stay reachable
 * until the list is cleared.
 */
package sylaria;

public class AppPreferencesFragment
	extends androidx.preference.PreferenceFragmentCompat
	implements
		mono.android.IGCUserPeer
{
	public AppPreferencesFragment ()
	{
		super ();
		// Only an exact instance triggers activation, with an empty signature and no arguments;
		// subclasses bind their own managed type.
		if (getClass () == AppPreferencesFragment.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.AppPreferencesFragment, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Overriding this lets the managed side choose which dialog opens for a given preference.
	 */
	public void onDisplayPreferenceDialog (androidx.preference.Preference preference)
	{
		n_onDisplayPreferenceDialog (preference);
	}

	private native void n_onDisplayPreferenceDialog (androidx.preference.Preference preference);


	public void onCreatePreferences (android.os.Bundle savedInstanceState, java.lang.String rootKey)
	{
		n_onCreatePreferences (savedInstanceState, rootKey);
	}

	private native void n_onCreatePreferences (android.os.Bundle savedInstanceState, java.lang.String rootKey);


	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onStop ()
	{
		n_onStop ();
	}

	private native void n_onStop ();


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();

	private java.util.ArrayList refList;
	/**
	 * Duplicates and nulls are kept as given, since the list is a plain ArrayList.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

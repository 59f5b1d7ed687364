package galvatra;

/**
 * Handles navigation menu selections in managed code. Each constructor activates the managed peer,
 * passing the activity, the navigation view, an optional drawer layout and an int along, and each
 * selected item is forwarded to a native method whose boolean result goes back to the navigation
 * view.
 */
public class NavigationMenuManager
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
{

	public NavigationMenuManager ()
	{
		super ();
		if (getClass () == NavigationMenuManager.class)
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ActionBar.NavigationMenuManager, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
	}

	public NavigationMenuManager (velrilin.MainActivity activity, com.google.android.material.navigation.NavigationView navigationView, int i)
	{
		super ();
		// The signature string lists the managed parameter types separated by colons, one per
		// entry in the argument array and in the same order: activity, navigation view, int.
		if (getClass () == NavigationMenuManager.class)
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ActionBar.NavigationMenuManager, Seldaren.CompactForms", "Seldaren.CompactForms.MainActivity, Seldaren.CompactForms:Google.Android.Material.Navigation.NavigationView, Xamarin.Google.Android.Material:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { activity, navigationView, i });
	}

	public NavigationMenuManager (velrilin.MainActivity activity, com.google.android.material.navigation.NavigationView navigationView, androidx.drawerlayout.widget.DrawerLayout drawerLayout, int i)
	{
		super ();
		// Here the drawer layout adds a fourth signature entry between the navigation view and the
		// int, so the managed constructor that also takes a drawer layout is chosen.
		if (getClass () == NavigationMenuManager.class)
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ActionBar.NavigationMenuManager, Seldaren.CompactForms", "Seldaren.CompactForms.MainActivity, Seldaren.CompactForms:Google.Android.Material.Navigation.NavigationView, Xamarin.Google.Android.Material:AndroidX.DrawerLayout.Widget.DrawerLayout, Xamarin.AndroidX.DrawerLayout:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { activity, navigationView, drawerLayout, i });
	}


	/**
	 * Returning true marks the item as selected in the navigation view; false leaves the selection
	 * unchanged.
	 */
	public boolean onNavigationItemSelected (android.view.MenuItem item)
	{
		return n_onNavigationItemSelected (item);
	}

	private native boolean n_onNavigationItemSelected (android.view.MenuItem item);

	private java.util.ArrayList refList;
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

/*
 * Wizard fragment for a new connection whose view and visibility callbacks run in managed code.
 * Constructors activate the managed peer, onCreateView and onViewCreated build and receive the
 * view, and onStart and onStop bracket each visible period.
 */
package evbelix;

public class AppSelectionNewConnection
	extends evbelix.BaseWizardFragment
	implements
		mono.android.IGCUserPeer
{

	public AppSelectionNewConnection ()
	{
		super ();
		if (getClass () == AppSelectionNewConnection.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionNewConnection, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	public AppSelectionNewConnection (int contentLayoutId)
	{
		super (contentLayoutId);
		// The signature string names System.Int32, so the managed constructor taking one int is
		// chosen, and the id is both passed to the Fragment layout constructor and placed in the
		// argument array.
		if (getClass () == AppSelectionNewConnection.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionNewConnection, Seldaren.Compact.Core", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// The returned view is the one Android later passes to onViewCreated, so the peer must
		// build it here rather than in onStart.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	public void onStop ()
	{
		n_onStop ();
	}

	private native void n_onStop ();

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

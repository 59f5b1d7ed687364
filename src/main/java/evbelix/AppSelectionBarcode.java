/*
 * Wizard fragment whose screen logic runs in managed code: each constructor activates the managed
 * peer, passing the layout id along when one is given, and every view and lifecycle callback
 * forwards to a native method. Android fixes the order the peer sees: onCreateView, then
 * onViewCreated with the returned view, onStart, onResume, and later onPause and onStop. The
 * reference list keeps Java objects alive for the peer until cleared.
 */
package evbelix;

public class AppSelectionBarcode
	extends evbelix.BaseWizardFragment
	implements
		mono.android.IGCUserPeer
{

	public AppSelectionBarcode ()
	{
		super ();
		if (getClass () == AppSelectionBarcode.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionBarcode, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	public AppSelectionBarcode (int contentLayoutId)
	{
		super (contentLayoutId);
		// The id reaches Fragment(int) through BaseWizardFragment, and the System.Int32 signature
		// makes the managed constructor that takes one int receive the same value from the
		// argument array.
		if (getClass () == AppSelectionBarcode.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionBarcode, Seldaren.Compact.Core", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	/**
	 * onPause precedes onStop, so anything the peer starts in onResume can be released here before
	 * the fragment stops.
	 */
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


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

/*
 * Wizard fragment that hands view creation and the start and stop of visibility to managed code.
 * Constructors activate the managed peer once, onCreateView supplies the view that onViewCreated
 * later receives, and onStart and onStop arrive as a matched pair each time the fragment becomes
 * visible or hidden.
 */
package evbelix;

public class AppSelectionList
	extends evbelix.BaseWizardFragment
	implements
		mono.android.IGCUserPeer
{

	public AppSelectionList ()
	{
		super ();
		if (getClass () == AppSelectionList.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionList, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	public AppSelectionList (int contentLayoutId)
	{
		super (contentLayoutId);
		// For example, new AppSelectionList(id) runs BaseWizardFragment(id), whose own class test
		// fails because getClass() is AppSelectionList; this test then passes, so activation
		// happens exactly once, with the id as its single int argument.
		if (getClass () == AppSelectionList.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionList, Seldaren.Compact.Core", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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


	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	/**
	 * onStop can arrive many times over the fragment's life, each one after a matching onStart.
	 */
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

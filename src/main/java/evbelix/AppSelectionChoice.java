/*
 * Wizard fragment that forwards only view creation to managed code: constructors activate the
 * managed peer, onCreateView returns whatever view the native method builds, and onViewCreated
 * then receives that same view. Start, resume, pause and stop keep the inherited Fragment
 * behaviour.
 */
package evbelix;

public class AppSelectionChoice
	extends evbelix.BaseWizardFragment
	implements
		mono.android.IGCUserPeer
{

	public AppSelectionChoice ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass is not bound to this peer type;
		// the empty signature string selects the managed constructor with no parameters.
		if (getClass () == AppSelectionChoice.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionChoice, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	public AppSelectionChoice (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == AppSelectionChoice.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionChoice, Seldaren.Compact.Core", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// If the native method returns null the fragment has no view, and Android then skips
		// onViewCreated.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);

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

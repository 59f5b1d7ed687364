/*
 * Base fragment for the wizard screens: it registers its managed type with the runtime when the
 * class loads, activates a managed peer only when it is itself the instantiated class, and
 * otherwise leaves activation to the subclass constructor.
 */
package evbelix;

public class BaseWizardFragment
	extends androidx.fragment.app.Fragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The method list is empty, so registration adds no native callbacks; Fragment behaviour
		// stays unchanged unless a subclass overrides it.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.BaseWizardFragment, Seldaren.Compact.Core", BaseWizardFragment.class, __md_methods);
	}


	public BaseWizardFragment ()
	{
		super ();
		if (getClass () == BaseWizardFragment.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.BaseWizardFragment, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	/**
	 * The layout id goes to the androidx Fragment layout constructor before any activation.
	 */
	public BaseWizardFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BaseWizardFragment.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.BaseWizardFragment, Seldaren.Compact.Core", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}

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

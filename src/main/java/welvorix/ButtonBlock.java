/*
 * Registers a parameterless FormattedPageBlock subclass with the managed runtime and creates its
 * managed peer on construction. It overrides no Java methods, which is why __md_methods is empty;
 * refList holds Java objects the peer references.
 */
package welvorix;

public class ButtonBlock
	extends warehouse.FormattedPageBlock
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this class with the managed runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.ButtonBlock, Seldaren.Compact.Core", ButtonBlock.class, __md_methods);
	}


	/**
	 * super() runs before activation, so the base class is fully initialized when the managed peer
	 * is created.
	 */
	public ButtonBlock ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == ButtonBlock.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.ButtonBlock, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

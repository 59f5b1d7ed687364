/*
 * Registers a parameterless FormattedPageBlock subclass with the managed runtime and creates its
 * managed peer when constructed. No Java method is overridden, so the registered method list is
 * empty; refList keeps referenced Java objects reachable.
 */
package welvorix;

public class DynamicTableBlock
	extends warehouse.FormattedPageBlock
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this class with the managed runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.DynamicTableBlock, Seldaren.Compact.Core", DynamicTableBlock.class, __md_methods);
	}


	/**
	 * The superclass constructor runs first, and then the managed peer is created with no
	 * arguments.
	 */
	public DynamicTableBlock ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == DynamicTableBlock.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.DynamicTableBlock, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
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

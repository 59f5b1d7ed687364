/*
 * Provides the Java side of a managed type that extends only java.lang.Object. It registers with
 * the Mono runtime when the class loads. Its one constructor activates the managed counterpart
 * when the object is exactly this class. It keeps the same lazily created reference list as the
 * other peers.
 */
package warehouse;

/**
 * Java peer of the managed base of the blocks that make up a formatted page.
 */
public class FormattedPageBlock
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.FormattedPageBlock, Seldaren.Compact.Core", FormattedPageBlock.class, __md_methods);
	}

	public FormattedPageBlock ()
	{
		super ();
		// A Java subclass fails this exact-class test, so this constructor skips activation for
		// it.
		if (getClass () == FormattedPageBlock.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.FormattedPageBlock, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
		}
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

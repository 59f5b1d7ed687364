/*
 * Pairs a plain Java object with a managed measure type. The static block registers the class. The
 * no-argument constructor asks the runtime to create the managed peer only when the object is not
 * a subclass. The reference list keeps added Java objects reachable.
 */
package velrilin;

/**
 * Java peer of the managed measure that sizes a drop-down list to a fixed number of items.
 */
public class ListBoxFixedItemCountMeasure
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.CompactForms.ListBoxFixedItemCountMeasure, Seldaren.CompactForms", ListBoxFixedItemCountMeasure.class, __md_methods);
	}

	public ListBoxFixedItemCountMeasure ()
	{
		super ();
		if (getClass () == ListBoxFixedItemCountMeasure.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ListBoxFixedItemCountMeasure, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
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

/*
 * Abstract base that gives subclasses such as BarCodeReader a managed peer. Its static block
 * registers the class with the Mono runtime when the class is initialised, before any constructor
 * runs.
 */
package ralnonix;

public abstract class JavaClassWrapper
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The empty method list means no native methods are bound for this class itself.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.Urovo.JavaClassWrapper, Seldaren.Compact.Hardware", JavaClassWrapper.class, __md_methods);
	}


	public JavaClassWrapper ()
	{
		super ();
		if (getClass () == JavaClassWrapper.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Urovo.JavaClassWrapper, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	public JavaClassWrapper (java.lang.Object wrapped)
	{
		// wrapped is not kept on the Java side; it reaches only the managed constructor.
		super ();
		if (getClass () == JavaClassWrapper.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Urovo.JavaClassWrapper, Seldaren.Compact.Hardware", "Java.Lang.Object, Mono.Android", this, new java.lang.Object[] { wrapped });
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

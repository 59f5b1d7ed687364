/*
 * Acts as an InvocationHandler whose every call is answered by managed code. A
 * java.lang.reflect.Proxy built with this handler routes each interface method call into invoke,
 * which forwards the proxy, the method and the arguments to n_invoke.
 */
package ralnonix;

public class BarCodeReader
	extends ralnonix.JavaClassWrapper
	implements
		mono.android.IGCUserPeer,
		java.lang.reflect.InvocationHandler
{

	public BarCodeReader ()
	{
		super ();
		if (getClass () == BarCodeReader.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Urovo.BarCodeReader, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	public BarCodeReader (java.lang.Object wrapped)
	{
		super ();
		if (getClass () == BarCodeReader.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Urovo.BarCodeReader, Seldaren.Compact.Hardware", "Java.Lang.Object, Mono.Android", this, new java.lang.Object[] { wrapped });
	}


	/**
	 * Under the InvocationHandler contract, the returned object must fit the method's return type.
	 * For a primitive return it must be the boxed value, and returning null there makes the proxy
	 * throw NullPointerException.
	 */
	public java.lang.Object invoke (java.lang.Object proxy, java.lang.reflect.Method method, java.lang.Object[] args)
	{
		return n_invoke (proxy, method, args);
	}

	private native java.lang.Object n_invoke (java.lang.Object proxy, java.lang.reflect.Method method, java.lang.Object[] args);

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

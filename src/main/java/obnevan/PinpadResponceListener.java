/*
 * Extends a callback stub class and ties it to a managed peer type. The static block registers
 * this class with the Mono runtime under the managed type name. The method list is empty, so no
 * Java method here is redirected to native code and behavior comes from the stub superclass.
 */
package obnevan;

public class PinpadResponceListener
	extends lannovio.IUposClientCallbackListenerStub
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.Pinpad.SberPayMob.PinpadResponceListener, Seldaren.Compact.Core", PinpadResponceListener.class, __md_methods);
	}


	public PinpadResponceListener ()
	{
		super ();
		if (getClass () == PinpadResponceListener.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Pinpad.SberPayMob.PinpadResponceListener, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	public PinpadResponceListener (java.lang.String p0)
	{
		// The string goes both to the stub superclass constructor and, as the only activation
		// argument, to the peer.
		super (p0);
		if (getClass () == PinpadResponceListener.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Pinpad.SberPayMob.PinpadResponceListener, Seldaren.Compact.Core", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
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

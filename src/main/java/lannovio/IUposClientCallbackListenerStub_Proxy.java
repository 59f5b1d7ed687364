/*
 * Wraps a remote callback binder for the managed side, and asBinder is answered by n_asBinder. The
 * binder given to the second constructor is handed only to activation and is never stored in a
 * Java field.
 */
package lannovio;

public class IUposClientCallbackListenerStub_Proxy
	implements
		mono.android.IGCUserPeer,
		android.os.IInterface
{

	public IUposClientCallbackListenerStub_Proxy ()
	{
		super ();
		if (getClass () == IUposClientCallbackListenerStub_Proxy.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientCallbackListenerStub+Proxy, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	public IUposClientCallbackListenerStub_Proxy (android.os.IBinder remote)
	{
		super ();
		if (getClass () == IUposClientCallbackListenerStub_Proxy.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientCallbackListenerStub+Proxy, Seldaren.Compact.Core", "Android.OS.IBinder, Mono.Android", this, new java.lang.Object[] { remote });
	}


	public android.os.IBinder asBinder ()
	{
		return n_asBinder ();
	}

	private native android.os.IBinder n_asBinder ();

	/**
	 * refList is created on the first monodroidAddReference call and is cleared, not discarded, by
	 * monodroidClearReferences. An added object therefore stays reachable until the next clear,
	 * and adding the same object twice keeps two entries.
	 */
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

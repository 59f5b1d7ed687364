/*
 * Client-side counterpart of the Binder stub that does not itself extend Binder, so the only
 * binder it exposes is whatever n_asBinder returns from managed code. The constructors hand their
 * arguments to the managed peer.
 */
package lannovio;

public class IUposClientAidlInterfaceStub_Proxy
	implements
		mono.android.IGCUserPeer,
		android.os.IInterface
{

	public IUposClientAidlInterfaceStub_Proxy ()
	{
		super ();
		if (getClass () == IUposClientAidlInterfaceStub_Proxy.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientAidlInterfaceStub+Proxy, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	public IUposClientAidlInterfaceStub_Proxy (android.os.IBinder remote)
	{
		// Only the Object constructor runs on the Java side, and the remote binder reaches the
		// managed peer solely through the activation arguments.
		super ();
		if (getClass () == IUposClientAidlInterfaceStub_Proxy.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientAidlInterfaceStub+Proxy, Seldaren.Compact.Core", "Android.OS.IBinder, Mono.Android", this, new java.lang.Object[] { remote });
	}


	public android.os.IBinder asBinder ()
	{
		return n_asBinder ();
	}

	private native android.os.IBinder n_asBinder ();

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

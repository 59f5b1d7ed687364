/*
 * A client-side interface wrapper whose work is done by a managed peer. The constructors activate
 * that peer, and asBinder asks the peer for the binder.
 */
package solratec;

public class IPluginInteropStub_Proxy
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,android.os.IInterface
{

	public IPluginInteropStub_Proxy ()
	{
		super ();
		if (getClass () == IPluginInteropStub_Proxy.class) {
			mono.android.TypeManager.Activate ("Com.Seldaren.Plugin.IPluginInteropStub+Proxy, Seldaren.PluginInterop", "", this, new java.lang.Object[] {  });
		}
	}


	public IPluginInteropStub_Proxy (android.os.IBinder binder)
	{
		// Object has no binder-taking constructor, so the binder reaches only the managed peer,
		// through the activation arguments below.
		super ();
		if (getClass () == IPluginInteropStub_Proxy.class) {
			mono.android.TypeManager.Activate ("Com.Seldaren.Plugin.IPluginInteropStub+Proxy, Seldaren.PluginInterop", "Android.OS.IBinder, Mono.Android", this, new java.lang.Object[] { binder });
		}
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

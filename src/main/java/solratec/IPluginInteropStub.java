/*
 * An abstract Binder whose transaction handling and interface binder both live in a managed peer.
 * Each constructor activates that peer with a matching constructor signature, and onTransact and
 * asBinder forward straight to native methods.
 */
package solratec;

public abstract class IPluginInteropStub
	extends android.os.Binder
	implements
		mono.android.IGCUserPeer,android.os.IInterface
{

	public IPluginInteropStub ()
	{
		super ();
		if (getClass () == IPluginInteropStub.class) {
			mono.android.TypeManager.Activate ("Com.Seldaren.Plugin.IPluginInteropStub, Seldaren.PluginInterop", "", this, new java.lang.Object[] {  });
		}
	}


	public IPluginInteropStub (java.lang.String descriptor)
	{
		super (descriptor);
		if (getClass () == IPluginInteropStub.class) {
			// The signature string selects the managed constructor that takes one string. The
			// descriptor goes both to Binder and to that constructor.
			mono.android.TypeManager.Activate ("Com.Seldaren.Plugin.IPluginInteropStub, Seldaren.PluginInterop", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { descriptor });
		}
	}


	public boolean onTransact (int code, android.os.Parcel data, android.os.Parcel reply, int flags)
	{
		// The native boolean is returned as is, so Binder learns whether the transaction code was
		// handled.
		return n_onTransact (code, data, reply, flags);
	}

	private native boolean n_onTransact (int code, android.os.Parcel data, android.os.Parcel reply, int flags);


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

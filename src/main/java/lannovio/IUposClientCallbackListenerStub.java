/*
 * Binder base for a callback listener that lets another process call back into managed code. Each
 * transaction arriving through onTransact, and each asBinder request, is forwarded to a native
 * method implemented on the managed side.
 */
package lannovio;

public abstract class IUposClientCallbackListenerStub
	extends android.os.Binder
	implements
		mono.android.IGCUserPeer,
		android.os.IInterface
{

	public IUposClientCallbackListenerStub ()
	{
		super ();
		if (getClass () == IUposClientCallbackListenerStub.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientCallbackListenerStub, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The descriptor is passed to Binder as well as to activation.
	 */
	public IUposClientCallbackListenerStub (java.lang.String descriptor)
	{
		super (descriptor);
		if (getClass () == IUposClientCallbackListenerStub.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientCallbackListenerStub, Seldaren.Compact.Core", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { descriptor });
	}


	/**
	 * Under the Binder contract, the boolean returned from n_onTransact reports whether the
	 * transaction code was handled; false tells the calling side that the code was not recognised.
	 */
	public boolean onTransact (int code, android.os.Parcel data, android.os.Parcel reply, int flags)
	{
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

/*
 * Binder base class whose incoming transactions and binder lookups are answered by managed code.
 * onTransact and asBinder pass straight through to their native counterparts, and the constructors
 * tie each instance to a managed peer. Because it is a Binder, an instance can be handed to
 * another process, and that process's calls then arrive here through onTransact.
 */
package lannovio;

public abstract class IUposClientAidlInterfaceStub
	extends android.os.Binder
	implements
		mono.android.IGCUserPeer,
		android.os.IInterface
{

	public IUposClientAidlInterfaceStub ()
	{
		super ();
		if (getClass () == IUposClientAidlInterfaceStub.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientAidlInterfaceStub, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	public IUposClientAidlInterfaceStub (java.lang.String descriptor)
	{
		super (descriptor);
		// The descriptor goes both to the Binder constructor and, as the single activation
		// argument, to the managed constructor whose parameter type the second string names.
		if (getClass () == IUposClientAidlInterfaceStub.class)
			mono.android.TypeManager.Activate ("Ru.Sberbank.Uposdroidclient.IUposClientAidlInterfaceStub, Seldaren.Compact.Core", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { descriptor });
	}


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

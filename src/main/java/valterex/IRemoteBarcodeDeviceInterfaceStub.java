/*
 * Abstract Binder base for a remote barcode device interface. Both its transaction handling and
 * its binder lookup live on the managed side: onTransact and asBinder each delegate straight to a
 * native method. It can be built with or without an interface descriptor, and the descriptor is
 * handed to the Binder superclass.
 */
package valterex;

public abstract class IRemoteBarcodeDeviceInterfaceStub
	extends android.os.Binder
	implements
		mono.android.IGCUserPeer,
		android.os.IInterface
{

	public IRemoteBarcodeDeviceInterfaceStub ()
	{
		super ();
		if (getClass () == IRemoteBarcodeDeviceInterfaceStub.class) {
			mono.android.TypeManager.Activate ("Com.Seldaren.Barcoding.IRemoteBarcodeDeviceInterfaceStub, Seldaren.Barcoding", "", this, new java.lang.Object[] {  });
		}
	}

	public IRemoteBarcodeDeviceInterfaceStub (java.lang.String descriptor)
	{
		super (descriptor);
		if (getClass () == IRemoteBarcodeDeviceInterfaceStub.class) {
			mono.android.TypeManager.Activate ("Com.Seldaren.Barcoding.IRemoteBarcodeDeviceInterfaceStub, Seldaren.Barcoding", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { descriptor });
		}
	}


	/**
	 * Each incoming Binder transaction is handed to the managed implementation. That code reads
	 * arguments from data and writes any result to reply. Under the Binder contract, its return
	 * value is true when the transaction code was handled and false otherwise.
	 */
	@Override
	public boolean onTransact (int code, android.os.Parcel data, android.os.Parcel reply, int flags)
	{
		return n_onTransact (code, data, reply, flags);
	}

	private native boolean n_onTransact (int code, android.os.Parcel data, android.os.Parcel reply, int flags);


	/**
	 * The binder returned to callers comes from the managed implementation; no Java code here
	 * returns this.
	 */
	@Override
	public android.os.IBinder asBinder ()
	{
		return n_asBinder ();
	}

	private native android.os.IBinder n_asBinder ();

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

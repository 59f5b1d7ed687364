/*
 * Client-side proxy peer for the remote barcode interface. It wraps a remote IBinder and a
 * descriptor on the managed side, and the only method it exposes through Java is asBinder, which
 * it delegates to native code.
 */
package valterex;

public class IRemoteBarcodeDeviceInterfaceStub_Proxy
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.os.IInterface
{

	public IRemoteBarcodeDeviceInterfaceStub_Proxy ()
	{
		super ();
		if (getClass () == IRemoteBarcodeDeviceInterfaceStub_Proxy.class) {
			mono.android.TypeManager.Activate ("Com.Seldaren.Barcoding.IRemoteBarcodeDeviceInterfaceStub+Proxy, Seldaren.Barcoding", "", this, new java.lang.Object[] {  });
		}
	}

	/**
	 * The remote binder and descriptor are neither passed to super nor stored in Java. They reach
	 * only the managed constructor, and the signature string lists one .NET type per argument, in
	 * order, separated by colons.
	 */
	public IRemoteBarcodeDeviceInterfaceStub_Proxy (android.os.IBinder remote, java.lang.String descriptor)
	{
		super ();
		if (getClass () == IRemoteBarcodeDeviceInterfaceStub_Proxy.class) {
			mono.android.TypeManager.Activate ("Com.Seldaren.Barcoding.IRemoteBarcodeDeviceInterfaceStub+Proxy, Seldaren.Barcoding", "Android.OS.IBinder, Mono.Android:System.String, System.Private.CoreLib", this, new java.lang.Object[] { remote, descriptor });
		}
	}


	@Override
	public android.os.IBinder asBinder ()
	{
		return n_asBinder ();
	}

	private native android.os.IBinder n_asBinder ();

	/**
	 * Holds objects the managed proxy asks to keep alive; the list is created lazily and cleared
	 * on request.
	 */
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

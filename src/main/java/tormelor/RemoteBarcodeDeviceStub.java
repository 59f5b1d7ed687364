/*
 * Concrete Binder stub that extends valterex.IRemoteBarcodeDeviceInterfaceStub and is paired with
 * a managed peer. The static block registers it with the Mono runtime at class initialisation with
 * an empty method list, so it binds no native methods of its own.
 */
package tormelor;

public class RemoteBarcodeDeviceStub
	extends valterex.IRemoteBarcodeDeviceInterfaceStub
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Barcoding.Remote.RemoteBarcodeDeviceStub, Seldaren.Barcoding", RemoteBarcodeDeviceStub.class, __md_methods);
	}


	public RemoteBarcodeDeviceStub ()
	{
		super ();
		// Activation is limited to instances of exactly this class, so any further subclass
		// supplies its own managed type.
		if (getClass () == RemoteBarcodeDeviceStub.class)
			mono.android.TypeManager.Activate ("Seldaren.Barcoding.Remote.RemoteBarcodeDeviceStub, Seldaren.Barcoding", "", this, new java.lang.Object[] {  });
	}


	public RemoteBarcodeDeviceStub (java.lang.String descriptor)
	{
		super (descriptor);
		// The descriptor reaches the superclass constructor and the managed constructor alike.
		if (getClass () == RemoteBarcodeDeviceStub.class)
			mono.android.TypeManager.Activate ("Seldaren.Barcoding.Remote.RemoteBarcodeDeviceStub, Seldaren.Barcoding", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { descriptor });
	}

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

/*
 * Abstract base for the remote scanners, paired with a managed peer and registered with the Mono
 * runtime, with no native methods, when the class is initialised. Subclasses such as
 * RemoteNullBarcodeScanner call its no-argument constructor, whose exact-class check then fails,
 * so only the subclass activates.
 */
package tormelor;

/**
 * This is an abstract base class for our
 * remote barcode scanner.
 */
public abstract class RemoteBarcodeScannerBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Barcoding.Remote.RemoteBarcodeScannerBase, Seldaren.Barcoding", RemoteBarcodeScannerBase.class, __md_methods);
	}


	public RemoteBarcodeScannerBase ()
	{
		super ();
		if (getClass () == RemoteBarcodeScannerBase.class)
			mono.android.TypeManager.Activate ("Seldaren.Barcoding.Remote.RemoteBarcodeScannerBase, Seldaren.Barcoding", "", this, new java.lang.Object[] {  });
	}


	public RemoteBarcodeScannerBase (android.content.Context context)
	{
		// The context is not passed to Object; it reaches only the managed constructor named by
		// the activation signature.
		super ();
		if (getClass () == RemoteBarcodeScannerBase.class)
			mono.android.TypeManager.Activate ("Seldaren.Barcoding.Remote.RemoteBarcodeScannerBase, Seldaren.Barcoding", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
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

/*
 * Concrete subclass of RemoteBarcodeScannerBase that is tied to its own managed type and
 * registered at class initialisation with no native methods.
 */
package tormelor;

/**
 * The null barcode scanner.
 */
public class RemoteNullBarcodeScanner
	extends tormelor.RemoteBarcodeScannerBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Barcoding.Remote.RemoteNullBarcodeScanner, Seldaren.Barcoding", RemoteNullBarcodeScanner.class, __md_methods);
	}


	public RemoteNullBarcodeScanner ()
	{
		super ();
		if (getClass () == RemoteNullBarcodeScanner.class)
			mono.android.TypeManager.Activate ("Seldaren.Barcoding.Remote.RemoteNullBarcodeScanner, Seldaren.Barcoding", "", this, new java.lang.Object[] {  });
	}


	public RemoteNullBarcodeScanner (android.content.Context context)
	{
		// For new RemoteNullBarcodeScanner(ctx), the base no-argument constructor runs first, and
		// its check sees RemoteNullBarcodeScanner and skips activation. The check here then
		// passes, so activation happens exactly once and receives ctx.
		super ();
		if (getClass () == RemoteNullBarcodeScanner.class)
			mono.android.TypeManager.Activate ("Seldaren.Barcoding.Remote.RemoteNullBarcodeScanner, Seldaren.Barcoding", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * This field shadows the base class's private refList. Because these methods override the base
	 * ones, references added to this object are held here.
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

/*
 * Provides the Java side of a managed BroadcastReceiver. Its static block registers the class with
 * the Mono runtime, and the constructor activates the managed counterpart only when the object is
 * exactly this class. Android calls onReceive, which hands the context and intent to a native
 * method. monodroidAddReference and monodroidClearReferences keep or drop strong references in a
 * lazily created list.
 */
package warehouse;

/**
 * Java peer of the managed receiver of the barcodes that an external scanner broadcasts.
 */
public class ExternalScannerReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.ExternalScannerReceiver, Seldaren.Compact.Core", ExternalScannerReceiver.class, __md_methods);
	}

	public ExternalScannerReceiver ()
	{
		super ();
		if (getClass () == ExternalScannerReceiver.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.ExternalScannerReceiver, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * No handling happens in Java: both arguments go unchanged to n_onReceive, and its result ends
	 * the call.
	 */
	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	/**
	 * Declared native, so its body is bound at run time through JNI and is not Java code.
	 */
	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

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

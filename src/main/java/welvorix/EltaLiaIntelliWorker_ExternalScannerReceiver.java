/*
 * A warehouse.ExternalScannerReceiver subclass bound to a managed peer that adds no Java
 * overrides. The static block registers it with an empty method list, and the parameterless
 * constructor activates the managed object once the superclass is built. refList keeps Java
 * objects the peer references reachable.
 */
package welvorix;

public class EltaLiaIntelliWorker_ExternalScannerReceiver
	extends warehouse.ExternalScannerReceiver
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this class with the managed runtime
	static {
		// The empty list means no Java method of this class is bound to native code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.EltaLiaIntelliWorker_ExternalScannerReceiver, Seldaren.Compact.Core", EltaLiaIntelliWorker_ExternalScannerReceiver.class, __md_methods);
	}


	public EltaLiaIntelliWorker_ExternalScannerReceiver ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == EltaLiaIntelliWorker_ExternalScannerReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.EltaLiaIntelliWorker_ExternalScannerReceiver, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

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

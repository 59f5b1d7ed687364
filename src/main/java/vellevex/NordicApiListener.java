/*
 * Specializes BaseNurApiListener without adding Java callbacks of its own. The static block
 * registers the class with an empty method list, so every event is still dispatched through the
 * base class natives.
 */
package vellevex;

public class NordicApiListener
	extends vellevex.BaseNurApiListener
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Compact.Hardware.Nordic.NordicApiListener, Seldaren.Compact.Hardware", NordicApiListener.class, __md_methods);
	}


	public NordicApiListener ()
	{
		super ();
		// The base constructor skipped activation because getClass() differs, so the peer is
		// activated here under this type's name.
		if (getClass () == NordicApiListener.class) {
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Nordic.NordicApiListener, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
		}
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

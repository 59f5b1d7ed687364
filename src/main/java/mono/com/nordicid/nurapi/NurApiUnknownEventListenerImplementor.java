/*
 * Forwards NurApiUnknownEventListener events to a managed peer activated at construction. The
 * single callback passes its event object straight to a native method.
 */
package mono.com.nordicid.nurapi;

public class NurApiUnknownEventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.nordicid.nurapi.NurApiUnknownEventListener
{

	public NurApiUnknownEventListenerImplementor ()
	{
		super ();
		// Skipped for subclasses, whose constructors activate their own managed type.
		if (getClass () == NurApiUnknownEventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Nordicid.Nurapi.INurApiUnknownEventListenerImplementor, NoridcBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void handleUnknownEvent (com.nordicid.nurapi.NurEventUnknown p0)
	{
		n_handleUnknownEvent (p0);
	}

	private native void n_handleUnknownEvent (com.nordicid.nurapi.NurEventUnknown p0);

	private java.util.ArrayList refList;
	/**
	 * Keeps Java objects reachable for the managed peer; the list is created on first add.
	 */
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

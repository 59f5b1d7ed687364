/*
 * Passes accessory events from a Java AccEventListener to a managed peer. Its single callback
 * forwards the event object to a native method, and the reference list lets the runtime keep Java
 * objects alive for that peer.
 */
package mono.com.nordicid.nurapi;

public class AccEventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.nordicid.nurapi.AccEventListener
{

	public AccEventListenerImplementor ()
	{
		super ();
		// The exact-class check keeps subclasses from activating a second peer.
		if (getClass () == AccEventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Nordicid.Nurapi.IAccEventListenerImplementor, NoridcBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void accessoryEvent (com.nordicid.nurapi.NurEventAccessory p0)
	{
		n_accessoryEvent (p0);
	}

	private native void n_accessoryEvent (com.nordicid.nurapi.NurEventAccessory p0);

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

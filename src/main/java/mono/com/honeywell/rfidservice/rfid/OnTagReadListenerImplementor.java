/*
 * Hands each batch of tag reads from a Java OnTagReadListener to a managed peer bound when the
 * object is built.
 */
package mono.com.honeywell.rfidservice.rfid;

public class OnTagReadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.honeywell.rfidservice.rfid.OnTagReadListener
{

	public OnTagReadListenerImplementor ()
	{
		super ();
		if (getClass () == OnTagReadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Honeywell.Rfidservice.Rfid.IOnTagReadListenerImplementor, HoneywellRFIDBindingLib", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The array is passed along without any check, so null or empty batches also reach the managed
	 * side.
	 */
	public void onTagRead (com.honeywell.rfidservice.rfid.TagReadData[] p0)
	{
		n_onTagRead (p0);
	}

	private native void n_onTagRead (com.honeywell.rfidservice.rfid.TagReadData[] p0);

	private java.util.ArrayList refList;
	/**
	 * Holds Java objects for the managed peer so they stay reachable; created on first use.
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

/*
 * Relays reader discovery, status and tag-read callbacks from a Java CallbackListener to a managed
 * peer. Each public method hands its arguments, in the same order, to a private native method
 * bound to the managed type named in the constructor, so the managed side must keep those
 * parameter lists. The reference list holds Java objects the managed peer points at until the
 * runtime clears it.
 */
package mono.com.clev.zebralib;

public class CallbackListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.jalrotor.zebralib.CallbackListener
{

	public CallbackListenerImplementor ()
	{
		super ();
		// Only the exact class activates here; a subclass activates itself, which avoids a second
		// peer.
		if (getClass () == CallbackListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Clev.Zebralib.ICallbackListenerImplementor, Zebra_RFIDAPI3_SDK_2.0.4.192_withConnector", "", this, new java.lang.Object[] {  });
	}


	public void onReaderAppeared (java.lang.String p0, java.lang.String p1)
	{
		n_onReaderAppeared (p0, p1);
	}

	private native void n_onReaderAppeared (java.lang.String p0, java.lang.String p1);


	public void onReaderDisappeared (java.lang.String p0, java.lang.String p1)
	{
		n_onReaderDisappeared (p0, p1);
	}

	private native void n_onReaderDisappeared (java.lang.String p0, java.lang.String p1);


	public void onStatusEvent (java.lang.String p0, boolean p1, boolean p2)
	{
		n_onStatusEvent (p0, p1, p2);
	}

	private native void n_onStatusEvent (java.lang.String p0, boolean p1, boolean p2);


	/**
	 * All twelve values go across by position, so a reordering on either side would mismatch the
	 * managed handler.
	 */
	public void onTagReadEvent (boolean p0, boolean p1, boolean p2, java.lang.String p3, java.lang.String p4, int p5, boolean p6, int p7, java.lang.String p8, int p9, int p10, int p11)
	{
		n_onTagReadEvent (p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
	}

	private native void n_onTagReadEvent (boolean p0, boolean p1, boolean p2, java.lang.String p3, java.lang.String p4, int p5, boolean p6, int p7, java.lang.String p8, int p9, int p10, int p11);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Does nothing if no reference was ever added, because the list is still null.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

/*
 * Lets managed .NET code handle Android broadcasts: construction activates the managed peer type
 * named in the string, each onReceive call is passed unchanged to a native method, and a list
 * built on first use keeps Java objects reachable for the peer.
 */
package dorreria;

public class WT6000Scanner_WT6000Receiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public WT6000Scanner_WT6000Receiver ()
	{
		super ();
		// The exact-class test skips activation while a subclass is being built, so that
		// subclass's own constructor activates its own peer instead.
		if (getClass () == WT6000Scanner_WT6000Receiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Zebra.WT6000.WT6000Scanner+WT6000Receiver, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, and duplicates and nulls are simply appended; the objects
	 * stay reachable as long as this receiver is, until monodroidClearReferences empties the list.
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

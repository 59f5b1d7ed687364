/*
 * Forwards each broadcast this receiver gets to a managed peer through the native n_onReceive,
 * with no filtering on the Java side. The parameterless constructor activates the peer, and
 * refList keeps Java objects the managed side references reachable.
 */
package ixrerix;

public class DefaultBluebirdBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public DefaultBluebirdBroadcastReceiver ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == DefaultBluebirdBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Bluebird.DefaultBluebirdBroadcastReceiver, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add and holds duplicates; only monodroidClearReferences
		// removes its entries.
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

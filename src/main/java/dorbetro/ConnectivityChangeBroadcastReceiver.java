/*
 * Forwards Android broadcasts to a paired managed object of the Mono runtime. The constructor
 * activates that peer, and onReceive passes its context and intent unchanged to the native method.
 */
package dorbetro;

public class ConnectivityChangeBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public ConnectivityChangeBroadcastReceiver ()
	{
		super ();
		// The class check limits activation to exact instances, so a subclass constructor can
		// activate its own peer type instead.
		if (getClass () == ConnectivityChangeBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Exchanging.ConnectivityChangeBroadcastReceiver, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		n_onReceive (p0, p1);
	}

	private native void n_onReceive (android.content.Context p0, android.content.Intent p1);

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

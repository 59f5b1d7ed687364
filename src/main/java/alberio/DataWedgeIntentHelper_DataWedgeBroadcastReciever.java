/*
 * Forwards each broadcast that Android delivers to managed code: onReceive passes the context and
 * intent unchanged to n_onReceive. The constructor binds the Java object to its managed instance,
 * and refList keeps Java objects reachable for as long as this peer needs them.
 */
package alberio;

public class DataWedgeIntentHelper_DataWedgeBroadcastReciever
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public DataWedgeIntentHelper_DataWedgeBroadcastReciever ()
	{
		super ();
		// The exact-class check keeps a subclass from activating this managed type, so a subclass
		// activates its own type instead.
		if (getClass () == DataWedgeIntentHelper_DataWedgeBroadcastReciever.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.DataWedge.DataWedgeIntentHelper+DataWedgeBroadcastReciever, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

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

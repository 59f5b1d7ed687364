/*
 * Hands each broadcast this receiver gets to a managed peer through the native n_onReceive,
 * passing context and intent unchanged. The parameterless constructor activates that peer, and
 * refList keeps Java objects it references reachable.
 */
package fenvinix;

public class PluginRfidReaderBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public PluginRfidReaderBroadcastReceiver ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == PluginRfidReaderBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Plugins.PluginRfidReaderBroadcastReceiver, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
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
		// The list is built lazily; clearing later empties it without setting the field back to
		// null.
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

/*
 * Hands each broadcast this receiver gets to a managed peer through the native n_onReceive,
 * without looking at the intent's action or extras first. The parameterless constructor activates
 * that peer, and refList holds Java objects it references.
 */
package fenvinix;

public class PluginBarcodeScannerBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public PluginBarcodeScannerBroadcastReceiver ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == PluginBarcodeScannerBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Plugins.PluginBarcodeScannerBroadcastReceiver, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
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
		// Duplicates are kept: adding the same object twice stores two entries until
		// monodroidClearReferences empties the list.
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

/*
 * Passes each received broadcast to a managed receiver: the constructor activates the managed
 * counterpart, and onReceive hands context and intent to native code untouched.
 */
package dravolio;

public class BarcodeReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public BarcodeReceiver ()
	{
		super ();
		// getClass is compared to this exact class, so constructing a subclass skips this
		// activation call.
		if (getClass () == BarcodeReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.CSI.BarcodeReceiver, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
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

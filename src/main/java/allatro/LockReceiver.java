/*
 * Bridges a broadcast receiver to its managed implementation: the constructor activates the
 * managed peer, and every onReceive call goes unchanged to a native method bound to it.
 */
package allatro;

public class LockReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public LockReceiver ()
	{
		super ();
		// Only an instance of exactly this class activates here; a subclass instance fails the
		// check.
		if (getClass () == LockReceiver.class)
			mono.android.TypeManager.Activate ("MobileSMARTS.LockReceiver, MobileSMARTS", "", this, new java.lang.Object[] {  });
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

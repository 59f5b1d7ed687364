/*
 * Java-side peer of a managed broadcast receiver: building the object activates its managed
 * counterpart through the type manager, and onReceive simply forwards context and intent to native
 * code.
 */
package allatro;

public class ScreenLockReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public ScreenLockReceiver ()
	{
		super ();
		if (getClass () == ScreenLockReceiver.class)
			mono.android.TypeManager.Activate ("MobileSMARTS.ScreenLockReceiver, MobileSMARTS", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

	/**
	 * Keeps objects added through monodroidAddReference strongly reachable until
	 * monodroidClearReferences empties it.
	 */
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

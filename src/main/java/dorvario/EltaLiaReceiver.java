/*
 * Passes every broadcast this Android receiver gets to a managed .NET peer, which the
 * parameterless constructor creates through TypeManager.Activate. onReceive hands the context and
 * intent unchanged to the native n_onReceive, and refList keeps Java objects that peer references
 * reachable.
 */
package dorvario;

public class EltaLiaReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public EltaLiaReceiver ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == EltaLiaReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Hardware.EltaLia.EltaLiaReceiver, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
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
		// The list is created on first use, so a receiver that never gets a reference allocates
		// none.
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

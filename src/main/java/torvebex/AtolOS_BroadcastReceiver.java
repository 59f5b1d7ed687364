/*
 * Delivers broadcasts to a managed peer, passing each received context and intent to native code.
 * The Context constructor passes the context to the peer only, and in both constructors the Java
 * superclass is built without arguments.
 */
package torvebex;

public class AtolOS_BroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public AtolOS_BroadcastReceiver ()
	{
		super ();
		if (getClass () == AtolOS_BroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Atol.AtolOS.AtolOS_BroadcastReceiver, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	public AtolOS_BroadcastReceiver (android.content.Context p0)
	{
		super ();
		if (getClass () == AtolOS_BroadcastReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Atol.AtolOS.AtolOS_BroadcastReceiver, Seldaren.Compact.Hardware", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	@Override
	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		// No filtering happens here, so every intent that reaches this receiver goes to the native
		// side.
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

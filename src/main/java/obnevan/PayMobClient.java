/*
 * Receives Android service-binding callbacks and passes each to a managed peer. The callbacks are
 * a connection with its binder, a disconnection, a dead binding and a null binding. Because the
 * class implements ServiceConnection, an instance can be given when binding a service. Each
 * callback forwards its component name, plus the binder on connect, to its native counterpart.
 */
package obnevan;

public class PayMobClient
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.content.ServiceConnection
{

	public PayMobClient ()
	{
		super ();
		if (getClass () == PayMobClient.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Pinpad.SberPayMob.PayMobClient, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onServiceConnected (android.content.ComponentName p0, android.os.IBinder p1)
	{
		n_onServiceConnected (p0, p1);
	}

	private native void n_onServiceConnected (android.content.ComponentName p0, android.os.IBinder p1);


	@Override
	public void onServiceDisconnected (android.content.ComponentName p0)
	{
		n_onServiceDisconnected (p0);
	}

	private native void n_onServiceDisconnected (android.content.ComponentName p0);


	/**
	 * ServiceConnection gives onBindingDied and onNullBinding default bodies. Overriding them here
	 * routes those cases to the peer as well.
	 */
	@Override
	public void onBindingDied (android.content.ComponentName p0)
	{
		n_onBindingDied (p0);
	}

	private native void n_onBindingDied (android.content.ComponentName p0);


	@Override
	public void onNullBinding (android.content.ComponentName p0)
	{
		n_onNullBinding (p0);
	}

	private native void n_onNullBinding (android.content.ComponentName p0);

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

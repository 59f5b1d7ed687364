/*
 * Implements ServiceConnection for a managed peer type: the constructor activates the peer, and
 * every binding callback from the system is forwarded with its arguments to a private native
 * method, returning nothing.
 */
package garbevan;

public class SberbankSDKPluginConnection
	implements
		mono.android.IGCUserPeer,
		android.content.ServiceConnection
{

	public SberbankSDKPluginConnection ()
	{
		super ();
		if (getClass () == SberbankSDKPluginConnection.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Pinpad.SberbankSDKPluginConnection, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Gets the service's binder once binding succeeds and passes it, with the component name, to
	 * native code.
	 */
	@Override
	public void onServiceConnected (android.content.ComponentName name, android.os.IBinder binder)
	{
		n_onServiceConnected (name, binder);
	}

	private native void n_onServiceConnected (android.content.ComponentName name, android.os.IBinder binder);


	@Override
	public void onServiceDisconnected (android.content.ComponentName name)
	{
		n_onServiceDisconnected (name);
	}

	private native void n_onServiceDisconnected (android.content.ComponentName name);


	/**
	 * Binding death and null binding are forwarded too, so the managed peer sees all four
	 * connection outcomes.
	 */
	@Override
	public void onBindingDied (android.content.ComponentName name)
	{
		n_onBindingDied (name);
	}

	private native void n_onBindingDied (android.content.ComponentName name);


	@Override
	public void onNullBinding (android.content.ComponentName name)
	{
		n_onNullBinding (name);
	}

	private native void n_onNullBinding (android.content.ComponentName name);

	/**
	 * Stays null until the first reference is added.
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

/*
 * Receives service binding callbacks for a managed connection object: the constructor activates
 * its managed peer, and all four ServiceConnection callbacks, including binding death and null
 * binding, are forwarded with their arguments to native methods.
 */
package garbevan;

public class AtolPinpadPluginConnection
	implements
		mono.android.IGCUserPeer,
		android.content.ServiceConnection
{

	public AtolPinpadPluginConnection ()
	{
		super ();
		if (getClass () == AtolPinpadPluginConnection.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Pinpad.AtolPinpadPluginConnection, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The component name and binder are passed on unchanged, with no check for null.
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


	@Override
	public void onBindingDied (android.content.ComponentName name)
	{
		n_onBindingDied (name);
	}

	private native void n_onBindingDied (android.content.ComponentName name);


	/**
	 * Forwarded like the other callbacks; nothing here unbinds or retries.
	 */
	@Override
	public void onNullBinding (android.content.ComponentName name)
	{
		n_onNullBinding (name);
	}

	private native void n_onNullBinding (android.content.ComponentName name);

	/**
	 * Grows with each monodroidAddReference call and keeps duplicates, until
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

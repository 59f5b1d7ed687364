/*
 * Forwards Android's service binding lifecycle to a managed peer: the connect callback passes the
 * component name and IBinder, and the disconnect, binding-died and null-binding callbacks pass
 * only the component name. Each callback calls its native twin directly and returns nothing. The
 * parameterless constructor creates the managed peer, and refList holds Java objects it
 * references.
 */
package fenvinix;

public class PluginInteropConnection
	implements
		mono.android.IGCUserPeer,
		android.content.ServiceConnection
{

	public PluginInteropConnection ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == PluginInteropConnection.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Plugins.PluginInteropConnection, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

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
		// ServiceConnection supplies an empty default for onBindingDied and onNullBinding;
		// overriding them here sends both cases to the managed peer too.
		n_onBindingDied (name);
	}

	private native void n_onBindingDied (android.content.ComponentName name);


	@Override
	public void onNullBinding (android.content.ComponentName name)
	{
		n_onNullBinding (name);
	}

	private native void n_onNullBinding (android.content.ComponentName name);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Clearing only empties the list and keeps it allocated, so a later add reuses the same
		// ArrayList.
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

/*
 * Receives Android's service binding callbacks and forwards each one to a managed peer through a
 * matching native method. onServiceConnected carries the IBinder the service returned, while
 * onServiceDisconnected, onBindingDied and onNullBinding carry only the component name. The
 * parameterless constructor activates the peer, and refList keeps Java objects it references
 * reachable.
 */
package fenvinix;

public class PluginBarcodeScannerConnection
	implements
		mono.android.IGCUserPeer,
		android.content.ServiceConnection
{

	public PluginBarcodeScannerConnection ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == PluginBarcodeScannerConnection.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Plugins.PluginBarcodeScannerConnection, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onServiceConnected (android.content.ComponentName name, android.os.IBinder binder)
	{
		// The binder goes straight to the managed side; this class keeps no field for it.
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
		// Overriding this and onNullBinding replaces ServiceConnection's empty default methods, so
		// those cases reach the managed peer as well.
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

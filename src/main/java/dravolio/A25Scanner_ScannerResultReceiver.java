/*
 * Receives broadcasts on the Java side for a managed nested receiver type: construction activates
 * that type, and onReceive forwards context and intent without inspecting them.
 */
package dravolio;

public class A25Scanner_ScannerResultReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public A25Scanner_ScannerResultReceiver ()
	{
		super ();
		if (getClass () == A25Scanner_ScannerResultReceiver.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.CSI.A25Scanner+ScannerResultReceiver, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

	/**
	 * Created lazily on the first added reference, so an instance that never gets one keeps this
	 * null and clearing does nothing.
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

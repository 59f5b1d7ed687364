/*
 * Android Service whose four overridden lifecycle callbacks (onCreate, onBind, onUnbind and
 * onDestroy) each pass through to a native method. Android calls onCreate before any bind and
 * onDestroy last, so managed setup and teardown follow that order.
 */
package tormelor;

public abstract class RemoteBarcodeDeviceService
	extends android.app.Service
	implements
		mono.android.IGCUserPeer
{

	public RemoteBarcodeDeviceService ()
	{
		super ();
		if (getClass () == RemoteBarcodeDeviceService.class)
			mono.android.TypeManager.Activate ("Seldaren.Barcoding.Remote.RemoteBarcodeDeviceService, Seldaren.Barcoding", "", this, new java.lang.Object[] {  });
	}


	public void onCreate ()
	{
		n_onCreate ();
	}

	private native void n_onCreate ();


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	public android.os.IBinder onBind (android.content.Intent intent)
	{
		return n_onBind (intent);
	}

	private native android.os.IBinder n_onBind (android.content.Intent intent);


	/**
	 * Returning true asks Android to call onRebind, rather than onBind, when clients bind again
	 * later.
	 */
	public boolean onUnbind (android.content.Intent intent)
	{
		return n_onUnbind (intent);
	}

	private native boolean n_onUnbind (android.content.Intent intent);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

/*
 * Android Service whose onCreate, onStartCommand and onBind each pass straight to a matching
 * native method and return its result. The constructor registers the object with
 * mono.android.TypeManager. refList keeps strong references from monodroidAddReference until
 * monodroidClearReferences empties it.
 */
package com.seldaren.primary;

public class KeepAliveService
	extends
		android.app.Service
	implements
		mono.android.IGCUserPeer
{

	public KeepAliveService ()
	{
		super ();
		// The exact-class check skips activation while a subclass is being constructed.
		if (getClass () == KeepAliveService.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.KeepAliveService, MobileSMARTS", "", this, new java.lang.Object[] {  });
	}


	public void onCreate ()
	{
		n_onCreate ();
	}

	private native void n_onCreate ();


	public int onStartCommand (android.content.Intent p0, int p1, int p2)
	{
		return n_onStartCommand (p0, p1, p2);
	}

	private native int n_onStartCommand (android.content.Intent p0, int p1, int p2);


	public android.os.IBinder onBind (android.content.Intent p0)
	{
		return n_onBind (p0);
	}

	private native android.os.IBinder n_onBind (android.content.Intent p0);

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

/*
 * Receives decode results for a managed callback: construction activates the managed peer, and
 * onResult passes the scan array unchanged to native code.
 */
package obterix;

public class DecodeResultReciver
	implements
		mono.android.IGCUserPeer,
		com.huawei.hms.hmsscankit.OnResultCallback
{

	public DecodeResultReciver ()
	{
		super ();
		if (getClass () == DecodeResultReciver.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.DecodeResultReciver, Seldaren.Compact.Core.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The array arrives as given, with no null or empty check before forwarding.
	 */
	@Override
	public void onResult (com.huawei.hms.ml.scan.HmsScan[] scans)
	{
		n_onResult (scans);
	}

	private native void n_onResult (com.huawei.hms.ml.scan.HmsScan[] scans);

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

/*
 * Bridges a scanner result callback to a managed peer: construction activates the peer, each
 * result string is handed to native code unchanged, and a reference list keeps dependent Java
 * objects reachable.
 */
package quavalix;

/**
 * 扫描结果回调
 */
public class MertechScannerResult
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,com.obnovia.scanner.ScannerResult
{

	public MertechScannerResult ()
	{
		super ();
		// getClass() reports the runtime class, so a subclass skips this and activates its own
		// managed type instead.
		if (getClass () == MertechScannerResult.class) {
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.MertechMovfast.MertechScannerResult, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
		}
	}


	public void onResult (java.lang.String result)
	{
		n_onResult (result);
	}

	private native void n_onResult (java.lang.String result);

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

/*
 * Receives barcode results through AccBarcodeResultListener and hands each one, unchanged, to a
 * managed peer through a native method. Construction activates that peer, and the reference list
 * keeps dependent Java objects reachable.
 */
package vellevex;

public class ScanResultListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,com.nordicid.nurapi.AccBarcodeResultListener
{

	public ScanResultListener ()
	{
		super ();
		if (getClass () == ScanResultListener.class) {
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Nordic.ScanResultListener, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
		}
	}


	public void onBarcodeResult (com.nordicid.nurapi.AccBarcodeResult result)
	{
		// No result is inspected or dropped in Java before the native call.
		n_onBarcodeResult (result);
	}

	private native void n_onBarcodeResult (com.nordicid.nurapi.AccBarcodeResult result);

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

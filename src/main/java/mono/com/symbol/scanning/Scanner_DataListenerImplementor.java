/*
 * Forwards the scanner data callback into managed code by passing each collection unchanged to a
 * native method served by the peer activated in the constructor.
 */
package mono.com.symbol.scanning;

public class Scanner_DataListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.symbol.scanning.Scanner.DataListener
{
	public Scanner_DataListenerImplementor ()
	{
		super ();
		// Only the exact type creates its managed peer; subclasses activate their own.
		if (getClass () == Scanner_DataListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Symbol.Scanning.Scanner+IDataListenerImplementor, ZebraMediatekBindings", "", this, new java.lang.Object[] {  });
	}
	
	private native void n_onData (com.symbol.scanning.ScanDataCollection p0);
	
	
	public void onData (com.symbol.scanning.ScanDataCollection p0)
	{
		n_onData (p0);
	}
	
	/**
	 * Allocated on the first add only; it keeps added objects reachable until
	 * monodroidClearReferences empties it.
	 */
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

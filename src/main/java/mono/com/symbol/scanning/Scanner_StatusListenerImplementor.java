/*
 * Forwards the scanner status callback into managed code by passing each status object unchanged
 * to a native method served by the peer activated in the constructor.
 */
package mono.com.symbol.scanning;

public class Scanner_StatusListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.symbol.scanning.Scanner.StatusListener
{
	public Scanner_StatusListenerImplementor ()
	{
		super ();
		// Only the exact type creates its managed peer; subclasses activate their own.
		if (getClass () == Scanner_StatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Symbol.Scanning.Scanner+IStatusListenerImplementor, ZebraMediatekBindings", "", this, new java.lang.Object[] {  });
	}
	
	private native void n_onStatus (com.symbol.scanning.StatusData p0);
	
	
	public void onStatus (com.symbol.scanning.StatusData p0)
	{
		n_onStatus (p0);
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

/*
 * Passes each scanner event callback from the Java listener interface into managed code. Every
 * public event method forwards its arguments unchanged to a private native counterpart, which is
 * served by the managed peer activated in the constructor. The instance also holds Java object
 * references for the managed side and drops them on request.
 */
package mono.com.supers.bt.control;

public class SdkEventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.meltavik.bt.control.SdkEventListener
{
	/**
	 * Activation passes an empty signature and no arguments, so the managed peer is built without
	 * constructor arguments.
	 */
	public SdkEventListenerImplementor ()
	{
		super ();
		// Only the exact type creates its managed peer; subclasses activate their own.
		if (getClass () == SdkEventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Supers.BT.Control.ISdkEventListenerImplementor, MertechX21RMV3BindingLib", "", this, new java.lang.Object[] {  });
	}
	
	/**
	 * Implemented in managed code, not Java; each native method here has exactly one caller, its
	 * public wrapper below.
	 */
	private native void n_eventDiscoveryFinshed ();
	
	
	public void eventDiscoveryFinshed ()
	{
		n_eventDiscoveryFinshed ();
	}
	
	private native void n_eventScannerDisconnected (java.lang.String p0);
	
	
	public void eventScannerDisconnected (java.lang.String p0)
	{
		n_eventScannerDisconnected (p0);
	}
	
	private native void n_eventScannerConnectting (java.lang.String p0);
	
	
	public void eventScannerConnectting (java.lang.String p0)
	{
		n_eventScannerConnectting (p0);
	}
	
	private native void n_eventScannerConnectError (com.meltavik.bt.control.common.SuperDefs.SuperDefs_ERRORCODE p0);
	
	
	public void eventScannerConnectError (com.meltavik.bt.control.common.SuperDefs.SuperDefs_ERRORCODE p0)
	{
		n_eventScannerConnectError (p0);
	}
	
	private native void n_eventScannerConnected (java.lang.String p0, android.bluetooth.BluetoothDevice p1);
	
	
	public void eventScannerConnected (java.lang.String p0, android.bluetooth.BluetoothDevice p1)
	{
		n_eventScannerConnected (p0, p1);
	}
	
	private native void n_eventScannerSearch (android.bluetooth.BluetoothDevice p0);
	
	
	public void eventScannerSearch (android.bluetooth.BluetoothDevice p0)
	{
		n_eventScannerSearch (p0);
	}
	
	/**
	 * The byte array, int and string are handed over as is, with no copying or checking on the
	 * Java side.
	 */
	private native void n_eventBarcode (byte[] p0, int p1, java.lang.String p2);
	
	
	public void eventBarcode (byte[] p0, int p1, java.lang.String p2)
	{
		n_eventBarcode (p0, p1, p2);
	}
	
	/**
	 * Created lazily on first add, so a listener that never receives a reference allocates no
	 * list; entries stay reachable from this object until cleared.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	/**
	 * The null check covers a listener that never had a reference added; clearing keeps the empty
	 * list for later adds.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

/*
 * Adapts a Bluetooth barcode scanner SDK's event listener to a managed peer object. Each event
 * goes to a native method with its arguments unchanged. The events cover scanned barcode data,
 * devices found in a search, the end of discovery, connection progress, success, errors and
 * disconnection. The constructor activates the peer only for an exact instance of this class.
 * refList keeps registered objects reachable until the runtime clears it.
 */
package sellania;

public class MertechX21RingBarcodeScanner_SdkListenerAdapter
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.meltavik.bt.control.SdkEventListener
{

	public MertechX21RingBarcodeScanner_SdkListenerAdapter ()
	{
		super ();
		if (getClass () == MertechX21RingBarcodeScanner_SdkListenerAdapter.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.MertechMovfast.S55.MertechX21RingBarcodeScanner+SdkListenerAdapter, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The byte array, int and string pass through together. This method neither decodes the bytes
	 * nor checks the int against the array length.
	 */
	@Override
	public void eventBarcode (byte[] p0, int p1, java.lang.String p2)
	{
		n_eventBarcode (p0, p1, p2);
	}

	private native void n_eventBarcode (byte[] p0, int p1, java.lang.String p2);


	/**
	 * Names such as eventDiscoveryFinshed and eventScannerConnectting must match the SDK interface
	 * exactly for these overrides to compile, so their spelling has to stay as it is.
	 */
	@Override
	public void eventDiscoveryFinshed ()
	{
		n_eventDiscoveryFinshed ();
	}

	private native void n_eventDiscoveryFinshed ();


	@Override
	public void eventScannerConnectError (com.meltavik.bt.control.common.SuperDefs.SuperDefs_ERRORCODE p0)
	{
		n_eventScannerConnectError (p0);
	}

	private native void n_eventScannerConnectError (com.meltavik.bt.control.common.SuperDefs.SuperDefs_ERRORCODE p0);


	@Override
	public void eventScannerConnected (java.lang.String p0, android.bluetooth.BluetoothDevice p1)
	{
		n_eventScannerConnected (p0, p1);
	}

	private native void n_eventScannerConnected (java.lang.String p0, android.bluetooth.BluetoothDevice p1);


	@Override
	public void eventScannerConnectting (java.lang.String p0)
	{
		n_eventScannerConnectting (p0);
	}

	private native void n_eventScannerConnectting (java.lang.String p0);


	@Override
	public void eventScannerDisconnected (java.lang.String p0)
	{
		n_eventScannerDisconnected (p0);
	}

	private native void n_eventScannerDisconnected (java.lang.String p0);


	@Override
	public void eventScannerSearch (android.bluetooth.BluetoothDevice p0)
	{
		n_eventScannerSearch (p0);
	}

	private native void n_eventScannerSearch (android.bluetooth.BluetoothDevice p0);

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

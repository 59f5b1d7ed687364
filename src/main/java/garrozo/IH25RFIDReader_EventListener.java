/*
 * Relays RFID service events to a managed peer through one native method per callback. The events
 * are device connect and disconnect, reader creation, trigger state, trigger mode changes and tag
 * reads. Each override passes its arguments unchanged. The constructor activates the peer only for
 * an exact instance of this class. refList holds objects the runtime registers, keeping them
 * reachable until it is cleared.
 */
package garrozo;

public class IH25RFIDReader_EventListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.honeywell.rfidservice.EventListener,
		com.honeywell.rfidservice.rfid.OnTagReadListener
{

	public IH25RFIDReader_EventListener ()
	{
		super ();
		if (getClass () == IH25RFIDReader_EventListener.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Compact.Honeywell.Rfid.IH25RFIDReader+EventListener, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onDeviceConnected (java.lang.Object p0)
	{
		n_onDeviceConnected (p0);
	}

	private native void n_onDeviceConnected (java.lang.Object p0);


	@Override
	public void onDeviceDisconnected (java.lang.Object p0)
	{
		n_onDeviceDisconnected (p0);
	}

	private native void n_onDeviceDisconnected (java.lang.Object p0);


	@Override
	public void onReaderCreated (boolean p0, com.honeywell.rfidservice.rfid.RfidReader p1)
	{
		n_onReaderCreated (p0, p1);
	}

	private native void n_onReaderCreated (boolean p0, com.honeywell.rfidservice.rfid.RfidReader p1);


	@Override
	public void onRfidTriggered (boolean p0)
	{
		n_onRfidTriggered (p0);
	}

	private native void n_onRfidTriggered (boolean p0);


	@Override
	public void onTriggerModeSwitched (com.honeywell.rfidservice.TriggerMode p0)
	{
		n_onTriggerModeSwitched (p0);
	}

	private native void n_onTriggerModeSwitched (com.honeywell.rfidservice.TriggerMode p0);


	@Override
	public void onTagRead (com.honeywell.rfidservice.rfid.TagReadData[] p0)
	{
		// The tag array is handed over as is, so an empty or null batch reaches the native side
		// without any check here.
		n_onTagRead (p0);
	}

	private native void n_onTagRead (com.honeywell.rfidservice.rfid.TagReadData[] p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so a clear before any add does nothing.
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

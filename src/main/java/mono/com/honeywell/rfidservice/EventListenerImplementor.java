/*
 * Routes device connection, reader creation, trigger and trigger-mode events from a Java
 * EventListener to a managed peer. The constructor activates that peer, and after that each
 * callback passes its arguments unchanged to its native counterpart. The reference list, which the
 * runtime fills and empties, keeps Java objects held by the managed side from being collected.
 */
package mono.com.honeywell.rfidservice;

public class EventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.honeywell.rfidservice.EventListener
{

	public EventListenerImplementor ()
	{
		super ();
		// Skipped for subclasses, so only the most-derived constructor creates the peer.
		if (getClass () == EventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Honeywell.Rfidservice.IEventListenerImplementor, HoneywellRFIDBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void onDeviceConnected (java.lang.Object p0)
	{
		n_onDeviceConnected (p0);
	}

	private native void n_onDeviceConnected (java.lang.Object p0);


	public void onDeviceDisconnected (java.lang.Object p0)
	{
		n_onDeviceDisconnected (p0);
	}

	private native void n_onDeviceDisconnected (java.lang.Object p0);


	/**
	 * The flag and the reader are forwarded as a pair, with no null check on the reader here.
	 */
	public void onReaderCreated (boolean p0, com.honeywell.rfidservice.rfid.RfidReader p1)
	{
		n_onReaderCreated (p0, p1);
	}

	private native void n_onReaderCreated (boolean p0, com.honeywell.rfidservice.rfid.RfidReader p1);


	public void onRfidTriggered (boolean p0)
	{
		n_onRfidTriggered (p0);
	}

	private native void n_onRfidTriggered (boolean p0);


	public void onTriggerModeSwitched (com.honeywell.rfidservice.TriggerMode p0)
	{
		n_onTriggerModeSwitched (p0);
	}

	private native void n_onTriggerModeSwitched (com.honeywell.rfidservice.TriggerMode p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, so later adds reuse it.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

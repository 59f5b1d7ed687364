/*
 * Implements an RFID events listener interface for a managed nested handler: construction
 * activates the handler, and read and status notifications are passed, event object and all, to
 * native methods without filtering.
 */
package gardatia;

public class RFD40RfidReader_RfidEventHandler
	implements
		mono.android.IGCUserPeer,
		com.jalrotor.shaded.zebra.rfid.api3.RfidEventsListener
{

	public RFD40RfidReader_RfidEventHandler ()
	{
		super ();
		if (getClass () == RFD40RfidReader_RfidEventHandler.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.EmdkX.TC21.RFD40RfidReader+RfidEventHandler, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Called with a read-events object; nothing is buffered here, so each call reaches native code
	 * immediately.
	 */
	@Override
	public void eventReadNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidReadEvents events)
	{
		n_eventReadNotify (events);
	}

	private native void n_eventReadNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidReadEvents events);


	@Override
	public void eventStatusNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidStatusEvents events)
	{
		n_eventStatusNotify (events);
	}

	private native void n_eventStatusNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidStatusEvents events);

	/**
	 * References added here stay reachable until monodroidClearReferences runs.
	 */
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

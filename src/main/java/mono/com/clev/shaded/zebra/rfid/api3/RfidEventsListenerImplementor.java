/*
 * Forwards read and status events from a Java RfidEventsListener to a managed peer, passing each
 * event object as it is. The constructor activates the peer first, and the runtime uses the two
 * reference methods to hold or release Java objects that the managed peer refers to.
 */
package mono.com.clev.shaded.zebra.rfid.api3;

public class RfidEventsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.jalrotor.shaded.zebra.rfid.api3.RfidEventsListener
{

	public RfidEventsListenerImplementor ()
	{
		super ();
		// The empty signature string and empty argument array match a no-argument managed
		// constructor; subclasses skip this and activate their own type.
		if (getClass () == RfidEventsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Clev.Shaded.Zebra.Rfid.Api3.IRfidEventsListenerImplementor, ZebraRfid3ShadedBindings", "", this, new java.lang.Object[] {  });
	}


	public void eventReadNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidReadEvents p0)
	{
		n_eventReadNotify (p0);
	}

	private native void n_eventReadNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidReadEvents p0);


	public void eventStatusNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidStatusEvents p0)
	{
		n_eventStatusNotify (p0);
	}

	private native void n_eventStatusNotify (com.jalrotor.shaded.zebra.rfid.api3.RfidStatusEvents p0);

	/**
	 * Created on first add; duplicates are kept, since ArrayList does not check for them.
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

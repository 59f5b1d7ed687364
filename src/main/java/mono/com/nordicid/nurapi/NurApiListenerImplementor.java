/*
 * Bridges each callback of a Java NurApiListener to a managed peer, covering connection and client
 * events, inventory and tag-tracking streams, logging, programming progress and more. Each public
 * method is a one-line forward to a matching private native method, so the managed type named in
 * the constructor must register all of them with identical parameter lists. Nothing is buffered or
 * filtered, and each event runs synchronously on the thread that called the listener. The
 * reference list keeps reachable the Java objects that the managed peer points at.
 */
package mono.com.nordicid.nurapi;

public class NurApiListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.nordicid.nurapi.NurApiListener
{

	public NurApiListenerImplementor ()
	{
		super ();
		// Only the exact class activates; subclasses do this in their own constructors.
		if (getClass () == NurApiListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Nordicid.Nurapi.INurApiListenerImplementor, NoridcBindingLib", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Forwarded like every other event object here, without a null check.
	 */
	public void IOChangeEvent (com.nordicid.nurapi.NurEventIOChange p0)
	{
		n_IOChangeEvent (p0);
	}

	private native void n_IOChangeEvent (com.nordicid.nurapi.NurEventIOChange p0);


	public void autotuneEvent (com.nordicid.nurapi.NurEventAutotune p0)
	{
		n_autotuneEvent (p0);
	}

	private native void n_autotuneEvent (com.nordicid.nurapi.NurEventAutotune p0);


	public void bootEvent (java.lang.String p0)
	{
		n_bootEvent (p0);
	}

	private native void n_bootEvent (java.lang.String p0);


	public void clientConnectedEvent (com.nordicid.nurapi.NurEventClientInfo p0)
	{
		n_clientConnectedEvent (p0);
	}

	private native void n_clientConnectedEvent (com.nordicid.nurapi.NurEventClientInfo p0);


	public void clientDisconnectedEvent (com.nordicid.nurapi.NurEventClientInfo p0)
	{
		n_clientDisconnectedEvent (p0);
	}

	private native void n_clientDisconnectedEvent (com.nordicid.nurapi.NurEventClientInfo p0);


	/**
	 * Carries no data; connectedEvent and disconnectedEvent report only that the state changed.
	 */
	public void connectedEvent ()
	{
		n_connectedEvent ();
	}

	private native void n_connectedEvent ();


	public void debugMessageEvent (java.lang.String p0)
	{
		n_debugMessageEvent (p0);
	}

	private native void n_debugMessageEvent (java.lang.String p0);


	public void deviceSearchEvent (com.nordicid.nurapi.NurEventDeviceInfo p0)
	{
		n_deviceSearchEvent (p0);
	}

	private native void n_deviceSearchEvent (com.nordicid.nurapi.NurEventDeviceInfo p0);


	public void disconnectedEvent ()
	{
		n_disconnectedEvent ();
	}

	private native void n_disconnectedEvent ();


	public void epcEnumEvent (com.nordicid.nurapi.NurEventEpcEnum p0)
	{
		n_epcEnumEvent (p0);
	}

	private native void n_epcEnumEvent (com.nordicid.nurapi.NurEventEpcEnum p0);


	public void frequencyHopEvent (com.nordicid.nurapi.NurEventFrequencyHop p0)
	{
		n_frequencyHopEvent (p0);
	}

	private native void n_frequencyHopEvent (com.nordicid.nurapi.NurEventFrequencyHop p0);


	/**
	 * The extended and plain inventory streams share an event type but use separate native
	 * methods, so the managed side can tell them apart.
	 */
	public void inventoryExtendedStreamEvent (com.nordicid.nurapi.NurEventInventory p0)
	{
		n_inventoryExtendedStreamEvent (p0);
	}

	private native void n_inventoryExtendedStreamEvent (com.nordicid.nurapi.NurEventInventory p0);


	public void inventoryStreamEvent (com.nordicid.nurapi.NurEventInventory p0)
	{
		n_inventoryStreamEvent (p0);
	}

	private native void n_inventoryStreamEvent (com.nordicid.nurapi.NurEventInventory p0);


	/**
	 * The int and the message go across in that order.
	 */
	public void logEvent (int p0, java.lang.String p1)
	{
		n_logEvent (p0, p1);
	}

	private native void n_logEvent (int p0, java.lang.String p1);


	public void nxpEasAlarmEvent (com.nordicid.nurapi.NurEventNxpAlarm p0)
	{
		n_nxpEasAlarmEvent (p0);
	}

	private native void n_nxpEasAlarmEvent (com.nordicid.nurapi.NurEventNxpAlarm p0);


	public void programmingProgressEvent (com.nordicid.nurapi.NurEventProgrammingProgress p0)
	{
		n_programmingProgressEvent (p0);
	}

	private native void n_programmingProgressEvent (com.nordicid.nurapi.NurEventProgrammingProgress p0);


	public void tagTrackingChangeEvent (com.nordicid.nurapi.NurEventTagTrackingChange p0)
	{
		n_tagTrackingChangeEvent (p0);
	}

	private native void n_tagTrackingChangeEvent (com.nordicid.nurapi.NurEventTagTrackingChange p0);


	public void tagTrackingScanEvent (com.nordicid.nurapi.NurEventTagTrackingData p0)
	{
		n_tagTrackingScanEvent (p0);
	}

	private native void n_tagTrackingScanEvent (com.nordicid.nurapi.NurEventTagTrackingData p0);


	public void traceTagEvent (com.nordicid.nurapi.NurEventTraceTag p0)
	{
		n_traceTagEvent (p0);
	}

	private native void n_traceTagEvent (com.nordicid.nurapi.NurEventTraceTag p0);


	public void triggeredReadEvent (com.nordicid.nurapi.NurEventTriggeredRead p0)
	{
		n_triggeredReadEvent (p0);
	}

	private native void n_triggeredReadEvent (com.nordicid.nurapi.NurEventTriggeredRead p0);

	private java.util.ArrayList refList;
	/**
	 * Created lazily and grows until monodroidClearReferences empties it.
	 */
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

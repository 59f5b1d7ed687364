/*
 * Adapts every NurApiListener callback to a managed listener. Each public event method passes its
 * arguments unchanged to a private native counterpart, so no event is filtered or altered in Java.
 * The constructor activates the managed peer only for a direct instance and leaves subclasses to
 * activate their own type. The reference list keeps Java objects alive while the peer depends on
 * them.
 */
package vellevex;

public class BaseNurApiListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,com.nordicid.nurapi.NurApiListener
{

	public BaseNurApiListener ()
	{
		super ();
		// For a NordicApiListener instance this test is false, so only the subclass constructor
		// performs activation.
		if (getClass () == BaseNurApiListener.class) {
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Nordic.BaseNurApiListener, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
		}
	}


	public void IOChangeEvent (com.nordicid.nurapi.NurEventIOChange event)
	{
		// No null check is made; whatever the reader library delivers is passed through.
		n_IOChangeEvent (event);
	}

	private native void n_IOChangeEvent (com.nordicid.nurapi.NurEventIOChange event);


	public void autotuneEvent (com.nordicid.nurapi.NurEventAutotune event)
	{
		n_autotuneEvent (event);
	}

	private native void n_autotuneEvent (com.nordicid.nurapi.NurEventAutotune event);


	public void bootEvent (java.lang.String message)
	{
		// Boot and debug messages arrive as plain strings rather than event objects and are
		// forwarded as given.
		n_bootEvent (message);
	}

	private native void n_bootEvent (java.lang.String message);


	public void clientConnectedEvent (com.nordicid.nurapi.NurEventClientInfo event)
	{
		n_clientConnectedEvent (event);
	}

	private native void n_clientConnectedEvent (com.nordicid.nurapi.NurEventClientInfo event);


	public void clientDisconnectedEvent (com.nordicid.nurapi.NurEventClientInfo event)
	{
		n_clientDisconnectedEvent (event);
	}

	private native void n_clientDisconnectedEvent (com.nordicid.nurapi.NurEventClientInfo event);


	public void connectedEvent ()
	{
		// Connect and disconnect notifications carry no payload, so nothing is passed across.
		n_connectedEvent ();
	}

	private native void n_connectedEvent ();


	public void debugMessageEvent (java.lang.String message)
	{
		n_debugMessageEvent (message);
	}

	private native void n_debugMessageEvent (java.lang.String message);


	public void deviceSearchEvent (com.nordicid.nurapi.NurEventDeviceInfo event)
	{
		n_deviceSearchEvent (event);
	}

	private native void n_deviceSearchEvent (com.nordicid.nurapi.NurEventDeviceInfo event);


	public void disconnectedEvent ()
	{
		n_disconnectedEvent ();
	}

	private native void n_disconnectedEvent ();


	public void epcEnumEvent (com.nordicid.nurapi.NurEventEpcEnum event)
	{
		n_epcEnumEvent (event);
	}

	private native void n_epcEnumEvent (com.nordicid.nurapi.NurEventEpcEnum event);


	public void frequencyHopEvent (com.nordicid.nurapi.NurEventFrequencyHop event)
	{
		n_frequencyHopEvent (event);
	}

	private native void n_frequencyHopEvent (com.nordicid.nurapi.NurEventFrequencyHop event);


	public void inventoryExtendedStreamEvent (com.nordicid.nurapi.NurEventInventory event)
	{
		// Extended and plain inventory stream events share the NurEventInventory type but go to
		// separate native methods, which lets the managed side tell them apart.
		n_inventoryExtendedStreamEvent (event);
	}

	private native void n_inventoryExtendedStreamEvent (com.nordicid.nurapi.NurEventInventory event);


	public void inventoryStreamEvent (com.nordicid.nurapi.NurEventInventory event)
	{
		n_inventoryStreamEvent (event);
	}

	private native void n_inventoryStreamEvent (com.nordicid.nurapi.NurEventInventory event);


	public void logEvent (int level, java.lang.String message)
	{
		// The level integer is forwarded untouched together with its message; no level is filtered
		// in Java.
		n_logEvent (level, message);
	}

	private native void n_logEvent (int level, java.lang.String message);


	public void nxpEasAlarmEvent (com.nordicid.nurapi.NurEventNxpAlarm event)
	{
		n_nxpEasAlarmEvent (event);
	}

	private native void n_nxpEasAlarmEvent (com.nordicid.nurapi.NurEventNxpAlarm event);


	public void programmingProgressEvent (com.nordicid.nurapi.NurEventProgrammingProgress event)
	{
		n_programmingProgressEvent (event);
	}

	private native void n_programmingProgressEvent (com.nordicid.nurapi.NurEventProgrammingProgress event);


	public void tagTrackingChangeEvent (com.nordicid.nurapi.NurEventTagTrackingChange event)
	{
		n_tagTrackingChangeEvent (event);
	}

	private native void n_tagTrackingChangeEvent (com.nordicid.nurapi.NurEventTagTrackingChange event);


	public void tagTrackingScanEvent (com.nordicid.nurapi.NurEventTagTrackingData event)
	{
		n_tagTrackingScanEvent (event);
	}

	private native void n_tagTrackingScanEvent (com.nordicid.nurapi.NurEventTagTrackingData event);


	public void traceTagEvent (com.nordicid.nurapi.NurEventTraceTag event)
	{
		n_traceTagEvent (event);
	}

	private native void n_traceTagEvent (com.nordicid.nurapi.NurEventTraceTag event);


	public void triggeredReadEvent (com.nordicid.nurapi.NurEventTriggeredRead event)
	{
		n_triggeredReadEvent (event);
	}

	private native void n_triggeredReadEvent (com.nordicid.nurapi.NurEventTriggeredRead event);

	/**
	 * Holds strong references on behalf of the managed peer. The list is created only on the first
	 * add, so a listener that never receives one allocates nothing.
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
		// Clearing keeps the list for reuse. Before any add there is nothing to clear, and the
		// null check avoids a NullPointerException.
		if (refList != null)
			refList.clear ();
	}
}

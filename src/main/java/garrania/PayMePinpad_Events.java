/*
 * Receives the four engine callbacks overridden here (login success, error, reversal result and
 * payment status change) and forwards each one's arguments unchanged to a matching native method,
 * which the Mono runtime routes to a managed object. The constructor links this Java object to
 * that managed peer. The reference list keeps Java objects reachable for as long as the managed
 * side asks.
 */
package garrania;

public class PayMePinpad_Events
	extends ru.elsatra.PMCore.PMEngineEvents
	implements
		mono.android.IGCUserPeer
{

	public PayMePinpad_Events ()
	{
		super ();
		// The exact-class check means activation with an empty signature and no arguments runs
		// only when this class itself is instantiated, not for a subclass.
		if (getClass () == PayMePinpad_Events.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.PayMeRelease.PayMePinpad+Events, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
		}
	}


	@Override
	public void loginSuccess (ru.elsatra.PMCore.Network.Rest.Models.Responses.LoginResponse response)
	{
		n_loginSuccess (response);
	}

	private native void n_loginSuccess (ru.elsatra.PMCore.Network.Rest.Models.Responses.LoginResponse response);


	/**
	 * The code and message are passed through as given; nothing here checks or maps them.
	 */
	@Override
	public void errorOccured (int code, java.lang.String message)
	{
		n_errorOccured (code, message);
	}

	private native void n_errorOccured (int code, java.lang.String message);


	@Override
	public void reversalPaymentResult (java.lang.String result, int code)
	{
		n_reversalPaymentResult (result, code);
	}

	private native void n_reversalPaymentResult (java.lang.String result, int code);


	@Override
	public void paymentStatusUpdated (ru.elsatra.PMCore.PMEngine.PMStatus status, java.lang.Object data)
	{
		n_paymentStatusUpdated (status, data);
	}

	private native void n_paymentStatusUpdated (ru.elsatra.PMCore.PMEngine.PMStatus status, java.lang.Object data);

	/**
	 * The managed peer asks for objects to be held here, so they stay strongly reachable from this
	 * Java object. The list is created on the first add, and clearing only empties it.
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

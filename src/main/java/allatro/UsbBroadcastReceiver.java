/*
 * Forwards broadcasts to a managed receiver: the parameterless constructor activates the managed
 * type, and onReceive passes its arguments straight to a native method and adds nothing of its
 * own.
 */
package allatro;

public class UsbBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public UsbBroadcastReceiver ()
	{
		super ();
		// The empty signature string and empty argument array select the managed parameterless
		// constructor.
		if (getClass () == UsbBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("MobileSMARTS.UsbBroadcastReceiver, MobileSMARTS", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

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

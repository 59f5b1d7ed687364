/*
 * Receives the outcome of an asynchronous create request and passes it to managed code: onCreate
 * forwards the created object on success and onError forwards the message on failure.
 */
package jalrelin;

public class CreateAdapter
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.honeywell.osservice.sdk.CreateListener
{

	public CreateAdapter ()
	{
		super ();
		if (getClass () == CreateAdapter.class)
			mono.android.TypeManager.Activate ("Honeywell.AIDC.Droid.OS.CreateAdapter, Droid.OS", "", this, new java.lang.Object[] {  });
	}

	public void onCreate (java.lang.Object created)
	{
		n_onCreate (created);
	}

	private native void n_onCreate (java.lang.Object created);


	public void onError (java.lang.String message)
	{
		n_onError (message);
	}

	private native void n_onError (java.lang.String message);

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

/*
 * Passes a Java CreateListener's create and error callbacks to a managed peer bound at
 * construction. The created object arrives as a plain Object and the error as a String.
 */
package mono.com.honeywell.osservice.sdk;

public class CreateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.honeywell.osservice.sdk.CreateListener
{

	public CreateListenerImplementor ()
	{
		super ();
		if (getClass () == CreateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Honeywell.Osservice.Sdk.ICreateListenerImplementor, Droid.OS", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Forwarded as Object with no cast or null check here.
	 */
	public void onCreate (java.lang.Object p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (java.lang.Object p0);


	public void onError (java.lang.String p0)
	{
		n_onError (p0);
	}

	private native void n_onError (java.lang.String p0);

	private java.util.ArrayList refList;
	/**
	 * Keeps a Java object reachable while the managed peer refers to it; the list grows until it
	 * is cleared.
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

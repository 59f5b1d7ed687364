/*
 * Hands an activity's results to a managed peer: onActivityResult forwards the request code,
 * result code and intent to native code. Each constructor selects the peer constructor by its
 * signature string.
 */
package mitetec;

public class StorageAccessFrameworkManager
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{

	public StorageAccessFrameworkManager ()
	{
		super ();
		if (getClass () == StorageAccessFrameworkManager.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.StorageAccessFrameworkManager, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}


	public StorageAccessFrameworkManager (android.content.Context p0, java.lang.String p1, java.lang.String p2)
	{
		super ();
		// The signature lists the managed parameter types in the same order as the argument array.
		// The Java superclass receives none of these values; only the peer gets the context and
		// both strings.
		if (getClass () == StorageAccessFrameworkManager.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.StorageAccessFrameworkManager, Seldaren.Compact.Hardware", "Android.Content.Context, Mono.Android:System.String, System.Private.CoreLib:System.String, System.Private.CoreLib", this, new java.lang.Object[] { p0, p1, p2 });
	}


	@Override
	public void onActivityResult (int p0, int p1, android.content.Intent p2)
	{
		n_onActivityResult (p0, p1, p2);
	}

	private native void n_onActivityResult (int p0, int p1, android.content.Intent p2);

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

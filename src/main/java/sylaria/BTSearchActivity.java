/*
 * Ties an AppCompat activity to its managed peer, forwarding creation and the toolbar Up action to
 * native methods; the two constructors differ only in whether a content layout id is passed on to
 * activation.
 */
package sylaria;

public class BTSearchActivity
	extends androidx.appcompat.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
	public BTSearchActivity ()
	{
		super ();
		if (getClass () == BTSearchActivity.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.BTSearchActivity, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
		}
	}

	public BTSearchActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == BTSearchActivity.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.BTSearchActivity, Seldaren.Compact.Core", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	/**
	 * The boolean from the managed side reports whether Up navigation was handled.
	 */
	public boolean onSupportNavigateUp ()
	{
		return n_onSupportNavigateUp ();
	}

	private native boolean n_onSupportNavigateUp ();


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	private java.util.ArrayList refList;
	/**
	 * Kept per instance and created on first use only.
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

/*
 * Customizes the dialog that edits a text preference: the managed peer supplies the dialog's
 * content view and then fills it, in the order the base fragment calls the two methods.
 */
package sylaria;

public class EditTextPreferenceDialog
	extends androidx.preference.EditTextPreferenceDialogFragmentCompat
	implements
		mono.android.IGCUserPeer
{
	public EditTextPreferenceDialog ()
	{
		super ();
		if (getClass () == EditTextPreferenceDialog.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.EditTextPreferenceDialog, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The view returned by the native side becomes the dialog body and is later passed to
	 * onBindDialogView.
	 */
	public android.view.View onCreateDialogView (android.content.Context context)
	{
		return n_onCreateDialogView (context);
	}

	private native android.view.View n_onCreateDialogView (android.content.Context context);


	public void onBindDialogView (android.view.View view)
	{
		n_onBindDialogView (view);
	}

	private native void n_onBindDialogView (android.view.View view);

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

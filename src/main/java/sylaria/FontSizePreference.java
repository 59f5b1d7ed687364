/*
 * Defines a custom preference whose row binding, initial value and change handling belong to the
 * managed peer. It also implements the change-listener interface, so when registered on a
 * preference it is asked to approve each new value before that value is stored. The four
 * constructors follow the base Preference ones and bind only exact instances to the managed type.
 */
package sylaria;

public class FontSizePreference
	extends androidx.preference.Preference
	implements
		mono.android.IGCUserPeer,
		androidx.preference.Preference.OnPreferenceChangeListener
{
	public FontSizePreference (android.content.Context context)
	{
		super (context);
		if (getClass () == FontSizePreference.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizePreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	public FontSizePreference (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FontSizePreference.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizePreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public FontSizePreference (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == FontSizePreference.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizePreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	public FontSizePreference (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == FontSizePreference.class) {
			// With all four arguments, the signature lists Context, IAttributeSet and two Int32
			// entries, matching context, attrs, defStyleAttr and defStyleRes.
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizePreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	/**
	 * Binding happens each time the list shows this row, so the managed code may run many times
	 * for one preference.
	 */
	public void onBindViewHolder (androidx.preference.PreferenceViewHolder holder)
	{
		n_onBindViewHolder (holder);
	}

	private native void n_onBindViewHolder (androidx.preference.PreferenceViewHolder holder);


	/**
	 * restorePersistedValue and defaultValue are passed on as received; the native side decides
	 * which value to apply.
	 */
	public void onSetInitialValue (boolean restorePersistedValue, java.lang.Object defaultValue)
	{
		n_onSetInitialValue (restorePersistedValue, defaultValue);
	}

	private native void n_onSetInitialValue (boolean restorePersistedValue, java.lang.Object defaultValue);


	/**
	 * A true result lets the new value be kept, and false makes the caller discard it. The
	 * preference argument says which preference changed, since one listener may serve several.
	 */
	public boolean onPreferenceChange (androidx.preference.Preference preference, java.lang.Object newValue)
	{
		return n_onPreferenceChange (preference, newValue);
	}

	private native boolean n_onPreferenceChange (androidx.preference.Preference preference, java.lang.Object newValue);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Removes all held references at once; the list itself stays for reuse.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

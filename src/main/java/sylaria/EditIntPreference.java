/*
 * Extends the text-entry preference so that reading, writing and defaulting its stored string,
 * along with initial-value setup and row binding, are decided by the managed peer. The four
 * constructors mirror the base ones, and each passes an activation signature whose colon-separated
 * entries match its argument array one to one. Because getPersistedString and persistString are
 * overridden, base-class code that loads or saves the text value also goes through the native
 * side.
 */
package sylaria;

public class EditIntPreference
	extends androidx.preference.EditTextPreference
	implements
		mono.android.IGCUserPeer
{
	public EditIntPreference (android.content.Context context)
	{
		super (context);
		if (getClass () == EditIntPreference.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.EditIntPreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	public EditIntPreference (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == EditIntPreference.class) {
			// For example, with context and attrs the signature has two entries, Context then
			// IAttributeSet, matching the two-element array.
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.EditIntPreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public EditIntPreference (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == EditIntPreference.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.EditIntPreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	public EditIntPreference (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == EditIntPreference.class) {
			// The two trailing Int32 entries correspond to defStyleAttr and defStyleRes, in that
			// order.
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.EditIntPreference, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	public void onSetInitialValue (boolean restorePersistedValue, java.lang.Object defaultValue)
	{
		n_onSetInitialValue (restorePersistedValue, defaultValue);
	}

	private native void n_onSetInitialValue (boolean restorePersistedValue, java.lang.Object defaultValue);


	public void onBindViewHolder (androidx.preference.PreferenceViewHolder holder)
	{
		n_onBindViewHolder (holder);
	}

	private native void n_onBindViewHolder (androidx.preference.PreferenceViewHolder holder);


	/**
	 * The argument is what the caller wants back when nothing is stored; the managed side decides
	 * which string is returned.
	 */
	public java.lang.String getPersistedString (java.lang.String defaultReturnValue)
	{
		return n_getPersistedString (defaultReturnValue);
	}

	private native java.lang.String n_getPersistedString (java.lang.String defaultReturnValue);


	public void setDefaultValue (java.lang.Object defaultValue)
	{
		n_setDefaultValue (defaultValue);
	}

	private native void n_setDefaultValue (java.lang.Object defaultValue);


	/**
	 * The base class treats the result as whether the value was stored.
	 */
	public boolean persistString (java.lang.String value)
	{
		return n_persistString (value);
	}

	private native boolean n_persistString (java.lang.String value);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing leaves the list in place, so a following add does not reallocate.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

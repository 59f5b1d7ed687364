/*
 * Java peer for a managed Wi-Fi connection form derived from FormControl. Besides the four
 * standard view constructors, it overrides dispatchKeyEvent: every key event goes to managed code,
 * and that code's answer is returned. Each constructor calls the matching FormControl constructor
 * before activating the managed peer with the same arguments.
 */
package zaldevio;

public class WiFiConnectionForm
	extends velrilin.FormControl
	implements
		mono.android.IGCUserPeer
{

	public WiFiConnectionForm (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// Activation happens only when the runtime class is exactly this one. The signature string
		// names each argument's .NET type in order so the matching managed constructor is chosen.
		if (getClass () == WiFiConnectionForm.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.WiFiConnectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	public WiFiConnectionForm (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == WiFiConnectionForm.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.WiFiConnectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	/**
	 * Layout inflation uses this two-argument form, with attrs holding the element's XML
	 * attributes.
	 */
	public WiFiConnectionForm (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == WiFiConnectionForm.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.WiFiConnectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	/**
	 * Context-only form for building the form in code without XML attributes.
	 */
	public WiFiConnectionForm (android.content.Context context)
	{
		super (context);
		if (getClass () == WiFiConnectionForm.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.WiFiConnectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	/**
	 * Key events reaching this form are handled by the managed implementation. Its boolean result
	 * tells the view hierarchy whether the event was consumed. super.dispatchKeyEvent is not
	 * called here, so any passing of the event to child views is up to the managed side.
	 */
	@Override
	public boolean dispatchKeyEvent (android.view.KeyEvent event)
	{
		return n_dispatchKeyEvent (event);
	}

	private native boolean n_dispatchKeyEvent (android.view.KeyEvent event);

	/**
	 * Objects the managed form asks to keep alive are held here; the list is created on the first
	 * add and only emptied when references are cleared.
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

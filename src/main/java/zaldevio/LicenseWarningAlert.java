/*
 * Java peer for a managed license warning view built on LinearLayout. It overrides no methods.
 * Each constructor matches one of the standard View constructor forms, so the view can be created
 * from code or inflated from layout XML. Each one passes its arguments to the matching
 * LinearLayout constructor, then activates the managed peer with the same arguments.
 */
package zaldevio;

public class LicenseWarningAlert
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Empty because no method here is routed to native code. Registration still binds this
		// Java class to its managed type when the class loads.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.Forms.LicenseWarningAlert, Seldaren.Compact.Core", LicenseWarningAlert.class, __md_methods);
	}


	/**
	 * The signature string names the .NET types in argument order (Context, IAttributeSet, Int32,
	 * Int32), joined by colons, so the runtime can pick the managed constructor with matching
	 * parameters.
	 */
	public LicenseWarningAlert (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == LicenseWarningAlert.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.LicenseWarningAlert, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	/**
	 * The three-argument form adds a default style attribute and leaves the style resource to
	 * LinearLayout.
	 */
	public LicenseWarningAlert (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == LicenseWarningAlert.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.LicenseWarningAlert, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	/**
	 * Layout inflation calls this two-argument form, with attrs holding the attributes of the
	 * view's XML element.
	 */
	public LicenseWarningAlert (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == LicenseWarningAlert.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.LicenseWarningAlert, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	/**
	 * Context-only form for creating the view in code; no XML attributes apply.
	 */
	public LicenseWarningAlert (android.content.Context context)
	{
		super (context);
		if (getClass () == LicenseWarningAlert.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.LicenseWarningAlert, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	/**
	 * References added by the managed peer are held here so the Java garbage collector cannot
	 * reclaim them while this view is reachable. Clearing empties the list but keeps the instance.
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

/*
 * A LinearLayout whose behaviour lives in a managed peer. Its four constructors mirror
 * LinearLayout's. Each passes its arguments to super first, so the view is fully built before
 * Activate creates the managed object with the same arguments. The static block registers the
 * class with the runtime before any instance exists, and refList keeps referenced Java objects
 * reachable.
 */
package welvorix;

public class AboutAppPanel
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Empty because this class overrides no Java method that needs a native binding;
	 * Runtime.register receives it unchanged.
	 */
	public static final String __md_methods;
	// Registers this class with the managed runtime
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.AboutAppPanel, Seldaren.Compact.Core", AboutAppPanel.class, __md_methods);
	}


	public AboutAppPanel (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// Subclasses activate their own managed peer
		if (getClass () == AboutAppPanel.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.AboutAppPanel, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	public AboutAppPanel (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == AboutAppPanel.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.AboutAppPanel, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public AboutAppPanel (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == AboutAppPanel.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.AboutAppPanel, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public AboutAppPanel (android.content.Context context)
	{
		super (context);
		// With only a Context, the signature string names a single parameter and the array holds
		// one element.
		if (getClass () == AboutAppPanel.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.AboutAppPanel, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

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

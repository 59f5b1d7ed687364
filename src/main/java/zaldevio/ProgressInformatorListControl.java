/*
 * Java peer for a managed progress-information list control derived from ListBox. It adds no
 * method overrides. Its four constructors mirror the standard view constructor forms, so the
 * control can be inflated from layout XML or built in code. Each one calls the matching ListBox
 * constructor first and then activates the managed peer with the same argument values.
 */
package zaldevio;

public class ProgressInformatorListControl
	extends seldaren.compactforms.ListBox
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// No methods are listed because none here is backed by native code. The static block still
		// registers the class with the Mono runtime on first load, before any constructor runs.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.Warehouse.Compact.Forms.ProgressInformatorListControl, Seldaren.Compact.Core", ProgressInformatorListControl.class, __md_methods);
	}


	/**
	 * Full form: the signature string lists the .NET types Context, IAttributeSet, Int32 and Int32
	 * in argument order, which must stay in step with the argument array for the runtime to find
	 * the right managed constructor.
	 */
	public ProgressInformatorListControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == ProgressInformatorListControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.ProgressInformatorListControl, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	/**
	 * The three-argument form passes the default style attribute but no style resource.
	 */
	public ProgressInformatorListControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == ProgressInformatorListControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.ProgressInformatorListControl, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	/**
	 * This is the form used when the control is inflated from XML; attrs carries that element's
	 * attributes to ListBox and to the managed constructor.
	 */
	public ProgressInformatorListControl (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == ProgressInformatorListControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.ProgressInformatorListControl, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	/**
	 * Used when the control is created in code; only the context is forwarded.
	 */
	public ProgressInformatorListControl (android.content.Context context)
	{
		super (context);
		if (getClass () == ProgressInformatorListControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Forms.ProgressInformatorListControl, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	/**
	 * Keeps Java objects that the managed peer asks for reachable from this control. The list is
	 * created on first use and emptied, not released, when the managed side clears its references.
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

/*
 * Java side of a view built on PopupFormControl, backed by a managed object of the same name. The
 * static block registers the class with the mono.android runtime when the class loads. After that,
 * each constructor first runs the matching superclass constructor and then activates the managed
 * peer with the same arguments. No behaviour is overridden here, so everything else comes from the
 * superclass. The reference list holds objects that the runtime asks this peer to keep alive.
 */
package velrilin;

public class CustomSIPControl
	extends velrilin.PopupFormControl
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The method list is empty, so registration only ties this class to its managed type and
		// binds no methods.
		__md_methods = 
			"";
		// The static initializer runs once at class load, which is before any constructor below
		// can call Activate.
		mono.android.Runtime.register ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", CustomSIPControl.class, __md_methods);
	}


	public CustomSIPControl ()
	{
		super ();
		// The exact-class check skips activation while a subclass is being built and leaves it to
		// that subclass, so only one managed peer is made.
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
		}
	}


	public CustomSIPControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == CustomSIPControl.class) {
			// The signature string names the managed parameter types, separated by colons, in the
			// same order as the argument array; the int arguments are boxed to Integer here.
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	public CustomSIPControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	public CustomSIPControl (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public CustomSIPControl (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	/**
	 * This is the popup-style overload: the view, size and focus flag go to the superclass first,
	 * then the same four values go to the managed constructor.
	 */
	public CustomSIPControl (android.view.View view, int width, int height, boolean focusable)
	{
		super (view, width, height, focusable);
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "Android.Views.View, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib:System.Boolean, System.Private.CoreLib", this, new java.lang.Object[] { view, width, height, focusable });
		}
	}


	public CustomSIPControl (android.view.View view, int width, int height)
	{
		super (view, width, height);
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "Android.Views.View, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { view, width, height });
		}
	}


	public CustomSIPControl (android.view.View view)
	{
		super (view);
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}


	/**
	 * Only a width and height are given here; neither side receives a content view or a Context.
	 */
	public CustomSIPControl (int width, int height)
	{
		super (width, height);
		if (getClass () == CustomSIPControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomSIPControl, Seldaren.CompactForms", "System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { width, height });
		}
	}

	/**
	 * This list is created lazily on the first add. Clearing it drops the held references but
	 * keeps the empty list allocated.
	 */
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

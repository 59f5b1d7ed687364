/*
 * Provides the Java side of a managed popup form that extends PopupWindow. The static block
 * registers the class with the Mono runtime when the class loads, so registration comes before any
 * constructor runs. Each constructor passes its arguments to the matching PopupWindow constructor.
 * When the object is exactly this class, the constructor then asks TypeManager.Activate to build
 * the managed counterpart with the same arguments. monodroidAddReference and
 * monodroidClearReferences manage a list that holds Java objects for as long as this peer holds
 * the list.
 */
package velrilin;

/**
 * Java peer of the managed popup form: a PopupWindow whose content is built by managed code.
 */
public class PopupFormControl
	extends android.widget.PopupWindow
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Assigned once in the static block and handed to Runtime.register together with the managed
	 * type name.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// A static initializer runs once, when the class is first loaded, so every constructor
		// below runs after this registration.
		mono.android.Runtime.register ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", PopupFormControl.class, __md_methods);
	}

	public PopupFormControl ()
	{
		super ();
		// The exact-class test is false when a Java subclass is being built, so this constructor
		// then skips activation. Each of the other constructors repeats the same test.
		if (getClass () == PopupFormControl.class) {
			// Activate takes the managed type name, a signature string of managed parameter types,
			// the Java instance and the argument array. This constructor has no parameters, so its
			// signature string and array are empty.
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
		}
	}

	public PopupFormControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == PopupFormControl.class) {
			// The signature lists each parameter as "type, assembly", with colons between
			// parameters, in the same order as the array. Here it has four entries: Context,
			// IAttributeSet and two System.Int32 values, one for each int argument.
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}

	public PopupFormControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == PopupFormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	public PopupFormControl (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == PopupFormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public PopupFormControl (android.content.Context context)
	{
		super (context);
		if (getClass () == PopupFormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	public PopupFormControl (android.view.View view, int width, int height, boolean focusable)
	{
		super (view, width, height, focusable);
		if (getClass () == PopupFormControl.class) {
			// The boolean parameter maps to System.Boolean, and the View maps to
			// Android.Views.View. Java autoboxes the ints and the boolean into the Object array.
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "Android.Views.View, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib:System.Boolean, System.Private.CoreLib", this, new java.lang.Object[] { view, width, height, focusable });
		}
	}

	public PopupFormControl (android.view.View view, int width, int height)
	{
		super (view, width, height);
		if (getClass () == PopupFormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "Android.Views.View, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { view, width, height });
		}
	}

	public PopupFormControl (android.view.View view)
	{
		super (view);
		if (getClass () == PopupFormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
		}
	}

	public PopupFormControl (int width, int height)
	{
		super (width, height);
		if (getClass () == PopupFormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.PopupFormControl, Seldaren.CompactForms", "System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { width, height });
		}
	}

	/**
	 * Stays null until the first monodroidAddReference call, so a peer that never gets a reference
	 * never allocates a list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list keeps a strong reference to each added object, so those objects stay reachable
		// from this peer. Adding the same object twice stores it twice.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// With no list yet this does nothing. Otherwise it empties the list but keeps it for later
		// adds.
		if (refList != null)
			refList.clear ();
	}
}

/*
 * Pairs a ViewGroup with a managed object whose code does the layout. Loading the class binds it
 * to its managed type. Each constructor builds the ViewGroup and, for this exact class, asks the
 * runtime to create the managed peer from the same arguments. Every layout pass is then handed to
 * managed code through a native method. The reference list keeps Java objects reachable while this
 * peer lives.
 */
package velrilin;

/**
 * Java peer of the managed base of the form views: a ViewGroup whose children are laid out by
 * managed code.
 */
public class BaseView
	extends android.view.ViewGroup
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.CompactForms.BaseView, Seldaren.CompactForms", BaseView.class, __md_methods);
	}

	public BaseView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// For a subclass instance the exact-class check fails, so this managed type is not
		// activated here.
		if (getClass () == BaseView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.BaseView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}

	public BaseView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == BaseView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.BaseView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	public BaseView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == BaseView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.BaseView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public BaseView (android.content.Context context)
	{
		super (context);
		if (getClass () == BaseView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.BaseView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	/**
	 * ViewGroup declares onLayout abstract, so this override is what makes the class concrete. It
	 * positions nothing itself and forwards all five arguments to the native method.
	 */
	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		n_onLayout (changed, left, top, right, bottom);
	}

	private native void n_onLayout (boolean changed, int left, int top, int right, int bottom);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list is created on first add, and clearing before that is a no-op.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

/*
 * ScrollView whose touch interception and touch handling are decided by a managed object. Each
 * constructor calls the matching ScrollView constructor and then activates the managed peer, but
 * only for this exact class. Both touch callbacks return the managed result unchanged, so that
 * code alone decides whether a gesture is stolen from child views and whether it is consumed.
 */
package velrilin;

public class CustomScrollView
	extends android.widget.ScrollView
	implements
		mono.android.IGCUserPeer
{

	/**
	 * There is no parameterless constructor, so this view can only be created with a Context,
	 * either from layout inflation or from code.
	 */
	public CustomScrollView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == CustomScrollView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomScrollView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	public CustomScrollView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CustomScrollView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomScrollView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	public CustomScrollView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomScrollView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomScrollView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public CustomScrollView (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomScrollView.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomScrollView, Seldaren.CompactForms", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	/**
	 * Returning true takes the current gesture away from the child views, and the rest of that
	 * gesture's events then go to onTouchEvent; returning false lets the children keep receiving
	 * them.
	 */
	public boolean onInterceptTouchEvent (android.view.MotionEvent event)
	{
		return n_onInterceptTouchEvent (event);
	}

	private native boolean n_onInterceptTouchEvent (android.view.MotionEvent event);


	/**
	 * The managed result tells the framework whether the event was consumed; false passes it on to
	 * the parent views.
	 */
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);

	/**
	 * The references held here stay reachable as long as this listener is reachable, until
	 * monodroidClearReferences empties the list.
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

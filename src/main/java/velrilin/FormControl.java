/*
 * View built on BaseView that hands drawing, measuring, layout, background access and key and
 * touch dispatch to a managed object. It also serves as a dialog's key, dismiss and cancel
 * listener. Each constructor runs the matching superclass constructor and then activates the
 * managed peer for this exact class only. Every override returns or applies the managed result
 * with no Java fallback, so the managed side must do the work the framework expects from each
 * callback.
 */
package velrilin;

public class FormControl
	extends velrilin.BaseView
	implements
		mono.android.IGCUserPeer,
		android.content.DialogInterface.OnKeyListener,
		android.content.DialogInterface.OnDismissListener,
		android.content.DialogInterface.OnCancelListener
{

	public FormControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == FormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}


	public FormControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == FormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	public FormControl (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public FormControl (android.content.Context context)
	{
		super (context);
		if (getClass () == FormControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FormControl, Seldaren.CompactForms", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	/**
	 * This sees each touch before any child does, and the returned value reports whether the event
	 * was consumed.
	 */
	public boolean dispatchTouchEvent (android.view.MotionEvent event)
	{
		return n_dispatchTouchEvent (event);
	}

	private native boolean n_dispatchTouchEvent (android.view.MotionEvent event);


	/**
	 * Reads of the background return whatever the managed side supplies, not necessarily the
	 * Drawable last passed to setBackground.
	 */
	public android.graphics.drawable.Drawable getBackground ()
	{
		return n_getBackground ();
	}

	private native android.graphics.drawable.Drawable n_getBackground ();


	/**
	 * Writes of the background also go through managed code, so the managed side decides whether
	 * and how the Drawable is applied.
	 */
	public void setBackground (android.graphics.drawable.Drawable background)
	{
		n_setBackground (background);
	}

	private native void n_setBackground (android.graphics.drawable.Drawable background);


	/**
	 * This draws the view's own content; children are drawn later through dispatchDraw.
	 */
	public void onDraw (android.graphics.Canvas canvas)
	{
		n_onDraw (canvas);
	}

	private native void n_onDraw (android.graphics.Canvas canvas);


	/**
	 * Key events reach this before any focused child; returning true stops them from going
	 * further.
	 */
	public boolean dispatchKeyEvent (android.view.KeyEvent event)
	{
		return n_dispatchKeyEvent (event);
	}

	private native boolean n_dispatchKeyEvent (android.view.KeyEvent event);


	public void dispatchDraw (android.graphics.Canvas canvas)
	{
		n_dispatchDraw (canvas);
	}

	private native void n_dispatchDraw (android.graphics.Canvas canvas);


	/**
	 * Android requires setMeasuredDimension to be called during onMeasure, so the managed
	 * implementation must call it or the framework throws IllegalStateException.
	 */
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		n_onMeasure (widthMeasureSpec, heightMeasureSpec);
	}

	private native void n_onMeasure (int widthMeasureSpec, int heightMeasureSpec);


	/**
	 * The bounds are given in the parent's coordinates, and changed is true when the size or
	 * position differs from the last layout.
	 */
	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		n_onLayout (changed, left, top, right, bottom);
	}

	private native void n_onLayout (boolean changed, int left, int top, int right, int bottom);


	/**
	 * This is the dialog key callback; returning true stops the dialog's default key handling,
	 * such as Back closing it.
	 */
	public boolean onKey (android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event)
	{
		return n_onKey (dialog, keyCode, event);
	}

	private native boolean n_onKey (android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event);


	/**
	 * When a dialog is cancelled, Android calls onCancel and then onDismiss as well, so both
	 * handlers run for a single cancel.
	 */
	public void onDismiss (android.content.DialogInterface dialog)
	{
		n_onDismiss (dialog);
	}

	private native void n_onDismiss (android.content.DialogInterface dialog);


	public void onCancel (android.content.DialogInterface dialog)
	{
		n_onCancel (dialog);
	}

	private native void n_onCancel (android.content.DialogInterface dialog);

	/**
	 * The objects held here stay reachable through this view until the list is cleared.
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

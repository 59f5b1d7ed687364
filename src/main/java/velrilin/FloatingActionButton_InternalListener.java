/*
 * Touch and long-click listener whose managed type is a nested InternalListener inside the managed
 * FloatingActionButton, as the '+' in its type name shows. Each callback returns the managed
 * result directly. The three-argument constructor gives the managed side the owning button, a view
 * and an index, and none of these is stored in Java.
 */
package velrilin;

public class FloatingActionButton_InternalListener
	implements
		mono.android.IGCUserPeer,
		android.view.View.OnTouchListener,
		android.view.View.OnLongClickListener
{
	public FloatingActionButton_InternalListener ()
	{
		super ();
		if (getClass () == FloatingActionButton_InternalListener.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FloatingActionButton+InternalListener, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The button, view and index go only to the managed constructor; the index is boxed to
	 * Integer.
	 */
	public FloatingActionButton_InternalListener (velrilin.FloatingActionButton button, android.view.View view, int index)
	{
		super ();
		if (getClass () == FloatingActionButton_InternalListener.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FloatingActionButton+InternalListener, Seldaren.CompactForms", "Seldaren.CompactForms.FloatingActionButton, Seldaren.CompactForms:Android.Views.View, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { button, view, index });
		}
	}


	/**
	 * Returning true consumes the touch before the view's own handling runs.
	 */
	public boolean onTouch (android.view.View view, android.view.MotionEvent event)
	{
		return n_onTouch (view, event);
	}

	private native boolean n_onTouch (android.view.View view, android.view.MotionEvent event);


	/**
	 * Returning true consumes the long press, so no click is performed after it.
	 */
	public boolean onLongClick (android.view.View view)
	{
		return n_onLongClick (view);
	}

	private native boolean n_onLongClick (android.view.View view);


	/**
	 * Android may call this variant to decide whether to play the default haptic feedback, so
	 * forwarding it lets the managed side make that choice as well.
	 */
	public boolean onLongClickUseDefaultHapticFeedback (android.view.View view)
	{
		return n_onLongClickUseDefaultHapticFeedback (view);
	}

	private native boolean n_onLongClickUseDefaultHapticFeedback (android.view.View view);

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

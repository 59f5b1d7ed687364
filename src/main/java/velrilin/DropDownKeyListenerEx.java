/*
 * Key and touch listener for a view, with both callbacks answered by a managed object. One
 * constructor also passes a ListBoxFixedItemCountMeasure to the managed side. The Java fields hold
 * nothing but the runtime's reference list.
 */
package velrilin;

public class DropDownKeyListenerEx
	implements
		mono.android.IGCUserPeer,
		android.view.View.OnKeyListener,
		android.view.View.OnTouchListener
{
	public DropDownKeyListenerEx ()
	{
		super ();
		if (getClass () == DropDownKeyListenerEx.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.DropDownKeyListenerEx, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The measure argument goes only to the managed constructor; the Java side keeps no copy of
	 * it.
	 */
	public DropDownKeyListenerEx (velrilin.ListBoxFixedItemCountMeasure measure)
	{
		super ();
		if (getClass () == DropDownKeyListenerEx.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.DropDownKeyListenerEx, Seldaren.CompactForms", "Seldaren.CompactForms.ListBoxFixedItemCountMeasure, Seldaren.CompactForms", this, new java.lang.Object[] { measure });
		}
	}


	/**
	 * Returning true marks the key event as consumed, so the view's own key handling does not run
	 * for it.
	 */
	public boolean onKey (android.view.View view, int keyCode, android.view.KeyEvent event)
	{
		return n_onKey (view, keyCode, event);
	}

	private native boolean n_onKey (android.view.View view, int keyCode, android.view.KeyEvent event);


	/**
	 * The touch result works the same way: true consumes the event before the view handles it.
	 */
	public boolean onTouch (android.view.View view, android.view.MotionEvent event)
	{
		return n_onTouch (view, event);
	}

	private native boolean n_onTouch (android.view.View view, android.view.MotionEvent event);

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

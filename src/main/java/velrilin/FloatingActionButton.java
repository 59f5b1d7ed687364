/*
 * Visibility listener for a Material floating action button, and it extends
 * OnVisibilityChangedListener rather than being a button itself. Its show and hide callbacks pass
 * the button to a managed object, which is created by whichever constructor runs.
 */
package velrilin;

public class FloatingActionButton
	extends com.google.android.material.floatingactionbutton.FloatingActionButton.OnVisibilityChangedListener
	implements
		mono.android.IGCUserPeer
{
	public FloatingActionButton ()
	{
		super ();
		if (getClass () == FloatingActionButton.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FloatingActionButton, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The text argument goes only to the managed constructor; the superclass constructor gets no
	 * arguments.
	 */
	public FloatingActionButton (java.lang.String text)
	{
		super ();
		if (getClass () == FloatingActionButton.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.FloatingActionButton, Seldaren.CompactForms", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { text });
		}
	}


	/**
	 * Called once the button has finished hiding; the managed handler receives the Material button
	 * that fired it.
	 */
	public void onHidden (com.google.android.material.floatingactionbutton.FloatingActionButton button)
	{
		n_onHidden (button);
	}

	private native void n_onHidden (com.google.android.material.floatingactionbutton.FloatingActionButton button);


	/**
	 * Called once the button has finished showing, passing the same button type as onHidden.
	 */
	public void onShown (com.google.android.material.floatingactionbutton.FloatingActionButton button)
	{
		n_onShown (button);
	}

	private native void n_onShown (com.google.android.material.floatingactionbutton.FloatingActionButton button);

	/**
	 * This list is allocated only when the first reference is added.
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

/*
 * Java side of a RecyclerView item animator whose change animation is handled by managed code. The
 * constructor creates the matching managed object, and animateChange passes all six arguments to
 * it through a native method. The reference list keeps objects that the runtime adds reachable
 * from the Java side until it clears them.
 */
package velrilin;

public class CustomMultiColumnItemAnimator
	extends androidx.recyclerview.widget.DefaultItemAnimator
	implements
		mono.android.IGCUserPeer
{
	public CustomMultiColumnItemAnimator ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass can activate its own managed
		// type without a second managed peer being created here.
		if (getClass () == CustomMultiColumnItemAnimator.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.CustomMultiColumnItemAnimator, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Under the ItemAnimator contract, returning true asks RecyclerView to call
	 * runPendingAnimations later; false means nothing was scheduled.
	 */
	public boolean animateChange (androidx.recyclerview.widget.RecyclerView.ViewHolder oldHolder, androidx.recyclerview.widget.RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop)
	{
		return n_animateChange (oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
	}

	private native boolean n_animateChange (androidx.recyclerview.widget.RecyclerView.ViewHolder oldHolder, androidx.recyclerview.widget.RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop);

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

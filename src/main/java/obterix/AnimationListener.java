/*
 * Listens to animator events on behalf of a managed listener: construction activates the managed
 * peer, and start, end, cancel and repeat callbacks each forward the animator to a matching native
 * method.
 */
package obterix;

public class AnimationListener
	implements
		mono.android.IGCUserPeer,
		android.animation.Animator.AnimatorListener
{

	public AnimationListener ()
	{
		super ();
		if (getClass () == AnimationListener.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.AnimationListener, Seldaren.Compact.Core.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Each callback is a one-line pass-through, so the order in which they arrive is whatever the
	 * animator produces.
	 */
	@Override
	public void onAnimationCancel (android.animation.Animator animator)
	{
		n_onAnimationCancel (animator);
	}

	private native void n_onAnimationCancel (android.animation.Animator animator);


	@Override
	public void onAnimationEnd (android.animation.Animator animator)
	{
		n_onAnimationEnd (animator);
	}

	private native void n_onAnimationEnd (android.animation.Animator animator);


	@Override
	public void onAnimationRepeat (android.animation.Animator animator)
	{
		n_onAnimationRepeat (animator);
	}

	private native void n_onAnimationRepeat (android.animation.Animator animator);


	@Override
	public void onAnimationStart (android.animation.Animator animator)
	{
		n_onAnimationStart (animator);
	}

	private native void n_onAnimationStart (android.animation.Animator animator);

	/**
	 * Strong references held for the managed runtime; the list is created on the first add and is
	 * emptied, not discarded, on clear.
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

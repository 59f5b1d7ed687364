/*
 * Time interpolator for Android animations whose curve is computed by a managed object. The
 * two-argument constructor sends amplitude and period to that object, and each frame's
 * getInterpolation call is answered by it.
 */
package velrilin;

public class ElasticOutInterpolator
	implements
		mono.android.IGCUserPeer,
		android.view.animation.Interpolator,
		android.animation.TimeInterpolator
{
	public ElasticOutInterpolator ()
	{
		super ();
		if (getClass () == ElasticOutInterpolator.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ElasticOutInterpolator, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Both doubles are boxed to Double and passed only to the managed constructor; the Java side
	 * stores neither.
	 */
	public ElasticOutInterpolator (double amplitude, double period)
	{
		super ();
		if (getClass () == ElasticOutInterpolator.class) {
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ElasticOutInterpolator, Seldaren.CompactForms", "System.Double, System.Private.CoreLib:System.Double, System.Private.CoreLib", this, new java.lang.Object[] { amplitude, period });
		}
	}


	/**
	 * Android passes the elapsed fraction from 0 to 1, and the returned value may fall outside
	 * that range, as an overshooting curve needs.
	 */
	public float getInterpolation (float input)
	{
		return n_getInterpolation (input);
	}

	private native float n_getInterpolation (float input);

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

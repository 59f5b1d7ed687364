/*
 * Provides a linear layout that listens only to the warkiz IndicatorSeekBar and passes each seek
 * update, and the start and stop of a drag, to its managed peer. It has the three usual view
 * constructors, so it can be inflated from XML with attributes and a default style or built in
 * code. Each constructor binds only an exact instance to the managed type.
 */
package sylaria;

public class FontSizeControlRel
	extends androidx.appcompat.widget.LinearLayoutCompat
	implements
		mono.android.IGCUserPeer,
		com.warkiz.widget.OnSeekChangeListener
{
	public FontSizeControlRel (android.content.Context context)
	{
		super (context);
		if (getClass () == FontSizeControlRel.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControlRel, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	public FontSizeControlRel (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FontSizeControlRel.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControlRel, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public FontSizeControlRel (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == FontSizeControlRel.class) {
			// The three signature entries, Context, IAttributeSet and Int32, follow the order of
			// the argument array.
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControlRel, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	/**
	 * Called on each progress change of the indicator bar; every update reaches the native side
	 * unfiltered.
	 */
	public void onSeeking (com.warkiz.widget.SeekParams seekParams)
	{
		n_onSeeking (seekParams);
	}

	private native void n_onSeeking (com.warkiz.widget.SeekParams seekParams);


	public void onStartTrackingTouch (com.warkiz.widget.IndicatorSeekBar seekBar)
	{
		n_onStartTrackingTouch (seekBar);
	}

	private native void n_onStartTrackingTouch (com.warkiz.widget.IndicatorSeekBar seekBar);


	public void onStopTrackingTouch (com.warkiz.widget.IndicatorSeekBar seekBar)
	{
		n_onStopTrackingTouch (seekBar);
	}

	private native void n_onStopTrackingTouch (com.warkiz.widget.IndicatorSeekBar seekBar);

	private java.util.ArrayList refList;
	/**
	 * Objects added here stay referenced from Java until monodroidClearReferences runs.
	 */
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

/*
 * Combines the standard SeekBar listener with the IndicatorSeekBar listener from the warkiz widget
 * library in one layout, so either kind of bar can report to the same managed peer. Progress,
 * seeking and the start and end of a drag are each forwarded to a native method of the same name.
 * Each of the two touch callbacks comes in two overloads, told apart by the bar type.
 */
package sylaria;

public class FontSizeControl3
	extends androidx.appcompat.widget.LinearLayoutCompat
	implements
		mono.android.IGCUserPeer,
		android.widget.SeekBar.OnSeekBarChangeListener,
		com.warkiz.widget.OnSeekChangeListener
{
	public FontSizeControl3 (android.content.Context context)
	{
		super (context);
		if (getClass () == FontSizeControl3.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControl3, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	public FontSizeControl3 (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FontSizeControl3.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControl3, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public FontSizeControl3 (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == FontSizeControl3.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControl3, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	public void onProgressChanged (android.widget.SeekBar seekBar, int progress, boolean fromUser)
	{
		n_onProgressChanged (seekBar, progress, fromUser);
	}

	private native void n_onProgressChanged (android.widget.SeekBar seekBar, int progress, boolean fromUser);


	/**
	 * This overload is chosen for an android.widget.SeekBar; the IndicatorSeekBar overload below
	 * is a separate method with its own native counterpart.
	 */
	public void onStartTrackingTouch (android.widget.SeekBar seekBar)
	{
		n_onStartTrackingTouch (seekBar);
	}

	private native void n_onStartTrackingTouch (android.widget.SeekBar seekBar);


	public void onStopTrackingTouch (android.widget.SeekBar seekBar)
	{
		n_onStopTrackingTouch (seekBar);
	}

	private native void n_onStopTrackingTouch (android.widget.SeekBar seekBar);


	/**
	 * The seek parameters object carries the indicator bar's current state and is passed through
	 * as is.
	 */
	public void onSeeking (com.warkiz.widget.SeekParams seekParams)
	{
		n_onSeeking (seekParams);
	}

	private native void n_onSeeking (com.warkiz.widget.SeekParams seekParams);


	/**
	 * Java picks this overload by the static parameter type, so it runs only when the caller
	 * passes an IndicatorSeekBar.
	 */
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
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing keeps the list object, so references can be added again afterwards.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

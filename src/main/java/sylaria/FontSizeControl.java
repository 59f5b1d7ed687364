/*
 * Builds a linear layout that listens to a standard SeekBar and forwards each progress change and
 * each start and stop of a drag to its managed peer, which decides what the control does with the
 * value. Its three constructors match the usual view constructors, so it can be created in code or
 * inflated from layout XML with attributes and a default style.
 */
package sylaria;

public class FontSizeControl
	extends androidx.appcompat.widget.LinearLayoutCompat
	implements
		mono.android.IGCUserPeer,
		android.widget.SeekBar.OnSeekBarChangeListener
{
	public FontSizeControl (android.content.Context context)
	{
		super (context);
		if (getClass () == FontSizeControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControl, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}

	public FontSizeControl (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FontSizeControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControl, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}

	public FontSizeControl (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == FontSizeControl.class) {
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Preferences.FontSizeControl, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	/**
	 * fromUser separates drags by the user from progress set by code; it is passed on untouched
	 * with the progress value.
	 */
	public void onProgressChanged (android.widget.SeekBar seekBar, int progress, boolean fromUser)
	{
		n_onProgressChanged (seekBar, progress, fromUser);
	}

	private native void n_onProgressChanged (android.widget.SeekBar seekBar, int progress, boolean fromUser);


	/**
	 * Start and stop bracket a single drag, and progress changes arrive between them.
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

	private java.util.ArrayList refList;
	/**
	 * Created on the first add only, so an instance that never stores anything holds no list.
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

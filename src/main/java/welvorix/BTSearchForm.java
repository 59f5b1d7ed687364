/*
 * A velrilin.FormControl subclass that routes key dispatch to a managed peer. Its four
 * constructors mirror the view constructor set: each calls super with its arguments and then
 * activates the managed object with the same values and a matching type signature.
 * dispatchKeyEvent is taken over entirely by the native method, and refList keeps Java objects the
 * managed side references reachable.
 */
package welvorix;

public class BTSearchForm
	extends velrilin.FormControl
	implements
		mono.android.IGCUserPeer
{

	public BTSearchForm (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// Subclasses activate their own managed peer
		if (getClass () == BTSearchForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.BTSearchForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	public BTSearchForm (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == BTSearchForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.BTSearchForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public BTSearchForm (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == BTSearchForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.BTSearchForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public BTSearchForm (android.content.Context context)
	{
		super (context);
		if (getClass () == BTSearchForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.BTSearchForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public boolean dispatchKeyEvent (android.view.KeyEvent event)
	{
		// The managed result is returned as is. true tells Android the key was handled. The
		// superclass dispatchKeyEvent is not called here, so any default dispatch happens only if
		// the managed handler brings it about.
		return n_dispatchKeyEvent (event);
	}

	private native boolean n_dispatchKeyEvent (android.view.KeyEvent event);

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

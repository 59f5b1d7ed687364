/*
 * A velrilin.FormControl subclass that also serves as a SwipeRefreshLayout's refresh listener and
 * child-scroll callback, handing both to a managed peer. onRefresh runs when the user completes a
 * pull-to-refresh gesture. canChildScrollUp is asked while a gesture is in progress and decides
 * whether the pull may start a refresh. The four constructors mirror the view constructors, each
 * calling super and then activating the peer with the same arguments. refList keeps Java objects
 * the peer references reachable.
 */
package welvorix;

public class DocumentSelectionForm
	extends velrilin.FormControl
	implements
		mono.android.IGCUserPeer,
		androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener,
		androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback
{

	public DocumentSelectionForm (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// Subclasses activate their own managed peer
		if (getClass () == DocumentSelectionForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.DocumentSelectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	public DocumentSelectionForm (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == DocumentSelectionForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.DocumentSelectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public DocumentSelectionForm (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == DocumentSelectionForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.DocumentSelectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public DocumentSelectionForm (android.content.Context context)
	{
		super (context);
		if (getClass () == DocumentSelectionForm.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.DocumentSelectionForm, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onRefresh ()
	{
		// The managed handler is responsible for ending the refresh indicator; nothing on this
		// side stops it.
		n_onRefresh ();
	}

	private native void n_onRefresh ();


	@Override
	public boolean canChildScrollUp (androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout, android.view.View view)
	{
		// Returning true tells SwipeRefreshLayout that the child can still scroll up, so a
		// downward pull scrolls the content instead of starting a refresh. For example, a list
		// scrolled partway down should return true, and one at its top should return false.
		return n_canChildScrollUp (layout, view);
	}

	private native boolean n_canChildScrollUp (androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout, android.view.View view);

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

package galvatra;

/**
 * Routes action-bar input to one managed handler: clicks on views, search text changes and
 * submits, and the search view's close all forward to native methods. Return values go unchanged
 * back to SearchView.
 */
public class ActionBarManager
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		android.view.View.OnClickListener,
		androidx.appcompat.widget.SearchView.OnQueryTextListener,
		androidx.appcompat.widget.SearchView.OnCloseListener
{

	public ActionBarManager ()
	{
		super ();
		if (getClass () == ActionBarManager.class)
			mono.android.TypeManager.Activate ("Seldaren.CompactForms.ActionBar.ActionBarManager, Seldaren.CompactForms", "", this, new java.lang.Object[] {  });
	}

	public void onClick (android.view.View view)
	{
		n_onClick (view);
	}

	private native void n_onClick (android.view.View view);


	public boolean onQueryTextChange (java.lang.String query)
	{
		return n_onQueryTextChange (query);
	}

	private native boolean n_onQueryTextChange (java.lang.String query);


	/**
	 * Returning true tells SearchView that the submit was handled; false lets the search view
	 * carry out its default action.
	 */
	public boolean onQueryTextSubmit (java.lang.String query)
	{
		return n_onQueryTextSubmit (query);
	}

	private native boolean n_onQueryTextSubmit (java.lang.String query);


	/**
	 * Returning true stops the search view from clearing and collapsing itself; false keeps that
	 * default behaviour.
	 */
	public boolean onClose ()
	{
		return n_onClose ();
	}

	private native boolean n_onClose ();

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

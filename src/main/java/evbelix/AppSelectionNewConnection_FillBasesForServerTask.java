/*
 * Runs one background job whose AsyncTask stages are implemented in managed code. onPreExecute
 * runs on the UI thread first, doInBackground then runs on a worker thread with the params array,
 * and its returned object is passed to onPostExecute back on the UI thread. One constructor hands
 * a ListBox to the managed peer.
 */
package evbelix;

public class AppSelectionNewConnection_FillBasesForServerTask
	extends android.os.AsyncTask
	implements
		mono.android.IGCUserPeer
{

	public AppSelectionNewConnection_FillBasesForServerTask ()
	{
		super ();
		if (getClass () == AppSelectionNewConnection_FillBasesForServerTask.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionNewConnection+FillBasesForServerTask, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	public AppSelectionNewConnection_FillBasesForServerTask (seldaren.compactforms.ListBox listBox)
	{
		super ();
		// The signature string names the managed ListBox type, so the managed constructor taking
		// that list box receives it from the argument array.
		if (getClass () == AppSelectionNewConnection_FillBasesForServerTask.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionNewConnection+FillBasesForServerTask, Seldaren.Compact.Core", "Seldaren.CompactForms.ListBox, Seldaren.CompactForms", this, new java.lang.Object[] { listBox });
	}


	public void onPreExecute ()
	{
		n_onPreExecute ();
	}

	private native void n_onPreExecute ();


	/**
	 * Runs on a worker thread, not the UI thread; whatever the native method returns, null
	 * included, becomes the result given to onPostExecute.
	 */
	public java.lang.Object doInBackground (java.lang.Object[] params)
	{
		return n_doInBackground (params);
	}

	private native java.lang.Object n_doInBackground (java.lang.Object[] params);


	public void onPostExecute (java.lang.Object result)
	{
		n_onPostExecute (result);
	}

	private native void n_onPostExecute (java.lang.Object result);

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

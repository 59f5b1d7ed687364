/*
 * Runs one background job whose three AsyncTask stages are implemented in managed code:
 * preparation on the UI thread, the work itself on a worker thread, and result handling back on
 * the UI thread. Only the no-argument constructor exists, so the peer starts without parameters.
 */
package evbelix;

public class AppSelectionNewConnection_FindRemoteServersTask
	extends android.os.AsyncTask
	implements
		mono.android.IGCUserPeer
{

	public AppSelectionNewConnection_FindRemoteServersTask ()
	{
		super ();
		if (getClass () == AppSelectionNewConnection_FindRemoteServersTask.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppSelectionNewConnection+FindRemoteServersTask, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	public void onPreExecute ()
	{
		n_onPreExecute ();
	}

	private native void n_onPreExecute ();


	/**
	 * The result object is returned unchanged to AsyncTask, which later passes it to onPostExecute
	 * on the UI thread.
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

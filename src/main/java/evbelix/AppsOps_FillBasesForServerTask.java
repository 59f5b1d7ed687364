/*
 * Runs one background job whose AsyncTask stages are implemented in managed code: onPreExecute
 * first on the UI thread, doInBackground on a worker thread, then onPostExecute with its result on
 * the UI thread.
 */
package evbelix;

public class AppsOps_FillBasesForServerTask
	extends android.os.AsyncTask
	implements
		mono.android.IGCUserPeer
{

	public AppsOps_FillBasesForServerTask ()
	{
		super ();
		if (getClass () == AppsOps_FillBasesForServerTask.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Infrastructure.AppSelection.AppsOps+FillBasesForServerTask, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}


	public void onPreExecute ()
	{
		n_onPreExecute ();
	}

	private native void n_onPreExecute ();


	/**
	 * The params array and the returned object pass straight between AsyncTask and the native
	 * method, with no checks on this side.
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

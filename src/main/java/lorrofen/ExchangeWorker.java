/*
 * Runs a WorkManager task whose work is done in managed code: the constructor activates the
 * managed worker with the same context and parameters, and doWork returns whatever result native
 * code produces.
 */
package lorrofen;

public class ExchangeWorker
	extends androidx.work.Worker
	implements
		mono.android.IGCUserPeer
{

	public ExchangeWorker (android.content.Context context, androidx.work.WorkerParameters parameters)
	{
		super (context, parameters);
		// The signature string lists the two parameter types so that the managed constructor
		// taking context and parameters is chosen and receives these same two objects.
		if (getClass () == ExchangeWorker.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.Services.ExchangeWorker, Seldaren.Compact.Core", "Android.Content.Context, Mono.Android:AndroidX.Work.WorkerParameters, Xamarin.AndroidX.Work.Runtime", this, new java.lang.Object[] { context, parameters });
	}


	@Override
	public androidx.work.ListenableWorker.Result doWork ()
	{
		return n_doWork ();
	}

	private native androidx.work.ListenableWorker.Result n_doWork ();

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

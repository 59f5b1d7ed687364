/*
 * Passes a Java TransferFileListener's success and failure callbacks to a managed .NET peer. The
 * constructor binds the peer, each callback hands off to a private native method, and the
 * reference list keeps Java objects alive for the managed side.
 */
package mono.com.bixolon.labelprinter;

public class BixolonLabelPrinter_TransferFileListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.bixolon.labelprinter.BixolonLabelPrinter.TransferFileListener
{

	public BixolonLabelPrinter_TransferFileListenerImplementor ()
	{
		super ();
		// Only the exact class activates here; a subclass's own constructor activates its own
		// type, so each object gets one peer.
		if (getClass () == BixolonLabelPrinter_TransferFileListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Bixolon.Labelprinter.BixolonLabelPrinter+ITransferFileListenerImplementor, BixlonXQ840BindingLib", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The int code is passed on unchanged, with no range check here.
	 */
	public void onFailed (int p0)
	{
		n_onFailed (p0);
	}

	private native void n_onFailed (int p0);


	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();

	/**
	 * Stays null until the runtime adds a first reference, then is created on demand.
	 */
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

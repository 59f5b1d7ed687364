/*
 * Forwards lost-connection, received-data and sent-data callbacks from a Java RXTXListener to a
 * managed peer activated in the constructor.
 */
package mono.com.module.interaction;

public class RXTXListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.module.interaction.RXTXListener
{

	public RXTXListenerImplementor ()
	{
		super ();
		if (getClass () == RXTXListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Module.Interaction.IRXTXListenerImplementor, UrovoRFIDBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void onLostConnect ()
	{
		n_onLostConnect ();
	}

	private native void n_onLostConnect ();


	/**
	 * The buffer is handed over unchecked, so an empty or null array reaches the managed handler
	 * as it is.
	 */
	public void reciveData (byte[] p0)
	{
		n_reciveData (p0);
	}

	private native void n_reciveData (byte[] p0);


	/**
	 * Outgoing bytes are forwarded the same way as incoming ones, through a separate native
	 * method.
	 */
	public void sendData (byte[] p0)
	{
		n_sendData (p0);
	}

	private native void n_sendData (byte[] p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Does nothing before the first add, because the list is then null.
		if (refList != null)
			refList.clear ();
	}
}

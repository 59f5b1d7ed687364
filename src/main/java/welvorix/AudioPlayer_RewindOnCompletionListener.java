/*
 * Receives MediaPlayer completion events and forwards the player that finished to a managed peer
 * through the native n_onCompletion. The parameterless constructor creates that peer, and refList
 * keeps referenced Java objects reachable.
 */
package welvorix;

public class AudioPlayer_RewindOnCompletionListener
	implements
		mono.android.IGCUserPeer,
		android.media.MediaPlayer.OnCompletionListener
{

	public AudioPlayer_RewindOnCompletionListener ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == AudioPlayer_RewindOnCompletionListener.class)
			mono.android.TypeManager.Activate ("Seldaren.Warehouse.Compact.AudioPlayer+RewindOnCompletionListener, Seldaren.Compact.Core", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onCompletion (android.media.MediaPlayer player)
	{
		// The same MediaPlayer that raised the event is passed on, so the managed handler can act
		// on that player directly.
		n_onCompletion (player);
	}

	private native void n_onCompletion (android.media.MediaPlayer player);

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

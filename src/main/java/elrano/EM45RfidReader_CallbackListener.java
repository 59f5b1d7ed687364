/*
 * Relays reader callbacks from the com.jalrotor.zebralib listener interface to a managed peer.
 * Each of the four callbacks hands its arguments, unchanged and in the same order, to a matching
 * native method whose body lives on the .NET side. Nothing is filtered or converted here, so the
 * managed handler sees exactly what the library passed, null strings included. The parameterless
 * constructor creates the peer, and refList keeps Java objects the managed side references
 * reachable.
 */
package elrano;

public class EM45RfidReader_CallbackListener
	implements
		mono.android.IGCUserPeer,
		com.jalrotor.zebralib.CallbackListener
{

	public EM45RfidReader_CallbackListener ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == EM45RfidReader_CallbackListener.class)
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.EmdkX.EM45.EM45RfidReader+CallbackListener, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
	}

	@Override
	public void onReaderAppeared (java.lang.String readerName, java.lang.String readerAddress)
	{
		n_onReaderAppeared (readerName, readerAddress);
	}

	private native void n_onReaderAppeared (java.lang.String readerName, java.lang.String readerAddress);


	@Override
	public void onReaderDisappeared (java.lang.String readerName, java.lang.String readerAddress)
	{
		n_onReaderDisappeared (readerName, readerAddress);
	}

	private native void n_onReaderDisappeared (java.lang.String readerName, java.lang.String readerAddress);


	@Override
	public void onStatusEvent (java.lang.String status, boolean connected, boolean ready)
	{
		n_onStatusEvent (status, connected, ready);
	}

	private native void n_onStatusEvent (java.lang.String status, boolean connected, boolean ready);


	@Override
	public void onTagReadEvent (boolean isRead, boolean isWrite, boolean isLocate, java.lang.String tagId, java.lang.String data, int rssi, boolean hasLocation, int distance, java.lang.String memoryBank, int antenna, int count, int phase)
	{
		// All twelve values travel by position, so the Java and native signatures must list them
		// in the same order; several are int or boolean, and a swap between same-typed ones would
		// compile without any error.
		n_onTagReadEvent (isRead, isWrite, isLocate, tagId, data, rssi, hasLocation, distance, memoryBank, antenna, count, phase);
	}

	private native void n_onTagReadEvent (boolean isRead, boolean isWrite, boolean isLocate, java.lang.String tagId, java.lang.String data, int rssi, boolean hasLocation, int distance, java.lang.String memoryBank, int antenna, int count, int phase);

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

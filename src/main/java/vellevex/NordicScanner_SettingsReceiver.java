/*
 * A broadcast receiver whose onReceive is handled entirely by a managed peer nested in the scanner
 * type, as the plus sign in the activated type name shows. The Java side only forwards the context
 * and intent.
 */
package vellevex;

public class NordicScanner_SettingsReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public NordicScanner_SettingsReceiver ()
	{
		super ();
		if (getClass () == NordicScanner_SettingsReceiver.class) {
			mono.android.TypeManager.Activate ("Seldaren.Compact.Hardware.Nordic.NordicScanner+SettingsReceiver, Seldaren.Compact.Hardware", "", this, new java.lang.Object[] {  });
		}
	}


	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		// Both arguments go to native code unchanged; the receiver does no intent filtering of its
		// own.
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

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

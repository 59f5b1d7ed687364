/*
 * Relays diagnostic report events from a Java NurDiagReportListener to a managed peer, passing the
 * report object unchanged to a native method.
 */
package mono.com.nordicid.nurapi;

public class NurDiagReportListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.nordicid.nurapi.NurDiagReportListener
{

	public NurDiagReportListenerImplementor ()
	{
		super ();
		if (getClass () == NurDiagReportListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Nordicid.Nurapi.INurDiagReportListenerImplementor, NoridcBindingLib", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The report is not checked for null before it is handed over.
	 */
	public void diagReportEvent (com.nordicid.nurapi.NurRespDiagGetReport p0)
	{
		n_diagReportEvent (p0);
	}

	private native void n_diagReportEvent (com.nordicid.nurapi.NurRespDiagGetReport p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Empties the list but keeps it allocated for later adds.
		if (refList != null)
			refList.clear ();
	}
}

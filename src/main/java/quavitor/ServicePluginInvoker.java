/*
 * Registers a managed plugin invoker built on an interop stub and links each new Java instance to
 * its managed peer. It overrides no stub methods, so its only other work is holding the references
 * the managed side asks it to keep.
 */
package quavitor;

public class ServicePluginInvoker
	extends solratec.IPluginInteropStub
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The list is empty because no method here is bound to native code. The static block still
		// registers the class with the Mono runtime when it is first loaded.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Seldaren.PluginInterop.ServicePluginInvoker, Seldaren.PluginInterop", ServicePluginInvoker.class, __md_methods);
	}

	public ServicePluginInvoker ()
	{
		super ();
		if (getClass () == ServicePluginInvoker.class) {
			mono.android.TypeManager.Activate ("Seldaren.PluginInterop.ServicePluginInvoker, Seldaren.PluginInterop", "", this, new java.lang.Object[] {  });
		}
	}

	public ServicePluginInvoker (java.lang.String descriptor)
	{
		super (descriptor);
		// The descriptor goes to the superclass first. It is then passed to the managed
		// constructor whose signature takes one System.String.
		if (getClass () == ServicePluginInvoker.class) {
			mono.android.TypeManager.Activate ("Seldaren.PluginInterop.ServicePluginInvoker, Seldaren.PluginInterop", "System.String, System.Private.CoreLib", this, new java.lang.Object[] { descriptor });
		}
	}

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

/*
 * Stand-in for the .NET for Android runtime (the host that loads the app's Java peers). Not the
 * runtime itself: see README.md.
 */
package mono.android;

import java.util.ArrayList;
import java.util.List;

/** Records each managed peer that a Java peer's constructor asks the runtime to create. */
public final class TypeManager
{
	/** One activation: the managed type, its constructor's signature, the Java peer, the arguments. */
	public static final class Activation
	{
		public final String managedType;
		public final String signature;
		public final Object peer;
		public final Object[] arguments;

		Activation (String managedType, String signature, Object peer, Object[] arguments)
		{
			this.managedType = managedType;
			this.signature = signature;
			this.peer = peer;
			this.arguments = arguments;
		}
	}

	private static final List<Activation> activations = new ArrayList<> ();

	private TypeManager ()
	{
	}

	public static synchronized void Activate (String managedType, String signature, Object peer, Object[] arguments)
	{
		activations.add (new Activation (managedType, signature, peer, arguments));
	}

	/** The activation of the managed peer of the given Java object, or null if none was asked for. */
	public static synchronized Activation activationOf (Object peer)
	{
		for (Activation activation : activations)
			if (activation.peer == peer)
				return activation;
		return null;
	}
}

/*
 * Stand-in for the .NET for Android runtime (the host that loads the app's Java peers). Not the
 * runtime itself: see README.md.
 */
package mono.android;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import org.robolectric.pluginapi.MethodHandleDecorator;

/**
 * Binds the native n_ methods of the Java peers to Runtime.invokeManaged under Robolectric, as the
 * real runtime binds them to managed handlers. Robolectric turns the native methods of the
 * packages it instruments (robolectric.properties) into calls that it hands to this plug-in.
 */
public final class NativeCallBinding implements MethodHandleDecorator
{
	@Override
	public MethodHandle decorate (Class<?> definingClass, String name, MethodType type, boolean isStatic, MethodHandle shadow)
	{
		if (shadow != null || isStatic || !name.startsWith ("n_"))
			return null;
		try {
			ClassLoader loader = definingClass.getClassLoader ();
			if (!Class.forName (IGCUserPeer.class.getName (), false, loader).isAssignableFrom (definingClass))
				return null;
			Class<?> runtime = Class.forName (Runtime.class.getName (), true, loader);
			MethodType withoutReceiver = type.dropParameterTypes (0, 1);
			MethodHandle call = MethodHandles.publicLookup ().findStatic (runtime, "invokeManaged",
					MethodType.methodType (Object.class, Class.class, String.class, MethodType.class, Object.class, Object[].class));
			call = MethodHandles.insertArguments (call, 0, definingClass, name, withoutReceiver);
			return call.asCollector (Object[].class, withoutReceiver.parameterCount ()).asType (type);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException ("cannot bind " + definingClass.getName () + "." + name, e);
		}
	}
}

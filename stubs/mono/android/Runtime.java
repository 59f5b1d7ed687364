/*
 * Stand-in for the .NET for Android runtime (the host that loads the app's Java peers). Not the
 * runtime itself: see README.md.
 */
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Records each Java peer class that binds itself to a managed type, and each call that a peer hands
 * to managed code through one of its native n_ methods (NativeCallBinding routes them here under
 * Robolectric). The managed side of this stand-in does nothing but what Android requires of an
 * override: it calls the base method for the lifecycle callbacks that Android checks.
 */
public final class Runtime
{
	/** One call that reached managed code: the peer, the overridden method's name, its arguments. */
	public static final class Call
	{
		public final Object peer;
		public final String method;
		public final Object[] arguments;

		Call (Object peer, String method, Object[] arguments)
		{
			this.peer = peer;
			this.method = method;
			this.arguments = arguments;
		}

		@Override
		public String toString ()
		{
			return peer.getClass ().getName () + "." + method + Arrays.toString (arguments);
		}
	}

	/** Overrides whose base Android requires to be called (SuperNotCalledException, measure()). */
	private static final Set<String> baseRequired = new HashSet<> (Arrays.asList (
			"onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
			"onPostCreate", "onPostResume", "onConfigurationChanged", "onAttach", "onActivityCreated",
			"onViewStateRestored", "onDestroyView", "onDetach", "onLowMemory", "onMeasure"));

	private static final Map<Class<?>, String> registered = new LinkedHashMap<> ();
	private static final List<Call> calls = new ArrayList<> ();

	private Runtime ()
	{
	}

	/**
	 * Called from a peer's static initializer. The real runtime binds the listed native methods
	 * to managed handlers; this one records the managed type that the class stands for.
	 */
	public static synchronized void register (String managedType, Class<?> javaClass, String methods)
	{
		registered.put (javaClass, managedType);
	}

	/** The managed type that a peer class registered, or null. */
	public static synchronized String registeredType (Class<?> javaClass)
	{
		return registered.get (javaClass);
	}

	/** The calls that reached managed code so far, oldest first. */
	public static synchronized List<Call> calls ()
	{
		return new ArrayList<> (calls);
	}

	/**
	 * A peer's native method n_name, declared in javaClass with the given type (receiver left
	 * out), was called. Records it and gives back what the managed override returns: the base
	 * method's result where Android requires the base, else the return type's default.
	 */
	public static Object invokeManaged (Class<?> javaClass, String nativeName, MethodType type, Object peer, Object[] arguments) throws Throwable
	{
		String method = nativeName.substring (2);
		synchronized (Runtime.class) {
			calls.add (new Call (peer, method, arguments));
		}
		if (baseRequired.contains (method) && hasConcreteBase (javaClass.getSuperclass (), method, type.parameterArray ())) {
			return MethodHandles.privateLookupIn (javaClass, MethodHandles.lookup ())
				.findSpecial (javaClass.getSuperclass (), method, type, javaClass)
				.bindTo (peer)
				.invokeWithArguments (arguments);
		}
		return defaultValue (type.returnType ());
	}

	private static boolean hasConcreteBase (Class<?> base, String name, Class<?>[] parameters)
	{
		for (Class<?> c = base; c != null; c = c.getSuperclass ()) {
			try {
				Method m = c.getDeclaredMethod (name, parameters);
				return !Modifier.isAbstract (m.getModifiers ()) && !Modifier.isPrivate (m.getModifiers ());
			} catch (NoSuchMethodException e) {
				// look further up
			}
		}
		return false;
	}

	private static Object defaultValue (Class<?> type)
	{
		if (!type.isPrimitive () || type == void.class)
			return null;
		if (type == boolean.class)
			return false;
		if (type == char.class)
			return '\0';
		if (type == float.class)
			return 0f;
		if (type == double.class)
			return 0d;
		if (type == long.class)
			return 0L;
		if (type == int.class)
			return 0;
		if (type == short.class)
			return (short) 0;
		return (byte) 0;
	}
}

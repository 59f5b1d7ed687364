package com.eltalia.barcodebase;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Carries the calls of a service interface over a binder to a service in another process. A
 * call's transaction code is one more than the place of its method in the interface's methods
 * sorted by signature. The request holds the interface token and the arguments; the reply holds
 * the exception status, the result, and each Parcelable argument again, which is read back into
 * the caller's object (the service fills it in place).
 */
public final class BinderCall {
	private BinderCall() {
	}

	private static Method[] methods(Class<?> itf) {
		Method[] methods = itf.getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::toGenericString));
		return methods;
	}

	/**
	 * The caller's side: an implementation of itf whose every call is a transaction on remote.
	 */
	public static <T> T proxy(Class<T> itf, String descriptor, IBinder remote) {
		Method[] methods = methods(itf);
		return itf.cast(Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[]{itf}, (self, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(remote, args);
			}
			if (method.getName().equals("asBinder")) {
				return remote;
			}
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(descriptor);
				Object[] values = args == null ? new Object[0] : args;
				for (Object value : values) {
					data.writeValue(value);
				}
				remote.transact(Arrays.asList(methods).indexOf(method) + 1, data, reply, 0);
				reply.readException();
				Object result = reply.readValue(itf.getClassLoader());
				for (Object value : values) {
					if (value instanceof Parcelable) {
						value.getClass().getMethod("readFromParcel", Parcel.class).invoke(value, reply);
					}
				}
				return result;
			} finally {
				data.recycle();
				reply.recycle();
			}
		}));
	}

	/**
	 * The service's side: runs the call that a transaction carries on service. False for a code
	 * that is no method of itf.
	 */
	public static boolean dispatch(Object service, Class<?> itf, String descriptor, int code, Parcel data, Parcel reply)
			throws RemoteException {
		Method[] methods = methods(itf);
		if (code < 1 || code > methods.length) {
			return false;
		}
		data.enforceInterface(descriptor);
		Method method = methods[code - 1];
		Object[] args = new Object[method.getParameterCount()];
		for (int i = 0; i < args.length; i++) {
			args[i] = data.readValue(itf.getClassLoader());
		}
		Object result;
		try {
			result = method.invoke(service, args);
		} catch (ReflectiveOperationException e) {
			// The service's own failure goes back to the caller, who gets it from readException.
			reply.writeException(new IllegalStateException(e.getCause()));
			return true;
		}
		reply.writeNoException();
		reply.writeValue(result);
		for (Object arg : args) {
			if (arg instanceof Parcelable) {
				((Parcelable) arg).writeToParcel(reply, 0);
			}
		}
		return true;
	}
}

package com.eltalia.clbarcodeservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the service stand-ins (see MainService): settings objects kept by key, each a copy made
 * through a parcel as the binder makes it. A key that was never written reads as the class's
 * defaults.
 */
public class ParcelStore {
	private final Map<String, Parcelable> values = new HashMap<>();

	public void put(String key, Parcelable value) {
		Parcelable copy = fresh(value);
		copy(value, copy);
		values.put(key, copy);
	}

	/**
	 * Fills target in place with what key holds.
	 */
	public void get(String key, Parcelable target) {
		Parcelable value = values.get(key);
		copy(value != null ? value : fresh(target), target);
	}

	/**
	 * Drops the keys that start with prefix.
	 */
	public void clear(String prefix) {
		values.keySet().removeIf(key -> key.startsWith(prefix));
	}

	/**
	 * Copies the values under one prefix to another, as a profile copy does.
	 */
	public void copyAll(String fromPrefix, String toPrefix) {
		clear(toPrefix);
		for (Map.Entry<String, Parcelable> entry : new HashMap<>(values).entrySet()) {
			if (entry.getKey().startsWith(fromPrefix)) {
				put(toPrefix + entry.getKey().substring(fromPrefix.length()), entry.getValue());
			}
		}
	}

	private static Parcelable fresh(Parcelable like) {
		try {
			return like.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static void copy(Parcelable from, Parcelable to) {
		Parcel parcel = Parcel.obtain();
		try {
			from.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			to.getClass().getMethod("readFromParcel", Parcel.class).invoke(to, parcel);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		} finally {
			parcel.recycle();
		}
	}
}

package com.jalrotor.shaded.zebra.rfid.api3;

import android.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps USB (vendor, product) pairs to driver classes. Insertion order is kept, and adding an
 * existing pair replaces its driver.
 */
public class ProbeTable {
	private final Map<Pair<Integer, Integer>, Class<? extends UsbSerialDriver>> drivers;

	public ProbeTable() {
		drivers = new LinkedHashMap<Pair<Integer, Integer>, Class<? extends UsbSerialDriver>>();
	}

	/**
	 * driverClass must declare a public static no-argument getSupportedDevices that returns a map
	 * from vendor ID to product IDs. A missing method or a failed call is rethrown as
	 * RuntimeException.
	 */
	ProbeTable loadSupportedDevices(Class<? extends UsbSerialDriver> driverClass) {

		// Find the static method which gets the supported devices
		Method getSupportedDevices;
		try {

			getSupportedDevices = driverClass.getMethod(
					"getSupportedDevices",
					new Class[] {});

		} catch (SecurityException | NoSuchMethodException e) {
			throw new RuntimeException(e);
		}

		// Extract the map of supported devices
		Map<Integer, int[]> supportedDevices;
		try {

			// The cast is unchecked. A map of other types fails only when its entries are read in
			// the loop below.
			supportedDevices = (Map<Integer, int[]>) getSupportedDevices
					.invoke(null, new Object[] {});

		} catch (IllegalArgumentException | IllegalAccessException
				| InvocationTargetException e) {
			throw new RuntimeException(e);
		}

		// Add each vid:pid to the probe list
		for (Map.Entry<Integer, int[]> entry : supportedDevices.entrySet()) {

			final int vid = entry.getKey();
			for (int pid : entry.getValue()) {
				addProduct(vid, pid, driverClass);
			}
		}

		return this;
	}

	/**
	 * Adds or updates a (vendor, product) pair in the table.
	 * 
	 * @param vendorId
	 *            the USB vendor ID of the device.
	 * @param productId
	 *            the USB product ID of the device.
	 * @param driverClass
	 *            the {@link UsbSerialDriver} subclass which should be used for
	 *            the device.
	 * @return {@code this} instance for chaining.
	 */
	public ProbeTable addProduct(int vendorId, int productId,
			Class<? extends UsbSerialDriver> driverClass) {
		// Pair compares both elements, so a freshly created pair with the same IDs finds this
		// entry.
		drivers.put(Pair.create(vendorId, productId), driverClass);
		return this;
	}

	/**
	 * Returns the driver associated to the (vendor, product) pair.
	 * 
	 * @param vendorId
	 *            the USB vendor ID of the device.
	 * @param productId
	 *            the USB product ID of the device.
	 * @return the class representing the driver, or {@code null} if the pair is
	 *         unknown/unsupported.
	 */
	public Class<? extends UsbSerialDriver> findDriver(int vendorId,
			int productId) {
		Pair<Integer, Integer> pair = Pair.create(vendorId, productId);
		Class<? extends UsbSerialDriver> obj = drivers.get(pair);

		return obj;
	}

}

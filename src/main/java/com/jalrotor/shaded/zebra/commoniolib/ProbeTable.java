/*
 * Maps USB vendor/product id pairs to serial driver classes so a device can be matched to its
 * driver. registerDriver calls a driver class's static getSupportedDevices() by reflection and
 * passes each pair to addProduct, and findDriver looks a pair up. Both registration methods return
 * this so that calls can be chained.
 */
package com.jalrotor.shaded.zebra.commoniolib;

import android.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProbeTable {
    /**
     * Keys are Pair objects, which compare by both values, so a fresh Pair built in findDriver
     * matches a stored one; insertion order is kept.
     */
    private final Map<Pair<Integer, Integer>, Class<? extends UsbSerialDriver>> productDrivers = new LinkedHashMap<>();

    /**
     * Registers every vendor/product pair returned by the driver's static getSupportedDevices() method.
     */
    ProbeTable registerDriver(Class<? extends UsbSerialDriver> driverClass) {
        Method method;
        try {
            // getMethod finds only public methods, and a missing one is rethrown unchecked.
            method = driverClass.getMethod("getSupportedDevices");
        }
        catch (SecurityException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        Map<Integer, int[]> vidProds;
        try {
            // Passing null as the target works only because getSupportedDevices is expected to be
            // static; any failure inside it is rethrown unchecked.
            vidProds = (Map<Integer, int[]>) method.invoke(null);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        for (Map.Entry<Integer, int[]> vidProd : vidProds.entrySet()) {
            int vid = vidProd.getKey();
            // Each product id in a vendor's array becomes its own entry, e.g. {1: [10, 20]}
            // registers (1,10) and (1,20).
            for (int pid : vidProd.getValue()) {
                addProduct(vid, pid, driverClass);
            }
        }

        return this;
    }

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        // A pair that is already present is overwritten, so the driver registered last wins.
        productDrivers.put(Pair.create(vendorId, productId), driverClass);
        return this;
    }

    public Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        Pair<Integer, Integer> pair = Pair.create(vendorId, productId);
        // Returns null when no driver was registered for the pair.
        return productDrivers.get(pair);
    }
}

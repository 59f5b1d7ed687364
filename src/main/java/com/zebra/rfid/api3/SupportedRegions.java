/*
 * Wraps a list of RegionInfo entries that code in this package fills through the package-private
 * regions field.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * The regulatory regions the reader supports.
 */
public class SupportedRegions {
    final ArrayList<RegionInfo> regions = new ArrayList<>();

    public int length() {
        return regions.size();
    }

    /**
     * index must lie in 0 to length()-1, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public RegionInfo getRegionInfo(int index) {
        return regions.get(index);
    }
}

package com.obnovia.pandora.networkservice.listener;

import android.location.Location;

/**
 * Stand-in for the network API's location listener: not the real SDK; see README. It holds only
 * the members that this project's code calls.
 */
public interface XCLocationListener {
    void onLocationChanged(Location location);

    void onProviderEnabled(String provider);

    void onProviderDisabled(String provider);
}

package com.bixolon.commonlib.connectivity.searcher;

import java.util.Set;

/**
 * The printers that the latest search found: their addresses, with the port and inactivity time
 * of each at the same index.
 */
public final class BXLNetwork {
    private static Set<CharSequence> searchedAddress;
    private static int[] searchedPort;
    private static int[] searchedInactivityTime;

    private BXLNetwork() {
    }

    public static synchronized void setSearchedAddress(Set<CharSequence> addresses) {
        searchedAddress = addresses;
    }

    public static synchronized void setSearchedPort(int[] ports) {
        searchedPort = ports;
    }

    public static synchronized void setSearchedInactivityTime(int[] inactivityTimes) {
        searchedInactivityTime = inactivityTimes;
    }
}

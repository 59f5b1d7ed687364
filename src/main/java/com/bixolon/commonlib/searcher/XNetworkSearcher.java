/*
 * Finds network printers by broadcasting UDP probes and collecting the replies. discover checks
 * the INTERNET permission, empties the result map and starts one BroadcastThread for each known
 * filter entry. Each thread probes about once a second until its timeout, parses each reply into
 * an XNetworkPrinter and reports a printer through searchedDevice only the first time its MAC
 * address is seen. The threads share the devices map, and each thread reports searchComplete with
 * its own search type when it ends.
 */
package com.bixolon.commonlib.searcher;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.network.XUdpSocket;

import java.util.ArrayList;
import java.util.HashMap;

public class XNetworkSearcher extends XSearcher {
    private final String TAG = XNetworkSearcher.class.getSimpleName();
    /**
     * Printers found, keyed by MAC address. Both broadcast threads insert into this map at the
     * same time.
     */
    private HashMap<String, XNetworkPrinter> devices;

    public XNetworkSearcher(Context context, SearcherCallback searcherCallback) {
        super(context, searcherCallback);
        init();
    }

    @Override
    public void init() {
        super.init();
        devices = new HashMap<>();
        // discover matches these entries literally, and an entry other than these two starts no
        // thread.
        setFilter(new String[] { "WIFI", "ETHERNET" });
    }

    /**************************** Interface method ***********************************/
    @Override
    public void discover(int timeout) {
        if (!checkPermission()) {
            searcherCallback.errorOccurred("Has not network permission.");
            return;
        }
        // Results of an earlier discover are dropped before the new threads start.
        devices.clear();
        for (String filter : filter) {
            switch (filter) {
            case "WIFI":
                // Wi-Fi search: binds local port 9000 on every interface and broadcasts to port
                // 3337. Search type 2 picks the reply format in the parser and is the value passed
                // to searchComplete.
                new BroadcastThread("0.0.0.0", 9000, "255.255.255.255", 3337, timeout, 2).start();
                break;
            case "ETHERNET":
                // Ethernet search on local port 48780 to remote port 48781, type 3. Each thread
                // finishes on its own, so the caller gets one searchComplete for each filter entry
                // that was started.
                new BroadcastThread("0.0.0.0", 48780, "255.255.255.255", 48781, timeout, 3).start();
                break;
            }
        }
    }

    @Override
    public void cancelDiscover() {}

    @Override
    public Object[] getScanDevices() {
        // A snapshot of the found printers in HashMap order, not in the order they were found.
        return devices.values().toArray(new XNetworkPrinter[0]);
    }
    /**************************** Interface method ***********************************/

    private boolean checkPermission() {
        // Returns false at the first permission that is not granted. With the single INTERNET
        // entry this is one check.
        ArrayList<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(permission.INTERNET);
        for(String permission : requiredPermissions) {
            //check permission
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /*******************************  object clasess ********************************/
    public class BroadcastThread extends Thread {
        /**
         * Selects the probe string and reply format, and is reported back through searchComplete.
         */
        private final int searchType;
        private final String localIp, remoteIp;
        private final int localPort, remotePort;
        private final int timeout;

        public BroadcastThread(String localIp, int localPort, String remoteIp, int remotePort, int timeout, int searchType) {
            this.localIp = localIp;
            this.localPort = localPort;
            this.remoteIp = remoteIp;
            this.remotePort = remotePort;
            this.timeout = timeout;
            this.searchType = searchType;
        }

        @Override
        public void run() {
            byte[] recvBuf;
            XUdpSocket udpSocket = new XUdpSocket();

            // When the socket cannot be made, the thread ends with errorOccurred and never calls
            // searchComplete for its type.
            if (!udpSocket.Create(localIp, localPort, remoteIp, remotePort)) {
                searcherCallback.errorOccurred("Fail to create UDP socket.");
                return;
            }

            try {
                // Probe used for type 2. Only type 3 replaces it.
                String broadcastId = "__[I_F]__[PRT_REG]";
                // searchType 3 is the ethernet search
                if (searchType == 3) {
                    broadcastId = "FIND";
                }

                // The timeout is in milliseconds and is measured from here. For example, a timeout
                // of 3000 sends probes near 0, 1000 and 2000 ms, about three in all, because
                // lastSend starts at 0 and the first probe goes out at once.
                long startTime = System.currentTimeMillis();
                long endTime;
                long lastSend = 0;
                do {
                    // The sent length is taken from the String. It equals the byte count because
                    // these probes are plain ASCII.
                    byte[] bcBuf = broadcastId.getBytes();
                    // The probe goes out at most once a second. Replies are read only when the
                    // whole probe went out. A short send skips to the timeout check and the probe
                    // is sent again.
                    boolean probed = System.currentTimeMillis() - lastSend < 1000;
                    if(!probed && broadcastId.length() == udpSocket.Send(bcBuf, broadcastId.length())) {
                        lastSend = System.currentTimeMillis();
                        probed = true;
                    }
                    if(probed) {
                        // At most two replies are read per pass.
                        for (int i = 0; i < 2; i++) {
                            recvBuf = udpSocket.Receive();
                            // A null or empty read still uses one of the pass's two reads.
                            if (recvBuf == null || recvBuf.length <= 0)
                                continue;

                            XNetworkPrinter printer = new XNetworkPrinter();
                            // Replies the parser rejects are dropped without a callback.
                            if (printer.parser(recvBuf, searchType)) {
                                boolean isNew;
                                // The check and the insert happen under one lock, so two threads
                                // cannot both report the same MAC address. The callback runs
                                // outside the lock, so a slow listener does not hold up the other
                                // thread.
                                synchronized (devices) {
                                    isNew = !devices.containsKey(printer.getMacAddress());
                                    if (isNew) {
                                        devices.put(printer.getMacAddress(), printer);
                                    }
                                }
                                if (isNew) {
                                    searcherCallback.searchedDevice(printer, true);
                                }
                            }
                        }
                    }
                    endTime = System.currentTimeMillis();
                }
                while (!isInterrupted() && (endTime - startTime) < timeout);
            }
            catch (Exception e) {
                // Any exception ends the loop, but the socket is still closed and the completion
                // is still reported below.
                LogService.LogE(2, TAG, "BroadcastThread(" + searchType + ") : " + e.toString());
            }
            // Runs after a normal timeout, an interrupt or an exception alike.
            udpSocket.Close();
            searcherCallback.searchComplete(searchType);
        }
    }
    /*******************************  object clasess ********************************/
}

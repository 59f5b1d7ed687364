/*
 * Tracks how close a single tag is. startLocation restricts inventory to tags matching the given
 * hex value and starts reading, then a background thread drains the reader buffer. It averages
 * RSSI over 100 ms windows and posts each result to a handler on the main thread. The handler
 * turns the average into a 1..100 value, reports it to the callback, and lets it fall off when
 * readings stop. The volatile running flag is the only link between callers and the thread, and
 * stopLocation clears it, stops inventory and removes the filter.
 */
package com.rscja.team.qcom.deviceapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.IUHF;
import com.rscja.deviceapi.interfaces.IUHFLocationCallback;
import com.rscja.deviceapi.interfaces.IUhfBle;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.NumberUtility;

import java.util.ArrayList;
import java.util.List;

public class UhfLocationManager {
    private LocationHandler handler;
    private IUHF uhf;
    private IUHFLocationCallback locationCallback;
    /**
     * Message codes shared by the poll thread and LocationHandler: update carries an averaged
     * RSSI, decrease drives the fade-out, and reset reports 0 for an empty window.
     */
    private final int updateMessage = 0;
    private final int decreaseMessage = 1;
    private final int resetMessage = 2;

    /**
     * Last value shown to the callback. Only handleMessage reads or writes it, so it is touched
     * only on the main looper.
     */
    private int currentValue = 0;

    /**
     * Set before the poll thread starts and cleared by stopLocation. The thread's loop checks it
     * on every pass, so clearing it ends the loop.
     */
    private volatile boolean running = false;

    private TagPollThread pollThread;
    /**
     * Non-null only when the reader also implements IUhfBle. The poll thread then reads whole
     * batches instead of one tag per call.
     */
    private IUhfBle uhfBle;

    private String logTag = "UhfLocation";

    public UhfLocationManager(Context context, IUHF uhf){
        handler = new LocationHandler(context);
        this.uhf = uhf;
        if(uhf instanceof IUhfBle)
            this.uhfBle = (IUhfBle) uhf;
    }

    /**
     * Stores the callback before any check, so it is replaced even when the start fails. Returns
     * false without throwing when uhf is null, already working, not connected, or when setFilter
     * or startInventoryTag fails. An empty epc throws instead.
     */
    public boolean startLocation(String epc, int bank,int startAddr, IUHFLocationCallback callback) {
        if (TextUtils.isEmpty(epc)) {
            throw new IllegalArgumentException("label is null!");
        }

        // The filter length is counted in 4-bit characters, so an odd length is padded to whole
        // bytes. For example "ABC" becomes "ABC0", while the mask stays 12 bits.
        int maskBits = epc.length() * 4;
        if (epc.length() % 2 == 1) {
            epc += "0";
        }

        this.locationCallback = callback;

        if (uhf != null) {

            // A running inventory, whether from this class or elsewhere, blocks a second start
            // rather than being reset.
            if(uhf.isWorking()) {
                LogUtility_qcom.myLogDebug(logTag, "startLocation() already start!");
                return false;
            }

            if(uhf.getConnectStatus() != ConnectionStatus.CONNECTED) {
                LogUtility_qcom.myLogDebug(logTag, "startLocation() DISCONNECTED ");
                return false;
            }

            boolean tag = uhf.setFilter(bank, startAddr, maskBits, epc);

            if (!tag) {
                LogUtility_qcom.myLogDebug(logTag, "setFilter() fail!");
                return false;
            }

            if (uhf.startInventoryTag()) {
                LogUtility_qcom.myLogDebug(logTag, "startLocation true");
                running = true;
                // A thread left over from an earlier start is reused, so at most one poll thread
                // is created per non-null pollThread.
                if (pollThread == null) {
                    LogUtility_qcom.myLogDebug(logTag, "startLocation 111");
                    pollThread = new TagPollThread();
                    pollThread.start();
                }
                return true;
            } else {
                LogUtility_qcom.myLogDebug(logTag, "startLocation fail");
                return false;
            }
        }
        return false;
    }


    private class TagPollThread extends Thread {

        @Override
        public void run() {

            // Readings are gathered for a 100 ms window, the decay's step, and averaged when it ends.
            // The list is cleared at the end of every window.
            float rssi = 0;

            ArrayList<UHFTAGInfo> tagDataWraplist = new ArrayList<>();
            long tag_start_time = SystemClock.uptimeMillis();
            while(running){

                if(uhfBle != null){
                    List<UHFTAGInfo> readTagFromBuffer_EPC = uhfBle.readTagFromBufferList_EpcTidUser();
                    if(readTagFromBuffer_EPC != null && readTagFromBuffer_EPC.size()>0) {
                        for (UHFTAGInfo xTagDataWrap : readTagFromBuffer_EPC) {
                            // Readings with an empty or "N/A" RSSI are dropped so the later
                            // parseFloat only sees numeric text.
                            if(!TextUtils.isEmpty(xTagDataWrap.getRssi()) && !xTagDataWrap.getRssi().equals("N/A")) {
                                tagDataWraplist.add(xTagDataWrap);
                            }
                        }
                    }else{
                        // The 1 ms pause keeps an empty buffer from spinning the CPU between
                        // reads.
                        SystemClock.sleep(1);
                    }
                }else{
                    UHFTAGInfo uhftagInfo  = uhf.readTagFromBuffer();
                    if(uhftagInfo != null){

                        if(!TextUtils.isEmpty(uhftagInfo.getRssi()) && !uhftagInfo.getRssi().equals("N/A")) {
                            tagDataWraplist.add(uhftagInfo);
                        }
                    }else{
                        SystemClock.sleep(1);
                    }
                }


                // Until 100 ms have passed, the loop keeps collecting without reporting.
                if(SystemClock.uptimeMillis() - tag_start_time < 100){
                    continue;
                }

                int count = tagDataWraplist.size();
                if(count > 0) {
                    rssi = 0;
                    for (int i = 0; i <tagDataWraplist.size(); i++) {
                        UHFTAGInfo tagData = tagDataWraplist.get(i);
                        // A comma decimal separator is turned into a point for parseFloat. For
                        // example, readings "-50,0" and "-60,0" average to -55.0.
                        String rssiStr = tagData.getRssi().replace(",", ".");
                        rssi += Float.parseFloat(rssiStr);
                    }

                    rssi = rssi / tagDataWraplist.size();
                    rssi = NumberUtility.round(2, rssi);
                    handler.sendMessage(handler.obtainMessage(updateMessage, Float.valueOf(rssi)));

                }else{
                    // A window with no usable reading reports 0 to the callback.
                    handler.sendMessage(handler.obtainMessage(resetMessage, Float.valueOf(0)));
                }

                long tag_end_time =   SystemClock.uptimeMillis();

                // The next window starts when this one was reported, so window length also
                // includes the averaging time.
                tag_start_time = tag_end_time;

                tagDataWraplist.clear();
            }

        }
    }

    /**
     * Always returns true, even when stopInventory fails. The thread is not joined; the short
     * sleeps give its loop time to see running cleared before pollThread is released.
     */
    public boolean stopLocation() {

        if(running) {
            running = false;
            if(uhf != null) {
                boolean b = uhf.stopInventory();
                LogUtility_qcom.myLogDebug(logTag,"stopLocation result="+b);
                if(pollThread != null) {
                    SystemClock.sleep(10);
                    pollThread = null;
                }

                SystemClock.sleep(100);
                // A zero-length filter replaces the one set by startLocation, so later
                // inventories are unfiltered.
                uhf.setFilter(1, 32, 0, "00");
                return true;
            }
        }
        return true;
    }


    private class LocationHandler extends Handler {

        public LocationHandler(Context context) {
            super(context.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case updateMessage:
                    // Cancelling the pending fade means every fresh reading restarts the 1 s hold
                    // before decay begins.
                    handler.removeMessages(decreaseMessage);
                    currentValue = rssiToValue((float)msg.obj);
                    if(currentValue < 0){
                        currentValue = 0;
                    }
                    if(locationCallback != null){
                        locationCallback.getLocationValue(currentValue,true);
                    }
                    // The value is held for 1 s after each update, and then the decrease chain
                    // starts.
                    handler.sendEmptyMessageDelayed(decreaseMessage,1000);
                    break;
                case decreaseMessage:
                    // Each step lowers the value by 4 every 100 ms until 0. For example, 45
                    // becomes 41 after the hold, and after 12 steps it is clamped to 0, which ends
                    // the chain.
                    currentValue = currentValue - 4;
                    if(currentValue < 0){
                        currentValue = 0;
                    }
                    if(locationCallback != null){
                        locationCallback.getLocationValue(currentValue,false);
                    }
                    if(currentValue >0) {
                        handler.sendEmptyMessageDelayed(decreaseMessage,100);
                    }
                    break;
                // Reports 0 without changing currentValue or cancelling a fade already scheduled.
                case resetMessage:
                    if(locationCallback != null){
                        locationCallback.getLocationValue(0,false);
                    }
                    break;
            }
        }
    }

    // Maps an RSSI reading to a signal value clamped to 1..100
    private int rssiToValue(float rssi){
        // Example: RSSI -60 gives (100-60-20)*2.25 = 45. Readings at -36 or stronger reach 100,
        // and those at -80 or weaker give 1.
        float value = NumberUtility.round(2,(float)((100 + rssi - 20)*2.25));
        if(value > 100 ){
            value = 100;
        }else if(value < 1 ){
            value = 1;
        }
        return (int)value;
    }
}

/*
 * Estimates the direction of tags around the device. Orientation sensor events store the current
 * compass angle and pass it straight to the callback. A poll thread reads tags and converts each
 * RSSI to a 1..100 strength, keeping one entry per tag in a list sorted by tag bytes with the
 * angle at which it was seen. After every batch it posts a copy of the list to the main thread for
 * the callback. startRadarLocation registers the sensor, sets the filter and starts inventory and
 * the thread; stopRadarLocation undoes these steps in reverse.
 */
package com.rscja.team.qcom.deviceapi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.rscja.deviceapi.entity.RadarLocationEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.IUHF;
import com.rscja.deviceapi.interfaces.IUHFRadarLocationCallback;
import com.rscja.deviceapi.interfaces.IUhfBle;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.NumberUtility;

import java.util.LinkedList;
import java.util.List;

public class UhfRadarLocationManager implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private RadarHandler handler;
    private IUHFRadarLocationCallback callback;
    private final String logTag = "UhfRadarLocation";

    private IUHF uhf;
    private IUhfBle uhfBle;
    private RadarPollThread pollThread;

    private volatile boolean running = false;
    /**
     * Latest azimuth in whole degrees, written by onSensorChanged and read by the poll thread when
     * it tags each batch.
     */
    private int angle = 0;

    public UhfRadarLocationManager(Context context, IUHF uhf){
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        handler = new RadarHandler(context);

        this.uhf = uhf;
        if(uhf instanceof IUhfBle)
            this.uhfBle = (IUhfBle) uhf;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees. The cast truncates it, so
        // 123.9 becomes 123.
        if(sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION){
            int r = (int) sensorEvent.values[0];
            angle = r;

           callback.getAngleValue(r);

        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private final int unusedInt = 0;

    /**
     * The sensor listener is registered first. Every failure path after that unregisters it unless
     * a session is already running, so a failed second start leaves the active one's sensor
     * updates intact.
     */
    public boolean startRadarLocation(String epc,int bank,int startAddr, IUHFRadarLocationCallback callback) {

        // A missing orientation sensor or a refused registration ends the call before the reader
        // is touched.
        if (sensor == null || !sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            LogUtility_qcom.myLogErr("UhfRadarLocation","The device does not support directional sensors!");
            return false;
        }

        int dataLength;
        // With no epc, a zero-length filter is set, so every tag in the field is tracked.
        if(TextUtils.isEmpty(epc)){
            epc = "00";
            dataLength = 0;
        }else {
            dataLength = epc.length();
            if (epc.length() % 2 == 1) {
                epc += "0";
                // The length is taken before padding so the bit count excludes the added
                // character.
                dataLength = epc.length() - 1;
            }
        }

        this.callback = callback;

        if (uhf != null) {

            if(uhf.isWorking()) {
                LogUtility_qcom.myLogDebug(logTag, "startRadarLocation() already start!");
                if (!running) sensorManager.unregisterListener(this);
                return false;
            }

            if(uhf.getConnectStatus() != ConnectionStatus.CONNECTED) {
                LogUtility_qcom.myLogDebug(logTag, "startRadarLocation() DISCONNECTED ");
                if (!running) sensorManager.unregisterListener(this);
                return false;
            }

            // The mask length in bits is four per hex character. For example, "ABC" gives 12 bits
            // over the padded "ABC0".
            boolean tag = uhf.setFilter(bank, startAddr, dataLength * 4, epc);

            if (!tag) {
                LogUtility_qcom.myLogDebug(logTag, "startRadarLocation setFilter() fail!");
                if (!running) sensorManager.unregisterListener(this);
                return false;
            }

            if (uhf.startInventoryTag()) {
                LogUtility_qcom.myLogInfo(logTag, "startRadarLocation startInventoryTag true");
                running = true;
                // An existing thread is reused, so the bank it was created with stays in effect
                // until pollThread is cleared.
                if(pollThread == null) {
                    pollThread = new RadarPollThread(bank);
                    pollThread.start();
                }


                return true;
            } else {
                LogUtility_qcom.myLogDebug(logTag, "startRadarLocation startInventoryTag fail");
                if (!running) sensorManager.unregisterListener(this);
                return false;
            }
        }
        if (!running) sensorManager.unregisterListener(this);
        return false;
    }

    /**
     * Unregisters the sensor even when nothing is running. Returns the result of stopInventory,
     * and false only when uhf is null during a run.
     */
    public boolean stopRadarLocation() {
        sensorManager.unregisterListener(this);
        if(!running){
            return true;
        }
        running = false;

        if(uhf != null) {
            boolean b = uhf.stopInventory();
            LogUtility_qcom.myLogDebug(logTag,"stopLocation result="+b);
            SystemClock.sleep(100);
            pollThread = null;
            // Setting a zero-length filter removes the tag filter installed by startRadarLocation.
            uhf.setFilter(1, 32, 0, "00");
            return b;
        }

        return false;
    }

    private class RadarPollThread extends Thread{
        private final int bank;
        public RadarPollThread(int bank){
            super();

            this.bank = bank;
        }

        @Override
        public void run() {
            super.run();

            // The list lives only as long as this thread. Entries are never removed during a run,
            // so a tag stays on the list once seen until the thread ends.
            List<RadarLocationEntity>  radarList = new LinkedList<>();

            while (running){

                if(uhfBle != null){
                    List<UHFTAGInfo> readTagFromBuffer_EPC = uhfBle.readTagFromBufferList_EpcTidUser();
                    // One angle snapshot is used for every tag in the batch, so all of them get
                    // the same bearing.
                    int currentAngle = angle;
                    if(readTagFromBuffer_EPC != null && readTagFromBuffer_EPC.size()>0) {
                        for (UHFTAGInfo xTagDataWrap : readTagFromBuffer_EPC) {
                             updateRadarList(radarList,xTagDataWrap,currentAngle,bank);
                        }

                        // A copy of the list is posted every time. The handler sees its contents
                        // as of posting.
                        handler.sendMessage(handler.obtainMessage(0,new LinkedList<>(radarList)));
                    }else{
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    UHFTAGInfo uhftagInfo  = uhf.readTagFromBuffer();
                    int currentAngle = angle;
                    if(uhftagInfo != null){

                        updateRadarList(radarList,uhftagInfo,currentAngle,bank);

                        handler.sendMessage(handler.obtainMessage(0,new LinkedList<>(radarList)));
                    }else{
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }



    /**
     * Updates or inserts the entry for one reading. A reading whose RSSI cannot be parsed is
     * logged and skipped. The key is chosen by bank: 1 uses EPC, 2 uses TID and 3 uses User. Any
     * other bank leaves the key empty, so all such readings share one entry.
     */
    private void updateRadarList(List<RadarLocationEntity>  radarList,UHFTAGInfo tagData,int currentAngle,int currentBank){
        int value = 0;
        try {
            value = rssiToValue(Float.parseFloat(tagData.getRssi()));
        } catch (Exception e) {
            LogUtility_qcom.myLogErr("UhfRadarLocation","UHFTAGInfo{EPC:"+tagData.getEPC()+", RSSI:"+tagData.getRssi()+"}  The rssi is wrong");

            return;
        }

        String tag = "";
        if(currentBank == 1){
            tag = tagData.getEPC();
        }else if(currentBank == 2){
            tag = tagData.getTid();
        }else if(currentBank == 3){
            tag = tagData.getUser();
        }
        boolean[] isContain = new boolean[1];
        int index = findEntryIndex(radarList,tag.getBytes(),isContain);


        if(isContain[0]){
            // An entry is overwritten when the new value is higher, when the stored value is above
            // 60, or when the angle is within 5 degrees of the stored one. For example, stored 40
            // at 90° is kept against a new 35 at 120°.
            if(radarList.get(index).getValue() < value|| radarList.get(index).getValue() > 60 || Math.abs(currentAngle - radarList.get(index).getAngle()) < 5 ){
                LogUtility_qcom.myLogInfo("UhfRadarLocation","update "+radarList.get(index).toString()+" to RadarLocationEntity{tag="+radarList.get(index).getTag()+", value="+radarList.get(index).getValue()+", angle="+radarList.get(index).getAngle());
                radarList.get(index).setValue(value);
                radarList.get(index).setAngle(currentAngle);
            }
        }else{
            RadarLocationEntity locationEntity = new RadarLocationEntity.Builder().setTag(tag).setAngle(currentAngle).setValue(value).setBank(currentBank).build();

            // Inserting at the index from findEntryIndex keeps the list sorted, which the binary
            // search depends on.
            radarList.add(index, locationEntity);

            LogUtility_qcom.myLogInfo("UhfRadarLocation","add to list with "+locationEntity.toString());
        }
    }

    // Binary search over the list ordered by tag bytes; isContain[0] tells whether the key
    // was found, otherwise the returned index is the insertion position.
    private int findEntryIndex(List<RadarLocationEntity>  radarList, byte[] key, boolean[] isContain) {
        int low = 0;
        int high = radarList.size();
        if (high == 0) {
            isContain[0] = false;
            return 0;
        }
        high = high - 1;
        while (true) {
            // Example: tags ["A1","B2","C3"] with key "B0". mid=1 compares lower, so high becomes
            // 0. mid=0 compares higher and equals high, so insertion index 1 is returned.
            int mid = (low + high) / 2;
            int compareResult = compareBytes(key, radarList.get(mid).getTag().getBytes());
            if (compareResult > 0) {
                if (mid == high){
                    isContain[0] = false;
                    return mid + 1;
                }
                low = mid + 1;
            } else if (compareResult < 0) {
                if (mid == low){
                    isContain[0] = false;
                    return mid;
                }
                high = mid - 1;
            } else {
                isContain[0] = true;
                return mid;
            }
        }
    }

    /**
     * Compares bytes as unsigned values up to the shorter length; only the sign of the result is
     * used by the search.
     */
    private static int compareBytes(byte[] first, byte[] second) {
        final int len = Math.min(first.length, second.length);
        for (int i = 0; i < len; i++) {
            final int left = first[i] & 0xff;
            final int right = second[i] & 0xff;
            if (left > right) {
                return 1;
            } else if (left < right) {
                return -1;
            }
        }
        if (first.length > second.length) {
            // When one array is a prefix of the other, the longer one sorts after it. For example,
            // "AB" against "ABC" gives -2.
            return 2;
        } else if (first.length < second.length) {
            return -2;
        } else {
            return 0;
        }
    }

    private class RadarHandler extends Handler {

        public RadarHandler(Context context) {
            super(context.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Code 0 is the only message posted, and it carries the list copy made by the poll
                // thread.
                case 0:
                    List<RadarLocationEntity> radarList = (List<RadarLocationEntity>) msg.obj;
                    callback.getLocationValue(radarList);
                    break;
            }
        }
    }

    // Maps an RSSI reading to a signal value clamped to 1..100
    private int rssiToValue(float rssi) {
        // Example: RSSI -60 gives (100-60-20)*2.25 = 45, and -36 or stronger reaches the 100 cap.
        float value = NumberUtility.round(2, (float) ((100 + rssi - 20) * 2.25));
        if (value > 100) {
            value = 100;
        } else if (value < 1) {
            value = 1;
        }
        return (int) value;
    }
}

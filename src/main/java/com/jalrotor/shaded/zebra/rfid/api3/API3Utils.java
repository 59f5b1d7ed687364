/*
 * Reports whether the device offers the RFID service. On API levels above 28 it asks
 * RfidServiceMgr for its instance and treats IllegalStateException as absent; on older levels it
 * looks up the "rfid" system service. A null result means false.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import android.annotation.SuppressLint;
import android.os.Build;

import com.zebra.rfid.RfidServiceMgr;

import java.util.logging.Level;

public class API3Utils {
    public static final RFIDLogger LOGGER = RFIDReader.LOGGER;

    @SuppressLint("WrongConstant")
    public static Boolean isDeviceRFID() throws InvalidUsageException {
        Object obj ;

        if(Build.VERSION.SDK_INT > 28){
            try {
                obj = RfidServiceMgr.getInstance();
            }catch (IllegalStateException exception){
                LOGGER.log(Level.WARNING, "API3Utils: rfid service null" , exception);
                return false;
            }
        }else{
            obj = Readers.context.getSystemService("rfid");
        }
        if(obj == null){
            return false;
        }
        return true;
    }
}

/*
 * Static helpers for detecting RFID support and reading Android system properties. Above API 28,
 * isDeviceRFID looks up RfidServiceMgr.getInstance and treats an IllegalStateException as no
 * support. On API 28 and below it asks m_scontext for the "rfid" system service, so m_scontext
 * must be set first on those releases.
 */
package com.zebra.rfid.api3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.zebra.rfid.RfidServiceMgr;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;

class API3Utils {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    /**
     * Must be set before isDeviceRFID runs on API 28 or lower, where it supplies the
     * system-service lookup.
     */
    protected static Context m_scontext;


    @SuppressLint("WrongConstant")
    static public  Boolean isDeviceRFID()  throws InvalidUsageException {


        Object rfidObj = null;
        if (Build.VERSION.SDK_INT > 28) {
            try{
                RfidServiceMgr rfidMgr = RfidServiceMgr.getInstance();
                rfidObj = rfidMgr;
            }catch(IllegalStateException ex){
                LOGGER.log(Level.WARNING, "API3Utils: rfid service null", ex);
                return false;
            }

        } else {
            rfidObj = m_scontext.getSystemService("rfid");
        }

        if (rfidObj == null)
            return false;
        else
            return true;
    }


    /**
     * Runs the getprop binary for the given property and returns the first line of its output. It
     * returns null if the output is empty or an IOException occurs.
     */
    private static String readSystemProperty(String domain){
        Process process = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { "/system/bin/getprop", domain });
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            String prop = bufferedReader.readLine();

            return prop;
        } catch (IOException e) {
        }finally {
            closeQuietly(inputStreamReader);
            closeQuietly(bufferedReader);
        }
        return null;
    }

    /**
     * Closes the stream if there is one and swallows any IOException, so cleanup in finally cannot
     * replace the method's result.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            //Ignore
        }
    }

}

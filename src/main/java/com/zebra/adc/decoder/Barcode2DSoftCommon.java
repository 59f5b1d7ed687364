/*
 * Works out which 2D scan engine and hardware family the device has, and keeps small integer
 * states in hidden files on external storage. detectDeviceTypes takes one of two branches. On MTK
 * it reads one line from /proc/wtk_cameraInfo; otherwise it reads a video4linux subdevice name
 * chosen by SDK level. It then matches substrings to set the shared static fields
 * currentHardwareType, currentScannerType, isMtkPlatform and isIris. The write methods create a
 * state file on first use, run chmod 0666 on it, and overwrite it with one decimal line, which the
 * read methods parse back, using negative codes when the file is absent or unreadable.
 */
package com.zebra.adc.decoder;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.utility.StringUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * @deprecated 这个类已废弃, 并且不建议使用.
 */
@Deprecated
class Barcode2DSoftCommon {
    private static boolean isDebug = StringUtility.isDebug;
    private static String logTag = StringUtility.TAG + "SoftCommon";
    /**
     * These defaults hold until detectDeviceTypes runs, and they stay when it reads empty info or
     * hits an exception before assigning.
     */
    public static HARDWARE_TYPE currentHardwareType = HARDWARE_TYPE.MOTOROLA_4500;
    public static SCANNER_TYPE currentScannerType = SCANNER_TYPE.MOTOROLA_4500;
    /**
     * Starts true and is cleared only by the non-MTK branch of detectDeviceTypes; nothing shown
     * sets it back to true.
     */
    public static boolean isMtkPlatform = true;
    public static int scanMode = 1;
    public static boolean isIris = false;
    /**
     * Hidden dot-files at the external storage root; each holds a single integer line written by
     * the matching write method and read by the matching read method.
     */
    public static String scannerIdPath = Environment.getExternalStorageDirectory() + File.separator + ".2DScannerId";
    public static String cameraStatePath = Environment.getExternalStorageDirectory() + File.separator + ".2DScannerCameraState";
    public static String scannerStatePath = Environment.getExternalStorageDirectory() + File.separator + ".2DScannerState";

    public Barcode2DSoftCommon() {
    }

    /**
     * Overwrites the camera state file with state plus a newline, e.g. 3 becomes the bytes "3\n",
     * creating the file and setting mode 0666 first if needed; failures are only printed, so the
     * caller gets no signal.
     */
    public static void writeCameraState(int state) {
        File cameraState = new File(cameraStatePath);
        if (!cameraState.exists()) {
            try {
                cameraState.createNewFile();
                Runtime runtime = Runtime.getRuntime();
                // exec starts chmod without waiting for the process, so the permission change can
                // complete after the write below.
                runtime.exec("chmod 0666 " + cameraStatePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FileOutputStream outputStream = null;

        try {
            // Opening without append truncates, so the file only ever holds the most recent value.
            outputStream = new FileOutputStream(cameraState);
            outputStream.write((state + "\n").getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Same create, chmod and overwrite steps as writeCameraState, for the scanner id file; a
     * failed create is also logged as a warning when debug logging is on.
     */
    public static void writeScannerId(int camerId) {
        File scannerIdFile = new File(scannerIdPath);
        if (!scannerIdFile.exists()) {
            try {
                scannerIdFile.createNewFile();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("chmod 0666 " + scannerIdPath);
            } catch (Exception e) {
                if (isDebug) {
                    Log.w(logTag, "writeScannerCameraId  error: " + e.getMessage());
                }

                e.printStackTrace();
            }
        }

        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(scannerIdFile);
            outputStream.write((camerId + "\n").getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Same steps again for the scanner state file; only the path differs.
     */
    public static void writeScannerState(int scanState) {
        File scannerStateFile = new File(scannerStatePath);
        if (!scannerStateFile.exists()) {
            try {
                scannerStateFile.createNewFile();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("chmod 0666 " + scannerStatePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(scannerStateFile);
            outputStream.write((scanState + "\n").getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Used on SDK 28 and above: reads subdevice 18's name and falls back to 17 when that gives
     * null or ""; the result can still be null or "" if both fail.
     */
    public static String readQualcommScanType90() {
        Log.d(logTag, "ReadQualcommScanType90");
        String cameraInfo = readFirstLine("/sys/class/video4linux/v4l-subdev18/name");
        if (cameraInfo == null || cameraInfo.isEmpty()) {
            cameraInfo = readFirstLine("/sys/class/video4linux/v4l-subdev17/name");
        }

        return cameraInfo;
    }

    public static void detectDeviceTypes() {
        try {
            // Exact, case-sensitive match on "mtk"; any other platform string takes the Qualcomm
            // branch.
            if (DeviceConfiguration_qcom.getPlatform().equals("mtk")) {
                String cameraInfo = readMtkScanType();
                // Missing or empty MTK info leaves all type fields as they were.
                if (cameraInfo != null && !cameraInfo.isEmpty()) {
                    // The checks below run in order, so a line containing both "4500" and "4750"
                    // gives MOTOROLA_4500, and one matching none of them gives MOTOROLA_4710; only
                    // the IA400S case changes currentHardwareType in this branch.
                    if (!cameraInfo.contains("6603") && !cameraInfo.contains("3601")) {
                        if (cameraInfo.contains("FrontCamera:ialengmipiraw")) {
                            currentHardwareType = HARDWARE_TYPE.IA400S;
                            currentScannerType = SCANNER_TYPE.IA400S;
                            Log.i(logTag, "-------currentHardwareType = HARDWARE_TYPE.IA400S----------");
                        } else if (cameraInfo.contains("4500")) {
                            currentScannerType = SCANNER_TYPE.MOTOROLA_4500;
                            Log.i(logTag, "-------currentScannerType=SCANNER_TYPE.MOTOROLA_4500----------");
                        } else if (cameraInfo.contains("4750")) {
                            currentScannerType = SCANNER_TYPE.MOTOROLA_4750;
                            Log.i(logTag, "-------currentScannerType=SCANNER_TYPE.MOTOROLA_4750----------");
                        } else {
                            currentScannerType = SCANNER_TYPE.MOTOROLA_4710;
                            Log.i(logTag, "-------currentScannerType=SCANNER_TYPE.MOTOROLA_4710----------");
                        }
                    } else {
                        // "3601" wins when both numbers appear; either way the hardware family
                        // becomes H_6603.
                        if (cameraInfo.contains("3601")) {
                            currentScannerType = SCANNER_TYPE.H_3601;
                            Log.i(logTag, "-------currentScannerType=SCANNER_TYPE.H_3601----------");
                        } else {
                            currentScannerType = SCANNER_TYPE.H_6603;
                            Log.i(logTag, "-------currentScannerType=SCANNER_TYPE.H_6603----------");
                        }

                        currentHardwareType = HARDWARE_TYPE.H_6603;
                    }

                    // Checked after, and independently of, the engine match; it can only set
                    // isIris to true.
                    if (cameraInfo.contains("BackIris:imx132") || cameraInfo.contains("FrontIris:imx132")) {
                        isIris = true;
                        Log.i(logTag, "-------isIris=true;----------");
                    }

                }
            } else {
                Log.d(logTag, "2D ------------qcomm----------------");
                isMtkPlatform = false;
                String cameraInfo;
                // SDK 28+ reads subdevices 18/17 and the model number, where only an exact
                // "SE4850" changes the scanner type; older versions read 19/18 and leave the
                // scanner type untouched.
                if (Build.VERSION.SDK_INT >= 28) {
                    cameraInfo = readQualcommScanType90();
                    String modelNumber = readQualcommModelNumber();
                    if ("SE4850".equals(modelNumber)) {
                        currentScannerType = SCANNER_TYPE.MOTOROLA_4850;
                    }
                } else {
                    cameraInfo = readQualcommScanType70();
                }

                // A null cameraInfo makes contains throw, which the catch below turns into a log
                // line with the hardware type unchanged; any non-null name that matches neither
                // string maps to MOTOROLA_4500.
                if (cameraInfo.contains("hsm_imager")) {
                    currentHardwareType = HARDWARE_TYPE.H_6603;
                    Log.d(logTag, "------------currentHardwareType=HARDWARE_TYPE.H_6603----------------");
                } else if (cameraInfo.contains("qcom,enginectrl")) {
                    currentHardwareType = HARDWARE_TYPE.IA400S;
                    Log.d(logTag, "------------ currentHardwareType=HARDWARE_TYPE.IA400S---------------");
                } else {
                    currentHardwareType = HARDWARE_TYPE.MOTOROLA_4500;
                    Log.d(logTag, "------------ currentHardwareType=HARDWARE_TYPE.MOTOROLA_4500---------------");
                }
            }
        } catch (Exception e) {
            // Any exception ends detection; fields assigned before the throw keep their new
            // values.
            if (isDebug) {
                Log.i(logTag, "No cameraInfo file found");
            }
        }

    }

    /**
     * Returns -1 both when the file is missing and when its first line is not a plain integer, so
     * those cases look the same to the caller.
     */
    public static int readCameraState() {
        File cameraState = new File(cameraStatePath);
        if (!cameraState.exists()) {
            return -1;
        } else {
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            int state = -1;

            try {
                inputStream = new FileInputStream(cameraState);
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                // readLine drops the newline the writer added, so "2\n" parses as 2; an empty file
                // gives null and parseInt throws into the catch.
                String strLine = reader.readLine();
                state = Integer.parseInt(strLine);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                    inputStreamReader.close();
                    reader.close();
                } catch (Exception ignored) {
                }

            }

            return state;
        }
    }

    /**
     * Failure codes differ here: -3 for a missing file, -2 when opening or parsing throws,
     * otherwise the stored id.
     */
    public static int readScannerId() {
        File scannerIdFile = new File(scannerIdPath);
        if (!scannerIdFile.exists()) {
            return -3;
        } else {
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            int camerId = -1;

            try {
                inputStream = new FileInputStream(scannerIdFile);
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                String strLine = reader.readLine();
                camerId = Integer.parseInt(strLine);
            } catch (Exception e) {
                camerId = -2;
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                    inputStreamReader.close();
                    reader.close();
                } catch (Exception ignored) {
                }

            }

            return camerId;
        }
    }

    /**
     * Returns the first line without its terminator, null when the file does not exist or is
     * empty, and "" when opening or reading throws before a line is read.
     */
    public static String readFirstLine(String file) {
        File cameraInfo = new File(file);
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String data = "";
        Log.d(logTag, "path" + file);
        if (!cameraInfo.exists()) {
            Log.d(logTag, "ReadQualcommScanType ==> 找不到路径:" + file);
            return null;
        } else {
            String result;
            try {
                inputStream = new FileInputStream(cameraInfo);
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                data = reader.readLine();
                Log.d(logTag, "ReadFile ==> data=" + data);
                result = data;
            } catch (Exception e) {
                Log.e(logTag, "ReadFile ==>ex=" + e.getMessage());
                e.printStackTrace();
                // Returning inside catch still runs the finally block, so any stream opened before
                // the failure gets closed.
                return data;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }

                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception ignored) {
                }

            }

            return result;
        }
    }

    /**
     * Pre-28 variant: subdevice 19 first, then 18, with the same null-or-empty fallback.
     */
    public static String readQualcommScanType70() {
        Log.d(logTag, "ReadQualcommScanType70");
        String cameraInfo = readFirstLine("/sys/class/video4linux/v4l-subdev19/name");
        if (cameraInfo == null || cameraInfo.isEmpty()) {
            cameraInfo = readFirstLine("/sys/class/video4linux/v4l-subdev18/name");
        }

        return cameraInfo;
    }

    /**
     * Returns the raw first line, so it matches "SE4850" in detectDeviceTypes only with no extra
     * characters.
     */
    public static String readQualcommModelNumber() {
        Log.d(logTag, "ReadQualcommScanType2");
        String modelNumber = readFirstLine("/sys/class/misc/sdl_control/model_number");
        return modelNumber;
    }

    /**
     * Returns the first line of /proc/wtk_cameraInfo, "" when that file does not exist or
     * opening/reading throws, and null when the file is empty.
     */
    public static String readMtkScanType() {
        Log.i(logTag, "-------ReadMTKScanType----------");
        String fileData = "";
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        String result;
        try {
            if ((new File("/proc/wtk_cameraInfo")).exists()) {
                inputStream = new FileInputStream("/proc/wtk_cameraInfo");
                inputStreamReader = new InputStreamReader(inputStream);
                // Buffer of 4096 characters; only the first line is used.
                reader = new BufferedReader(inputStreamReader, 4096);
                fileData = reader.readLine();
                Log.i(logTag, "ReadMTKScanType:" + fileData);
                return fileData;
            }

            result = fileData;
        } catch (Exception e) {
            Log.i(logTag, "-------ReadMTKScanType----------ex=" + e.getMessage());
            return fileData;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (inputStream != null) {
                    inputStreamReader.close();
                }

                if (inputStream != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }

        }

        return result;
    }

    /**
     * Engine models; every constant is assigned by some branch of detectDeviceTypes.
     */
    public static enum SCANNER_TYPE {
        H_6603, H_3601, MOTOROLA_4500, MOTOROLA_4750, MOTOROLA_4710, MOTOROLA_4850, IA400S;

        private SCANNER_TYPE() {
        }
    }

    /**
     * Coarser family: H_6603 and H_3601 engines both map to H_6603, and on MTK the 4500/4750/4710
     * engines leave this field at its previous value.
     */
    public static enum HARDWARE_TYPE {
        H_6603, MOTOROLA_4500, IA400S;

        private HARDWARE_TYPE() {
        }
    }
}

/*
 * Writes tagged messages to Android logcat and appends them, with a timestamp, to a text file
 * whose path is shared across the process. The debug flag controls only the debug and info logcat
 * lines, while error and verbose lines always go to logcat. The isWriteLog flag controls the file
 * copy for all four levels. The three-argument setWriteLog can send the file to another folder.
 */
package com.rscja.team.mtk.utility;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.rscja.utility.FileUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtility_mtk {

	private static String logPrefix = "CW_API_";
	private static boolean debug = true;
	private static boolean isWriteLog = true;
	/**
	 * Defaults to a file at the root of external storage and is replaced only by the
	 * three-argument setWriteLog.
	 */
	static File pathFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DeviceAPI_Log.txt");

	private static String getDateTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String type = format.format(date);
		return type;
	}

	private static String getTAG(String tag) {
		String TAG = logPrefix;

		// A null or empty tag yields the bare prefix.
		if (tag != null && tag.length() > 0) {
			TAG = logPrefix + tag;
		}
		// Older Android versions limit log tags to 23 characters. With the 7-character prefix, the
		// 21-character tag "ScannerUtilityManager" gives 28 characters and is cut to
		// "CW_API_ScannerUtilityMa".
		if (TAG.length() > 23) {
			TAG = TAG.substring(0, 23);
		}
		return TAG;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void myLogDebug(String tag, String message) {
		if (debug) {
			Log.d(getTAG(tag), tag + "==>" + message);
		}
		if (isWriteLog) {
			writeLog(tag, message);
		}
	}

	public static void myLogErr(String tag, String message) {
		Log.e(getTAG(tag), tag + "==>" + message);
		if (isWriteLog) {
			writeLog(tag, message);
		}
	}

	public static void myLogInfo(String tag, String message) {
		if (debug) {
			Log.i(getTAG(tag), tag + "==>" + message);
		}
		if (isWriteLog) {
			writeLog(tag, message);
		}
	}

	public static void myLogV(String tag, String message) {
		Log.v(getTAG(tag), tag + "==>" + message);
		if (isWriteLog) {
			writeLog(tag, message);
		}
	}

	public static void setDebug(boolean debug) {
		LogUtility_mtk.debug = debug;
	}

	public static void setWriteLog(boolean isWriteLog) {
		LogUtility_mtk.isWriteLog = isWriteLog;
	}

	/**
	 * Declared synchronized so that only one thread writes through this method at a time.
	 */
	private synchronized static void writeLog(String tag, String message) {
		String date = getDateTime();
		FileUtility.WriteFile(pathFile, date + "   " + tag + "==>" + message, true);
	}

	public static void setWriteLog(boolean isWriteLog, String fileFolder, String fileName) {
		LogUtility_mtk.isWriteLog = isWriteLog;

		// The flag is updated even when the path is not. With an empty folder or name, or a folder
		// that cannot be created, logging keeps writing to the previous file.
		if (!TextUtils.isEmpty(fileFolder) && !TextUtils.isEmpty(fileName)) {
			File fileFolderNew = new File(fileFolder);

			if (!fileFolderNew.exists()) {
				fileFolderNew.mkdirs();
			}
			if (fileFolderNew.exists()) {
				pathFile = new File(fileFolderNew + File.separator + fileName);
			}
		}
	}
}

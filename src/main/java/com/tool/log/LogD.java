/*
 * Writes debug logs under a shared static tag that callers can reassign; LOGD_long emits long text
 * as consecutive entries of at most 4000 characters each.
 */
package com.tool.log;

import com.honeywell.rfidservice.utils.Log;

public class LogD
{
    public static String TAG = "MYINFO";

    public static void LOGD(String log)
    {
        Log.d(TAG, log);
    }

    public static void LOGD_long(String log)
    {
        int k = 4000;
        int str_L = log.length();
        int Lstr = str_L;
        int Lsub = 0;
        int Hsub = k;
        // Only the first entry carries the total length; for example, a 9000-character text logs
        // 0–4000, 4000–8000 and 8000–9000, each prefixed by its own length.
        String logI = " L:" + Lstr + " ";
        if (str_L > k)
        {
            Hsub = k;
        }
        else
        {
            Hsub = str_L;
        }
        while (true)
        {
            Log.d(TAG, logI + (Hsub - Lsub) + " " + log.substring(Lsub, Hsub));
            if (Hsub >= str_L)
            {
                break;
            }
            if ((str_L - Hsub) > k)
            {
                Lsub = Hsub;
                Hsub = Hsub + k;
            }
            else
            {
                Lsub = Hsub;
                Hsub = str_L;
            }
            logI = "";
        }
    }
}

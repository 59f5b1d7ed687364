/*
 * Holds a periodic report duration and a reserved int array, both left unset here.
 */
package com.zebra.rfid.api3;

class REPORT_TRIGGERS {
    public int periodicReportDuration;
    public int[] reserved;
}

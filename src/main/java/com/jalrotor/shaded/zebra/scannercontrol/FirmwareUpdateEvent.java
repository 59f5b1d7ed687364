/*
 * Carries one firmware update progress event: its type, software component, record counters,
 * result status and the scanner it concerns. It is built only within the package and offers
 * getters only.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

public class FirmwareUpdateEvent
    {
       private DCSSDKDefs.DCSSDK_FU_EVENT_TYPE eventType;
       private int swComponent;
       private int maxRecords;
       private int currentRecord;
       /**
        * Unlike the other fields, `status` is package-visible rather than private.
        */
       DCSSDKDefs.DCSSDK_RESULT status;
       private DCSScannerInfo scannerInfo;

       public int getCurrentRecord() {
            return currentRecord;
        }

       public DCSSDKDefs.DCSSDK_FU_EVENT_TYPE getEventType() {
            return eventType;
        }

       public int getMaxRecords() {
            return maxRecords;
        }

       public DCSScannerInfo getScannerInfo() {
            return scannerInfo;
        }

       public DCSSDKDefs.DCSSDK_RESULT getStatus() {
            return status;
        }

       public int getSwComponent() {
            return swComponent;
        }

        /**
         * `recordFrequency` is accepted but not stored in any field.
         */
        FirmwareUpdateEvent(DCSSDKDefs.DCSSDK_FU_EVENT_TYPE eventType, int swComponent, int maxRecords,
                            int currentRecord, int recordFrequency, DCSSDKDefs.DCSSDK_RESULT status,
                            DCSScannerInfo scannerInfo){
            this.eventType = eventType;
            this.swComponent = swComponent;
            this.maxRecords = maxRecords;
            this.currentRecord = currentRecord;
            this.status = status;
            this.scannerInfo = scannerInfo;
        }
    }

/*
 * Holds what the SDK knows about one scanner: id, name, model, hardware serial number, connection
 * type, whether it is active and whether its session is re-established automatically. Setters are
 * package-private, so only code in this package fills an instance, while applications read it
 * through the public getters, as in the delegate's appeared and session events.
 */
package com.zebra.scannercontrol;

import java.util.HashMap;

public class DCSScannerInfo {
        private boolean active;
        private String scannerModel;
        private String scannerName;
        private String scannerHWSerialNumber;
        private int scannerId;
        private boolean autoCommunicationSessionReestablishment;
        private DCSSDKDefs.DCSSDK_CONN_TYPES connectionType;

        /**
         * Package-private and never initialized here, so it stays null unless code in this package
         * assigns it; the getter hands out this map itself, so changes made through it are seen by
         * every holder of this object.
         */
        HashMap<Integer, DCSScannerInfo> auxiliaryScanners;

    public HashMap<Integer, DCSScannerInfo> getAuxiliaryScanners() {
        return auxiliaryScanners;
    }

        void setAutoCommunicationSessionReestablishment(boolean autoCommunicationSessionReestablishment) {
        this.autoCommunicationSessionReestablishment = autoCommunicationSessionReestablishment;
    }

    void setScannerID(int scannerID)
        {
            this.scannerId = scannerID;
        }

        void setScannerName(String scannerName)
        {
            this.scannerName = scannerName;
        }

     public boolean isAutoCommunicationSessionReestablishment() {
        return autoCommunicationSessionReestablishment;
    }

   /**
    * False until package code calls setActive.
    */
   public boolean isActive() {
            return active;
        }

        void setActive(boolean active)
        {
            this.active = active;
        }

        void setScannerModel(String scannerModel)
        {
            this.scannerModel = scannerModel;
        }

        public String getScannerModel() {
            return scannerModel;
        }

        public String getScannerName() {
            return scannerName;
        }

        public int getScannerID() {
            return scannerId;
        }

        void setScannerHWSerialNumber(String scanerHWSerialNumber) {
            this.scannerHWSerialNumber = scanerHWSerialNumber;
        }

        public String getScannerHWSerialNumber() {
             return scannerHWSerialNumber;
        }

        void setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES connectionType) {
            this.connectionType = connectionType;
        }

        public DCSSDKDefs.DCSSDK_CONN_TYPES getConnectionType() {
            return connectionType;
        }

    }

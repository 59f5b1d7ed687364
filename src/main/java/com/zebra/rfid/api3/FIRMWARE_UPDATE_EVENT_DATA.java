package com.zebra.rfid.api3;

/**
 * Holds one firmware update event; status is null and both progress values are 0 until set.
 */
public class FIRMWARE_UPDATE_EVENT_DATA {
    //Status
    private String status;
    //ImageDownload ProgressValue
    private int imageDownloadProgress;
    //UpdateProgress Value
    int overallUpdateProgress;

    //EnumEventInfo
    short enumEventInfo;

    public String getStatus() { return status; }

     /**
      * The status setter is package-private, unlike the two progress setters, so only this package
      * sets it.
      */
     void setStatus(String setStatusData) { this.status = setStatusData; }


    /**
     * @Function: returns the progress value for firmware image download.
     */
    public int getImageDownloadProgress() { return imageDownloadProgress;}
    /**
     * @Function: returns the upadate progress value
     */

    public int getOverallUpdateProgress() { return overallUpdateProgress; }

    public void setImageDownloadProgress(int setImageDownloadProgressValue) { this.imageDownloadProgress = setImageDownloadProgressValue; }

    public void setOverallUpdateProgress(int setOverallUpdateProgressValue) { this.overallUpdateProgress = setOverallUpdateProgressValue; }

}

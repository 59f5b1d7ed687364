package com.zebra.rfid.api3;

/**
 * Handheld trigger info to indicate when the handheld trigger is pressed
 */
public class HandheldTrigger {

    /**
     * Both fields stay unset until the setters run, so the timeout reads 0 and the event reads
     * null. The timeout is in milliseconds.
     */
    private int timeout;
    private HANDHELD_TRIGGER_EVENT_TYPE event;

    /**
     * constructor
     */
    public HandheldTrigger(){
    }

    /**
     * @return Event Type
     */
    public HANDHELD_TRIGGER_EVENT_TYPE getHandheldTriggerEvent(){
        return event;
    }

    /**
     * @return time out ms
     */
    public int getHandheldTriggerTimeout(){
        return timeout;
    }

    /**
     * @param iTimeout ms
     */
    public void setHandheldTriggerTimeout(int iTimeout){
        timeout = iTimeout;
    }

    /**
     * @param eventType Event Type
     */
    public void setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE eventType){
        event = eventType;
    }
}

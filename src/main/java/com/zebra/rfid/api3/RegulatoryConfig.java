package com.zebra.rfid.api3;

/*
 * This class has the Enabled channels of a particular region, hoping configuration and the name of the region
 */
public class RegulatoryConfig {

    private String region;
    private boolean hoppingOn;
    private String[] enabledChannels;

    /*
     * This function provides the current enabled channels for the reader for regulatory region
     */
    public String[] getEnabledchannels() {
        // Returns the same array reference passed to setEnabledChannels, not a copy.
        return enabledChannels;
    }
    /*
     * This function provides the current regulatory region of the reader
     */
    public String getRegion() {
        return region;
    }
    /*
     * This function tells whether the frequency hopping is enabled for the regulatory configuration
     */
    public boolean isHoppingon() {
        return hoppingOn;
    }
    /*
     * This function set the enabled channels for the regulatory configuration
     */
    public void setEnabledChannels(String[] enabledchannels) {
        // Stores the caller's array as is, so later changes the caller makes to it show up here.
        enabledChannels = enabledchannels;
    }
    /*
     * This function set the hoping configuration option for the regulatory configuration
     */
    public void setIsHoppingOn(boolean isHoppingon) {
        // Read back through isHoppingon; defaults to false.
        hoppingOn = isHoppingon;
    }
    /*
     * This function set the region for the regulatory configuration
     */
    public void setRegion(String region) {
        this.region = region;
    }
}

package com.zebra.rfid.api3;

/*
 * This class contains information about region supported by the Reader
 * regionCode: It contains the region code
 * supportedChannels: It contains the supported channels for a particular region
 * hoppingConfigurable: It contains the information about whether the channels in a region can be frequency hopping configurable
 * name: It contains the regions name
 */
public class RegionInfo
{
    String regionCode;
    /**
     * Package-private, so only code in this package fills it.
     */
    String[] supportedChannels;
    boolean hoppingConfigurable;
    String name;
    /*
     * This function the provides name of the region
     */
    public String getName() {
        return name;
    }
    /*
     * This function provides the region code of a particular region
     */
    public String getRegionCode() {
        return regionCode;
    }
    /*
     * This function provides the supported channels of a particular region
     */
    public String[] getSupportedChannels() {
        // Returns the stored array itself, so changes made by the caller change this RegionInfo.
        return supportedChannels;
    }
    /*
     * This function tells whether a region supports hopping configuration
     */
    public boolean isHoppingConfigurable() {
        return hoppingConfigurable;
    }

}

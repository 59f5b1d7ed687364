package com.zebra.rfid.api3;

/**
 * Defines a class which contains Communication Standard Information.
 */
public class CommunicationStandardInfo
{
    /** regulatory code */
    protected int m_RegulatoryCode;

    /** Communication standard code */
    protected int m_CommSTDCode;

    /** maximum power */
    protected short m_MaxPower;

    /** maximum time during which the reader is ON */
    protected short m_msMaxOnTime;
    
    /** maximum time during which the reader is to be OFF*/
    protected short m_msMaxOffTime;
    
    /** No hop channel off time */
    protected short m_NoHopChannelOffTime;


    /** region name */
    public String m_sRregionName = "";

    /** Standard name */
    public String m_sStandardName = "";

    /** Country Standard */
    public String m_sCountry;
    
    /** Hopping Configurable parameter */
    public boolean m_bIsHoppingConfigurable = false;

    /** Channel Index list */
    public int[] m_ChannelIndexList = new int[0];

    /** Channel Frequency Value list */
    public int[] m_ChannelFrequencyValueList = new int[0];

    /** Standard Code Name */
    public String m_sCodeName = "";
    
    /**
     * Method to get region name
     */

    public  String getRegionName()
    {
        // Starts as "" rather than null, but the field is public, so direct assignment can still
        // make it null. m_sCountry has no initializer and starts null.
        return m_sRregionName;
    }

    /**
     * Method to get Standard name
     */
    public  String getStandardName()
    {
        return m_sStandardName;
    }

    /**
     * Method to get Hopping Configurable parameter
     */
    public boolean getIsHoppingConfigurable()
    {
        return m_bIsHoppingConfigurable;
    }

    /**
     * Method to get Channel Index list
     */
    public int[] getChannelIndexList()
    {
        // Returns the stored array itself, so changes a caller makes show up in this object. The
        // default is an empty array, not null.
        return m_ChannelIndexList;
    }

    /**
     * Method to get Channel Frequency Value list
     */
    public int[] getChannelFrequencyValueList()
    {
        // Also returns the live array with an empty default. No shown code checks that its length
        // matches the index list.
        return m_ChannelFrequencyValueList;
    }

}

/*
 * Describes one scanner as the event handler builds it from a legacy record: ID, name, hardware ID
 * and connection type. The setters are package-private, so only code in this package fills it in.
 * Equality and hash code use the ID alone.
 */
package com.jalrotor.shaded.zebra.barcode.sdk;

/** @exclude */
public final class ScannerInfo implements BarcodeScannerInfo
{
    private int id;
    private String name;
    private String hardwareId;
    private BarcodeScannerType barcodeScannerType;


    void setId(int id)
    {
        this.id = id;
    }

    void setBarcodeScannerType(BarcodeScannerType barcodeScannerType)
    {
        this.barcodeScannerType = barcodeScannerType;
    }

    @Override
    public BarcodeScannerType getBarcodeScannerType()
    {
        return barcodeScannerType;
    }

    void setHardwareId(String serialNumberName)
    {
        this.hardwareId = serialNumberName;
    }

    @Override
    public String getHardwareId()
    {
        return hardwareId;
    }

    public int getId()
    {
        return id;
    }

    void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object other)
    {
        if  (other == this)
            return true;
        if (!(other instanceof ScannerInfo))
            return false;
        ScannerInfo otherSc = (ScannerInfo)other;
        // The ints are widened to double for the comparison, which returns 0 exactly when the IDs
        // match. For example, id 7 named A equals id 7 named B.
        return (Double.compare(id, otherSc.id) ==0);
    }

    @Override
    public int hashCode()
    {
        // Returning the ID keeps the hash consistent with equals, which compares only IDs.
        return id;
    }
}

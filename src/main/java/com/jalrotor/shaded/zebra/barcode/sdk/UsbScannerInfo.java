/*
 * Holds the same four scanner fields as ScannerInfo, with package-private setters and public
 * getters. Equality and hash code depend only on the ID, and equality also requires both objects
 * to be UsbScannerInfo.
 */
package com.jalrotor.shaded.zebra.barcode.sdk;

/** @exclude */
public final class UsbScannerInfo implements BarcodeScannerInfo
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
        // A ScannerInfo with the same ID is not equal to this object, because this check requires
        // the UsbScannerInfo type.
        if (!(other instanceof UsbScannerInfo))
            return false;
        UsbScannerInfo otherSc = (UsbScannerInfo)other;
        return (Double.compare(id, otherSc.id) ==0);
    }

    @Override
    public int hashCode()
    {
        // Returning the ID keeps the hash consistent with equals, which compares only IDs.
        return id;
    }
}

/*
 * Holds a Bluetooth scanner's name, hardware ID, transport type and id. The fields are filled
 * through package-private setters, and instances are compared by id alone.
 */
package com.jalrotor.shaded.zebra.barcode.sdk;

/**
 * Barcode scanner information for bluetooth connections
 */
public final class BluetoothScannerInfo implements BarcodeScannerInfo
{

	private String name;
	private int id;
	private String hardwareId;
	private BarcodeScannerType barcodeScannerType;

	/**
	 * The setters are package-private, so only code in this package can populate an instance.
	 */
	void setId(int id)
	{
		this.id = id;
	}

	void setBarcodeScannerType(BarcodeScannerType barcodeScannerType)
	{
		this.barcodeScannerType = barcodeScannerType;
	}

	void setHardwareId(String hardwareId)
	{
		this.hardwareId = hardwareId;
	}

	void setName(String name)
	{
		this.name = name;
	}

	@Override
	public boolean equals(final Object other)
	{
		if (other == this)
		{
			return true;
		}

		if ((other instanceof BluetoothScannerInfo) == false)
		{
			return false;
		}

		BluetoothScannerInfo bluetoothScannerInfo = (BluetoothScannerInfo) other;

		// Two instances with id 5 are equal even when their names differ, since
		// Double.compare(5.0, 5.0) returns 0 and no other field is checked.
		return Double.compare(this.id, bluetoothScannerInfo.id) == 0;
	}

	@Override
	public int hashCode()
	{
		// Using the id as the hash matches equals, so equal instances land in the same hash
		// bucket.
		return this.id;
	}

	@Override
	public BarcodeScannerType getBarcodeScannerType()
	{
		return barcodeScannerType;
	}

	@Override
	public String getHardwareId()
	{
		return this.hardwareId;
	}

	/**
	 * Identifies the scanner.
	 */
	public int getId()
	{
		return this.id;
	}

	@Override
	public String getName()
	{
		return this.name;
	}
}

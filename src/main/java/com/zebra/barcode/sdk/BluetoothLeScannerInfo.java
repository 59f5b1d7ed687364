/*
 * Describes one Bluetooth LE scanner for BarcodeScannerInfo; only code in this package can fill
 * it, through the package-private setters, and identity rests on the id alone.
 */
package com.zebra.barcode.sdk;

/**
 * Barcode scanner information for bluetooth low energy
 */
public final class BluetoothLeScannerInfo implements BarcodeScannerInfo
{

	private String name;
	private int id;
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

		if ((other instanceof BluetoothLeScannerInfo) == false)
		{
			return false;
		}

		BluetoothLeScannerInfo bluetoothScannerInfo = (BluetoothLeScannerInfo) other;

		// Only the ids are compared: name, hardware ID and type play no part, so two infos with id
		// 3 are equal whatever their names. Widening int to double keeps every int exact, so this
		// matches a plain == on the ids.
		return Double.compare(this.id, bluetoothScannerInfo.id) == 0;
	}

	@Override
	public int hashCode()
	{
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
	 * An id that identifies the scanner object.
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

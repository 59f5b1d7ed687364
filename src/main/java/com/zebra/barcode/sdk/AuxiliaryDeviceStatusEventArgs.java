package com.zebra.barcode.sdk;

/**
 * Auxiliary Device Status Event Arguments
 */
public final class AuxiliaryDeviceStatusEventArgs
{
	/**
	 * Set once in the constructor and never changed afterwards. Nulls are stored as given, without
	 * checks.
	 */
	private DeviceStatus deviceStatus;
	private ContextAddress contextAddress;

	public AuxiliaryDeviceStatusEventArgs(DeviceStatus deviceStatus, ContextAddress contextAddress)
	{
		this.deviceStatus = deviceStatus;
		this.contextAddress = contextAddress;
	}

	/**
	 * Returns the context address.
	 */
	public ContextAddress getContextAddress()
	{
		return contextAddress;
	}

	/**
	 * Returns the device status (added/removed)
	 * @return Is the auxiliary device status added or removed
	 */
	public DeviceStatus getDeviceStatus()
	{
		return deviceStatus;
	}

	public enum DeviceStatus
	{
		ADDED,
		REMOVED
	}
}

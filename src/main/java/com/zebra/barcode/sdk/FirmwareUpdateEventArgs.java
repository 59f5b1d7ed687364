package com.zebra.barcode.sdk;

/**
 * Provides data to the {@link FirmwareUpdateEventListener#onFirmwareUpdateEventReceived} method
 */
public class FirmwareUpdateEventArgs
{
	// Currently we aren't giving the caller anything from the arguments.

	FirmwareUpdateEventArgs(FirmwareUpdateData data)
	{
	}
}

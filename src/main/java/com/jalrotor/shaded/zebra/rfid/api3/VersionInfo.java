package com.jalrotor.shaded.zebra.rfid.api3;

public class VersionInfo {
	int readerHandle;

	private String version;
	VersionInfo()
	{
		version = null;
	}
	void dispose()
	{
	}
	/**
	 * Queried on the first call and cached once set. A non-success result is passed to
	 * ResultChecker.throwOnError before info.text is read.
	 */
	public String getVersion() throws InvalidUsageException, OperationFailureException {
		if(null == version)
		{
			PasswordHolder info = new PasswordHolder();
			RFIDResults results = API3Wrapper.GetDllVersionInfo(info);
			if(RFIDResults.RFID_API_SUCCESS != results)
			{
				ResultChecker.throwOnError(readerHandle, "Version", results, false);
			}
			version = info.text;
		}
		return version;
	}
}

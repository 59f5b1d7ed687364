package com.zebra.rfid.api3;

/**
 * The filters that select which tags an inventory sees.
 */
public class PreFilters {
    int m_hReaderHandle;

    /**
     * Removes every pre-filter of every antenna.
     */
    public void deleteAll() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.DeletePreFilter(m_hReaderHandle, (short) 0, 0));
        if (result != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "DeletePreFilter", result, true);
    }
}

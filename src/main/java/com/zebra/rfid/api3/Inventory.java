package com.zebra.rfid.api3;

/**
 * Starts an inventory with the configured or given triggers and returns at once; tags arrive
 * through Events and Actions.getReadTags.
 */
public class Inventory {
    int m_hReaderHandle;

    public void perform(PostFilter postFilter, TriggerInfo triggerInfo, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.PerformInventory(m_hReaderHandle, postFilter, antennaInfo, triggerInfo);
        if (RFIDResults.RFID_API_SUCCESS != result)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformInventory", result, true);
    }

    public void perform() throws InvalidUsageException, OperationFailureException {
        perform(null, null, null);
    }

    /**
     * Stopping when nothing runs is not an error.
     */
    public void stop() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.StopInventory(m_hReaderHandle);
        if (RFIDResults.RFID_API_SUCCESS != result && RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS != result)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StopInventory", result, true);
    }
}

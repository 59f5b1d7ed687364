package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * <p> Perform inventory based on the configured parameters if not already running </p>
 *         Inventory routine acts as a wrapper to set the trigger info and returns on issuing command in non-blocking fashion.
 */
public class Inventory {

    /**
     * Package-private and 0 until code in this package sets it. Every operation passes it to API3Wrapper.
     */
    int readerHandle;

    Inventory(){
    }

    /**
     * Perform operation
     * @param filter FilterPatternHolder
     * @param triggerInfo TriggerInfo
     * @param antennaInfo AntennaInfo
     * @throws InvalidUsageException exception
     * @throws OperationFailureException operation exception
     */
    public void perform(FilterPatternHolder filter, TriggerInfo triggerInfo, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {

        RFIDResults result = API3Wrapper.PerformInventory(readerHandle,filter, antennaInfo, triggerInfo);

        if (RFIDResults.RFID_API_SUCCESS != result){
             ResultChecker.throwOnError(readerHandle, "PerformInventory", result, true);
        }
    }

    /**
     * Peform operation
     * @throws InvalidUsageException exception
     * @throws OperationFailureException operation exception
     */
    public void perform() throws InvalidUsageException, OperationFailureException {

        // Same call as the three-argument form, with every argument null.
        RFIDResults result = API3Wrapper.PerformInventory(readerHandle,null,null, null);

        if (RFIDResults.RFID_API_SUCCESS != result){
             ResultChecker.throwOnError(readerHandle, "PerformInventory", result, true);
        }
    }

    /**
     * Stop operation
     * @throws InvalidUsageException exception
     * @throws OperationFailureException operation exception
     */
    public void stop() throws InvalidUsageException, OperationFailureException {

        RFIDResults result = API3Wrapper.StopInventory(readerHandle);

        // RFID_NO_INVENTORY_IN_PROGRESS is accepted alongside success, so calling stop while
        // nothing is running returns quietly. Any other result goes to ResultChecker.throwOnError with the operation
        // name.
        if ((RFIDResults.RFID_API_SUCCESS != result) && (RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS != result)){
             ResultChecker.throwOnError(readerHandle, "StopInventory", result, true);
        }
    }
}

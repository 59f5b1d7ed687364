package com.jalrotor.shaded.zebra.rfid.api3;

/*
 * This class contains the Param required for the reset read-protect operation.
 */

public class ResetReadProtectParams
{
    /**
     * Defaults to 0, and any int value is stored without checks.
     */
    private int    accessPassword = 0 ;
    /**
     * This method used to get Access password.
     * @return the access password
     */
    public int getAccessPassword() {
        return accessPassword;
    }
    /**
     * This method used to set Access password
     * @param accessPassword the access password
     */
    public void setAccessPassword(int accessPassword) {
        this.accessPassword = accessPassword;
    }

}

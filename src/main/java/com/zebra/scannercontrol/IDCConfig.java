/*
 * Settings holder passed to dcssdkSetIDCConfig and returned by dcssdkGetIDCConfig; its one flag
 * stays true until a caller clears it.
 */
package com.zebra.scannercontrol;

public class IDCConfig {

   private boolean sendIDCDataAsBinaryEventEnabledFlag = true;

   public boolean getSendIDCDataAsBinaryEventEnabledFlag(){
        return sendIDCDataAsBinaryEventEnabledFlag;
    }

   public void setSendIDCDataAsBinaryEventEnabledFlag(boolean sendIDCDataAsBinaryEvent){
        this.sendIDCDataAsBinaryEventEnabledFlag = sendIDCDataAsBinaryEvent;
    }

}

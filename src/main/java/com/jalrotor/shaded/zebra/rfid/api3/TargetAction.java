/*
 * Pairs a TARGET with a STATE_AWARE_ACTION; the empty constructor leaves both null.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TargetAction
{
   public TARGET target;
   public STATE_AWARE_ACTION stateAwareAction;
   
   public TargetAction()
   {
   }   // TargetAction
   
}

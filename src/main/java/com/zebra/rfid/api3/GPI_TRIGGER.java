package com.zebra.rfid.api3;

/**
 * @brief Trigger for GPI change
 */

class GPI_TRIGGER
{
   /** @brief Port */
    public short portNumber;

	/** @brief Trigger state to check */
       public boolean eventInfo;
      
      /** @brief Within time in ms */
       public int timeoutMilliseconds;
   }

package com.zebra.rfid.api3;

/**
 * Flash opcode constants used internally to identify respective opcodes
 * for different Flash operations
 */

public class FlashOpCodes {
   /**
    * Each value identifies one flash operation, so these numbers must stay unchanged.
    */
   public static  final int MGMT_FLASH_RECORD = 100;
   public static  final int FLASH_DL_START = 4 ;
   public static  final int FLASH_DL_END = 6; // 0x0006
}

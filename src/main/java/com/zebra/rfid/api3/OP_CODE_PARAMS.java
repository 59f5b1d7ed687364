/*
 * Groups one opCode with a params holder per kind of access operation; no code here ties the
 * filled holder to opCode, and every reference starts null.
 */
package com.zebra.rfid.api3;

class OP_CODE_PARAMS {

    public ACCESS_OPERATION_CODE opCode;

    public KILL_ACCESS_PARAMS killAccessParamsStruct;
    public LOCK_ACCESS_PARAMS lockAccessParamsStruct;
    public BLOCK_PERMALOCK_ACCESS_PARAMS blockPermalockAccessParamsStruct;
    public READ_ACCESS_PARAMS readAccessParamsStruct;
    public WRITE_ACCESS_PARAMS writeAccessParamsStruct;
    public NXP_SET_EAS_PARAMS setEASParamsStruct;
    public NXP_CHANGE_CONFIG_PARAMS nxpChangeConfigParamsStruct;
    public NXP_READ_PROTECT_PARAMS readProtectParamsStruct;
    public NXP_RESET_READ_PROTECT_PARAMS  resetReadProtectParamsStruct;
    public IMPINJ_QT_READ_PARAMS QTReadParamsStruct;
    public IMPINJ_QT_WRITE_PARAMS QTWriteParamsStruct;
    public BLOCK_ERASE_ACCESS_PARAMS blockEraseAccessParamsStruct;
    public RECOMMISSION_ACCESS_PARAMS recommissionAccessParamsStruct;

    public int[] reserved;

}

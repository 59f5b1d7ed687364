/*
 * Holds package-private fields and no behaviour: one operation code, one sequence flag and a
 * separate slot for each parameter type from the TagAccess, NXP and Impinj nested classes. Nothing
 * here ties the code to the slot that is set, and slots that are never assigned stay null.
 */
package com.zebra.rfid.api3;

/**
 * One access operation on a tag: its code and the parameters of that code.
 */
class AccessOperationParams {
    ACCESS_OPERATION_CODE m_AccessOperationCode;
    boolean isPerformingAccessSequence;
    TagAccess.ReadAccessParams m_ReadAccessParams;
    TagAccess.WriteAccessParams m_WriteAccessParams;
    TagAccess.KillAccessParams m_KillAccessParams;
    TagAccess.LockAccessParams m_LockAccessParams;
    TagAccess.BlockEraseAccessParams m_BlockEraseAccessParams;
    TagAccess.BlockPermalockAccessParams m_BlockPermalockAccessParams;
    TagAccess.RecommisionAccessParams m_RecommisionAccessParams;
    NXP.SetEASParams m_SetEASParams;
    NXP.ReadProtectParams m_ReadProtectParams;
    NXP.ResetReadProtectParams m_ResetReadProtectParams;
    NXP.ChangeConfigParams m_NXPChangeConfigParams;
    Impinj.QTReadAccessParams m_QTReadParams;
    Impinj.QTWriteAccessParams m_QTWriteParams;
}

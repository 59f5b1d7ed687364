/*
 * Package-private holder for a QT data object and an NXP change-config-word result.
 */
package com.zebra.rfid.api3;

/** @exclude */
class ACCESS_OPERATION_RESULT_VALUE 
{
	public IMPINJ_QT_DATA qtData;
	public NXP_CHANGE_CONFIG_WORD_RESULT nxpChangeConfigWordResult;
}

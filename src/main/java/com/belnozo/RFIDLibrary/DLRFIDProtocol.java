package com.belnozo.RFIDLibrary;

/**
 * Tag air protocols, in the order of their codes on the wire (0 to 5).
 */
public enum DLRFIDProtocol
{
	DLRFID_ISO18000_6b, DLRFID_EPC_C1G1, DLRFID_ISO18000_6a, DLRFID_EPC_C1G2, DLRFID_MULTYPROTOCOL, DLRFID_EPC119
}

package com.belnozo.RFIDLibrary;

/**
 * One of the reader's logical sources. Inventories and tag operations are called through it and
 * run on its reader under its name.
 */
public final class DLRFIDLogicalSource {
	private final DLRFIDReader Reader;
	private final String Name;

	public DLRFIDLogicalSource(DLRFIDReader reader, String name) {
		Reader = reader;
		Name = name;
	}

	public String GetName() {
		return Name;
	}

	public DLRFIDTag[] InventoryTag() throws DLRFIDException {
		return Reader.InventoryTag(Name);
	}

	public boolean EventInventoryTag(byte[] AdvancedCnt, short ForceAfi, short AdvancedCntLen,
			short InventoryOptions) throws DLRFIDException {
		return Reader.EventInventoryTag(Name, AdvancedCnt, ForceAfi, AdvancedCntLen, InventoryOptions);
	}

	public byte[] ReadTagData_EPC_C1G2(DLRFIDTag Tag, short Bank, short Address, short Length)
			throws DLRFIDException {
		return Reader.ReadTagData_EPC_C1G2(Name, Tag, Bank, Address, Length);
	}

	public void WriteTagData_EPC_C1G2(DLRFIDTag Tag, short Bank, short Address, short Length,
			byte[] Data) throws DLRFIDException {
		Reader.WriteTagData_EPC_C1G2(Name, Tag, Bank, Address, Length, Data);
	}

	public void LockTag_EPC_C1G2(DLRFIDTag Tag, int LockAction) throws DLRFIDException {
		Reader.LockTag_EPC_C1G2(Name, Tag, LockAction);
	}

	public void KillTag_EPC_C1G2(DLRFIDTag Tag, int KillPassword) throws DLRFIDException {
		Reader.KillTag_EPC_C1G2(Name, Tag, KillPassword);
	}

	public void NXP_ChangeConfig(DLRFIDTag Tag, short Config) throws DLRFIDException {
		Reader.NXP_ChangeConfig(Name, Tag, Config);
	}

	public byte[] Fujitsu_ReadBlockLock(DLRFIDTag Tag, byte Flags) throws DLRFIDException {
		return Reader.Fujitsu_ReadBlockLock(Name, Tag, Flags);
	}

	public byte[] IDS_SL900A_GetSensorValue(DLRFIDTag Tag, byte Flag) throws DLRFIDException {
		return Reader.IDS_SL900A_GetSensorValue(Name, Tag, Flag);
	}
}

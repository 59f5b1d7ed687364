package com.belnozo.RFIDLibrary;

/**
 * One of a reader's four logical sources: inventories and tag operations run through it, on the
 * reader it belongs to, under its name.
 */
public class DLRFIDLogicalSource
{
	private final DLRFIDReader TheReader;
	private final String Name;

	public DLRFIDLogicalSource(DLRFIDReader reader, String name)
	{
		TheReader = reader;
		Name = name;
	}

	public String GetName()
	{
		return Name;
	}

	public DLRFIDTag[] InventoryTag() throws DLRFIDException
	{
		return TheReader.InventoryTag(Name);
	}

	public boolean EventInventoryTag(byte[] AdvancedCnt, short ForceAfi, short AdvancedCntLen, short InventoryOptions)
			throws DLRFIDException
	{
		return TheReader.EventInventoryTag(Name, AdvancedCnt, ForceAfi, AdvancedCntLen, InventoryOptions);
	}

	public byte[] ReadTagData_EPC_C1G2(DLRFIDTag Tag, short MemBank, short Address, short Length)
			throws DLRFIDException
	{
		return TheReader.ReadTagData_EPC_C1G2(Name, Tag, MemBank, Address, Length);
	}

	public void WriteTagData_EPC_C1G2(DLRFIDTag Tag, short MemBank, short Address, short Length, byte[] Data)
			throws DLRFIDException
	{
		TheReader.WriteTagData_EPC_C1G2(Name, Tag, MemBank, Address, Length, Data);
	}

	public void LockTag_EPC_C1G2(DLRFIDTag Tag, int LockAction) throws DLRFIDException
	{
		TheReader.LockTag_EPC_C1G2(Name, Tag, LockAction);
	}

	public void KillTag_EPC_C1G2(DLRFIDTag Tag, int AccessPassword) throws DLRFIDException
	{
		TheReader.KillTag_EPC_C1G2(Name, Tag, AccessPassword);
	}

	public void NXP_ChangeConfig(DLRFIDTag Tag, short Config) throws DLRFIDException
	{
		TheReader.NXP_ChangeConfig(Name, Tag, Config);
	}

	public byte Fujitsu_BurstWrite(DLRFIDTag Tag, byte Bank, short WordOffset, byte WordCount, byte[] Data)
			throws DLRFIDException
	{
		return TheReader.Fujitsu_BurstWrite(Name, Tag, Bank, WordOffset, WordCount, Data);
	}

	public byte[] IDS_SL900A_GetSensorValue(DLRFIDTag Tag, byte Flag) throws DLRFIDException
	{
		return TheReader.IDS_SL900A_GetSensorValue(Name, Tag, Flag);
	}
}

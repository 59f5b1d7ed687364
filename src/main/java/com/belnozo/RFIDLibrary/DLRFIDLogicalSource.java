/*
 * Binds a logical source name to a reader so that callers can run inventories, buffer reads,
 * configuration and tag commands without passing the name each time. Every method forwards its
 * arguments unchanged to the DLRFIDReader method of the same name, adding Name, and returns that
 * method's result. Return values and DLRFIDException therefore come from the reader, and nothing
 * is cached or checked here. AddSourceToChannel, RemoveSourceFromChannel, CheckSourceInChannel and
 * CheckSourceInTrigger pass the channel or trigger name before Name, and every other method passes
 * Name first.
 */
package com.belnozo.RFIDLibrary;

/**
 * One of a reader's four logical sources: inventories and tag operations run through it, on the
 * reader it belongs to, under its name.
 */
public class DLRFIDLogicalSource
{
	/**
	 * All requests go to this reader, and since the field is final a source cannot be moved to
	 * another reader after construction.
	 */
	private final DLRFIDReader TheReader;
	/**
	 * Sent with every request so the reader knows which of its sources is meant; it is fixed at
	 * construction and not checked for null.
	 */
	private final String Name;

	/**
	 * Stores both as given, without checking that the name exists on the reader.
	 */
	public DLRFIDLogicalSource(DLRFIDReader reader, String name)
	{
		TheReader = reader;
		Name = name;
	}

	public String GetName()
	{
		return Name;
	}

	/**
	 * The simplest inventory, with no AFI, counter or option arguments beyond the source name; the
	 * tag array is the reader's, returned as is.
	 */
	public DLRFIDTag[] InventoryTag() throws DLRFIDException
	{
		return TheReader.InventoryTag(Name);
	}

	/**
	 * Takes the same inventory arguments as the four-argument InventoryTag, but the reader's
	 * answer here is a boolean rather than a tag array.
	 */
	public boolean EventInventoryTag(byte[] AdvancedCnt, short ForceAfi, short AdvancedCntLen, short InventoryOptions)
			throws DLRFIDException
	{
		return TheReader.EventInventoryTag(Name, AdvancedCnt, ForceAfi, AdvancedCntLen, InventoryOptions);
	}

	/**
	 * MemBank, Address and Length go out as shorts with no range check here, and the returned
	 * bytes are whatever the reader gives back.
	 */
	public byte[] ReadTagData_EPC_C1G2(DLRFIDTag Tag, short MemBank, short Address, short Length)
			throws DLRFIDException
	{
		return TheReader.ReadTagData_EPC_C1G2(Name, Tag, MemBank, Address, Length);
	}

	/**
	 * Length and Data are forwarded separately, and nothing here compares Length with Data.length.
	 */
	public void WriteTagData_EPC_C1G2(DLRFIDTag Tag, short MemBank, short Address, short Length, byte[] Data)
			throws DLRFIDException
	{
		TheReader.WriteTagData_EPC_C1G2(Name, Tag, MemBank, Address, Length, Data);
	}

	/**
	 * LockAction is forwarded as an int; the overload taking AccessPassword adds a password
	 * argument after it.
	 */
	public void LockTag_EPC_C1G2(DLRFIDTag Tag, int LockAction) throws DLRFIDException
	{
		TheReader.LockTag_EPC_C1G2(Name, Tag, LockAction);
	}

	/**
	 * Names the tag by a DLRFIDTag; the overload with EPC and TID ranges names it by raw key bytes
	 * instead.
	 */
	public void KillTag_EPC_C1G2(DLRFIDTag Tag, int AccessPassword) throws DLRFIDException
	{
		TheReader.KillTag_EPC_C1G2(Name, Tag, AccessPassword);
	}

	/**
	 * Config is a short, and a later overload adds a mode argument after it.
	 */
	public void NXP_ChangeConfig(DLRFIDTag Tag, short Config) throws DLRFIDException
	{
		TheReader.NXP_ChangeConfig(Name, Tag, Config);
	}

	/**
	 * Returns the reader's single-byte result, and the ext overload forwards one more int.
	 */
	public byte Fujitsu_BurstWrite(DLRFIDTag Tag, byte Bank, short WordOffset, byte WordCount, byte[] Data)
			throws DLRFIDException
	{
		return TheReader.Fujitsu_BurstWrite(Name, Tag, Bank, WordOffset, WordCount, Data);
	}

	/**
	 * Flag is a byte passed through, and the sensor value comes back as the reader's byte array.
	 */
	public byte[] IDS_SL900A_GetSensorValue(DLRFIDTag Tag, byte Flag) throws DLRFIDException
	{
		return TheReader.IDS_SL900A_GetSensorValue(Name, Tag, Flag);
	}

	/**
	 * Returns every buffered tag of this source in one call, while the ranged overload fetches
	 * only part of the buffer.
	 */
	public DLRFIDTag[] GetBufferedData() throws DLRFIDException
	{
		return TheReader.GetBufferedData(Name);
	}

	/**
	 * FirstTag and LastTag are passed as they are, with no check against GetBufferSize or that
	 * FirstTag is not above LastTag.
	 */
	public DLRFIDTag[] GetBufferedData(int FirstTag, int LastTag) throws DLRFIDException
	{
		return TheReader.GetBufferedData(Name, FirstTag, LastTag);
	}

	/**
	 * The count is asked of the reader on each call and never cached in this object.
	 */
	public int GetBufferSize() throws DLRFIDException
	{
		return TheReader.GetBufferSize(Name);
	}

	/**
	 * Only this source's Name is sent to the reader's ClearBuffer.
	 */
	public void ClearBuffer() throws DLRFIDException
	{
		TheReader.ClearBuffer(Name);
	}

	/**
	 * Calls the reader's Inventory, a different method from InventoryTag, with no other arguments.
	 */
	public DLRFIDTag[] Inventory() throws DLRFIDException
	{
		return TheReader.Inventory(Name);
	}

	/**
	 * AdvancedCntLen travels beside AdvancedCnt and is not compared with the array's length here.
	 */
	public DLRFIDTag[] InventoryTag(byte[] AdvancedCnt, short ForceAfi, short AdvancedCntLen,
			short InventoryOptions)
			throws DLRFIDException
	{
		return TheReader.InventoryTag(Name, AdvancedCnt, ForceAfi, AdvancedCntLen, InventoryOptions);
	}

	/**
	 * Works as the four-option form, with Timeslots placed right after the name.
	 */
	public DLRFIDTag[] InventoryTag(short Timeslots, byte[] AdvancedCnt, short ForceAfi,
			short AdvancedCntLen, short InventoryOptions)
			throws DLRFIDException
	{
		return TheReader.InventoryTag(Name, Timeslots, AdvancedCnt, ForceAfi, AdvancedCntLen,
				InventoryOptions);
	}

	/**
	 * DataLength is a short, and the returned array's size is set by the reader, not checked
	 * against DataLength here.
	 */
	public byte[] ReadTagData(DLRFIDTag Tag, short MemoryBank, short DataLength)
			throws DLRFIDException
	{
		return TheReader.ReadTagData(Name, Tag, MemoryBank, DataLength);
	}

	public void WriteTagData(DLRFIDTag Tag, short MemoryBank, short DataLength, byte[] TagData)
			throws DLRFIDException
	{
		TheReader.WriteTagData(Name, Tag, MemoryBank, DataLength, TagData);
	}

	/**
	 * LockPrivilege is a short code forwarded as given.
	 */
	public void LockTag(DLRFIDTag Tag, short LockPrivilege) throws DLRFIDException
	{
		TheReader.LockTag(Name, Tag, LockPrivilege);
	}

	/**
	 * BlockCounter sits between MemoryBank and DataLength in the forwarded argument order.
	 */
	public void BlockWriteTagData(DLRFIDTag Tag, short MemoryBank, short BlockCounter, short DataLength,
			byte[] TagData)
			throws DLRFIDException
	{
		TheReader.BlockWriteTagData(Name, Tag, MemoryBank, BlockCounter, DataLength, TagData);
	}

	/**
	 * NewEPCLength and SwitchFlag go through unchanged, and the EPC data itself is not an argument
	 * here.
	 */
	public void ProgramID_EPC_C1G1(DLRFIDTag Tag, short NewEPCLength, boolean SwitchFlag)
			throws DLRFIDException
	{
		TheReader.ProgramID_EPC_C1G1(Name, Tag, NewEPCLength, SwitchFlag);
	}

	/**
	 * Unlike the C1G1 form, the new ID is passed as EPCData bytes.
	 */
	public void ProgramID_EPC119(DLRFIDTag Tag, byte[] EPCData) throws DLRFIDException
	{
		TheReader.ProgramID_EPC119(Name, Tag, EPCData);
	}

	/**
	 * KillPassword here is a short, while the C1G2 kill forms take an int AccessPassword.
	 */
	public void KillTag_EPC_C1G1(DLRFIDTag Tag, short KillPassword) throws DLRFIDException
	{
		TheReader.KillTag_EPC_C1G1(Name, Tag, KillPassword);
	}

	/**
	 * Read point names are plain strings; this source's Name comes first and the read point
	 * second.
	 */
	public void AddReadPoint(String ReadPointToAdd) throws DLRFIDException
	{
		TheReader.AddReadPoint(Name, ReadPointToAdd);
	}

	public void RemoveReadPoint(String ReadPointToRem) throws DLRFIDException
	{
		TheReader.RemoveReadPoint(Name, ReadPointToRem);
	}

	/**
	 * Returns the reader's short answer for the named read point unchanged.
	 */
	public short GetReadPointInSource(String ReadPoint) throws DLRFIDException
	{
		return TheReader.GetReadPointInSource(Name, ReadPoint);
	}

	/**
	 * CfgVarID picks the variable and CfgVarVal its value; both are ints with no range check here.
	 */
	public void SetSourceConfiguration(int CfgVarID, int CfgVarVal) throws DLRFIDException
	{
		TheReader.SetSourceConfiguration(Name, CfgVarID, CfgVarVal);
	}

	/**
	 * Reads the value for CfgVarID from the reader on every call.
	 */
	public int GetSourceConfiguration(int CfgVarID) throws DLRFIDException
	{
		return TheReader.GetSourceConfiguration(Name, CfgVarID);
	}

	/**
	 * ChannelName is the first argument to the reader and this source's Name the second.
	 */
	public void AddSourceToChannel(String ChannelName) throws DLRFIDException
	{
		TheReader.AddSourceToChannel(ChannelName, Name);
	}

	/**
	 * Uses the same channel-first order as AddSourceToChannel.
	 */
	public void RemoveSourceFromChannel(String ChannelName) throws DLRFIDException
	{
		TheReader.RemoveSourceFromChannel(ChannelName, Name);
	}

	/**
	 * The order here is reversed from the channel calls: Name first, then TriggerName.
	 */
	public void AddReadTrigger(String TriggerName) throws DLRFIDException
	{
		TheReader.AddReadTrigger(Name, TriggerName);
	}

	/**
	 * Passes Name first, as AddReadTrigger does.
	 */
	public void RemoveReadTrigger(String TriggerName) throws DLRFIDException
	{
		TheReader.RemoveReadTrigger(Name, TriggerName);
	}

	/**
	 * Uses the channel-first order again, and the short result is the reader's, returned
	 * unchanged.
	 */
	public short CheckSourceInChannel(String ChannelName) throws DLRFIDException
	{
		return TheReader.CheckSourceInChannel(ChannelName, Name);
	}

	/**
	 * Unlike AddReadTrigger and RemoveReadTrigger, this passes TriggerName before Name.
	 */
	public short CheckSourceInTrigger(String TriggerName) throws DLRFIDException
	{
		return TheReader.CheckSourceInTrigger(TriggerName, Name);
	}

	/**
	 * Same as the four-argument ReadTagData_EPC_C1G2, with AccessPassword appended as an int.
	 */
	public byte[] ReadTagData_EPC_C1G2(DLRFIDTag TagKey, short MemBankToAccess, short Address, short Length,
			int AccessPassword)
			throws DLRFIDException
	{
		return TheReader.ReadTagData_EPC_C1G2(Name, TagKey, MemBankToAccess, Address, Length,
				AccessPassword);
	}

	/**
	 * Names the tag by raw EPCTagKey bytes instead of a DLRFIDTag, with bank, address and bit
	 * length given both for the EPC and for the TID.
	 */
	public byte[] ReadTagData_EPC_C1G2(short EPCmembank, short addr, short bit_len, byte[] EPCTagKey,
			short tidmembank, short tidaddr, short tid_bit_len)
			throws DLRFIDException
	{
		return TheReader.ReadTagData_EPC_C1G2(Name, EPCmembank, addr, bit_len, EPCTagKey, tidmembank,
				tidaddr, tid_bit_len);
	}

	/**
	 * The key-bytes form with AccessPassword as the last argument.
	 */
	public byte[] ReadTagData_EPC_C1G2(short EPCmembank, short addr, short bit_len, byte[] EPCTagKey,
			short tidmembank, short tidaddr, short tid_bit_len, int AccessPassword)
			throws DLRFIDException
	{
		return TheReader.ReadTagData_EPC_C1G2(Name, EPCmembank, addr, bit_len, EPCTagKey, tidmembank,
				tidaddr, tid_bit_len, AccessPassword);
	}

	/**
	 * The DLRFIDTag form of the write with AccessPassword appended.
	 */
	public void WriteTagData_EPC_C1G2(DLRFIDTag TagKey, short Bank, short Address, short Length,
			byte[] Data, int AccessPassword)
			throws DLRFIDException
	{
		TheReader.WriteTagData_EPC_C1G2(Name, TagKey, Bank, Address, Length, Data, AccessPassword);
	}

	/**
	 * A key-bytes write in which DataWrited is the payload and goes last.
	 */
	public void WriteTagData_EPC_C1G2(short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey,
			short tidmembank, short tidaddr, short tid_bit_len, byte[] DataWrited)
			throws DLRFIDException
	{
		TheReader.WriteTagData_EPC_C1G2(Name, EPCmembank, EPCaddr, EPC_bit_len, EPCTagKey, tidmembank,
				tidaddr, tid_bit_len, DataWrited);
	}

	/**
	 * Same as the previous form, with AccessPassword after DataWrited.
	 */
	public void WriteTagData_EPC_C1G2(short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey,
			short tidmembank, short tidaddr, short tid_bit_len, byte[] DataWrited, int AccessPassword)
			throws DLRFIDException
	{
		TheReader.WriteTagData_EPC_C1G2(Name, EPCmembank, EPCaddr, EPC_bit_len, EPCTagKey, tidmembank,
				tidaddr, tid_bit_len, DataWrited, AccessPassword);
	}

	/**
	 * Data and Length are forwarded side by side without comparison, and AccessPassword goes last.
	 */
	public void LockBlockPermalock_EPC_C1G2(DLRFIDTag TagKey, short MemBank, short Address, short Length,
			byte[] Data, int AccessPassword)
			throws DLRFIDException
	{
		TheReader.LockBlockPermalock_EPC_C1G2(Name, TagKey, MemBank, Address, Length, Data, AccessPassword);
	}

	/**
	 * Returns the reader's byte array for the permalock read unchanged.
	 */
	public byte[] ReadBlockPermalock_EPC_C1G2(DLRFIDTag TagKey, short MemBank, short Address, short Length,
			int AccessPassword)
			throws DLRFIDException
	{
		return TheReader.ReadBlockPermalock_EPC_C1G2(Name, TagKey, MemBank, Address, Length,
				AccessPassword);
	}

	/**
	 * Forwards lockActionBits and then AccessPassword, both ints.
	 */
	public void LockTag_EPC_C1G2(DLRFIDTag TagKey, int lockActionBits, int AccessPassword)
			throws DLRFIDException
	{
		TheReader.LockTag_EPC_C1G2(Name, TagKey, lockActionBits, AccessPassword);
	}

	/**
	 * A key-bytes lock without a password; the next overload adds one.
	 */
	public void LockTag_EPC_C1G2(short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey,
			int lockActionBits)
			throws DLRFIDException
	{
		TheReader.LockTag_EPC_C1G2(Name, EPCmembank, EPCaddr, EPC_bit_len, EPCTagKey, lockActionBits);
	}

	public void LockTag_EPC_C1G2(short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey,
			int lockActionBits, int AccessPassword)
			throws DLRFIDException
	{
		TheReader.LockTag_EPC_C1G2(Name, EPCmembank, EPCaddr, EPC_bit_len, EPCTagKey, lockActionBits,
				AccessPassword);
	}

	/**
	 * A key-bytes kill, in which the tag is named by EPC range and key rather than by a DLRFIDTag.
	 */
	public void KillTag_EPC_C1G2(short EPCmembank, short EPCaddr, short EPC_bit_len, byte[] EPCTagKey,
			int AccessPassword)
			throws DLRFIDException
	{
		TheReader.KillTag_EPC_C1G2(Name, EPCmembank, EPCaddr, EPC_bit_len, EPCTagKey, AccessPassword);
	}

	/**
	 * NewID is a single short handed to the reader.
	 */
	public void ProgramID_EPC_C1G2(DLRFIDTag TagKey, short NewID) throws DLRFIDException
	{
		TheReader.ProgramID_EPC_C1G2(Name, TagKey, NewID);
	}

	/**
	 * Shares its name with the NewID form; a call with a trailing int reaches this one, and lun is
	 * forwarded as given.
	 */
	public void ProgramID_EPC_C1G2(DLRFIDTag old_tag, short lun, int pwd) throws DLRFIDException
	{
		TheReader.ProgramID_EPC_C1G2(Name, old_tag, lun, pwd);
	}

	/**
	 * Returns the reader's boolean, and no tag data comes back from this call.
	 */
	public boolean Query_EPC_C1G2() throws DLRFIDException
	{
		return TheReader.Query_EPC_C1G2(Name);
	}

	/**
	 * Returns raw bytes from the reader rather than a DLRFIDTag.
	 */
	public byte[] QueryAck_EPC_C1G2() throws DLRFIDException
	{
		return TheReader.QueryAck_EPC_C1G2(Name);
	}

	/**
	 * size_param and size_reply are forwarded beside param, with no check against param's length.
	 */
	public byte[] CustomCMD_EPC_C1G2(DLRFIDTag tag, byte cmd, short size_param, byte[] param,
			short size_reply)
			throws DLRFIDException
	{
		return TheReader.CustomCMD_EPC_C1G2(Name, tag, cmd, size_param, param, size_reply);
	}

	/**
	 * The NXP calls come in pairs, and the second form of each forwards a trailing int mode and is
	 * otherwise the same.
	 */
	public void NXP_ReadProtect(DLRFIDTag tag) throws DLRFIDException
	{
		TheReader.NXP_ReadProtect(Name, tag);
	}

	public void NXP_ReadProtect(DLRFIDTag tag, int mode) throws DLRFIDException
	{
		TheReader.NXP_ReadProtect(Name, tag, mode);
	}

	/**
	 * pwd is an int password, and the three-argument form forwards it before mode.
	 */
	public void NXP_ResetReadProtect(DLRFIDTag tag, int pwd) throws DLRFIDException
	{
		TheReader.NXP_ResetReadProtect(Name, tag, pwd);
	}

	public void NXP_ResetReadProtect(DLRFIDTag tag, int pwd, int mode) throws DLRFIDException
	{
		TheReader.NXP_ResetReadProtect(Name, tag, pwd, mode);
	}

	/**
	 * action is forwarded as a boolean.
	 */
	public void NXP_ChangeEAS(DLRFIDTag tag, boolean action) throws DLRFIDException
	{
		TheReader.NXP_ChangeEAS(Name, tag, action);
	}

	public void NXP_ChangeEAS(DLRFIDTag tag, boolean action, int mode) throws DLRFIDException
	{
		TheReader.NXP_ChangeEAS(Name, tag, action, mode);
	}

	public byte[] NXP_EAS_Alarm(DLRFIDTag tag) throws DLRFIDException
	{
		return TheReader.NXP_EAS_Alarm(Name, tag);
	}

	public byte[] NXP_EAS_Alarm(DLRFIDTag tag, int mode) throws DLRFIDException
	{
		return TheReader.NXP_EAS_Alarm(Name, tag, mode);
	}

	public void NXP_Calibrate(DLRFIDTag tag) throws DLRFIDException
	{
		TheReader.NXP_Calibrate(Name, tag);
	}

	public void NXP_Calibrate(DLRFIDTag tag, int mode) throws DLRFIDException
	{
		TheReader.NXP_Calibrate(Name, tag, mode);
	}

	/**
	 * Pairs with the earlier two-argument NXP_ChangeConfig.
	 */
	public void NXP_ChangeConfig(DLRFIDTag tag, short config, int mode) throws DLRFIDException
	{
		TheReader.NXP_ChangeConfig(Name, tag, config, mode);
	}

	/**
	 * The Hitachi calls also pair a base form with one taking a trailing int, which is forwarded
	 * last.
	 */
	public void Hitachi_ReadLock(DLRFIDTag tag, short lockval) throws DLRFIDException
	{
		TheReader.Hitachi_ReadLock(Name, tag, lockval);
	}

	public void Hitachi_ReadLock(DLRFIDTag tag, short lockval, int mode) throws DLRFIDException
	{
		TheReader.Hitachi_ReadLock(Name, tag, lockval, mode);
	}

	/**
	 * Here mode is a short that comes right after the tag, unlike the trailing int mode of other
	 * calls; numwords is a byte beside the datawords array.
	 */
	public void Hitachi_WriteMultipleWords(DLRFIDTag tag, short mode, short startadd, byte numwords,
			byte[] datawords)
			throws DLRFIDException
	{
		TheReader.Hitachi_WriteMultipleWords(Name, tag, mode, startadd, numwords, datawords);
	}

	/**
	 * The trailing int is named inout and is forwarded last.
	 */
	public void Hitachi_WriteMultipleWords(DLRFIDTag tag, short mode, short startadd, byte numwords,
			byte[] datawords, int inout)
			throws DLRFIDException
	{
		TheReader.Hitachi_WriteMultipleWords(Name, tag, mode, startadd, numwords, datawords, inout);
	}

	/**
	 * startadd is an int, while datawords is a single byte.
	 */
	public void Hitachi_BlockLock(DLRFIDTag tag, byte bmode, int startadd, byte datawords)
			throws DLRFIDException
	{
		TheReader.Hitachi_BlockLock(Name, tag, bmode, startadd, datawords);
	}

	public void Hitachi_BlockLock(DLRFIDTag tag, byte bmode, int startadd, byte datawords, int mode)
			throws DLRFIDException
	{
		TheReader.Hitachi_BlockLock(Name, tag, bmode, startadd, datawords, mode);
	}

	public void Hitachi_BlockReadLock(DLRFIDTag tag, byte bmode, int startadd, byte datawords)
			throws DLRFIDException
	{
		TheReader.Hitachi_BlockReadLock(Name, tag, bmode, startadd, datawords);
	}

	public void Hitachi_BlockReadLock(DLRFIDTag tag, byte bmode, int startadd, byte datawords, int mode)
			throws DLRFIDException
	{
		TheReader.Hitachi_BlockReadLock(Name, tag, bmode, startadd, datawords, mode);
	}

	public byte[] Hitachi_GetSystemInfo(DLRFIDTag tag) throws DLRFIDException
	{
		return TheReader.Hitachi_GetSystemInfo(Name, tag);
	}

	public byte[] Hitachi_GetSystemInfo(DLRFIDTag tag, int mode) throws DLRFIDException
	{
		return TheReader.Hitachi_GetSystemInfo(Name, tag, mode);
	}

	/**
	 * level is a byte and enabled a boolean, forwarded in that order.
	 */
	public void Hitachi_SetAttenuate(DLRFIDTag tag, byte level, boolean enabled)
			throws DLRFIDException
	{
		TheReader.Hitachi_SetAttenuate(Name, tag, level, enabled);
	}

	public void Hitachi_SetAttenuate(DLRFIDTag tag, byte level, boolean enabled, int mode)
			throws DLRFIDException
	{
		TheReader.Hitachi_SetAttenuate(Name, tag, level, enabled, mode);
	}

	/**
	 * CustomCMD with a trailing mode; otherwise it works as the earlier CustomCMD_EPC_C1G2.
	 */
	public byte[] CustomCMD_EPC_C1G2(DLRFIDTag tag, byte cmd, short size_param, byte[] param,
			short size_reply, int mode)
			throws DLRFIDException
	{
		return TheReader.CustomCMD_EPC_C1G2(Name, tag, cmd, size_param, param, size_reply, mode);
	}

	/**
	 * value is a single byte, and the mode form adds an int after it.
	 */
	public void Fujitsu_Refresh(DLRFIDTag tag, byte value) throws DLRFIDException
	{
		TheReader.Fujitsu_Refresh(Name, tag, value);
	}

	public void Fujitsu_Refresh(DLRFIDTag tag, byte value, int mode) throws DLRFIDException
	{
		TheReader.Fujitsu_Refresh(Name, tag, value, mode);
	}

	/**
	 * pwd is an int forwarded after lockValue.
	 */
	public void Fujitsu_ChgWordLock(DLRFIDTag tag, byte bank, short address, byte lockValue, int pwd)
			throws DLRFIDException
	{
		TheReader.Fujitsu_ChgWordLock(Name, tag, bank, address, lockValue, pwd);
	}

	public void Fujitsu_ChgWordLock(DLRFIDTag tag, byte bank, short address, byte lockValue, int pwd,
			int mode)
			throws DLRFIDException
	{
		TheReader.Fujitsu_ChgWordLock(Name, tag, bank, address, lockValue, pwd, mode);
	}

	/**
	 * The block-mask form takes bank, an int blockMask, pwd and mode, all five required.
	 */
	public void Fujitsu_ChgBlockLock(DLRFIDTag tag, byte bank, int blockMask, int pwd, int mode)
			throws DLRFIDException
	{
		TheReader.Fujitsu_ChgBlockLock(Name, tag, bank, blockMask, pwd, mode);
	}

	/**
	 * Shares its name with the block-mask form but takes four arguments (passwordType and two
	 * passwords), so a four-argument call reaches this one and a five-argument call reaches the
	 * other.
	 */
	public void Fujitsu_ChgBlockLock(DLRFIDTag Tag, byte passwordType, int AccessPassword, int KillPassword)
			throws DLRFIDException
	{
		TheReader.Fujitsu_ChgBlockLock(Name, Tag, passwordType, AccessPassword, KillPassword);
	}

	/**
	 * Flags is a byte, and the ext form adds an int.
	 */
	public byte[] Fujitsu_ReadBlockLock(DLRFIDTag Tag, byte Flags) throws DLRFIDException
	{
		return TheReader.Fujitsu_ReadBlockLock(Name, Tag, Flags);
	}

	public byte[] Fujitsu_ReadBlockLock(DLRFIDTag Tag, byte Flags, int ext) throws DLRFIDException
	{
		return TheReader.Fujitsu_ReadBlockLock(Name, Tag, Flags, ext);
	}

	/**
	 * Two int passwords follow the byte passwordPointer.
	 */
	public void Fujitsu_ChgBlockGroupPassword(DLRFIDTag Tag, byte passwordPointer, int AccessPassword,
			int KillPassword)
			throws DLRFIDException
	{
		TheReader.Fujitsu_ChgBlockGroupPassword(Name, Tag, passwordPointer, AccessPassword, KillPassword);
	}

	public void Fujitsu_ChgBlockGroupPassword(DLRFIDTag Tag, byte passwordPointer, int AccessPassword,
			int KillPassword, int ext)
			throws DLRFIDException
	{
		TheReader.Fujitsu_ChgBlockGroupPassword(Name, Tag, passwordPointer, AccessPassword, KillPassword,
				ext);
	}

	/**
	 * Same as the earlier Fujitsu_BurstWrite, with ext forwarded last.
	 */
	public byte Fujitsu_BurstWrite(DLRFIDTag Tag, byte bank, short WordOffSet, byte WordCount,
			byte[] data_in, int ext)
			throws DLRFIDException
	{
		return TheReader.Fujitsu_BurstWrite(Name, Tag, bank, WordOffSet, WordCount, data_in, ext);
	}

	/**
	 * Returns the reader's one-byte result; wordOffsetUW is a short and WordCount a byte.
	 */
	public byte Fujitsu_BurstErase(DLRFIDTag Tag, byte bank, short wordOffsetUW, byte WordCount)
			throws DLRFIDException
	{
		return TheReader.Fujitsu_BurstErase(Name, Tag, bank, wordOffsetUW, WordCount);
	}

	public byte Fujitsu_BurstErase(DLRFIDTag Tag, byte bank, short wordOffsetUW, byte WordCount, int ext)
			throws DLRFIDException
	{
		return TheReader.Fujitsu_BurstErase(Name, Tag, bank, wordOffsetUW, WordCount, ext);
	}

	/**
	 * Returns the UID bytes as the reader gives them.
	 */
	public byte[] EM4325_GetUID(DLRFIDTag Tag) throws DLRFIDException
	{
		return TheReader.EM4325_GetUID(Name, Tag);
	}

	public byte[] EM4325_GetUID(DLRFIDTag Tag, int ext) throws DLRFIDException
	{
		return TheReader.EM4325_GetUID(Name, Tag, ext);
	}

	/**
	 * The two flags go to the reader, and the EM4325TagData returned is the reader's object, not
	 * built here.
	 */
	public EM4325TagData EM4325_GetSensorData(DLRFIDTag Tag, boolean option_UID, boolean option_UTC)
			throws DLRFIDException
	{
		return TheReader.EM4325_GetSensorData(Name, Tag, option_UID, option_UTC);
	}

	/**
	 * ReplySize is an int and is not compared with data_in here.
	 */
	public byte[] EM4325_SendSPI(DLRFIDTag Tag, byte CMDadd, byte[] data_in, int ReplySize)
			throws DLRFIDException
	{
		return TheReader.EM4325_SendSPI(Name, Tag, CMDadd, data_in, ReplySize);
	}

	public byte[] EM4325_SendSPI(DLRFIDTag Tag, byte CMDadd, byte[] data_in, int ReplySize, int ext)
			throws DLRFIDException
	{
		return TheReader.EM4325_SendSPI(Name, Tag, CMDadd, data_in, ReplySize, ext);
	}

	/**
	 * This reset exists only in the form with ext.
	 */
	public void EM4325_ResetAlarms(DLRFIDTag Tag, int ext) throws DLRFIDException
	{
		TheReader.EM4325_ResetAlarms(Name, Tag, ext);
	}

	/**
	 * send_value and receive_value are shorts forwarded in that order.
	 */
	public void IDS_SL900A_Initialize(DLRFIDTag Tag, short send_value, short receive_value)
			throws DLRFIDException
	{
		TheReader.IDS_SL900A_Initialize(Name, Tag, send_value, receive_value);
	}

	public void IDS_SL900A_SetLog(DLRFIDTag Tag, int value) throws DLRFIDException
	{
		TheReader.IDS_SL900A_SetLog(Name, Tag, value);
	}

	public void IDS_SL900A_StartLog(DLRFIDTag Tag, int value) throws DLRFIDException
	{
		TheReader.IDS_SL900A_StartLog(Name, Tag, value);
	}

	public void IDS_SL900A_EndLog(DLRFIDTag Tag) throws DLRFIDException
	{
		TheReader.IDS_SL900A_EndLog(Name, Tag);
	}

	/**
	 * isExtend is forwarded as a boolean, and the log state comes back as bytes.
	 */
	public byte[] IDS_SL900A_GetLogState(DLRFIDTag Tag, boolean isExtend) throws DLRFIDException
	{
		return TheReader.IDS_SL900A_GetLogState(Name, Tag, isExtend);
	}

	/**
	 * Returns the reader's short unchanged, and the ext form adds an int.
	 */
	public short Oridao_Begin(DLRFIDTag Tag) throws DLRFIDException
	{
		return TheReader.Oridao_Begin(Name, Tag);
	}

	public short Oridao_Begin(DLRFIDTag Tag, int ext) throws DLRFIDException
	{
		return TheReader.Oridao_Begin(Name, Tag, ext);
	}

	/**
	 * CMD_bits and ResData_bits are shorts passed beside data_in without checking its length.
	 */
	public byte[] Oridao_Command(DLRFIDTag Tag, short CMD_code, short CMD_bits, byte[] data_in,
			short ResData_bits)
			throws DLRFIDException
	{
		return TheReader.Oridao_Command(Name, Tag, CMD_code, CMD_bits, data_in, ResData_bits);
	}

	public void Oridao_End(DLRFIDTag Tag) throws DLRFIDException
	{
		TheReader.Oridao_End(Name, Tag);
	}

	public void ResetSession() throws DLRFIDException
	{
		TheReader.ResetSession(Name);
	}

	/**
	 * Forwards this source's Name as the only argument.
	 */
	public short GetChannelStatus() throws DLRFIDException
	{
		return TheReader.GetChannelStatus(Name);
	}

	/**
	 * Returns a single DLRFIDTag, not an array; Offset, Len and Mask go through unchanged.
	 */
	public DLRFIDTag GroupSelUnsel(DLRFIDSelUnselOptions SelOptions, short Offset, short Len, byte[] Mask)
			throws DLRFIDException
	{
		return TheReader.GroupSelUnsel(Name, SelOptions, Offset, Len, Mask);
	}
}

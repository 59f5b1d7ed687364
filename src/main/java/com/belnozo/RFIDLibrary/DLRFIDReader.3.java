package com.belnozo.RFIDLibrary;

import event.EventListenerList;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each command follows one pattern: header, command code, attribute-value pairs, then the total
 * length. The packet is sent and the reply matching the same PID and command code is awaited. A
 * failed send and a missing reply both raise the same communication error.
 */
public final class DLRFIDReader
{
	private IOBuffer Buffer;
	/**
	 * Holds the listener thread started by EventInventoryTag. It is replaced on each event-driven
	 * inventory.
	 */
	private Thread ThreadInventoryListener;
	/**
	 * Guards InventoryInProgress, which the caller thread and abort paths both read and write.
	 */
	private final Object InventoryMutex = new Object();
	private boolean InventoryInProgress = false;
	protected EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Pairs a tag with a flag. In GetBufferedData a true flag marks the end of the data, and its
	 * tag is discarded.
	 */
	private class FramedInfo
	{
		private DLRFIDTag Tag;
		private boolean rescod;
		
		public FramedInfo(DLRFIDTag tag, boolean value)
		{
			this.Tag = tag;
			this.rescod = value;
		}
		
		public DLRFIDTag getTag()
		{
			return this.Tag;
		}
		
		public boolean getResult()
		{
			return this.rescod;
		}
	}
	
	public DLRFIDReadPointStatus GetReadPointStatus(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        // Pos sums the packet length as a short, so the total must stay within 32767. Longer
        // strings would wrap it negative.
        Pos = (short)(outPacket.AddCommand((short)118) + 10);
        Pos += outPacket.AddStringAVP((short)34, RXName);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)118);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        int status;
        final String avpStatus;
        // Read errors are rethrown using toString, so the new message also carries the original
        // exception's class name.
        try {
            status = inPacket.getIntAVP((short)86);
            avpStatus = inPacket.getAVPStatus();
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
        // The value is read before the status is checked, so a missing value raises even when the
        // status is not OK.
        if (!avpStatus.equals("Status_OK")) {
            throw new DLRFIDException(avpStatus);
        }
        // Only codes 1 and 2 map to POOR and BAD. Every other code, not just 0, is reported as
        // GOOD.
        switch (status) {
            case 0: {
                return DLRFIDReadPointStatus.STATUS_GOOD;
            }
            case 1: {
                return DLRFIDReadPointStatus.STATUS_POOR;
            }
            case 2: {
                return DLRFIDReadPointStatus.STATUS_BAD;
            }
            default: {
                return DLRFIDReadPointStatus.STATUS_GOOD;
            }
        }
    }
	
	/**
	 * Shortcut for the three-argument form, using the RPCMATCHRFALG algorithm and a TuneRF of 0.
	 */
	public float MatchReadPointImpedance(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)180) + 10);
        Pos += outPacket.AddStringAVP((short)34, RXName);
        Pos += outPacket.AddIntAVP((short)106, DLRFIDMatchingParams.RPCMATCHRFALG.getIntValue());
        Pos += outPacket.AddIntAVP((short)107, 0);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)180);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final float result;
        final String avpStatus;
        try {
            result = inPacket.getFloatAVP((short)83);
            avpStatus = inPacket.getAVPStatus();
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
        if (!avpStatus.equals("Status_OK")) {
            throw new DLRFIDException(avpStatus);
        }
        return result;
    }
	
	public float MatchReadPointImpedance(final String RXName, final DLRFIDMatchingParams MatchAlgorithm, final short TuneRF) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)180) + 10);
        Pos += outPacket.AddStringAVP((short)34, RXName);
        Pos += outPacket.AddIntAVP((short)106, MatchAlgorithm.getIntValue());
        Pos += outPacket.AddIntAVP((short)107, TuneRF);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)180);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final float result;
        final String avpStatus;
        try {
            result = inPacket.getFloatAVP((short)83);
            avpStatus = inPacket.getAVPStatus();
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
        if (!avpStatus.equals("Status_OK")) {
            throw new DLRFIDException(avpStatus);
        }
        return result;
    }
	
	public void SetNetwork(final String IPAddress, final String NetworkMask, final String Gateway) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)122) + 10);
        Pos += outPacket.AddStringAVP((short)88, IPAddress);
        Pos += outPacket.AddStringAVP((short)89, NetworkMask);
        Pos += outPacket.AddStringAVP((short)90, Gateway);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)122);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	public void SetAdminPassword(final int NewPassword) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)172) + 10);
        Pos += outPacket.AddIntAVP((short)115, NewPassword);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)172);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	public void DoLogin(final int AdminPassword) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)173) + 10);
        Pos += outPacket.AddIntAVP((short)115, AdminPassword);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)173);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	public void DoLogout() throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)174) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)174);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	/**
	 * The date string is sent exactly as given, with no formatting or validation here.
	 */
	public void SetDateTime(final String DateTime) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)132) + 10);
        Pos += outPacket.AddStringAVP((short)101, DateTime);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)132);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        final String Status = inPacket.getAVPStatus();
        if (!Status.equals("Status_OK")) {
            throw new DLRFIDException(Status);
        }
    }
	
	/**
	 * The reply to command 176 is only checked for arrival. The tags themselves are then pulled
	 * one by one from the buffer until an entry marked as final appears.
	 */
	protected DLRFIDTag[] GetBufferedData(final String SourceName) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        FramedInfo tagInfo;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand((short)176) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)176);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        boolean cRDP = false;
        boolean cPL = false;
        boolean cPC = false;
        boolean cAF = false;
        boolean cDSFID = false;
        while (true) {
            // All five decode options stay false, so every entry is read with the same settings.
            tagInfo = this.Buffer.getFramedTag(this.GetSource(SourceName), cRDP, cAF, cDSFID, cPL, cPC);
            // A true result ends the loop, and the tag carried by that entry is not added.
            if (tagInfo.getResult()) {
                break;
            }
            TRList.add(tagInfo.getTag());
        }
        final DLRFIDTag[] tags = new DLRFIDTag[TRList.size()];
        TRList.toArray(tags);
        return tags;
    }
	
	/**
	 * Same as the single-argument form, but also sends the first and last tag positions of the
	 * wanted range.
	 */
	protected DLRFIDTag[] GetBufferedData(final String SourceName, final int FirstTag, final int LastTag) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        FramedInfo tagInfo;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand((short)176) + 10);
        Pos += outPacket.AddIntAVP((short)130, FirstTag);
        Pos += outPacket.AddIntAVP((short)129, LastTag);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)176);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        boolean cRDP = false;
        boolean cPL = false;
        boolean cPC = false;
        boolean cAF = false;
        boolean cDSFID = false;
        while (true) {
            tagInfo = this.Buffer.getFramedTag(this.GetSource(SourceName), cRDP, cAF, cDSFID, cPL, cPC);
            if (tagInfo.getResult()) {
                break;
            }
            TRList.add(tagInfo.getTag());
        }
        final DLRFIDTag[] tags = new DLRFIDTag[TRList.size()];
        TRList.toArray(tags);
        return tags;
    }
	
	/**
	 * Returns the count carried in the reply. The source name is not sent, and the reply status is
	 * not checked.
	 */
	protected int GetBufferSize(final String SourceName) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand((short)183) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)183);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            return inPacket.getIntAVP((short)129);
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Returns normally whenever any reply arrives; the reply status is not inspected.
	 */
	protected void ClearBuffer(final String SourceName) throws DLRFIDException {
        final ArrayList TRList = new ArrayList();
        short PID = 0;
        short Pos;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        Pos = (short)(outPacket.AddCommand((short)184) + 10);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)184);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
    }
	
	/**
	 * Returns null rather than an empty array when no tag was read, so callers must check for
	 * null.
	 */
	protected DLRFIDTag[] Inventory(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)18) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)18);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getTagsAVP(source);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    // Removing from the front keeps the reply order and empties the list while the
                    // array is filled.
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	protected DLRFIDTag[] InventoryTag(final String RXName) throws DLRFIDException {
        short PID = 0;
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)19) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)19);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getIDsAVP(source);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Only the bits decoded below affect how the reply is read. The existing comment covers which
	 * bits are cleared before sending.
	 */
	protected DLRFIDTag[] InventoryTag(final String RXName, final byte[] AdvancedCnt, final short ForceAfi, final short AdvancedCntLen, final short InventoryOptions) throws DLRFIDException {
        short PID = 0;
        // The flags are read from the full options value before masking, so the reply is still
        // decoded with the caller's settings. Bits above 0xFF survive the mask; for example 0x17F
        // is sent as 0x159, which keeps dualmode 0x100.
        final boolean BeepNoTag = (InventoryOptions & 0x1) == 0x1;
        final boolean LedNoTag = (InventoryOptions & 0x8) == 0x8;
        final boolean BeepEveryTag = (InventoryOptions & 0x10) == 0x10;
        final boolean LedEveryTag = (InventoryOptions & 0x40) == 0x40;
        final boolean dualmode = (InventoryOptions & 0x100) == 0x100;
        // Clear option bits 0x02, 0x04, 0x20 and 0x80 before sending
        final short I = (short)(InventoryOptions & 0xFF59);
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)19) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        Pos += outPacket.AddShortAVP((short)80, ForceAfi);
        Pos += outPacket.AddDataAVP((short)17, AdvancedCnt);
        Pos += outPacket.AddShortAVP((short)78, AdvancedCntLen);
        Pos += outPacket.AddShortAVP((short)103, I);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)19);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getIDsAVPNew(source, LedNoTag, BeepNoTag, BeepEveryTag, LedEveryTag, dualmode);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Same as the five-argument form, with an extra timeslot count placed before the AFI value.
	 */
	protected DLRFIDTag[] InventoryTag(final String RXName, final short Timeslots, final byte[] AdvancedCnt, final short ForceAfi, final short AdvancedCntLen, final short InventoryOptions) throws DLRFIDException {
        short PID = 0;
        final boolean BeepNoTag = (InventoryOptions & 0x1) == 0x1;
        final boolean LedNoTag = (InventoryOptions & 0x8) == 0x8;
        final boolean BeepEveryTag = (InventoryOptions & 0x10) == 0x10;
        final boolean LedEveryTag = (InventoryOptions & 0x40) == 0x40;
        final boolean dualmode = (InventoryOptions & 0x100) == 0x100;
        // Clear option bits 0x02, 0x04, 0x20 and 0x80 before sending
        final short I = (short)(InventoryOptions & 0xFF59);
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)19) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        Pos += outPacket.AddShortAVP((short)113, Timeslots);
        Pos += outPacket.AddShortAVP((short)80, ForceAfi);
        Pos += outPacket.AddDataAVP((short)17, AdvancedCnt);
        Pos += outPacket.AddShortAVP((short)78, AdvancedCntLen);
        Pos += outPacket.AddShortAVP((short)103, I);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)19);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        try {
            final DLRFIDLogicalSource source = this.GetSource(RXName);
            final ArrayList TRList = inPacket.getIDsAVPNew(source, LedNoTag, BeepNoTag, BeepEveryTag, LedEveryTag, dualmode);
            final int size = TRList.size();
            if (size > 0) {
                final DLRFIDTag[] tags = new DLRFIDTag[size];
                for (int i = 0; i < size; ++i) {
                    tags[i] = (DLRFIDTag)TRList.remove(0);
                }
                return tags;
            }
            return null;
        }
        catch (DLRFIDException e) {
            throw new DLRFIDException(e.toString());
        }
    }
	
	/**
	 * Starts an inventory whose results arrive as events rather than as a return value. Returns
	 * false, without sending anything, if an inventory is already running or the option bits form
	 * an unsupported combination; otherwise returns true.
	 */
	protected boolean EventInventoryTag(final String RXName, final byte[] AdvancedCnt, final short ForceAfi, final short AdvancedCntLen, final short InventoryOptions) throws DLRFIDException {
        short PID = 0;
        
        	synchronized (InventoryMutex) {
        		if (this.InventoryInProgress) {
        			return false;
        		}
        	}
        
        final ArrayList T = new ArrayList();
        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
        PID = outPacket.AddHeader();
        final boolean BeepNoTag = (InventoryOptions & 0x1) == 0x1;
        final boolean BeepError = (InventoryOptions & 0x2) == 0x2;
        final boolean MulPLLNotif = (InventoryOptions & 0x4) == 0x4;
        final boolean LedNoTag = (InventoryOptions & 0x8) == 0x8;
        final boolean BeepEveryTag = (InventoryOptions & 0x10) == 0x10;
        final boolean DecodeDual = (InventoryOptions & 0x20) == 0x20;
        final boolean LedEveryTag = (InventoryOptions & 0x40) == 0x40;
        final boolean dualmode = (InventoryOptions & 0x100) == 0x100;
        // Bit 0x08 (LED when no tag) is accepted only together with bit 0x02.
        if (LedNoTag && !BeepError) {
            return false;
        }
        // Bit 0x04 also requires bit 0x02.
        if (MulPLLNotif && !BeepError) {
            return false;
        }
        // Bit 0x20 requires both 0x04 and 0x02; for example 0x26 passes but 0x22 and 0x24 return
        // false.
        if (DecodeDual && (!MulPLLNotif || !BeepError)) {
            return false;
        }
        // The PID is registered with the buffer before the packet is sent, so it is already set
        // when the first reply comes back.
        this.Buffer.SetInventoryPID(PID);
        short Pos;
        Pos = (short)(outPacket.AddCommand((short)19) + 10);
        Pos += outPacket.AddStringAVP((short)251, RXName);
        Pos += outPacket.AddShortAVP((short)80, ForceAfi);
        Pos += outPacket.AddDataAVP((short)17, AdvancedCnt);
        Pos += outPacket.AddShortAVP((short)78, AdvancedCntLen);
        // Unlike InventoryTag, the options go out unmasked here, because bits 0x02, 0x04 and 0x20
        // choose the reply mode below.
        Pos += outPacket.AddShortAVP((short)103, InventoryOptions);
        outPacket.SetPacketLength(Pos);
        if (!this.Buffer.SendPacket(outPacket)) {
            throw new DLRFIDException("@ Communication Error");
        }
        final DLRFIDInPacket inPacket = this.Buffer.GetPacket(PID, (short)19);
        if (inPacket == null) {
            throw new DLRFIDException("@ Communication Error");
        }
        // With neither 0x04 nor 0x02 set, the single reply holds every tag. The event is fired on
        // the calling thread, and no listener thread or in-progress flag is used.
        if (!MulPLLNotif && !BeepError) {
            try {
                final DLRFIDLogicalSource source = this.GetSource(RXName);
                final ArrayList TR = inPacket.getIDsAVPNew(source, LedNoTag, BeepNoTag, BeepEveryTag, LedEveryTag, dualmode);
                for (int i = TR.size(), j = 0; j < i; ++j) {
                    final DLRFIDTag TEnter = (DLRFIDTag)TR.remove(0);
                    // Each notification is stamped with the time it is converted, so tags in one
                    // batch can carry slightly different times. Protocol and event type are fixed
                    // for every tag.
                    T.add(new DLRFIDNotify(TEnter.GetId(), RXName, TEnter.GetLength(), DLRFIDProtocol.DLRFID_EPC_C1G2, DLRFIDTagEventType.TAG_GLIMPSED, Calendar.getInstance().getTime(), TEnter.GetRSSI(), TEnter.GetTID(), TEnter.GetReadPoint()));
                }
                // An empty inventory passes null, which fireDLRFIDEvent ignores, so listeners hear
                // nothing when no tag was read.
                this.fireDLRFIDEvent(T.isEmpty() ? null : new DLRFIDEvent(T));
                T.clear();
            }
            catch (DLRFIDException e) {
                throw new DLRFIDException(e.toString());
            }
            return true;
        }
        (this.ThreadInventoryListener = new Thread(new InventoryListener(this, this.GetSource(RXName), PID, BeepError, BeepNoTag, BeepEveryTag, LedNoTag, LedEveryTag, dualmode))).setName("ThreadInventoryListener");
        this.ThreadInventoryListener.start();
        synchronized (InventoryMutex) {
        	this.InventoryInProgress = true;
    	}
        return true;
    }
	
	public void addDLRFIDEventListener(final DLRFIDEventListener listener) {
	        this.listenerList.add(DLRFIDEventListener.class, listener);
	    }
	
	    public void removeDLRFIDEventListener(final DLRFIDEventListener listener) {
	        this.listenerList.remove(DLRFIDEventListener.class, listener);
	    }
	    
	    /**
	     * The listener array holds pairs of class then listener, so the loop steps by two and
	     * calls only entries registered as DLRFIDEventListener. Listeners run in array order, and
	     * a null event notifies nobody.
	     */
	    private void fireDLRFIDEvent(final DLRFIDEvent evt) {
	        if (evt != null) {
	            Object[] oListeners = this.listenerList.getListenerList();
	            int i = 0;
	            while (i < oListeners.length) {
	                if (oListeners[i] == DLRFIDEventListener.class) {
	                    ((DLRFIDEventListener)oListeners[i + 1]).DLRFIDTagNotify(evt);
	                }
	                i += 2;
	            }
	        }
	    }
	    
	    /**
	     * Sends an abort only while an inventory is flagged as running, and ignores whether the
	     * send succeeded. It then polls until the flag is false, releasing the lock between polls.
	     * It returns at once when nothing is running and blocks for as long as the flag stays
	     * true.
	     */
	    public void InventoryAbort() {
	        synchronized (InventoryMutex) {
	            if (this.InventoryInProgress) {
	                final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
	                outPacket.addAbort();
	                this.Buffer.SendPacket(outPacket);
	            }
	        }
	        boolean bIPinProgress;
	        synchronized (InventoryMutex) {
	            bIPinProgress = this.InventoryInProgress;
	        }
	        while (bIPinProgress) {
	            synchronized (InventoryMutex) {
	                bIPinProgress = this.InventoryInProgress;
	            }
	            Thread.yield();
	        }
	    }
	    
	    /**
	     * Sends an abort whatever the in-progress flag says, and does not wait for anything.
	     */
	    public void UnblockReader() {
	        final DLRFIDOutPacket outPacket = new DLRFIDOutPacket();
	        outPacket.addAbort();
	        this.Buffer.SendPacket(outPacket);
	    }
}

/*
 * Drives a tag reader module through an r902Command link. Most operations build a command frame
 * with Build_ToOp_Cmds, send it through an R902DataCmdReturn that holds the reply, and decode the
 * reply with one of r902Command's inner helper classes. InitMrdr, or InitUpdate for a flash-write
 * session, must run first, because it creates r902cmd, opens the link and, in InitMrdr's case,
 * registers the parameter table that the tag operations read their timeout and password from.
 * Fields such as wwe, r902filter, UseAnts, PwEn and lastrreg are shared between the parameter
 * actions and the tag and inventory methods. The _arm7b GPIO methods instead exchange raw text
 * frames directly over the link stream.
 */
package com.norrilin;

import com.drarilor.inf.Communication;
import com.honeywell.rfidservice.RfidFirmwareUpdateListener;
import com.norrilin.Gen2.Gen2TagFilter;
import com.norrilin.Gen2.MemBankE;
import com.norrilin.Gen2.SessionE;
import com.norrilin.Gen2.WriteModeE;
import com.norrilin.ReaderException.ERROR;
import com.norrilin.ReaderType.ReaderTypeE;
import com.norrilin.Region.RegionE;
import com.norrilin.TagProtocol.TagProtocolE;
import com.norrilin.r902Command.MetadataFlagE;
import com.norrilin.r902Command.R902AntsUse;
import com.norrilin.r902Command.R902CmdCodeE;
import com.norrilin.r902Command.R902DataCmdReturn;
import com.norrilin.r902Command.R902FetTags;
import com.norrilin.r902Command.R902Filter;
import com.norrilin.r902Command.R902Frequency;
import com.norrilin.r902Command.R902GPIO;
import com.norrilin.r902Command.R902InventoryRevData;
import com.norrilin.r902Command.R902InventorySendData;
import com.norrilin.r902Command.R902OpSendData;
import com.norrilin.r902Command.R902PassWord;
import com.norrilin.r902Command.R902Power;
import com.norrilin.r902Command.R902ReadMemOpRevData;
import com.norrilin.r902Command.R902Region;
import com.norrilin.r902Command.R902TagsInvenInfo;
import com.norrilin.r902Command.R902_RegionE;
import com.norrilin.r902Command.StatusE;
import com.norrilin.r902Command.WriteWayE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Reader implementation whose whole behaviour goes through the single r902Command instance created
 * at initialisation; a new instance replaces the old one on every InitMrdr or InitUpdate call.
 */
public class R902Reader extends Reader{

	/**
	 * Region last sent by the Region_Id setter; its getter falls back to it when the module
	 * reports a custom region, and it stays null until that setter has run once.
	 */
	R902Region lastrreg;
	
	/**
	 * Created anew by InitMrdr and InitUpdate; every other method dereferences it, so calling them
	 * before either initialiser ends in a NullPointerException.
	 */
	r902Command r902cmd;
	private String path_;
    private ReaderTypeE type_;
    /**
     * Power limits chosen from the reader type in InitMrdr; they are boxed into the PowerMax and
     * PowerMin parameter defaults when InitParams runs, so they must be assigned before that call.
     */
    int Minpow;
    int Maxpow;
    /**
     * Antenna port numbers: {1} for MT100_ONEANTS, {1, 2} for any other type; used as the
     * Antenna_PortList default.
     */
    int[] ports;
    R902_RegionE rre;
    /**
     * Cached amplifier state, set to true by InitMrdr; the Power_On setter sends a command only
     * when the requested value differs from it, and the getter returns it without querying the
     * module.
     */
    boolean PwEn;
    int power_;
    /**
     * True after InitUpdate, false after InitMrdr, recording which initialiser last ran.
     */
    boolean IsUpdate;
    /**
     * Inventory filter passed to every read__ call; null until the Read_Filter parameter is set.
     */
    R902Filter r902filter = null; 
    /**
     * Write mode sent with EPC and memory writes; switched by the Gen2_WriteMode parameter setter.
     */
    WriteWayE wwe = WriteWayE.WordWrite;
    /**
     * Metadata bits requested with every FetchTag: the OR of the antenna ID, frequency, RSSI and
     * tag read count flags.
     */
    int flag = MetadataFlagE.MetadataFlag_AntenaID.value |
    		   MetadataFlagE.MetadataFlag_Frequency.value |
    		   MetadataFlagE.MetadataFlag_RSSI.value |
    		   MetadataFlagE.MetadataFlag_TagReadCount.value;
    
    /**
     * Antennas from the last read plan set on an MT200_TWOANTS reader; the plan getter rebuilds
     * its result from this list, which stays empty for other types.
     */
    List<Integer> UseAnts = new ArrayList<Integer>();
    
    /**
     * Sends the text command "IOGET" and decodes only byte 5 of a 6-byte reply as a pin bitmask,
     * where bit i gives the level of pin i+1. For example, 0x05 marks pins 1 and 3 high and pins 2
     * and 4 low.
     */
    @Override
	public GPioPin[] GpioGet_arm7b() throws ReaderException {

    	GPioPin[] gpios = new GPioPin[4];
    	
		byte[] readtxt = new byte[] {(byte)'I',(byte)'O',(byte)'G',(byte)'E',(byte)'T'};
		this.r902cmd.BsTream().Comm_Write(readtxt,0,readtxt.length);
		byte[] getdata = new byte[6];
		this.r902cmd.BsTream().Comm_Read(getdata,0, getdata.length);
		
		for(int i = 0; i < 4;i++)
		{
			// The bit is tested after shifting right by i, so pins are numbered from bit 0 upward.
			if(((getdata[5] >> i) & 1) == 1)
				gpios[i] = new GPioPin(i+1,true);
			else
				gpios[i] = new GPioPin(i+1,false);
		}
		
		return gpios;
	}

	/**
	 * Builds an "IOSET" frame of five ASCII bytes, a pin count byte, then one id byte and one
	 * level byte (1 high, 0 low) per pin. Two pins give 5 + 1 + 2*2 = 10 bytes. It reports success
	 * when the 7-byte reply contains the text "OK".
	 */
	@Override
	public boolean GpioSet_arm7b(GPioPin[] gpios) throws ReaderException {
		
		// Holds the frame length, not a checksum: six header bytes plus two bytes per pin.
		int crc = gpios.length*2+6;
		byte[] readtxt = new byte[crc];
		readtxt[0] = (byte)'I';
		readtxt[1] = (byte)'O';
		readtxt[2] = (byte)'S';
		readtxt[3] = (byte)'E';
		readtxt[4] = (byte)'T';
		// The count is cast to byte, so only its low 8 bits reach the module.
		readtxt[5] = (byte)gpios.length;
		
		// one (id, level) byte pair per pin
		for(int i = 0; i < gpios.length;i++)
		{
			// Pin ids are likewise truncated to their low 8 bits.
			readtxt[i*2+6] = (byte)gpios[i].ID();
			if(gpios[i].High())
				readtxt[i*2+7] = 1;
			else
				readtxt[i*2+7] = 0;
		}
		
		this.r902cmd.BsTream().Comm_Write(readtxt,0,readtxt.length);
		byte[] getdata = new byte[7];
		this.r902cmd.BsTream().Comm_Read(getdata,0, getdata.length);
		
		// The reply bytes are decoded with the platform default charset; "OK" may appear anywhere
		// in them.
		return new String(getdata).contains("OK");	
	}
    
	/**
	 * This operation and the two IP operations below always throw with UNDEFINE_EORROR for this
	 * reader.
	 */
	@Override
	public void ResetModule_arm7b() throws ReaderException {
		throw new ReaderException(ERROR.UNDEFINE_EORROR,"unsupported");
	}
    
	@Override
	public String[] GetIP_arm7b() throws ReaderException {
		throw new ReaderException(ERROR.UNDEFINE_EORROR,"unsupported");
	}

	@Override
	public void SetIP_arm7b(String ip__, String submask, String gb) throws ReaderException {
		throw new ReaderException(ERROR.UNDEFINE_EORROR,"unsupported");
	}	
    
    /**
     * A ReaderException from Close is printed and swallowed, so disconnecting never throws it to
     * the caller.
     */
    @Override
    public void DisConnect()
    {

		this.r902cmd.new R902DataCmdReturn();
		try {
			this.r902cmd.Close();
		} catch (ReaderException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Opens the link and sends ReadyWriteFlash to prepare the module for a firmware write. If the
	 * first send throws, one retry is made: after closing and reopening the link when NetSet() is
	 * true, otherwise after a one-second pause. A retry whose status is not OK raises
	 * HardwareAlertException.
	 */
	void InitUpdate(ReaderTypeE type__, Communication c__) throws ReaderException
	{
		// Set before the link is opened, so it records the update mode even if the handshake then
		// fails.
		IsUpdate = true;
		this.r902cmd = new r902Command();
		
		this.path_ = c__.Comm_GetAddr();
	    this.type_ = type__;
	    this.r902cmd.Init(type__,c__);
	    this.r902cmd.Open();
	    R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
	    try
	    {
	        rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.ReadyWriteFlash));
	    }
	    catch (ReaderException  ex)
	    {
	    	if(this.r902cmd.NetSet())
	    	{
	    		this.r902cmd.Close();
	    		this.r902cmd.Open();
	    		rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.ReadyWriteFlash));
	    		if (rdcr.Status() != StatusE.OK)
	            	throw new HardwareAlertException(ERROR.OPFAILED_EORROR,"WFLASH_ERROR");
	    	}
	    	else
	    	{
	            try 
	            {
	                // An interrupted sleep is only printed; the retry still happens at once.
	                Thread.sleep(1000);
	            }
	            catch (InterruptedException  ex0)
	            {
	                ex0.printStackTrace();
	            }
	    		
	    		rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.ReadyWriteFlash));
	    		if (rdcr.Status() != StatusE.OK)
	            	throw new HardwareAlertException(ERROR.OPFAILED_EORROR,"WFLASH_ERROR");
	    	}
	    }
	    
	}
	
	/**
	 * Opens the link, sends CarrytoProgram, then sets the power limits and port list for the
	 * reader type, registers the parameters and applies a default region and hop table. A failed
	 * first send is retried once after reopening the link when NetSet() is true; otherwise the
	 * exception propagates and nothing after the handshake runs.
	 */
	@Override
	protected void InitMrdr(ReaderTypeE type__, Communication c__) throws ReaderException {
		
		IsUpdate = false;
		
		this.r902cmd = new r902Command();
		
		this.path_ = c__.Comm_GetAddr();
	    this.type_ = type__;
	    this.r902cmd.Init(type__,c__);
	    this.r902cmd.Open();
	    R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
	    try
	    {
	        rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.CarrytoProgram));
	    }
	    catch (ReaderException  ex0)
	    {
	    	if(this.r902cmd.NetSet())
	    	{
	    		this.r902cmd.Close();
	    		this.r902cmd.Open();
	    		rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.CarrytoProgram));
	    	}
	    	else
	    		throw ex0;
	    }
	    
	    PwEn = true;
	    
        // MT100_ONEANTS gets limits 500 to 2300 and port {1}; every other type, MT200_TWOANTS
        // included, gets 2000 to 3300 and ports {1, 2}.
        if (type__ == ReaderTypeE.MT100_ONEANTS)
        {
            Maxpow = 2300;
            Minpow = 500;
            ports = new int[]{ 1};
        }
        else
        {
            Maxpow = 3300;
            Minpow = 2000;
            ports = new int[]{ 1, 2};
        }
	    
	    // Must follow the limit and port assignments, which become parameter defaults, and must
	    // precede the paramSet calls below, because it clears and re-registers the parameter
	    // table.
	    InitParams();
	    
	    this.paramSet(ParamNames.Reader_Region_Id, RegionE.NA);
	    
	    // These five values are sent as the custom hop table after the region, so
	    // CustomFrequencySelect is the last frequency command issued during initialisation.
	    int[] wwww = new int[] { 913750, 914250, 914750, 915250, 915750 };
	    
	    this.paramSet(ParamNames.Reader_Region_HopTable,wwww);
	    
	}

	/**
	 * Writes er.Epc() to the tag matched by the filter, using the access password parameter and
	 * the current write mode. The filter must be a Gen2TagFilter or the cast throws
	 * ClassCastException.
	 */
	@Override
	protected void InitTag__(TagFilter epc, TagData er) throws ReaderException {
		
	    Gen2TagFilter st = (Gen2TagFilter)epc;
	    R902Filter flt = this.r902cmd.new R902Filter(st);	
	    
	    // CommandTimeout serves both as the module-side operation timeout and as the retry window
	    // of the loop below.
	    int timeout = (int)this.paramGet__(ParamNames.Reader_CommandTimeout);
	    int access_password = (int)this.paramGet__(ParamNames.Reader_Gen2_AccessPassword);
	    R902PassWord access = this.r902cmd.new R902PassWord(access_password);
	    R902OpSendData rod = this.r902cmd.new R902OpSendData(timeout,er.Epc(),flt,null,access.PassWord(),wwe);
	    
	    R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
	    OpFailedException ofe = null;
	    
	    // Repeats the command while less than timeout milliseconds have passed; with the default
	    // 1000, attempts continue for about a second. Only OpFailedException is retried; any other
	    // ReaderException leaves at once, and the first success breaks out.
	    int time = (int)System.currentTimeMillis();
	    while ((int)System.currentTimeMillis() < time + timeout)
	    {
	    	try
	    	{
	    		rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.WriteEPC, rod.To_CmdData()));
                break;
	    	}
	        catch (OpFailedException  ex)
	        {
	            ofe = ex;
	        }
	    }
	    
	    // ofe stays null only when no attempt failed with OpFailedException, for example when a
	    // timeout of 0 or less keeps the loop from running; then a generic "Failed" is thrown,
	    // otherwise the last caught failure.
	    if (rdcr.Data() == null)
	    {
	    	if (ofe == null)
	    		throw new OpFailedException(ERROR.UNDEFINE_EORROR,"Failed");
	    	else
	    		throw ofe;
	    }
	    
	    this.r902cmd.new R902WriteOpRevData(rdcr.Data());
	    
        return;
	}

	/**
	 * Kills the matched tag with the password passed in, not the access password parameter; one
	 * attempt only, with no retry loop.
	 */
	@Override
	protected void KillTag__(TagFilter epc, int pwd) throws ReaderException {
		
		Gen2TagFilter st = (Gen2TagFilter)epc;
	    R902Filter flt = this.r902cmd.new R902Filter(st);
        
        int timeout = (int)this.paramGet__(ParamNames.Reader_CommandTimeout);
        R902PassWord access = this.r902cmd.new R902PassWord(pwd);
        // The timeout is narrowed to short here, so values above 32767 wrap to negative.
        R902OpSendData rod = this.r902cmd.new R902OpSendData((short)timeout,flt,access.PassWord());
        
        R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
        rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.KillTag, rod.To_CmdData()));
        
        return;
	}

	/**
	 * Sends one LockTag command built from the lock action's mask and action fields and the access
	 * password parameter; no retry loop.
	 */
	@Override
	protected void LockTag__(TagFilter epc, TagLockAction er) throws ReaderException {

		 Gen2TagFilter st = (Gen2TagFilter)epc;
		 R902Filter flt = this.r902cmd.new R902Filter(st);
		 
		 int timeout = (int)this.paramGet__(ParamNames.Reader_CommandTimeout);
		 int access_password = (int)this.paramGet__(ParamNames.Reader_Gen2_AccessPassword);
		 R902PassWord access = this.r902cmd.new R902PassWord(access_password);
		 
		 // er must be a Gen2LockAction, or this cast throws ClassCastException.
		 Gen2.Gen2LockAction hh = (Gen2.Gen2LockAction)er;
		
		 R902OpSendData rod = this.r902cmd.new R902OpSendData(timeout,flt,access.PassWord(),hh.mask,hh.action);
		 
		 R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
		 rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.LockTag,rod.To_CmdData()));
		 
		 return;
	}
	
	/**
	 * Byte-level reads always throw; ReadTagMemWords__ is the supported read path.
	 */
	@Override
	protected <E extends Enum<E>> byte[] ReadTagMemBytes__(TagFilter epc, E bank, int wordaddrs, int wordCnt) throws ReaderException {
		throw new ReaderException(ERROR.UNDEFINE_EORROR,"unsupported");
	}

	/**
	 * Reads wordCnt words starting at wordaddrs in the given bank, retrying on OpFailedException
	 * within the command timeout as InitTag__ does, and decodes the reply through
	 * R902ReadMemOpRevData.To_UReadData.
	 */
	@Override
	protected short[] ReadTagMemWords__(TagFilter epc, MemBankE bank, int wordaddrs, int wordCnt) throws ReaderException {
		
		Gen2TagFilter st = (Gen2TagFilter)epc;
	    R902Filter flt = this.r902cmd.new R902Filter(st);	
	        
        int timeout = (int)this.paramGet__(ParamNames.Reader_CommandTimeout);
        int access_password = (int)this.paramGet__(ParamNames.Reader_Gen2_AccessPassword);
        R902PassWord access = this.r902cmd.new R902PassWord(access_password);
        R902OpSendData rod = this.r902cmd.new R902OpSendData(timeout,bank,wordaddrs,wordCnt,flt,null,access.PassWord());
        
        R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
        
	    OpFailedException ofe = null;
	    
	    int time = (int)System.currentTimeMillis();
	    while ((int)System.currentTimeMillis() < time + timeout)
	    {
	    	try
	    	{
	    		rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.ReadTagMem, rod.To_CmdData()));
                break;
	    	}
	        catch (OpFailedException  ex)
	        {
	            ofe = ex;
	        }
	    }
	    
	    // Without reply data the last caught failure is rethrown, or a generic one if no attempt
	    // ran.
	    if (rdcr.Data() == null)
	    {
	    	if (ofe == null)
	    		throw new OpFailedException(ERROR.UNDEFINE_EORROR,"Failed");
	    	else
	    		throw ofe;
	    }
	    
	    R902ReadMemOpRevData rrm = this.r902cmd.new R902ReadMemOpRevData(rdcr.Data());
	    return rrm.To_UReadData();
	}
	
	/**
	 * Byte-level writes always throw; WriteTagMemWords__ is the supported write path.
	 */
	@Override
	protected <E extends Enum<E>> void WriteTagMemBytes__(TagFilter epc, E mb, int wordaddrs, byte[] data) throws ReaderException {
		throw new ReaderException(ERROR.UNDEFINE_EORROR,"unsupported");
	}

	/**
	 * Writes the words at wordaddrs in the given bank using the current write mode, with the same
	 * timed retry loop as the other tag operations. Success here is judged by the reply status
	 * being OK rather than by reply data being present.
	 */
	@Override
	protected void WriteTagMemWords__(TagFilter epc, MemBankE bank, int wordaddrs, short[] data) throws ReaderException {
		
	    Gen2TagFilter st = (Gen2TagFilter)epc;
	    R902Filter flt = this.r902cmd.new R902Filter(st);	
	        
	    int timeout = (int)this.paramGet__(ParamNames.Reader_CommandTimeout);
	    int access_password = (int)this.paramGet__(ParamNames.Reader_Gen2_AccessPassword);
	    R902PassWord access = this.r902cmd.new R902PassWord(access_password);
	    
	    // Each 16-bit word becomes two bytes, so the payload is twice data.length.
	    byte[] dt = new byte[data.length * 2];
	    for (int i = 0; i < data.length; i++)
	    {
	    	// High byte first: 0x1234 gives 0x12 then 0x34. Masking with 0xFF after the shift
	    	// keeps only the high byte, so (short)0xABCD yields 0xAB.
	    	dt[i * 2] = (byte)((data[i] >> 8) & 0xFF);
	    	dt[i * 2 + 1] = (byte)((data[i]) & 0xFF);
	    }
	    
	    R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
	    R902OpSendData rod = this.r902cmd.new R902OpSendData(timeout,bank,wordaddrs,dt,flt,null,access.PassWord(),this.wwe);
	    
	    OpFailedException ofe = null;
	    
	    int time = (int)System.currentTimeMillis();
	    while ((int)System.currentTimeMillis() < time + timeout)
	    {
	    	
	    	try
	    	{
	    		rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.WriteTagMem, rod.To_CmdData()));
                break;
	    	}
	        catch (OpFailedException  ex)
	        {
	            ofe = ex;
	        }
	    }
	    
	    if (rdcr.Status() !=StatusE.OK)
	    {
	    	if (ofe == null)
	    		throw new OpFailedException(ERROR.UNDEFINE_EORROR,"Failed");
	    	else
	    		throw ofe;
	    }
	}
	
	/**
	 * Queries GetIOStatus and converts the reply into pins through R902GPIO.
	 */
	@Override
	protected GPioPin[] GPIGet__() throws ReaderException {
		
	    R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
	    rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetIOStatus));
	    
	    R902GPIO rGPIO = this.r902cmd.new R902GPIO(rdcr.Data());
	    return rGPIO.To_ModuleTech_Type();
	}
	
	/**
	 * Encodes the pins through R902GPIO and sends them in one SetIO command.
	 */
	@Override
	protected void GPOSet__(GPioPin[] gpios) throws ReaderException {
		
        R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
        R902GPIO rGPIO = this.r902cmd.new R902GPIO(gpios);
        rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.SetIO, rGPIO.To_CmdData()));
        
        return;
	}
	
	/**
	 * Runs one inventory lasting read_time, then pulls the buffered results with FetchTag until
	 * the fetched count reaches the count the inventory reported. A NO_TAG_FOUND failure yields an
	 * empty array; any other OpFailedException is rethrown.
	 */
	@Override
	protected TagReadData[] read__(long read_time) throws ReaderException {
		
	    List<TagReadData> tgd = new Vector<TagReadData>();
	    
	    int tmo = this.r902cmd.GetReadTimeout();
        try
        {
        	// The link read timeout is raised by the inventory duration so the reply, which comes
        	// only after read_time has passed, is not cut off. For example, 1000 plus 500 gives
        	// 1500. Every return and every failure puts it back.
        	this.r902cmd.SetReadTimeout((int)(tmo + read_time));
        	R902DataCmdReturn rdcr = this.r902cmd.new R902DataCmdReturn();
        	// read_time is narrowed to int; a null r902filter is passed through as is.
        	R902InventorySendData risd = this.r902cmd.new R902InventorySendData((int)read_time,r902filter);
        	rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.MuliteTagInventry, risd.To_CmdData()));
        	R902InventoryRevData ird__ = this.r902cmd.new R902InventoryRevData(rdcr.Data());
        	int cnt = 0;

        	// Each FetchTag returns a batch whose size is added to cnt; for a count of 25 and
        	// batches of 10, 10 and 5, three fetches are made.
        	while (ird__.TagCount() > cnt)
        	{
        		R902FetTags rrm = this.r902cmd.new R902FetTags(flag);

        		rdcr.GetData(this.r902cmd.Build_ToOp_Cmds(R902CmdCodeE.FetchTag,rrm.To_CmdData()));
        		R902TagsInvenInfo data = this.r902cmd.new R902TagsInvenInfo(rdcr.Data());
        		tgd.addAll(Arrays.asList(data.ToTagReadData()));
        		cnt += data.Count();
        		
                try 
                {
                    // A 30 ms pause separates consecutive fetches.
                    Thread.sleep(30);
                } 
                catch (InterruptedException  e) 
                {
                    e.printStackTrace();
                    // On interrupt the flag is restored and fetching stops, so the tags gathered
                    // so far are returned.
                    Thread.currentThread().interrupt();
                    break;
                }
        	}
        }
        catch (OpFailedException  ex)
        {
            // Only the internal code NO_TAG_FOUND is turned into an empty result; any other
            // failure code is rethrown.
            if (ex.GetInternalErrorCode() != StatusE.NO_TAG_FOUND.value)
            	throw ex;
            return new TagReadData[0];
        }
        finally
        {
            this.r902cmd.SetReadTimeout(tmo);
        }
        return tgd.toArray(new TagReadData[0]);
	}
	
	/**
	 * Clears the parameter table and registers every parameter with its type and default. Where an
	 * action is given, its Get and Set turn parameter access into module commands or read and
	 * update this reader's fields.
	 */
	private void InitParams()
	{
		this.paramClear();
		
		// Queries GetVersion with the link read timeout held at 1000 ms and restored afterwards. A
		// one-byte reply becomes ". . ." followed by that byte; longer replies are joined with
		// dots, so {1, 2, 3} gives "1.2.3". Any ReaderException leaves the result as "".
		this.addParam(ParamNames.Reader_Version_Software, String.class, null, false, new Reader.ReadOnlyAction() {
			@Override
			public Object Get(Object value) throws ReaderException {
				
			    Object result = "";
			    int tmot = r902cmd.GetReadTimeout();
			    r902cmd.SetReadTimeout(1000);
			    try
			    {
			    	R902DataCmdReturn rdcr = r902cmd.new R902DataCmdReturn();
			    	rdcr.GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetVersion));
			    	if (rdcr.DataLength() == 1)
			    		result = ". . ." + rdcr.SData();
			    	else
			    	{
			    		String res = "" + rdcr.Data()[0];
                        for (int ii = 1; ii < rdcr.DataLength(); ii++)
                        {
                            res = res + "." + rdcr.Data()[ii];
                        }
                        result = res;
			    	}
			    }
                catch (ReaderException  ignored)
                {
                }
                finally
                {
                	r902cmd.SetReadTimeout(tmot);
                }
			    
			    return result;
			}
		});
		
		// Both directions forward to r902cmd's URL address methods; Set expects a ReaderIpInfo.
		this.addParam(ParamNames.Reader_Ipinfo, ReaderIpInfo.class, null, true, new Reader.SettingAction() {
			@Override
			public Object Get(Object value) throws ReaderException {
				return r902cmd.GetUrlAddr();
			}

			@Override
			public Object Set(Object value) throws ReaderException {
				ReaderIpInfo info = (ReaderIpInfo)value;
				r902cmd.SetUrlAddr(info);
				return value;
			}
		});
		
		// Only MT200_TWOANTS readers record the plan's antennas and build a SetAnt command from
		// them; other types accept any value without effect. The value must be a SimpleReadPlan,
		// and Get always reports a Gen2 plan built from UseAnts.
		this.addParam(ParamNames.Reader_Read_Plan, ReadPlan.class, new SimpleReadPlan(new int[0]), true,new Reader.SettingAction() {
			@Override
			public Object Set(Object value) throws ReaderException {

				if (type_ == ReaderTypeE.MT200_TWOANTS)
				{
                    SimpleReadPlan plan = (SimpleReadPlan)value;
		            UseAnts.clear();
		            for (int i = 0; i < plan.Ants().length; i++)
		            {
		            	UseAnts.add(plan.Ants()[i]);
		            }
                    
                    R902AntsUse sd = r902cmd.new R902AntsUse(plan.Ants());
                    r902cmd.Build_ToOp_Cmds(R902CmdCodeE.SetAnt, sd.To_CmdData());
				}
				
				return value;
			}
			
			@Override
			public Object Get(Object value) throws ReaderException {
 
				int[] ants = r902Command.CollectionTointArray(UseAnts);
 
				return new SimpleReadPlan(ants,TagProtocolE.Gen2);
			}
		});
		
		// A stored null password is reported as 0, so the tag operations' int casts always receive
		// a number.
		this.addParam(ParamNames.Reader_Gen2_AccessPassword, Password.class, null, false, new ReadOnlyAction() {
			@Override
			public Object Get(Object value) throws ReaderException {
				if(value == null)
					return 0;
				return value;
			}
		});
		
		this.addParam(ParamNames.Reader_Gpio_InputList, int[].class, null, false, null);
		this.addParam(ParamNames.Reader_Gpio_OutputList, int[].class, null, false, null);
		this.addParam(ParamNames.Reader_Version_Hardware, String.class, null, false, null);
		this.addParam(ParamNames.Reader_Antenna_CheckPort, Boolean.class, null, true, null);
		// Both actions return null, whatever value is passed in.
		this.addParam(ParamNames.Reader_PowerMode, Integer.class, null, true, new Reader.SettingAction(){
			@Override
			public Object Get(Object value) throws ReaderException {
				return null;
			}

			@Override
			public Object Set(Object value) throws ReaderException {
				return null;
			}
		});
		
		this.addParam(ParamNames.Reader_Radio_Temperature, Integer.class, null, false, null);
		this.addParam(ParamNames.Reader_Antenna_PortList, int[].class, this.ports, false, null);
		
		// WORD_ONLY selects word writes and any other mode selects block writes, so a mode other
		// than WORD_ONLY reads back as BLOCK_ONLY.
		this.addParam(ParamNames.Reader_Gen2_WriteMode, Gen2.WriteModeE.class, Gen2.WriteModeE.WORD_ONLY, true, new Reader.SettingAction() {
			@Override
			public Object Set(Object value) throws ReaderException {
				  
	    	    if (((WriteModeE) value) == WriteModeE.WORD_ONLY)
	    	    {
	    	        wwe = WriteWayE.WordWrite;
	    	        return value;
	    	    }
	    	    else
	    	    {
	    	        wwe = WriteWayE.BlockWrite;
	    	        return value;
	    	    }
			}
			
			@Override
			public Object Get(Object value) throws ReaderException {
				
				if(wwe == WriteWayE.WordWrite)
					return WriteModeE.WORD_ONLY;
				else
					return WriteModeE.BLOCK_ONLY;
			}
		});
		
		// Write and read power use the same GetRFPower and RFPwdSet commands, so setting one also
		// changes what the other reports.
		this.addParam(ParamNames.Reader_Radio_WritePower, Integer.class, null, true, new Reader.SettingAction(){

			@Override
			public Object Get(Object value) throws ReaderException {
				
	    		R902DataCmdReturn rdcr = r902cmd.new R902DataCmdReturn();
	    		rdcr.GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetRFPower));
				R902Power r902p = r902cmd.new R902Power(rdcr.SData());

				return r902p.Power();
			}

			@Override
			public Object Set(Object value) throws ReaderException {

				Integer powr = (Integer)value;
				R902Power r902p = r902cmd.new R902Power(powr);
				r902cmd.new R902DataCmdReturn().GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.RFPwdSet, r902p.To_CmdData()));
				
				return value;
			}
		});
		
		this.addParam(ParamNames.Reader_Radio_ReadPower, Integer.class, null, true, new Reader.SettingAction(){

			@Override
			public Object Get(Object value) throws ReaderException {
				
	    		R902DataCmdReturn rdcr = r902cmd.new R902DataCmdReturn();
	    		rdcr.GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetRFPower));
				R902Power r902p = r902cmd.new R902Power(rdcr.SData());

				return r902p.Power();
			}

			@Override
			public Object Set(Object value) throws ReaderException {

				Integer powr = (Integer)value;
				R902Power r902p = r902cmd.new R902Power(powr);
				r902cmd.new R902DataCmdReturn().GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.RFPwdSet, r902p.To_CmdData()));
				
				return value;
			}
		});
		
		// Set converts the Gen2TagFilter into the R902Filter used by read__, and Get converts it
		// back, returning null until a filter has been set.
		this.addParam(ParamNames.Reader_Read_Filter, TagFilter.class, null, true, new Reader.SettingAction() {
			
			@Override
			public Object Get(Object value) throws ReaderException {
				
				if(r902filter == null)
					return null;
				return r902filter.To_ModuleTech_Type();
			}
			
			@Override
			public Object Set(Object value) throws ReaderException {
				
				r902filter = r902cmd.new R902Filter((Gen2TagFilter)value);
				
				return value;
			}
		});
		
		// Default of 1000 ms, read by each tag operation as its timeout and retry window.
		this.addParam(ParamNames.Reader_CommandTimeout, Integer.class, 1000, true, null);
		
		// MT200_TWOANTS readers decode a GetConnetedAnt bitmask; every other type reports port 1
		// without sending a command.
		this.addParam(ParamNames.Reader_Antenna_ConnectedPortList, int[].class, new int[]{0}, false, new Reader.ReadOnlyAction() {
			@Override
			public Object Get(Object value) throws ReaderException {
				
				 if (type_ == ReaderTypeE.MT200_TWOANTS)
				 {
                     
		    		 r902Command.R902DataCmdReturn rdcr = r902cmd.new R902DataCmdReturn();
		    		 rdcr.GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetConnetedAnt));
		    		 
		    	     List<Integer> ll = new ArrayList<Integer>();
		    	     byte cp = rdcr.SData();
		    	     // each pass shifts the already shifted mask further
		    	     for (int i = 0; i< 8; i++)
		    	     {
		    	    	 // With a reply of 0x03: i=0 sees 0x03 and adds port 1, i=1 sees 0x01 and
		    	    	 // adds port 2, and i=2 sees 0x00, so the result is {1, 2}.
		    	    	 cp >>= i;
		    	         if ((cp & 1) == 1)
		    	             ll.add(i + 1);
		    	     }
		    	     
		    	     return r902Command.CollectionTointArray(ll);
				 }
				 else
				 {
					 return new int[]{1};
				 }
				 
			}
		});
		
		// Set sends the session's enum ordinal as a single byte; Get maps the reply byte back
		// through Functional.IntConvertToE.
		this.addParam(ParamNames.Reader_Gen2_Session, Gen2.SessionE.class, Gen2.SessionE.Session0, true,new Reader.SettingAction() {
			@Override
			public Object Set(Object value) throws ReaderException {
				  
		    	byte tr = (byte)((SessionE) value).ordinal();
	               
		    	byte[] varuct = new byte[] {tr};
		    	
		   	    r902cmd.new R902DataCmdReturn().GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.SetSession, varuct));
				
				return value;
			}
			
			@Override
			public Object Get(Object value) throws ReaderException {
				
			    R902DataCmdReturn rdcr = r902cmd.new R902DataCmdReturn();
			    rdcr.GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetCurrentSession));				
						
				return (SessionE) Functional.IntConvertToE(SessionE.values(), Byte.valueOf(rdcr.SData()));
			}
		});
		
		this.addParam(ParamNames.Reader_Region_Id, Region.RegionE.class, null,true, new Reader.SettingAction(){
			@Override
			public Object Get(Object value) throws ReaderException {
		    	
		   	 	r902Command.R902DataCmdReturn rdcr = r902cmd.new R902DataCmdReturn();
		   	    rdcr.GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetCurrentFrequency));
		    	r902Command.R902Region rg = r902cmd.new R902Region(rdcr.SData());
		    	// a custom region is reported as-is, so return the last region that was set
		    	if (rg.Region() != R902_RegionE.Custom)
		    	{
		    		return rg.To_ModuleTech_Type();
		    	}
		    	else
		    	{
		    		return lastrreg.To_ModuleTech_Type();
		    	}
			}
			
			@Override
			public Object Set(Object value) throws ReaderException {
		        
		        // lastrreg is updated only after FrequencySelect returns without throwing, so a
		        // failed set keeps the previous fallback region.
		        R902Region reg = r902cmd.new R902Region((RegionE)value);
    		    r902cmd.new R902DataCmdReturn().GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.FrequencySelect, reg.To_CmdData()));
    		    lastrreg = reg;
		        return value;
			}
		});
		
		// Only a change of state builds OpenPwdElarger or ClosePwdElarger, and PwEn follows the
		// requested value right after.
		this.addParam(ParamNames.Reader_Radio_Power_On, Boolean.class, null, true, new Reader.SettingAction() {
			
			@Override
			public Object Set(Object value) throws ReaderException {
				
			      boolean fff = (boolean)value;
			      
			      if (fff)
			      {
			          if (PwEn != fff)
			          {
			        	  r902cmd.Build_ToOp_Cmds(R902CmdCodeE.OpenPwdElarger);
			        	  PwEn = fff;
			          }
			      }
			      else
			      {
			          if (PwEn != fff)
			          {
			        	  r902cmd.Build_ToOp_Cmds(R902CmdCodeE.ClosePwdElarger);
			        	  PwEn = fff;
			          }
			      }
			      
			      return value;
				
			}
			
			@Override
			public Object Get(Object value) throws ReaderException {
				
				return PwEn;
			}
		});
		this.addParam(ParamNames.Reader_Radio_PowerMax, Integer.class, this.Maxpow, true, null);
		this.addParam(ParamNames.Reader_Radio_PowerMin, Integer.class, this.Minpow, true, null);
		this.addParam(ParamNames.Reader_Version_SupportedProtocols, TagProtocolE.class, TagProtocolE.Gen2, true, null);
		// The four regions advertised as supported by this reader.
		this.addParam(ParamNames.Reader_Region_SupportedRegions, RegionE[].class, new RegionE[]{RegionE.China,RegionE.Europe3,RegionE.Korea,RegionE.NA}, true, null);
		this.addParam(ParamNames.Reader_Tagop_Antenna, Integer.class, 1, true, null);
		this.addParam(ParamNames.Reader_Tagop_Protocol, TagProtocolE.class, TagProtocolE.Gen2, true, null);
		
		// Set sends the values with CustomFrequencySelect. Get asks for the current frequency
		// setting and parses a reply longer than one byte as a frequency list and a one-byte reply
		// as a region code, reading the frequencies from either form.
		this.addParam(ParamNames.Reader_Region_HopTable, int[].class, null, true, new Reader.SettingAction() {
			
			@Override
			public Object Set(Object value) throws ReaderException {
				int[] vls = (int[])value;
				
				R902Frequency r = r902cmd.new R902Frequency(vls);
				r902cmd.new R902DataCmdReturn().GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.CustomFrequencySelect, r.To_CmdData()));
				
				return value;
			}
			
			@Override
			public Object Get(Object value) throws ReaderException {
				r902Command.R902DataCmdReturn rdcr = r902cmd.new R902DataCmdReturn();
				rdcr.GetData(r902cmd.Build_ToOp_Cmds(R902CmdCodeE.GetCurrentFrequency));
				
				R902Region rg;
				
				if(rdcr.DataLength() > 1)
				{
					rg = r902cmd.new R902Region(rdcr.Data());
					return rg.Frequencys();
				}
				else
				{
					rg = r902cmd.new R902Region(rdcr.SData());
					return rg.Frequencys();
				}
				
			}
		});
	}
	
	/**
	 * Custom commands are not handled; null is returned for every command type.
	 */
	@Override
	protected Custom.CustomResult CustomCmd__(TagFilter taf, Custom.CustomCmdType cct, Custom.CustomPara dt) throws ReaderException
	{
	    return null;
	}	
	
	@Override
	protected void BootApp_() throws ReaderException
	{
	}

	/**
	 * Settings reset is not supported and always reports false.
	 */
	@Override
	protected boolean ResetSettings__(boolean hard) { return false; }

	@Override
	protected void FirmwareLoad__(String path, RfidFirmwareUpdateListener listener) throws ReaderException {
		
		
	}

	/**
	 * Asynchronous reading is not implemented: start and stop do nothing, the tag event methods
	 * return false and Eobject returns null, so only read__ performs inventory here.
	 */
	@Override
	protected void AsyncStartReading__(int readerSelect) throws ReaderException {
	
	}

	@Override
	protected void AsyncStopReading__() throws ReaderException {
	
	}

	@Override
	protected boolean EndTagEvent__() throws ReaderException 
	{
	    return false;
	}

	@Override
	protected boolean StartTagEvent__() throws ReaderException 
	{
	    return false;
	}

	@Override
	public EventSourceObject Eobject() {
		return null;
	}
}

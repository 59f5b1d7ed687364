/*
 * Drives an RFID reader module over a Communication channel: it builds framed commands, writes
 * them, waits for the reply, checks it, and decodes parameter values and tag records. Frames built
 * here are 0xFF, a length byte, a command byte, the payload and a two-byte CRC using the 0x1021
 * polynomial. Register access and the configuration calls first wrap their payload in a sub-frame:
 * ten fixed bytes, a 16-bit sub-command, the data, an additive checksum and 0xBB. That sub-frame
 * then travels as the payload of command 0xAA. OptoBth is the shared round trip:
 * Build_ToSubOp_Cmds feeds Build_ToOp_Cmds, and receiveMessage's bytes go to SLBDataCmdReturn for
 * GetValue to decode. ParamSet and ParamGet share the ParamList scratch map and send register
 * traffic in 60-byte chunks, while firmware loading runs bootloader, chunked flash writes,
 * checksum and restart in that order.
 */
package com.zenmelio;

import com.drarilor.inf.Communication;
import com.drarilor.inf.CommunicationException;
import com.honeywell.rfidservice.RfidFirmwareUpdateListener;
import com.honeywell.rfidservice.utils.Log;
import com.norrilin.DataEvent;
import com.norrilin.EventSourceObject;
import com.norrilin.Functional;
import com.norrilin.HardWareDetector;
import com.norrilin.OpFailedException;
import com.norrilin.Region;
import com.tool.log.LogD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SLBthReader {
	/**
	 * Start-of-frame byte that Build_ToOp_Cmds places at index 0; receiveMessage and the stream
	 * parser look for the same 0xFF to find where a reply begins.
	 */
	private byte HeaderCode=(byte)0xff;
	/**
	 * Outer command byte for the configuration calls. Passed as an int it sign-extends to a
	 * negative number, but Build_ToOp_Cmds keeps only the low byte, so the frame still carries
	 * 0xAA.
	 */
	private final byte Cmd_A=(byte)0xaa;
	/**
	 * Sub-command for most configuration setters and getters. Widened to int it sign-extends, but
	 * Build_ToSubOp_Cmds masks with 0xff00 and 0x00ff, so the sub-frame gets the bytes 0xAA then
	 * 0x40.
	 */
	private final short Cmd_B=(short)0xaa40;
	/**
	 * Marker written by Set_AutoApp(true); GetValue reports RUNTOAPP as true only when the four
	 * reply bytes equal it exactly, so any other value, zero included, reads back as false.
	 */
	private final int defval=0xa5a55a5a;
	/**
	 * Channel that every frame is written to and read from. No method checks it for null, so it
	 * must be set, by the second constructor or directly, before any command is sent.
	 */
	public Communication comm;
	/**
	 * Last byte of every sub-frame, placed after the additive checksum by Build_ToSubOp_Cmds.
	 */
	private final byte Subendcode=(byte)0xbb;
	/**
	 * Scratch state shared by ParamSet, ParamGet and their _oncemore forms; each clears it and
	 * puts one entry before building bytes, so those calls must not run at the same time. On the
	 * write path the value is the parameter text; on the read path it is the number of consecutive
	 * registers to fetch.
	 */
	private Map<ADDRESS,String> ParamList;
	private final int maxregister=10;
	private final byte Subcmd_get=0x00,Subcmd_set=0x01;
	int oncemore=64;
	int interval=220;
	/**
	 * Firmware chunk size. A chunk plus the six-byte write header must stay within 255 bytes,
	 * because Build_ToOp_Cmds stores the payload length in one byte; 128 gives a 134-byte payload.
	 */
	int opbytecount=128;//一次擦写或读的字节数
	private static final int MAXEPCBYTESCNT =62;
	private static final int MAXEMBDATALEN =128;
	/**
	 * Set only after AsyncStartReading__ has written its frame, and cleared in
	 * AsyncStopReading__'s finally block even when the stop fails; a second start while it is true
	 * is refused.
	 */
	boolean m_IsAsyncReading;
	/**
	 * Leaves comm null; assign it before sending anything.
	 */
	public SLBthReader(){
		ParamList=new HashMap<ADDRESS, String>();
	}
	public SLBthReader(Communication communication){
		ParamList=new HashMap<ADDRESS, String>();
		comm=communication;
	}
	/**
	 * Additive checksum for a sub-frame: the signed bytes are summed and only the low eight bits
	 * are kept, which matches an unsigned sum mod 256. For example, the bytes AA 03 04 13 add up
	 * to 170+3+4+19 = 196, giving 0xC4.
	 */
	private Byte GetSubcrc(Byte[] cmddata){
		int tmpsubcrc=0;
		for(int i=0;i<cmddata.length;i++){
			tmpsubcrc+=cmddata[i];
		}
		return (byte)(tmpsubcrc&0xff);
	}
	/**
	 * CRC for an outer frame still missing its last two bytes. It covers the length byte and
	 * command byte, then payload bytes 3 to length-3 when the length byte is non-zero, seeded with
	 * 0xFFFF. It returns the high byte first, the order Build_ToOp_Cmds stores them in.
	 */
	private byte[] calcCRC(byte[] returnval){
			int tmpr=0;
			tmpr=calcCRC8((short)0xffff,returnval[1]);
			tmpr=calcCRC8((short)tmpr,returnval[2]);
			if(returnval[1]!=0){
				for(int i=0;i<returnval.length-5;i++){
					tmpr=calcCRC8((short)tmpr,returnval[3+i]);
				}
			}
			byte crcHight=(byte) ((0xff00&tmpr)>> 8); 
			byte crcLow=(byte) (tmpr&0xff);
			return new byte[]{crcHight,crcLow};
	}
	/**
	 * Same CRC seed and polynomial as calcCRC, but it runs from index 1 to the end of the array
	 * without skipping a trailing CRC pair, so it suits a buffer that holds no checksum bytes.
	 */
	private byte[] calcReturnCRC(byte[] returnval){
		int tmpr=0;
		tmpr=calcCRC8((short)0xffff,returnval[1]);
		tmpr=calcCRC8((short)tmpr,returnval[2]);
		for(int i=0;i<returnval.length-3;i++){
			tmpr=calcCRC8((short)tmpr,returnval[3+i]);
		}
		byte crcHight=(byte) ((0xff00&tmpr)>> 8); 
		byte crcLow=(byte) (tmpr&0xff);
		return new byte[]{crcHight,crcLow};
	}
	/**
	 * Shift-register CRC step for one byte. For each of its eight bits, MSB first, it takes the
	 * register's top bit, shifts the register left, moves the message bit into bit 0, and XORs
	 * 0x1021 if the old top bit was set. The short return drops anything shifted past bit 15.
	 */
	private short calcCRC8(short crc,byte b){
		byte[] temp=new byte[16];
		boolean[] flag=new boolean[16];
		boolean mycrc;
		byte mask=(byte)0x80;
		for(int i=0;i<8;i++){
			temp[0]=(byte)(((0xff00)&crc)>> 8);
			temp[1]=(byte) (crc&0xff);
			for(int j=0;j<8;j++){
				if((temp[0]>>j&0x1)==0x1){
					flag[j]=true;
				}else flag[j]=false;
			}
			for(int j=8;j<16;j++){
				if((temp[1]>>(j-8)&0x1)==0x1){
					flag[j]=true;
				}else flag[j]=false;
			}
			// The flag array holds the high byte's bits in order 0..7; mirroring positions 0-7
			// moves original bit 7 (register bit 15) into flag[0], which is the only flag the step
			// uses.
			for(int j=0;j<4;j++){
				boolean k=flag[j];
				flag[j]=flag[7-j];
			    flag[7-j]=k;
			}
			for(int j=8;j<12;j++){
				boolean k=flag[j];
				flag[j]=flag[23-j];
			    flag[23-j]=k;
			}
			mycrc=flag[0];
			// Compound assignment on a short narrows the result, so bit 15 shifted out here is
			// discarded instead of growing the value.
			crc<<=1;
			if((byte)(b&mask)!=0){
				crc+=1;
			}
			if(mycrc){
				crc^=0x1021;
			}
			// Masking with 0x7f stops the signed right shift of 0x80 from filling with ones, so
			// the mask walks 0x80, 0x40 ... 0x01 over the eight passes.
			mask=(byte)((mask>>1)&0x7f);
		}
		return crc;
	}
	/**
	 * Fixed ten-byte prefix placed before every sub-frame. RevdQuicklyInfo recognises an echoed
	 * sub-frame by comparing a reply's first four bytes with the same values as its first four
	 * entries.
	 */
	private Byte[] getMTbytes(){
		return new Byte[]{(byte)0x4d,(byte)0x6f,(byte)0x64,(byte)0x75,(byte)0x6c,(byte)0x65,(byte)0x74,(byte)0x65,(byte)0x63,(byte)0x68};
	}
	/**
	 * Entry n is the 0x1021 feedback pattern for a top nibble of n, which lets calcCrc shift four
	 * bits per step instead of one.
	 */
	private static int[] crcTable = {
		0x0000, 0x1021, 0x2042, 0x3063, 0x4084, 0x50a5,
		0x60c6, 0x70e7, 0x8108, 0x9129, 0xa14a, 0xb16b,
		0xc18c, 0xd1ad, 0xe1ce, 0xf1ef
};
/**
 * Table-driven form of the same 0x1021 register seeded with 0xFFFF, feeding each byte high nibble
 * then low nibble into the low end. receiveMessage and CrcCheck use it on replies, covering the
 * length, command, two status bytes and data bytes.
 */
private static short calcCrc(byte bytes[], int offset, int bytesLen)
{
	int crc = 0xffff;
	for(int i=offset; i<offset+bytesLen; i++)
	{
		byte b = bytes[i];

		// The index crc>>12 is the nibble about to leave the 16-bit register; the & 0xffff trims
		// bits pushed above 16 by the left shift.
		crc = ( crcTable[ (crc>>12) ] ^ ( (crc<<4) | ((b>>4)&0xf) ) ) & 0xffff;

		crc = ( crcTable[(crc>>12)] ^ ( (crc<<4) | (b&0xf) ) ) & 0xffff;
	}

	return (short)crc;
}
	/**
	 * Big-endian two-byte to short; any other array length throws, so callers must pass exactly
	 * two bytes. {0x01,0x80} gives 0x0180 = 384.
	 */
	private short ReverseToShort(byte[]val)throws Exception{
		if(val.length!=2)throw new Exception("ReverseToShort");
		return (short)((0xff&val[0])<<8 | 0xff&val[1]);
	}
	/**
	 * Big-endian join of one to four bytes, each masked to unsigned first. For example
	 * {0x0D,0xC6,0x5E} gives 0x0DC65E = 902750; empty or longer arrays throw.
	 */
	private int ReverseToInt(byte[]val)throws Exception{
		if(val.length>4||val.length<1)throw new Exception("ReverseToInt");
		int result=0;
		for(int i=0;i<val.length;i++){
			int r= 0xff&val[i];
			int lenR=r<<((val.length-1-i)*8);
			result|=lenR;
		}
		return result;
	}
	/**
	 * Big-endian four-byte join; the result can be negative when the first byte has its top bit
	 * set.
	 */
	private int BytesToInt(byte[] val) throws Exception{
		if(val.length!=4)throw new Exception("BytesToInt");
		int result=0;
		result=(0xff&val[0])<<24 | (0xff&val[1])<<16 | (0xff&val[2])<<8 | 0xff&val[3];
		return result;
	}
	/**
	 * Reads four big-endian bytes from startindex; throws if the array is shorter than
	 * startindex+4.
	 */
	private int BytesToInt(byte[] val,int startindex) throws Exception{
		if(val.length<startindex+4)throw new Exception("BytesToInt");
		int result=0;
		result=(0xff&val[startindex+0])<<24 | (0xff&val[startindex+1])<<16 | (0xff&val[startindex+2])<<8 | 0xff&val[startindex+3];
		return result;
	}
	
	/**
	 * Unboxes each element of a raw list into a byte array in iteration order. A non-Byte element
	 * fails the cast, and a null element fails the unboxing.
	 */
	public static byte[] CollectionTobyteArray(List virtualList) {

        Iterator ie = virtualList.iterator();

        byte[] byteArray = new byte[virtualList.size()];

        int i = 0;

        while (ie.hasNext()) {

            byteArray[i] = (Byte) ie.next();

            i++;

        }

        return byteArray;

   }
	/**
	 * Parses two hex digits per byte, either case. An odd trailing character is ignored because
	 * the output length is length/2, so "0A1b" gives {0x0A,0x1B} and "0A1" gives {0x0A}. Any bad
	 * digit is rethrown as a generic format exception.
	 */
	public final byte[] hexstr_Bytes(String HexString) throws Exception
    {
        int msglen = HexString.length();
        byte[] outb = new byte[msglen / 2];
        try
        {
            for (int i = 0; i < outb.length; i++)
            {
                outb[i] = (byte)Integer.parseInt(HexString.substring(2 * i, 2 * i + 2), 16);
            }
        }
        catch (Exception e)
        {
            throw new Exception("Data Format error");
        }

        return outb;
    }
	/**
	 * Two upper-case hex digits per byte, zero-padded, so {0x0A,0xFF} gives "0AFF".
	 */
	public final String bytes_Hexstr(byte[] bytes) {
          StringBuffer md5str = new StringBuffer(bytes.length);
              int digital;
                  for (int i = 0; i < bytes.length; i++) {
                          digital = (bytes[i] & 0xFF);
                              if (digital < 16) {
                                      md5str.append("0");
                                  }
                              md5str.append(Integer.toHexString(digital).toUpperCase());
                         }
                  return md5str.toString();
    }
	/**
	 * Hex text for byteslen bytes starting at index; it returns an empty string only when byteslen
	 * is larger than the whole array.
	 */
	public final String bytes_Hexstr(byte[] bytes ,int index,int byteslen) {
		if(byteslen>bytes.length)return "";
          StringBuffer md5str = new StringBuffer(byteslen);
              int digital;
                  for (int i = index; i < index+byteslen; i++) {
                          digital = (bytes[i] & 0xFF);
                              if (digital < 16) {
                                      md5str.append("0");
                                  }
                              md5str.append(Integer.toHexString(digital).toUpperCase());
                         }
                  return md5str.toString();
    }
	/**
	 * Big-endian split used for register values and flash addresses: 0x08003000 becomes 08 00 30
	 * 00.
	 */
	private byte[] IntToByteArray(int i) {
		byte[] targets = new byte[4]; 
		targets[0] = (byte) ((i>>24)&0xFF); 
		targets[1] = (byte) ((i>>16)&0xFF); 
		targets[2] = (byte) ((i>>8)&0xFF); 
		targets[3] = (byte) (i&0xFF); 
		
		return targets; 
		}
	/**
	 * Turns ParamList into register write records. Each record is a two-byte address followed by a
	 * four-byte big-endian value, so every address with a case adds six-byte records. RFU2 has no
	 * case and adds only its address. Several cases spread one value over consecutive registers.
	 * The record stream is then cut into pieces of at most 60 bytes, each sent later as one
	 * OEM_WRITE sub-command.
	 */
	private List<Byte[]> GetParamlistWriteBytes() throws Exception{
		List<Byte[]> sublists=new ArrayList<Byte[]>();
		List<Byte> poolList=new ArrayList<Byte>();
		if(ParamList.size()>0){
			Iterator<Map.Entry<ADDRESS, String>> iter = ParamList.entrySet().iterator();
		      while (iter.hasNext()) {
		           Map.Entry<ADDRESS, String> entry = iter.next();
		           ADDRESS address=entry.getKey();
		           String paramval=ParamList.get(address);
		           // The address goes first, before the switch, so every branch below only appends
		           // value bytes.
		           poolList.add((byte)((address.value()&0xff00)>>8));
		           poolList.add((byte)(address.value()&0x00ff));
		           switch(address){
					case APP_SIGN:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case WORK_MODE:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case TIMEOUT:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case SELECT_OPTION:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case SELECT_ADDRESS:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case SELECT_LENGTH:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case SELECT_FILTER_DATA:
					{
						
						// Pads the hex text with '0' to a multiple of eight digits, one four-byte
						// register each; "1234AB" becomes "1234AB00".
						if(paramval.length()%8!=0){
							int padcnt=8-paramval.length()%8;
							for(int i=0;i<padcnt;i++){
								paramval+="0";
							}
						}
						byte[] val=hexstr_Bytes(paramval);
						int cnt=val.length/4;
						for(int i=0;i<cnt;i++){
							// The first word goes under the address already written; each later
							// word gets its own record under the address plus one.
							if(i!=0){
								poolList.add((byte)(((address.value()+1)&0xff00)>>8));
							    poolList.add((byte)((address.value()+1)&0x00ff));
							}
							poolList.add(val[i*4]);poolList.add(val[i*4+1]);
							poolList.add(val[i*4+2]);poolList.add(val[i*4+3]);
						}
					}
					break;
					case RFU:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case XBUPDA:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case POWER:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case REGION:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case FREQUENCY:
					{
						// The list may be separated by commas or, when no comma is present, by
						// spaces.
						char prechar=',';
						if(paramval.contains(","))
							prechar=',';
						else
							prechar=' ';
						String[] freq=paramval.split(prechar+"");
						byte[] val=IntToByteArray(Integer.parseInt(freq[0]));
						// The top byte of the first entry is replaced by 0xA5.
						// SLBDataCmdReturn.GetValue keeps only slots carrying that marker and
						// reads the lower 24 bits, so 902750 is sent as A5 0D C6 5E.
						val[0]=(byte)0xA5;
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
						// Always writes 49 more records, addresses +1 to +49, so FREQUENCY fills
						// 50 registers and 300 bytes. Missing entries are sent as zero without the
						// 0xA5 marker, which clears unused slots.
						for(int i=1;i<50;i++){
							poolList.add((byte)(((address.value()+i)&0xff00)>>8));
						    poolList.add((byte)((address.value()+i)&0x00ff));
							int freval=0;
							if(i<freq.length)
								freval=Integer.parseInt(freq[i]);
							byte[] valx=IntToByteArray(freval);
							if(freval!=0)
							        valx[0]=(byte)0xA5;
							for(int k=0;k<valx.length;k++){
									poolList.add(valx[k]);
							}
						}
					}
					break;
					case HIGH_RSSI:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case SESSION:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case TARGET:
					{
						// Maps the public target code to the register form: 0 to 0x10000, 1 to
						// 0x10001, 2 to 0, 3 to 1. SLBDataCmdReturn.GetValue reverses it using bit
						// 16 and bit 0.
						int tval=Integer.parseInt(paramval);
						if(tval==0)tval=0x10000;
						else if(tval==1)tval=0x10001;
						else if(tval==2)tval=0x00;
						else if(tval==3)tval=0x01;
						byte[] val=IntToByteArray(tval);
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case SENDTIME:
					{
						
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case Q_VALUE:
					{
						// -1 is stored as zero; any other Q is stored with bit 16 set, so Q = 4
						// becomes 0x10004. Reading back, zero gives -1, otherwise the low byte.
						int qv=Integer.parseInt(paramval);
						if(qv!=-1)qv=qv|0x10000;
						else qv=0;
						byte[] val=IntToByteArray(qv);
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case READ_BANK:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case READ_ADDRESS:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case READ_LENGTH:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case READ_PASSWORD:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case READ_MODE:
					{
						byte[] val=IntToByteArray(Integer.parseInt(paramval));
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
					}
					break;
					case BLUE_NAME:
					{
						// The header register holds 0xA5A5 in its upper half and the string's
						// length as given, before truncation; for "ABCDE" it is A5 A5 00 05.
						byte[] val=IntToByteArray(0xa5a50000|paramval.length());
						for(int i=0;i<val.length;i++){
							poolList.add(val[i]);
						}
						// At most 16 characters are stored: four registers of four characters
						// after the header, matching the five registers ParamGet reads back.
						if(paramval.length()>16)
							paramval=paramval.substring(0, 16);
						if(paramval.length()%4!=0){
							// Pads with NUL characters to a multiple of four, so "ABCDE" becomes
							// eight characters over registers 0x0501 and 0x0502.
							paramval+="\0\0\0".substring(0, 4-paramval.length()%4);
						}
						int cnt=paramval.length()/4;
						for(int i=0;i<cnt;i++){
							 poolList.add((byte)(((address.value()+i+1)&0xff00)>>8));
						     poolList.add((byte)((address.value()+i+1)&0x00ff));
							for(int c=0;c<4;c++){
								 // The hex text round trip leaves just the low eight bits of the
								 // character, so characters above 0xFF lose their upper bits.
								 byte valx=(byte) Integer.parseInt(Integer.toHexString(0xff&(int)paramval.charAt(i*4+c)),16);
								 poolList.add(valx);
							}
						}
					}
					break;
					default:
					break;
		           }
		      }
		}
	int tagpoollen=poolList.size();
	Byte[] pool=new Byte[tagpoollen];
	poolList.toArray(pool);
	// Sixty bytes is ten whole six-byte records, so a record is never split across two write
	// commands; a 300-byte FREQUENCY write becomes five chunks.
	int sublen=pool.length/60;
	for(int i=0;i<sublen;i++){
		Byte[] sublist=new Byte[60];
		System.arraycopy(pool, i*60, sublist, 0, sublist.length);
		sublists.add(sublist);
	}
	// Any remainder becomes one shorter last chunk; an empty map yields no chunks, so ParamSet
	// then sends nothing and returns true.
	int endlen=pool.length%60;
	if(endlen!=0){
		Byte[] sublist=new Byte[endlen];
		System.arraycopy(pool, tagpoollen-endlen, sublist, 0, sublist.length);
		sublists.add(sublist);
	}
		return sublists;
	}
	/**
	 * Reads one reply frame into msg.data and validates it. It polls until a 0xFF start byte lines
	 * up at index 0, then reads the length-dependent rest and checks the CRC and opcode. It then
	 * checks the status word. Synchronized, so two readers cannot interleave reads on the same
	 * object.
	 */
	private synchronized void receiveMessage(int timeout,Message_bt msg,int cmd) throws ReaderException{
		int crc;

		boolean sofFound = false;
		long start;
		int len;

		start = System.currentTimeMillis();

		while (System.currentTimeMillis() - start < timeout)
		{
			try {
				// A 20 ms pause before each attempt; an interrupt is only printed, and the loop
				// carries on until the timeout.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try{
				comm.Comm_Read(msg.data, 0, 7);
			}
			catch (com.drarilor.inf.CommunicationException ex)
			{
				String errMessage = ex.GetMessage();
				
				throw new ReaderCommException(errMessage);
			}
	
	        Log.d("honRfid", "FirmwareLoad_5300"+" bytes_Hexstr dataA:"+String.format("%02x", ((byte)(msg.data[0] & 0xff))));
			// The common case is a header byte already at index 0.
			if((byte)(msg.data[0]&0xff)==(byte)0xff){

				sofFound=true;
				break;
			}
			// The header may sit later in the seven bytes just read. Only positions 1 to 5 are
			// searched.
			for(int pos = 1; pos < 6; pos++){
				Log.e("honRfid", "FirmwareLoad_5300"+" bytes_Hexstr data:"+String.format("%02x",  msg.data[pos]));
	            if (msg.data[pos] == (byte)0xFF){
	            	int shortted = 7 - pos;

	                // Moves the header to index 0 and reads pos more bytes to refill seven. For
	                // example, with 0xFF at position 2, five bytes are moved and two are read into
	                // indexes 5 and 6.
	                System.arraycopy(msg.data, pos, msg.data, 0, shortted);	
                    try {
                    	comm.Comm_Read(msg.data, shortted, pos);
                    	sofFound=true;
                    	break;
					} catch (com.drarilor.inf.CommunicationException ex) {
						String errMessage = ex.GetMessage();
						
						throw new ReaderCommException(errMessage);
					}
	            }
	        }
			
	        if (sofFound==true)
	            break;
		}

		
		// No header within the timeout: pending input is cleared before the error is raised, so
		// the next command starts with an empty channel.
		if ((sofFound==false))
		{
			comm.Comm_Clear();
			String errMessage = String.format("No FF Found");
			throw new ReaderCommException(errMessage);
		}

		// The length byte counts data bytes after the two status bytes. The full frame is seven
		// header, status and CRC bytes plus len, and the 256-byte buffer holds len up to 249.
		len = 0xff&msg.data[1];
		
		if (len != 0)
		{
			try
			{
				comm.Comm_Read(msg.data, 7, len);
			}
			catch (com.drarilor.inf.CommunicationException ex)
			{
				String errMessage = ex.GetMessage();
				
				throw new ReaderCommException(errMessage);
			}
		}

		// The CRC covers len+4 bytes from index 1: length, command, two status bytes and the data.
		// It is compared with the two bytes at 5+len and 6+len.
		crc = calcCrc(msg.data, 1, len+4);
		if (!(	((byte)(msg.data[4 + len+1]&0xff) == (byte)((crc >> 8) & 0xFF)) &&
				((byte)(msg.data[4+len+2]&0xff) == (byte)((crc >> 0) & 0xFF))))
		{
			String errMessage = String.format("Reader failed crc check.  Message crc %x %x data crc %x %x",
											msg.data[4+ len + 1], msg.data[4+ len + 2], (crc >> 8) & 0xFF, (crc >> 0) & 0xFF);
			throw new ReaderCommException(errMessage);
		}

		// The reply opcode must echo the command sent; 0x2F is accepted as well for any command.
		if((msg.data[2] != (byte)cmd) && (msg.data[2] != 0x2F))
		{
			String errMessage = String.format("Device was reset externally.  Response opcode (%02x) did not match command (%02x)", cmd, msg.data[2]);
			throw new ReaderCommException(errMessage);
		}


		// Status is the big-endian word at bytes 3-4; zero is success.
		int status = msg.getu16at(3);
		


		switch (status) {
		case 0:
			break;
		default:
			// A status of 0x7Fxx raises ReaderFatalException with the message text at byte 9 and
			// the 32-bit number at bytes 5-8; any other non-zero status raises ReaderCodeException
			// with the raw code.
			if ((status & 0x7F00) == 0x7F00) {
				Integer code = status;
				int msgLen = Math.max(0, (msg.data[1] & 0xFF) - 4);  
				int lineNumber = msg.getu32at(5);
				String errMessage = String.format("Reader assert 0x%x at %s:%d", code,
						new String(msg.data, 9, msgLen), lineNumber);
				throw new ReaderFatalException(errMessage);
			}

			throw new ReaderCodeException(status);
		}

			
			// Leaves the message positioned for getters: readIndex at the first data byte (5),
			// writeIndex just past the data.
			msg.writeIndex = 5 + (msg.data[1] & 0xFF);
			msg.readIndex = 5;
	}
	/**
	 * Fills ParamList with register counts for a full read: 8 filter words, 50 frequency slots and
	 * 1 for the rest. Used with GetParamlistReadBytes these yield the address lists, in HashMap
	 * iteration order.
	 */
	private void AddAllADDRESS(){
		ParamList.clear();
		ParamList.put(ADDRESS.APP_SIGN, "1");
		ParamList.put(ADDRESS.WORK_MODE, "1");
		ParamList.put(ADDRESS.TIMEOUT, "1");
		ParamList.put(ADDRESS.SELECT_OPTION, "1");
		ParamList.put(ADDRESS.SELECT_ADDRESS, "1");
		ParamList.put(ADDRESS.SELECT_LENGTH, "1");
		ParamList.put(ADDRESS.SELECT_FILTER_DATA, "8");
		ParamList.put(ADDRESS.POWER, "1");
		ParamList.put(ADDRESS.REGION, "1");
		ParamList.put(ADDRESS.FREQUENCY, "50");
		ParamList.put(ADDRESS.HIGH_RSSI, "1");
		ParamList.put(ADDRESS.SESSION, "1");
		ParamList.put(ADDRESS.TARGET, "1");
		ParamList.put(ADDRESS.SENDTIME, "1");
		ParamList.put(ADDRESS.Q_VALUE, "1");
		ParamList.put(ADDRESS.READ_BANK, "1");
		ParamList.put(ADDRESS.READ_ADDRESS, "1");
		ParamList.put(ADDRESS.READ_LENGTH, "1");
		ParamList.put(ADDRESS.READ_PASSWORD, "1");
	}
	/**
	 * Turns ParamList into a flat list of two-byte register addresses to read. The map value is a
	 * count: multi-register parameters emit that many consecutive addresses, and the rest emit
	 * their own address once.
	 */
	private List<Byte[]> GetParamlistReadBytes() throws Exception{
		List<Byte[]> sublists=new ArrayList<Byte[]>();
		List<Byte> poolList=new ArrayList<Byte>();
		if(ParamList.size()>0){
			Iterator<Map.Entry<ADDRESS, String>> iter = ParamList.entrySet().iterator();
		      while (iter.hasNext()) {
		           Map.Entry<ADDRESS, String> entry = iter.next();
		           ADDRESS address=entry.getKey();
		           // The value is parsed as a count here, so a non-numeric value left by a write
		           // throws NumberFormatException.
		           int paramcnt=Integer.parseInt(ParamList.get(address));
		           switch(address){
					case FREQUENCY:
						for(int i=0;i<paramcnt;i++){
							int freval=ADDRESS.FREQUENCY.value();
							poolList.add((byte)((freval+i&0xff00)>>8));
						    poolList.add((byte)((freval+i)&0x00ff));
						}
						break;
					case SELECT_FILTER_DATA:
						for(int i=0;i<paramcnt;i++){
							int freval=ADDRESS.SELECT_FILTER_DATA.value();
							poolList.add((byte)((freval+i&0xff00)>>8));
						    poolList.add((byte)((freval+i)&0x00ff));
						}
						break;
					case BLUE_NAME:
						for(int i=0;i<paramcnt;i++){
							int freval=ADDRESS.BLUE_NAME.value();
							poolList.add((byte)((freval+i&0xff00)>>8));
						    poolList.add((byte)((freval+i)&0x00ff));
						}
						break;
					// RFU2 contributes no address at all.
					case RFU2:
						break;
					default:
						poolList.add((byte)((address.value()&0xff00)>>8));
						poolList.add((byte)(address.value()&0x00ff));
						break;
	           }
		      }
		}
	int tagpoollen=poolList.size();
	
	Byte[] pool=new Byte[tagpoollen];
	poolList.toArray(pool);
	// Sixty bytes is thirty addresses per OEM_READ request; FREQUENCY's 50 addresses become chunks
	// of 60 and 40 bytes, so two requests.
	int sublen=pool.length/60;
	for(int i=0;i<sublen;i++){
		Byte[] sublist=new Byte[60];
		System.arraycopy(pool, i*60, sublist, 0, sublist.length);
		sublists.add(sublist);
	}
	int endlen=pool.length%60;
	if(endlen!=0){
		Byte[] sublist=new Byte[endlen];
		System.arraycopy(pool, tagpoollen-endlen, sublist, 0, sublist.length);
		sublists.add(sublist);
	}
		return sublists;
	}
	/**
	 * Builds a sub-frame: fixed prefix, 16-bit sub-command high byte first, data, checksum, then
	 * 0xBB. The result is used as the payload of an outer frame.
	 */
	private Byte[] Build_ToSubOp_Cmds(int cmdcode,Byte[] cmddata){
		List<Byte> readList=new ArrayList<Byte>();
		List<Byte> poolList=new ArrayList<Byte>();
		readList.add((byte)((cmdcode&0xff00)>>8));
		readList.add((byte)(cmdcode&0x00ff));
		readList.addAll(Arrays.asList(cmddata));

		Byte[] readBytes=new Byte[readList.size()];
		
		// The checksum is taken from the snapshot made before it is appended, so it covers only
		// the sub-command and data, not the prefix, itself or the end byte.
		readList.toArray(readBytes);
		readList.add(GetSubcrc(readBytes)); 
		readList.add(Subendcode);
		poolList.addAll(Arrays.asList(getMTbytes()));
		poolList.addAll(readList);
		
		Byte[] endBytes=new Byte[poolList.size()];
		poolList.toArray(endBytes);
		return endBytes;
	}
	/**
	 * Wraps a payload in an outer frame of payload+5 bytes: 0xFF, length, command, payload, CRC
	 * high, CRC low. A one-address read sub-frame of 16 bytes becomes a 21-byte frame. The length
	 * byte wraps for payloads above 255 bytes.
	 */
	private byte[] Build_ToOp_Cmds(int cmdcode,Byte[] cmddata){
		byte[] readBytes=new byte[cmddata.length+5];
		readBytes[0]=HeaderCode;
		readBytes[1]=(byte)cmddata.length;
		readBytes[2]=(byte)cmdcode;
		for(int i=0;i<cmddata.length;i++){
			readBytes[3+i]=cmddata[i];
		}
		
		// The CRC is computed after the header and payload are in place, because calcCRC reads
		// them from the same array.
		byte[]crc_bytes=calcCRC(readBytes);
		readBytes[3+cmddata.length]=crc_bytes[0];
		readBytes[4+cmddata.length]=crc_bytes[1];
		
		return readBytes;
	}
	public byte[] Build_CustomCmds( int cmdcode,Byte[] cmddata){
		return Build_ToOp_Cmds(cmdcode, cmddata);
	}
	public Byte[] Build_CustomSubCmds( int cmdcode,Byte[] cmddata){
		return Build_ToSubOp_Cmds(cmdcode, cmddata);
	}
	/**
	 * Frame with an empty payload, five bytes: 0xFF, 0, command, then a CRC over just the length
	 * and command bytes.
	 */
	private byte[] Build_ToOp_Cmds(int cmdcode){
		byte[] readBytes=new byte[5];
		readBytes[0]=HeaderCode;
		readBytes[1]=(byte)0;
		readBytes[2]=(byte)cmdcode;
		
		byte[]crc_bytes=calcCRC(readBytes);
		readBytes[3]=crc_bytes[0];
		readBytes[4]=crc_bytes[1];
		
		return readBytes;
	}
	/**
	 * With formerset true, writes 0 to APP_SIGN. Otherwise it reads APP_SIGN and writes back only
	 * the low 16 bits of its value. Any exception, including a read failure, becomes false.
	 */
	public boolean ResetSettings(boolean formerset){
		if(formerset){
			try {
				return this.ParamSet(ADDRESS.APP_SIGN, "0");
			} catch (Exception e) {
				return false;
			}
		}else{
			try{
				ADDRESS paramadr=ADDRESS.APP_SIGN;
				SLBDataCmdReturn sdcr= this.ParamGet(paramadr);
				if(sdcr.Status()==0){
					byte[] oldData=sdcr.Data();
					// Reply data bytes 16-17 are the low half of the first register's value: after
					// 12 bytes of echoed prefix and sub-command, the address sits at 12-13 and the
					// value at 14-17.
					int oldappsigh=BytesToInt(new byte[]{0x00,0x00,oldData[16],oldData[17]});
					
					return this.ParamSet(paramadr, String.format("%d", oldappsigh));

				}else{
					return false;
				}
			}catch(Exception e){
				return false;
			}
		}
	}
	/**
	 * Writes one parameter. The value is encoded by GetParamlistWriteBytes, and each 60-byte chunk
	 * is sent as OEM_WRITE inside command 0xAA, waiting for its reply. It returns false at the
	 * first non-zero status, leaving earlier chunks already written; communication and reader
	 * errors are thrown.
	 */
	public boolean ParamSet(ADDRESS adddr,String addparam) throws Exception{
		  ParamList.clear();
		  ParamList.put(adddr, addparam);
		  
		  List<Byte[]> paramlist=GetParamlistWriteBytes();
		  
		  for(int i=0;i<paramlist.size();i++){
			  Byte[] vals=Build_ToSubOp_Cmds( SLBSUBCmdCodeE.OEM_WRITE.value(),paramlist.get(i));

			  byte[] oncecmds=Build_ToOp_Cmds(SLBCmdCodeE.SLRMO_OP.value(), vals);

			  SLBDataCmdReturn rdcr=new SLBDataCmdReturn();

			  rdcr=OptoBth(oncecmds);

			  if(rdcr.Status()!=0)return false;
		  }
		return true;
	}
	/**
	 * One request/reply round trip: writes the frame, reads the reply with a 3000 ms limit, and
	 * expects the command byte at frame index 2 to be echoed. It returns the parsed reply without
	 * checking its status, so callers test Status().
	 */
	private SLBDataCmdReturn OptoBth(byte[] oncecmds) throws com.drarilor.inf.CommunicationException, ReaderException{
		SLBDataCmdReturn rdcr=new SLBDataCmdReturn();
		comm.Comm_Write(oncecmds, 0,oncecmds.length );
		Message_bt msg = new Message_bt();
		
		receiveMessage(3000, msg, (0xff&oncecmds[2]));
		rdcr.GetData(msg.data);
		return rdcr;
	}
	/**
	 * Same round trip as OptoBth, but the reply is parsed into an object supplied by the caller.
	 */
	protected DataCmdReturn_inf OptoBth_Comm(DataCmdReturn_inf rdcr,byte[] oncecmds) throws com.drarilor.inf.CommunicationException, ReaderException{
		comm.Comm_Write(oncecmds, 0,oncecmds.length );
		Message_bt msg = new Message_bt();
		
		receiveMessage(3000, msg, (0xff&oncecmds[2]));
		rdcr.GetData(msg.data);
		return rdcr;
	}
	 /**
	  * Reads one parameter's registers and returns the raw reply for SLBDataCmdReturn.GetValue to
	  * decode. The register counts match the write layout: 50 for FREQUENCY, 8 for
	  * SELECT_FILTER_DATA, 5 for BLUE_NAME, 1 otherwise. Each chunk of up to 30 addresses is its
	  * own request.
	  */
	 public SLBDataCmdReturn ParamGet(ADDRESS adddr) throws Exception
	 {
	       ParamList.clear();
	        if (adddr == ADDRESS.FREQUENCY)
	        {
	            ParamList.put(adddr, 50+"");
	        }
	        else if (adddr == ADDRESS.SELECT_FILTER_DATA)
	        {
	            ParamList.put(adddr, 8+"");
	        }
	        else if (adddr== ADDRESS.BLUE_NAME)
	        {
	            ParamList.put(adddr, 5+"");
	        }
	        else
	        {
	            ParamList.put(adddr, "1");
	        }
	        SLBDataCmdReturn ret = new SLBDataCmdReturn();
	        SLBDataCmdReturn cmdRet = new SLBDataCmdReturn();
	        List<Byte[]> addList = GetParamlistReadBytes();
	        for (int addCount = 0; addCount < addList.size(); addCount++)
	        {
	            Byte[] val = Build_ToSubOp_Cmds(SLBSUBCmdCodeE.OEM_READ.value(),addList.get(addCount));

	            byte[] buf = Build_ToOp_Cmds( SLBCmdCodeE.SLRMO_OP.value(), val);
	          
            	cmdRet = OptoBth(buf);

	            // The first reply becomes the result; the data of later replies, each with its own
	            // 12-byte prefix, is appended after it.
	            if (addCount == 0)
	            {
	                ret = cmdRet;
	            }
	            else
	            {
	                ret.AddData(cmdRet.Data());
	            }

	            // A failing chunk ends the read, and its own reply is returned so the caller sees
	            // that status.
	            if (cmdRet.Status() != 0)
	                return cmdRet;
	        }

	        return ret;
	    }
	 public boolean ParamSet_oncemore(ADDRESS adddr,String addparam) throws Exception{
		  ParamList.clear();
		  ParamList.put(adddr, addparam);
		  
		  List<Byte[]> paramlist=GetParamlistWriteBytes();
		  if(paramlist.size()>0){
			  Byte[] vals=Build_ToSubOp_Cmds( SLBSUBCmdCodeE.OEM_WRITE.value(),paramlist.get(0));

			  Build_ToOp_Cmds(SLBCmdCodeE.SLRMO_OP.value(), vals);

			  SetOnceMoreInterval(64, 0);
			  throw new NullPointerException();
		  }
          return true;
	    }
	 
	 public SLBDataCmdReturn ParamGet_oncemore(ADDRESS adddr) throws Exception
	 {
		   
	       ParamList.clear();
	        if (adddr == ADDRESS.FREQUENCY)
	        {
	            ParamList.put(adddr, 50+"");
	        }
	        else if (adddr == ADDRESS.SELECT_FILTER_DATA)
	        {
	            ParamList.put(adddr, 8+"");
	        }
	        else if (adddr== ADDRESS.BLUE_NAME)
	        {
	            ParamList.put(adddr, 5+"");
	        }
	        else
	        {
	            ParamList.put(adddr, "1");
	        }
	        SLBDataCmdReturn ret = new SLBDataCmdReturn();
	        SLBDataCmdReturn cmdRet = new SLBDataCmdReturn();
	        List<Byte[]> addList = GetParamlistReadBytes();
	        for (int addCount = 0; addCount < addList.size(); addCount++)
	        {
	            Byte[] val = Build_ToSubOp_Cmds(SLBSUBCmdCodeE.OEM_READ.value(), addList.get(addCount));

	            Build_ToOp_Cmds( SLBCmdCodeE.SLRMO_OP.value(), val);

	            SetOnceMoreInterval(64, 0);
	            
	            if (addCount == 0)
	            {
	                ret = cmdRet;
	            }
	            else
	            {
	                ret.AddData(cmdRet.Data());
	            }

	            if (cmdRet.Status() != 0)
	                return cmdRet;
	        }

	        if (addList.size() > 1)
	            return ret;
	        else
	            return cmdRet;
	    }

	    /**
	     * Stores a per-operation byte count and a sleep time in the oncemore and interval fields.
	     */
	    public void SetOnceMoreInterval(int onceByteCount, int sleeptime)
	    {
	        oncemore = onceByteCount;
	        interval = sleeptime;
	    }
	
	/**
	 * Updates module firmware from a file. It switches the module to its bootloader, writes the
	 * file as consecutive flash chunks from a start address chosen by module type, and sends a
	 * checksum. It then waits and sends the command to run the program. Errors before writing are
	 * thrown; errors while writing or checking are reported to the listener, when one is given,
	 * and the method returns.
	 */
	public void FirmwareLoad_slrmodule(String FirmwareFile,EventSourceObject firmwarestatus,HardWareDetector.Module_Type moduleTyp,RfidFirmwareUpdateListener listener) throws Exception{
	
		InputStream inputstream;
		File file = new File(FirmwareFile);
		inputstream = new FileInputStream (file);
		SLBDataCmdReturn rdcr=new SLBDataCmdReturn();
	
		
	try{
		byte[] OtoData = null;
		// Bootloader entry is a payload-less command; a non-zero status aborts before any flash is
		// written.
		OtoData = this.Build_ToOp_Cmds( SLBCmdCodeE.BOOTLOADER.value());
		rdcr=this.OptoBth(OtoData);
		if(rdcr.Status() != 0)	{		
			inputstream.close();
			throw new Exception("无法执行到bootloader");
		}
		
		}catch(Exception ex){			
			inputstream.close();
			throw ex;
		}
		// The file length is taken from available(), and the same value sizes the comparison
		// buffer and the progress ratio.
		int fileLen = inputstream.available();
		byte [] byCompareFirmware = new byte[fileLen];
		int cntbyte = fileLen;
		int addr=0;
		// SLR5300 modules are written from 0x08003000, and every other type from 0x00104000.
		if(moduleTyp==HardWareDetector.Module_Type.MODOULE_SLR5300){
			addr=0x08003000;
		}else{
			addr=0x00104000;
		}
		int startaddr = addr;
        float percent = 0;
        int lastPercent = 0;
		while( cntbyte > 0 )		
		{
			try	{
				byte triantype = 0;
				byte bytes [];
				// Full chunks are opbytecount bytes; a chunk gets the 0xFF flag only when it ends
				// the file exactly, so a 256-byte file sends two chunks with the second flagged.
				if(cntbyte >= opbytecount){
					bytes = new byte[opbytecount];
					inputstream.read(bytes, 0, opbytecount);
					if( cntbyte == opbytecount )
						triantype = (byte)0xFF;
				}
				
				else{
					bytes = new byte[cntbyte];
					inputstream.read(bytes, 0, cntbyte);
					// A short final chunk must be a multiple of four bytes, because the write
					// header counts four-byte words. A 300-byte file sends 128, 128 and 44, and
					// the 44 is flagged 0xFF.
					if(cntbyte % 4 != 0)
						{
						Log.e("honRfid", "!!!!!!!! Firmware file length exception");
						throw new Exception("File length exception!");
						}
					else{
						triantype = (byte)0xFF;
						
					}
				}
					int readByte = bytes.length;
					
					// Each write payload is the flag, the four-byte address, the word count and
					// the data.
					SLBthWriteFlashSendData swfsd=new SLBthWriteFlashSendData(triantype, addr, bytes);
					byte[] onceOtoData=Build_ToOp_Cmds(SLBCmdCodeE.WRITEFLASH.value(),swfsd.To_CmdData());
					Log.d("honRfid", "FirmwareLoad_5300"+" bytes_Hexstr: "+bytes_Hexstr(onceOtoData));
					rdcr=OptoBth(onceOtoData);	
					
					if( rdcr.Status()!= 0 ){	
						Log.e("honRfid", "!!!!!!!! Failed to read firmware file.");
						throw new Exception("Failed to update firmware: "+ String.valueOf(rdcr.Status()));				
					}else{
						cntbyte -= readByte;
            		addr += readByte;
						// Progress is the fraction of bytes accepted. After the first 128 bytes of
						// a 300-byte file it is 0.4267, and the listener gets 42; the listener is
						// only called when the whole percent changes.
						percent = (float) ((addr - startaddr) * 1.0 / fileLen);
						firmwarestatus.notifies(new DataEvent(percent));
            		if (listener != null) {
                		int newPercent = (int) ((addr - startaddr) * 100F / fileLen);
                		if (newPercent != lastPercent) {
                   		  listener.onProgressChanged(newPercent);
                    	lastPercent = newPercent;
                		}
						}
					}
				}catch (Exception ex){
					// A failure here closes the file, notifies the listener and returns without
					// throwing, so callers without a listener see only the logged error.
					Log.e("honRfid", "!!!!!!!! Firmware update failed!");
					inputstream.close();
					ex.printStackTrace();
            		if (listener != null) {
                		listener.onUpdateFailed();
           		 	}
					
					return;
				}
			}
		
			inputstream.close();
			
				// The file is reopened because the first stream was consumed by the chunk loop;
				// the whole file is read again for the checksum.
				inputstream = new FileInputStream (file);
				
				try{			
					inputstream.read(byCompareFirmware, 0, fileLen);			
									
					// The checksum starts at the same start address the writes began at and covers
					// the whole file.
					SLBCheckFlashSendData scfsd=new SLBCheckFlashSendData(startaddr, byCompareFirmware);
					
					
					byte[] InsByte=Build_ToOp_Cmds( SLBCmdCodeE.CHECKFIRMWARE.value(),scfsd.To_CmdData());
					
					rdcr=this.OptoBth(InsByte);
					if(rdcr.Status()!=0)				
					{
						Log.e("honRfid", "!!!!!!!! Firmware update checksum failed!");
            			if (listener != null) {
                			listener.onUpdateFailed();
            			}
            			return;
					}
					// A five-second pause before the run command, after the checksum reply has
					// been accepted.
					Thread.sleep(5*1000);
	        		byte[] boolCmd=Build_ToOp_Cmds( SLBCmdCodeE.CarrytoProgram.value());
	        		OptoBth(boolCmd);
	        		Log.e("honRfid", "\n======== Update finish successful ========\n");
	        		firmwarestatus.notifies(new DataEvent("Update finish:successful"));
                    if (listener != null) {
                        listener.onUpdateFinished();
                    }
				}finally {
            		inputstream.close();
        		}
	}
	/**
	 * Same chunked flash sequence as FirmwareLoad_slrmodule, always at 0x08003000. It first writes
	 * APP_SIGN = 0 before entering the bootloader and pauses 500 ms after entry. Every failure
	 * closes the file and is thrown, and it ends with command 0x0C instead of 0x04.
	 */
	public void FirmwareLoad_5104(String FirmwareFile,EventSourceObject firmwarestatus) throws Exception{
			
		InputStream inputstream;
		File file = new File(FirmwareFile);
		inputstream = new FileInputStream (file);
		int fileLen;
		try{
			fileLen = inputstream.available();
		}catch (IOException ex) {
			inputstream.close();
			throw ex;
		}
		byte [] byCompareFirmware = new byte[fileLen];
		SLBDataCmdReturn rdcr=new SLBDataCmdReturn();
		// The result of the APP_SIGN write is not tested; only the bootloader reply status decides
		// whether to continue.
		try{
			//setworkmode boot
			this.ParamSet(ADDRESS.APP_SIGN, "0");
			//carry boot
			byte[] boolCmd=Build_ToOp_Cmds( SLBCmdCodeE.BOOTLOADER.value());
			
			rdcr=this.OptoBth(boolCmd);
			if(rdcr.Status() != 0)	{		
				inputstream.close();
				throw new Exception("无法执行到bootloader");
			}
		}catch (Exception ex) {
			inputstream.close();
			throw ex;	
		}
		// Pause after bootloader entry before the first flash write.
		Thread.sleep(500);
		
		int cntbyte = fileLen;
		// Writes begin at 0x08003000, and the checksum below uses that same address.
		int addr=0x08003000;
		int startaddr = addr;
		
		while( cntbyte > 0 )
			
		{
		try
		{			
			byte triantype = 0x00;
			byte bytes [];
			if(cntbyte >= opbytecount)
			{
				bytes = new byte[opbytecount];
				inputstream.read(bytes, 0, opbytecount);
				if( cntbyte == opbytecount )
					triantype = (byte)0xFF;
			}
			else
			{
				bytes = new byte[cntbyte];
				inputstream.read(bytes, 0, cntbyte);
				if(cntbyte % 4 != 0)
					throw new Exception("升级文件长度错误");
				else
					triantype = (byte)0xFF;
			}
			int readByte = bytes.length;
			SLBthWriteFlashSendData swfsd=new SLBthWriteFlashSendData(triantype, addr, bytes);
			byte[] onceOtoData=Build_ToOp_Cmds(SLBCmdCodeE.WRITEFLASH.value(),swfsd.To_CmdData());
			rdcr=OptoBth(onceOtoData);	
			if( rdcr.Status() != 0 )
			{	
				throw new Exception("写升级文件失败 error:"+ String.valueOf(rdcr.Status()));				
			}
			else{				
				cntbyte -= readByte;
            		addr += readByte;
            		firmwarestatus.notifies(new DataEvent((float)((addr - startaddr) * 1.0 / fileLen)));
			}
		}
		catch (Exception ex) {
			// The stream is closed before rethrowing, so the caller receives the original
			// exception.
			inputstream.close();			
			throw ex;	
		}}
		//触发校验
		inputstream.close();
		
		// Reopened to read the full image for the checksum command.
		inputstream = new FileInputStream (file);
		
		try{			
			inputstream.read(byCompareFirmware, 0, fileLen);	
			SLBCheckFlashSendData scfsd=new SLBCheckFlashSendData(0x08003000, byCompareFirmware);
			byte[] InsByte=Build_ToOp_Cmds( SLBCmdCodeE.CHECKFIRMWARE.value(),scfsd.To_CmdData());
			rdcr=this.OptoBth(InsByte);
			if(rdcr.Status()!=0)				
			{
				inputstream.close();
				throw new Exception("校验升级文件失败");
			}
		}finally {
       			inputstream.close();
    		}
		
		//carry app
		Thread.sleep(5*1000);
		// Final command after the five-second pause; a successful update is announced through
		// firmwarestatus only, since this method has no listener.
		byte[] appCmd=Build_ToOp_Cmds(SLBCmdCodeE.BOOLOADORAPP.value());
		rdcr=this.OptoBth(appCmd);
		firmwarestatus.notifies(new DataEvent("Update finish:successful"));
	}
	
	/**
	 * Sends the QuicklyStop sub-command with no data. With noResponse true the frame is only
	 * written and no reply is read; otherwise a reply is awaited and a non-zero status is thrown
	 * as a ReaderException. In both cases the reading flag is cleared.
	 */
	public void AsyncStopReading__(boolean noResponse) throws ReaderException
	{ 
		Byte[] subcmd=null;
		subcmd= Build_ToSubOp_Cmds( SLBSUBCmdCodeE.QuicklyStop.value(),new Byte[]{});

		byte[] oncecmds=Build_ToOp_Cmds(SLBCmdCodeE.SLRMO_OP.value(), subcmd);
		SLBDataCmdReturn rdcr = null;
		try
		{
			if (noResponse)
				comm.Comm_Write(oncecmds, 0, oncecmds.length);
			
			if (!noResponse)
			{
				rdcr = new SLBDataCmdReturn();
				rdcr = OptoBth(oncecmds);
			}
		}
		catch(com.drarilor.inf.CommunicationException ce)
		{
			String errMessage = ce.GetMessage();
			throw new ReaderException(errMessage);
		}
		finally
		{
			// The flag is cleared in finally, so a failed stop still allows a new start.
			m_IsAsyncReading = false;
		}

		// Only the awaited-reply path has a status to check.
		if (!noResponse && rdcr != null)
		{
			if (rdcr.Status() != 0)
			{
				int errcode = rdcr.status;
				String errMessage = String.format("ErrorCode:%x(16) %d(10)",errcode,errcode);
				throw new ReaderException(errMessage);
			}
		}
	}
	/**
	 * Starts continuous reading with the QuicklyRead sub-command. It writes the frame and returns
	 * without reading a reply. The payload is firstWord big-endian, flagByte, secondWord
	 * big-endian, then the three lists in order.
	 */
	public void AsyncStartReading__(short firstWord, byte flagByte
		, short secondWord, List<Byte> firstList, List<Byte> secondList, List<Byte> thirdList) throws ReaderException
	{
		// Refuses a second start while the previous one has not been stopped through
		// AsyncStopReading__.
		if (m_IsAsyncReading)
			throw new ReaderException("MT_OP_EXECING");
			
		Byte[] subcmd = null;
		List<Byte> byteList = new ArrayList<Byte>();
		// The masks keep only the high byte of each word; the following cast keeps the low byte.
		byteList.add((byte)((firstWord&0xff00)>>8));
		byteList.add((byte)(firstWord));
		byteList.add(flagByte);
		byteList.add((byte)((secondWord&0xff00)>>8));
		byteList.add((byte)(secondWord));
		
		byteList.addAll(firstList);
		byteList.addAll(secondList);
		byteList.addAll(thirdList);

		subcmd = new Byte[byteList.size()];
		byteList.toArray(subcmd);


		subcmd= Build_ToSubOp_Cmds(SLBSUBCmdCodeE.QuicklyRead.value(), subcmd);
		byte[] oncecmds=Build_ToOp_Cmds(SLBCmdCodeE.SLRMO_OP.value(), subcmd);
		try
		{
			// A write failure is rethrown before the flag is set, so the object stays in the
			// not-reading state.
			comm.Comm_Write(oncecmds, 0, oncecmds.length);
		}
		catch (com.drarilor.inf.CommunicationException cmdex)
		{
			throw new ReaderException(cmdex.GetMessage());
		}

		m_IsAsyncReading = true;
	}
	
	/**
	 * Fixed-size buffer with independent write and read cursors and big-endian getters and
	 * setters. receiveMessage fills data directly and then sets the cursors around the reply data.
	 */
	static class Message_bt {
        int writeIndex, readIndex;
        byte [] data;

        Message_bt() {
            this(256);
        }

        Message_bt(int size) {
            data = new byte[size];
            // Writing starts at index 2, leaving the first two bytes free.
            writeIndex = 2;
        }

        void setu8(int v) {
            data[writeIndex++] = (byte)(v & 0xff);
        }

        void setu16(int v) {
            data[writeIndex++] = (byte)((v >> 8) & 0xff);
            data[writeIndex++] = (byte)((v >> 0) & 0xff);
        }

        void setu32(int v) {
            data[writeIndex++] = (byte)((v >> 24) & 0xff);
            data[writeIndex++] = (byte)((v >> 16) & 0xff);
            data[writeIndex++] = (byte)((v >> 8) & 0xff);
            data[writeIndex++] = (byte)((v >> 0) & 0xff);
        }

        void setbytes(byte [] v) {
            if (v != null) {
                setbytes(v, 0, v.length);
            }
        }

        void setbytes(byte [] v, int offset, int len) {
            System.arraycopy(v, offset, data, writeIndex, len);
            writeIndex += len;
        }

        /**
         * The cursor getters advance readIndex by the width read; the *at forms read at a given
         * offset and leave it unchanged.
         */
        int getu8() {
            return getu8at(readIndex++);
        }

        int getu16() {
            int rv = getu16at(readIndex);
            readIndex += 2;
            return rv;
        }

        int getu24() {
            int rv = getu24at(readIndex);
            readIndex += 3;
            return rv;
        }

        int getu32() {
            int rv = getu32at(readIndex);
            readIndex += 4;
            return rv;
        }


        void getbytes(byte [] v, int len) {
            System.arraycopy(data, readIndex, v, 0, len);
            readIndex += len;
        }

        int getu8at(int offset) {
            return data[offset] & 0xff;
        }

        int getu16at(int offset) {
            return ((data[offset] & 0xff) <<  8) | (data[offset + 1] & 0xff);
        }

        int getu24at(int offset) {
            return ((data[offset] & 0xff) << 16) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff);
        }

        int getu32at(int offset) {
            return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
        }
	}
	/**
	 * Holds one tag's fields with fixed-size EPC (62 bytes) and embedded-data (128 bytes) buffers
	 * allocated up front.
	 */
	public class TAGINFO implements Cloneable
	{
		public byte AntennaID;
		public short EmbededDatalen;
		public short Epclen;
		public int Frequency;
		public int Phase;
		public int RSSI;
		public int ReadCnt;
		public int TimeStamp;
		public TagProtocol protocol;
		public byte[] EmbededData;
		public byte[] Res;
		public byte[] PC;
		public byte[] CRC;
		public byte[] EpcId;
		
		public TAGINFO()
		{

			EmbededData = new byte[MAXEMBDATALEN];
			Res = new byte[2];
			PC = new byte[2];
			CRC = new byte[2];
			EpcId = new byte[MAXEPCBYTESCNT];
		}
	 
	 /**
	  * Object.clone copies fields one level deep, so the clone shares the EPC, data and CRC arrays
	  * with the original.
	  */
	 @Override
	 public Object clone()
	    {
	        try
	        {
	            return (TAGINFO)super.clone();
	        }
	        catch (CloneNotSupportedException e)
	        {
	            return null;
	        }
	    }
	}

	/**
	 * Decodes a configuration reply's data. The sub-command code at byte 12 selects the decoder,
	 * and values are read from byte 14 on. A tag byte of 0x5a is reported as 90, which is the same
	 * number. It returns null for sub-commands or tags it does not decode.
	 */
	protected Object GetValue(byte[] ombyte) {
    	// valueOf returns null for codes it does not list.
    	SubCmdCodeE subcmdData= SubCmdCodeE.valueOf(0xff&ombyte[12]);
		switch(subcmdData){
		case RUNTOAPP:{
			int val=(0xff&ombyte[14])<<24|(0xff&ombyte[15])<<16|(0xff&ombyte[16])<<8|(0xff&ombyte[17]);
			// Only the exact marker written by Set_AutoApp(true) reads as true.
			if(val==defval)return true;
			else return false;
		}
		case BAUDRATE:{
			return (0xff&ombyte[14])<<24|(0xff&ombyte[15])<<16|(0xff&ombyte[16])<<8|(0xff&ombyte[17]);
		}
		case ANTNPOWER:{			
			byte ftag = ombyte[14];
			// The 0x5a form carries no per-antenna values, so only 90 and three zeros come back.
			if(ftag == (byte)0x5a){
				return new short[]{90,0,0,0};
			}
			else if(ombyte.length - 14 >= 24 && ombyte.length - 14 < 60){
				// A 24-59 byte payload is read as one tag byte, then seven-byte groups: port byte,
				// power, exciter time and wait time as big-endian shorts. The result has room for
				// four groups in 17 slots.
				short [] rets = new short[17];
				rets[0] = ftag;
				int pos = 15;
				int i = 1;
				do
				{
					rets[i++] = (short)ombyte[pos++];
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
					// After the third group is read (i == 13), groups two and three swap places,
					// undoing the port order Set_Ant_Power_Time uses for four antennas.
					if( i == 13 )
					{
						// swap the values of the second and third antenna
						short p = rets[6];
						rets[6] = rets[10];
						rets[10] = p;
						p = rets[7];
						rets[7] = rets[11];
						rets[11] = p;
						p = rets[8];
						rets[8] = rets[12];
						rets[12] = p;
					}
				} while( pos < ombyte.length );
				
				return rets;
			}
			else if(ombyte.length - 14 >= 60 && ombyte.length - 14 < 100){
				// Larger payloads have three header bytes after the tag before the seven-byte
				// groups; 36 slots hold eight groups and 68 hold sixteen.
				short [] rets = new short[36];
				rets[0] = ftag;
				rets[1] = ombyte[15];
				rets[2] = ombyte[16];
				rets[3] = ombyte[17];
				int pos = 18;
				int i = 4;
				do
				{
					rets[i++] = (short)ombyte[pos++];
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
				} while( pos < ombyte.length );
				return rets;
			}
			else if(ombyte.length - 14 >= 116){
				short [] rets = new short[68];
				rets[0] = ftag;
				rets[1] = ombyte[15];
				rets[2] = ombyte[16];
				rets[3] = ombyte[17];
				int pos = 18;
				int i = 4;
				do
				{
					rets[i++] = (short)ombyte[pos++];
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
					rets[i++] = (short)(((ombyte[pos++] & 0xff) << 8) | (ombyte[pos++] & 0xff));
				} while( pos < ombyte.length );
				return rets;
			}
			else{
				// Payloads shorter than 24 bytes, or between 100 and 115 bytes, fall here,
				// returning one four-value group read from bytes 17 to 23.
				short[] rcv_val=new short[4];
				rcv_val[0]=(short)ombyte[17];
				rcv_val[1]=(short)(((ombyte[18]&0xff)<<8)|(ombyte[19]&0xff));
				rcv_val[2]=(short)(((ombyte[20]&0xff)<<8)|(ombyte[21]&0xff));
				rcv_val[3]=(short)(((ombyte[22]&0xff)<<8)|(ombyte[23]&0xff));
				return rcv_val;
			}
		}
		case FRENQENCY:{
			byte ftag = ombyte[14];
			// Tag 1 means a single 32-bit value at bytes 15-18, which Get_Frenqency_time uses.
			if(ftag == (byte)0x5a)return 90;
			else if(ftag == 1)return (0xff&ombyte[15])<<24|(0xff&ombyte[16])<<16|(0xff&ombyte[17])<<8|(0xff&ombyte[18]);
			else{
				// Otherwise every four bytes from byte 14, the tag byte included, become one
				// big-endian frequency entry.
				List<Integer> frelist=new ArrayList<Integer>();
				for(int i=14;i<ombyte.length;i=i+4){
					
					frelist.add((0xff&ombyte[i])<<24|(0xff&ombyte[i+1])<<16|(0xff&ombyte[i+2])<<8|(0xff&ombyte[i+3]));
				}
				int[] freval=new int[frelist.size()];
				for(int i=0;i<frelist.size();i++){
					freval[i]=(int)frelist.get(i);
				}
				return freval;
			}
		}
		case REGION:{
			// Unlisted region codes report OPEN. Both 1 and 0x5a report NA.
			Region.RegionE relt=Region.RegionE.OPEN;
			byte ftag = ombyte[14];
			if(ftag==1)
				relt=Region.RegionE.NA;
			else if(ftag==6)
				relt=Region.RegionE.China;
			else if(ftag==8)
				relt=Region.RegionE.Europe3;
			else if(ftag==10)
				relt=Region.RegionE.China2;
			else if(ftag==0x5a)
				relt=Region.RegionE.NA;
			else if(ftag==0x03)
				relt=Region.RegionE.Korea;
			else if(ftag==0x05)
				relt=Region.RegionE.Unknown;
			else if(ftag==0x04)
				relt=Region.RegionE.IN;
			return relt;
		}
		case READERCONFIG:{
			byte ftag=ombyte[14];
			// Tag 1 carries the parameter at byte 15 and its value at byte 16; other tags fall
			// through to null.
			if((0xff&ftag)==0x5a)
				return 90;
			else if(ftag==1)
				return (int)ombyte[16];
			break;
		}
		case PROTOCOL:{
			byte ftag=ombyte[14];
			if(ftag==0x5a)
				return 90;
			// Tag 5 carries the protocol parameter code at byte 15 and its value bytes from 16.
			if(ftag==5){
				switch(Param_Protocol.valueOf(ombyte[15])){
				case Gen2_Session:
					return (int)ombyte[16];
				case Gen2_Target:
					// Inverts Set_ProtocolConfig: (1,0) gives 0, (1,x) gives 1, (0,0) gives 2 and
					// (0,x) gives 3.
					if(ombyte[16]==0){
						if(ombyte[17]==0)return 2;
						else return 3;
					}
					else{
						if(ombyte[17]==0)return 0;
						else return 1;
					}
				case Gen2_M:
					return 0xff&ombyte[16];
				case Gen2_Q:
					// A zero flag byte means no fixed Q and is returned as -1; otherwise the Q
					// value is in byte 17.
					if(ombyte[16]==0)
						return  -1;
					else
						return  0xff&ombyte[17];
				default:
					break;
				}
			}
			break;
		}
		default:
			break;
		}
		return null;
	}
	/**
	 * Writes the run-to-application marker (true) or zero (false). Unlike the Cmd_B calls, the
	 * RUNTOAPP code itself is the sub-command, and the data is a one-byte set flag followed by the
	 * value. It returns false on a non-zero status.
	 */
	public boolean Set_AutoApp(boolean isset) throws com.drarilor.inf.CommunicationException, ReaderException{
		List<Byte> readList=new ArrayList<Byte>();
		int opcode=SubCmdCodeE.RUNTOAPP.value();
		byte paramlen=1;
		readList.add(paramlen);
		byte[] write_val=Functional.Int_To_bytes(isset ? defval : 0x00);
		for(int i=0;i<write_val.length;i++){
			readList.add(write_val[i]);
		}
		// The sub-frame becomes the payload of outer command 0xAA.
		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(opcode, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 11");
		
		if(rcv_lr.Status()!=0)return false;
		else return true;
	}
	/**
	 * Reads the marker with a zero flag byte. A non-zero status throws OpFailedException, and
	 * otherwise GetValue's RUNTOAPP result is returned.
	 */
	public boolean Get_AutoApp() throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		int opcode=SubCmdCodeE.RUNTOAPP.value();
		byte paramlen=0;
		readList.add(paramlen);

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(opcode, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 12");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
		return (boolean) this.GetValue(rcv_lr.Data());
	}
	/**
	 * Writes the baud rate with the BAUDRATE code as sub-command. It returns false on a non-zero
	 * status rather than throwing.
	 */
	public boolean Set_Baudrate(int baudrate) throws com.drarilor.inf.CommunicationException, ReaderException{
		List<Byte> readList=new ArrayList<Byte>();
		int opcode=SubCmdCodeE.BAUDRATE.value();
		byte paramlen=1;
		readList.add(paramlen);
		byte[] write_val=Functional.Int_To_bytes(baudrate);
		for(int i=0;i<write_val.length;i++){
			readList.add(write_val[i]);
		}
		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(opcode, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 3");
		
		if(rcv_lr.Status()!=0)return false;
		else return true;
	}
	/**
	 * Reads the baud rate; GetValue's BAUDRATE branch returns the 32-bit value at reply bytes
	 * 14-17.
	 */
	public int Get_Baudrate() throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		int opcode=SubCmdCodeE.BAUDRATE.value();
		byte paramlen=0;
		readList.add(paramlen);

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(opcode, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 14");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
		return (int) this.GetValue(rcv_lr.Data());
	}
	/**
	 * Sends per-antenna power, exciter time and wait time under the ANTNPOWER code, or only the
	 * 0x5a marker when dwf is true. The three arrays are read at the same indexes, so they must be
	 * at least as long as ant_power_time. A non-zero status throws.
	 */
	public void Set_Ant_Power_Time(short[] ant_power_time,short[] exciter_time,short[] exciter_wait_time,boolean dwf) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.ANTNPOWER.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);
		// The marker form has no length or values; GetValue later reports it as 90.
		if(dwf){
			readList.add((byte)(0x5a));
		}else{
			readList.add((byte)(0x0));
			byte[] write_val=null;
			byte ant_port=(byte)0x91;
			readList.add(ant_port);
			readList.add((byte)0x4);
			// Ports are numbered from 1. For exactly four antennas, entries 1 and 2 go to ports 3
			// and 2, giving the order 1,3,2,4, which GetValue swaps back.
			for(int i=0;i<ant_power_time.length;i++){
				if(i==1&&ant_power_time.length==4)ant_port=(byte)(i+2);
				else if(i==2&&ant_power_time.length==4)ant_port=(byte)i;
				else ant_port=(byte)(i+1);
				readList.add(ant_port);
				
				write_val=Functional.short_To_bytes(ant_power_time[i]);
				for(int k=0;k<write_val.length;k++){
					readList.add(write_val[k]);
				}
				write_val=Functional.short_To_bytes(exciter_time[i]);
				for(int k=0;k<write_val.length;k++){
					readList.add(write_val[k]);
				}
				write_val=Functional.short_To_bytes(exciter_wait_time[i]);
				for(int k=0;k<write_val.length;k++){
					readList.add(write_val[k]);
				}
			}
			
			// Back-fills the length byte at index 2 with the count of bytes after the first four.
			// For four antennas that is 1 + 4*7 = 29.
			readList.set(2, (byte)(readList.size()-4));

		}

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 5");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
	}
	/**
	 * Reads the antenna table; the array layout depends on the reply length, as decoded by
	 * GetValue's ANTNPOWER branch.
	 */
	public short[] Get_Ant_Power_Time() throws OpFailedException, com.drarilor.inf.CommunicationException, ReaderException{
		List<Byte> readList=new ArrayList<Byte>();
		byte paramlen=0;
		byte opcode=(byte)SubCmdCodeE.ANTNPOWER.value();
		readList.add(opcode);
		readList.add(paramlen);
		
		
		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 16");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
		return (short[]) this.GetValue(rcv_lr.Data());
	}
	
	/**
	 * Sends one of six prebuilt frames exactly as stored, selected by profile 0-5. A profile of 6
	 * or more sends nothing, and a negative one indexes outside the table.
	 */
	public void setWorkProfile(int profile) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException {
        final byte[][] workProfileValue =
            {
                new byte[]{ (byte)0xFF, (byte)0x03, (byte)0x9B,
                            (byte)0x05, (byte)0x02, (byte)0x10,
                            (byte)0xDE, (byte)0xF8, },
                new byte[]{ (byte)0xFF, (byte)0x03, (byte)0x9B,
                            (byte)0x05, (byte)0x02, (byte)0x11,
                            (byte)0xDE, (byte)0xF9, },
                new byte[]{ (byte)0xFF, (byte)0x03, (byte)0x9B,
                            (byte)0x05, (byte)0x02, (byte)0x12,
                            (byte)0xDE, (byte)0xFA, },
                new byte[]{ (byte)0xFF, (byte)0x03, (byte)0x9B,
                            (byte)0x05, (byte)0x02, (byte)0x13,
                            (byte)0xDE, (byte)0xFB, },
                new byte[]{ (byte)0xFF, (byte)0x03, (byte)0x9B,
                            (byte)0x05, (byte)0x02, (byte)0x14,
                            (byte)0xDE, (byte)0xFC, },
                new byte[]{ (byte)0xFF, (byte)0x03, (byte)0x9B,
                            (byte)0x05, (byte)0x02, (byte)0x15,
                            (byte)0xDE, (byte)0xFD, },
            };
		if(profile<6){ 
        SLBDataCmdReturn cmdRet = OptoBth(workProfileValue[profile]);
        if (cmdRet.Status() != 0)
        {
        	throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, cmdRet.status);
        }
		}
    }
	/**
	 * Sends a fixed query frame and maps reply data byte 2 through the switch: the six listed
	 * values give 0-5, and anything else gives -1.
	 */
	public int getWorkProfile() throws OpFailedException, com.drarilor.inf.CommunicationException, ReaderException{
		byte[] workProfileValue = new byte[]
            	{ (byte)0xFF, (byte)0x02, (byte)0x6B,
                    (byte)0x05, (byte)0x02, (byte)0x3A, (byte)0x6D, };
        int workProfile =-1;
        SLBDataCmdReturn cmdRet = OptoBth(workProfileValue);
        
        if (cmdRet.Status() != 0)
        {
        	throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, cmdRet.status);
        }
            byte currentProfile = cmdRet.Data()[2];
            switch (currentProfile)
            {
                case (byte)0x02: workProfile = -1;break;
                case (byte)0x10: workProfile = 0;break;
                case (byte)0x11: workProfile = 1;break;
                case (byte)0x12: workProfile = 2;break;
                case (byte)0x13: workProfile = 3;break;
                case (byte)0x14: workProfile = 4;break;
                case (byte)0x15: workProfile = 5;break;
                default: Log.e("honRfid", "Invalid profile id.");workProfile = -1;break;
        }
        return workProfile;
	}
	/**
	 * Sets the antenna port list, or only the 0x5a marker when ispre is true. Each port is sent
	 * twice. On SLR1100 modules, ports 2 and 3 are exchanged before sending.
	 */
	public void Set_Ant_Port(int[] port,boolean ispre,HardWareDetector.Module_Type moduleTyp) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.ANTNPOWER.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);
		if(ispre){
			readList.add((byte)(0x5a));
		}else{
			readList.add((byte)(0x0));
			byte ant_port=(byte)0x91;
			readList.add(ant_port);
			readList.add((byte)0x2);
			for(int i=0;i<port.length;i++){
				if(port[i]==2&&moduleTyp==HardWareDetector.Module_Type.MODOULE_SLR1100){readList.add((byte)3);readList.add((byte)3);}
				else if(port[i]==3&&moduleTyp==HardWareDetector.Module_Type.MODOULE_SLR1100){readList.add((byte)2);readList.add((byte)2);}
				else{
				readList.add((byte)port[i]);
				readList.add((byte)port[i]);}
			}
			// Back-fills the length byte with the bytes after the first four: ports {1,2} give 1 +
			// 2*2 = 5.
			readList.set(2, (byte)(readList.size()-4));

		}
		

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 17");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
	}
	/**
	 * Returns GetValue's REGION result, a RegionE value, or throws on a non-zero status.
	 */
	public Object Get_Region() throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.REGION.value();
		byte paramlen=0;
		readList.add(opcode);
		readList.add(paramlen);

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1k");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
		return this.GetValue(rcv_lr.Data());
	}
	/**
	 * Sends a region code looked up through SerialReader.regionToCodeMap, or the 0x5a marker when
	 * ispre is true. Regions without a branch are sent as NA.
	 */
	public void Set_Region(Region.RegionE region,boolean ispre) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.REGION.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);
		if(ispre){
			readList.add((byte)(0x5a));
		}else{
			if(region==Region.RegionE.NA)
				readList.add((byte)(SerialReader.regionToCodeMap.get(Reader.Region.NA).intValue()));
			else if(region==Region.RegionE.China)
				readList.add((byte)(SerialReader.regionToCodeMap.get(Reader.Region.PRC).intValue()));
			else if(region==Region.RegionE.Europe3)
				readList.add((byte)(SerialReader.regionToCodeMap.get(Reader.Region.EU3).intValue()));
			else if(region==Region.RegionE.China2)
				readList.add((byte)(SerialReader.regionToCodeMap.get(Reader.Region.PRC2).intValue()));
			else if(region==Region.RegionE.Korea)
				readList.add((byte)(SerialReader.regionToCodeMap.get(Reader.Region.KR).intValue()));
			else if(region==Region.RegionE.IN)
				readList.add((byte)(SerialReader.regionToCodeMap.get(Reader.Region.IN).intValue()));
			else
				readList.add((byte)(SerialReader.regionToCodeMap.get(Reader.Region.NA).intValue()));
		}

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1j");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
	}
	/**
	 * Sends the frequency list under the FRENQENCY code with a length of four bytes per entry, or
	 * the 0x5a marker when ispre is true.
	 */
	public void Set_Frenqency(int[] frequency,boolean ispre) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.FRENQENCY.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);
		if(ispre){
			readList.add((byte)(0x5a));
		}else{
			// The length byte holds count*4, so more than 63 entries wrap it.
			readList.add((byte)(frequency.length*4));
			readList.add((byte)(0x95));
			for(int i=0;i<frequency.length;i++){
				byte[] freval=Functional.Int_To_bytes(frequency[i]);
				
				for(int k=0;k<freval.length;k++){
					readList.add(freval[k]);
				}
			}
		}
		

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1i");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
	}
	/**
	 * Returns the frequency list. When GetValue gives a single Integer, from the marker or tag-1
	 * forms, an empty array comes back instead.
	 */
	public int[] Get_Frenqency() throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.FRENQENCY.value();
		byte paramlen=0;
		readList.add(opcode);
		readList.add(paramlen);

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1h");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		Object retval=this.GetValue(rcv_lr.Data());
		if(retval instanceof Integer)
			return new int[0];
		return (int[])retval;
	}
	/**
	 * Sends the hop time with tag 1: the length byte 5 covers the tag and the four value bytes.
	 */
	public void Set_Frenqency_time(int time,boolean ispre) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.FRENQENCY.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);
		if(ispre){
			readList.add((byte)(0x5a));
		}else{
			readList.add((byte)(0x05));
			readList.add((byte)(0x95));
			readList.add((byte)(0x1));
			byte[] freval=Functional.Int_To_bytes(time);
			
			for(int k=0;k<freval.length;k++){
					readList.add(freval[k]);
			}
		}
		

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1g");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
	
	}
	/**
	 * Requests the tag-1 value and returns it, with the 0x5a marker (decoded as 90) turned into
	 * -1.
	 */
	public int Get_Frenqency_time() throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.FRENQENCY.value();
		byte paramlen=0;
		readList.add(opcode);
		readList.add(paramlen);
		// The extra 1 selects the single-value form, which GetValue decodes from bytes 15-18.
		readList.add((byte)1);

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1f");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
		Integer retval=(Integer) this.GetValue(rcv_lr.Data());
		retval=retval==0x5a?-1:retval;
		return retval;
	}
	/**
	 * Sends one reader-config parameter as length 1, parameter code and one value byte, or the
	 * 0x5a marker when ispre is true. The value is cut to its low eight bits.
	 */
	public void Set_ReaderConfig(Param_ReaderConf param,int val,boolean ispre) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.READERCONFIG.value();
		byte paramlen=1;

		readList.add(opcode);
		readList.add(paramlen);
		if(ispre){
			readList.add((byte)(0x5a));
		}else{
			paramlen=1;
			readList.add(paramlen);
			readList.add((byte)param.value());
			readList.add((byte)val);
		}

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1e");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
	}
	/**
	 * Asks for one reader-config parameter; GetValue returns the value byte at reply position 16.
	 */
	public int Get_ReaderConfig(Param_ReaderConf param) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.READERCONFIG.value();
		byte paramlen=0;

		readList.add(opcode);
		readList.add(paramlen);
		readList.add((byte)1);
		readList.add((byte)param.value());

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1d");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
		Integer retval=(Integer)this.GetValue(rcv_lr.Data());
		
		if(retval==0x5a)retval=90;
		
		return (int) retval;
		
	}
	/**
	 * Sends one Gen2 protocol setting with length 5 and the parameter code, followed by value
	 * bytes whose form depends on the parameter. With ispre true it sends only the 0x5a marker.
	 */
	public void Set_ProtocolConfig(Param_Protocol param,int val1,boolean ispre) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.PROTOCOL.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);
		if(ispre){
			readList.add((byte)(0x5a));
		}else{
			paramlen=5;
			readList.add(paramlen);
			readList.add((byte)param.value());
			switch(param){
			case Gen2_Session:
			case Gen2_M:
					readList.add((byte)val1);
				break;
			// Target codes 0/1 are sent as flag 1 plus the value, 2 as (0,0), and any other value
			// as (0,1); GetValue maps these back.
			case Gen2_Target:
				if(val1==0||val1==1)
				{
					readList.add((byte)1);
					readList.add((byte)val1);
				}
				else if(val1==2){
					readList.add((byte)0);
					readList.add((byte)0);
				}else{
					readList.add((byte)0);
					readList.add((byte)1);
				}
				break;
			case Gen2_Q:
				// -1 is sent as a lone zero byte; any other Q as flag 1 plus the value.
				if(val1!=-1){
					readList.add((byte)(1));
					readList.add((byte)val1);
				}
				else
					readList.add((byte)(0));
				break;
			default:
				break;
			}
			
		}
		

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1c");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		
		}
	/**
	 * Reads one protocol setting; the decoded value comes from GetValue's PROTOCOL branch and is
	 * cast to Integer.
	 */
	public Object Get_ProtocolConfig(Param_Protocol param) throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.PROTOCOL.value();
		byte paramlen=0;

		readList.add(opcode);
		readList.add(paramlen);
		paramlen=5;
		readList.add(paramlen);
		readList.add((byte)param.value());

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1b");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
		Integer retval=(Integer)this.GetValue(rcv_lr.Data());
		retval=retval==0x5a?90:retval;
		return retval;
	}
	/**
	 * Sends the RESET sub-code with a set flag and no value; a non-zero status throws.
	 */
	public void Set_default() throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.RESET.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		Log.e("honRfid", "receiveMessage rdcr=OptoBth(dad) 1a");
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
	}
	/**
	 * Sends the same RESET payload as Set_default and throws on a non-zero status.
	 */
	public void ReadyToUpdate() throws com.drarilor.inf.CommunicationException, ReaderException, OpFailedException{
		List<Byte> readList=new ArrayList<Byte>();
		byte opcode=(byte)SubCmdCodeE.RESET.value();
		byte paramlen=1;
		readList.add(opcode);
		readList.add(paramlen);

		byte[] oncecmds=Build_ToOp_Cmds(Cmd_A, Build_ToSubOp_Cmds(Cmd_B, readList.toArray(new Byte[readList.size()])));
		SLBDataCmdReturn rcv_lr=OptoBth(oncecmds);
		
		if(rcv_lr.Status()!=0)throw new OpFailedException(com.norrilin.ReaderException.ERROR.OPFAILED_EORROR, rcv_lr.status);
	}
	/**
	 * Checksum request for a flashed image: start address, length in four-byte words, then four
	 * sums, one per byte position within each word.
	 */
	private class SLBCheckFlashSendData{
		int paddress;
		int plength;
		int data1;
		int data2;
		int data3;
		int data4;
		byte[] crc;
		
		public SLBCheckFlashSendData(int paddress,byte[] data) throws Exception{
			if(data.length/4<0&&data.length/4>32)
			{
				throw new Exception("长度不对");
			}
			this.plength=data.length/4;
			this.paddress=paddress;
			
			// Byte i is added to sum i%4. For the data 01..08 the sums are 1+5, 2+6, 3+7 and 4+8,
			// giving the bytes 06 08 0A 0C.
			for(int i=0;i<data.length;i++)
			{
				if(i%4==0)
				{
					this.data1+=data[i];
				}
				else if(i%4==1)
				{
					this.data2+=data[i];
				}
				else if(i%4==2)
				{
					this.data3+=data[i];
				}
				else if(i%4==3)
				{
					this.data4+=data[i];
				}
			}	
			// Only the low eight bits of each sum are sent, so the signed sums still give the
			// unsigned total mod 256.
			this.crc=new byte[4];
			crc[0]=(byte)(this.data1 & 0xFF);
			crc[1]=(byte)(this.data2 & 0xFF);
			crc[2]=(byte)(this.data3 & 0xFF);
			crc[3]=(byte)(this.data4 & 0xFF);
		}
		
		/**
		 * Twelve-byte payload: address and word count, big-endian, then the four sum bytes.
		 */
		public Byte[] To_CmdData(){
			  List<Byte> subcmd=new ArrayList<Byte>();
			  byte[] tmpVal=IntToByteArray(this.paddress);
			  for(int i=0;i<4;i++){
				  subcmd.add(tmpVal[i]);
			  }
			  tmpVal=IntToByteArray(this.plength);
			  for(int i=0;i<4;i++){
				  subcmd.add(tmpVal[i]);
			  }
			  for(int i=0;i<4;i++){
				  subcmd.add(this.crc[i]);
			  }
			  Byte[] cmddata=new Byte[subcmd.size()];
			  subcmd.toArray(cmddata);
			  return cmddata;
		}
	}
	/**
	 * One flash write record: a last-chunk flag, a big-endian address, a word count, then the data
	 * bytes.
	 */
	private class SLBthWriteFlashSendData{
		int writeaddress;
		byte writeflag;
		int writelength;
		byte[] data;
		public SLBthWriteFlashSendData(int writeflag,int writeaddress, byte[] data){
			
			this.writeaddress=writeaddress;
			this.writeflag=(byte) writeflag;
			
			// The word count is data length / 4 stored in one byte. A 128-byte chunk gives 32, and
			// data must be a multiple of four to be counted fully.
			this.writelength=data.length/4;
			this.data=data;
		}
		
		/**
		 * The payload is six header bytes plus the data: 134 bytes for a full chunk.
		 */
		public Byte[] To_CmdData(){
			  List<Byte> subcmd=new ArrayList<Byte>();
			  subcmd.add(this.writeflag);
			  byte[] tmpVal=IntToByteArray(this.writeaddress);
			  for(int i=0;i<4;i++){
				  subcmd.add(tmpVal[i]);
			  }
			  subcmd.add((byte)this.writelength);
			  for(int i=0;i<this.data.length;i++){
				  subcmd.add(this.data[i]);
			  }
			  Byte[] cmddata=new Byte[subcmd.size()];
			  subcmd.toArray(cmddata);
			  return cmddata;
		}
	}
	/**
	 * Outer command codes. 0xaa carries sub-frames, and the rest are bootloader and flash
	 * commands.
	 */
	public enum SLBCmdCodeE {
		SLRMO_OP(0xaa),
		BOOTLOADER(0x09),
		WRITEFLASH(0x01),
		READFLASH(0x02),
		CarrytoProgram(0x04),
		CHECKFIRMWARE(0x08),
		BOOLOADORAPP(0x0C),
		;
		int p_v;
		 SLBCmdCodeE(int code) {
				this.p_v = code;
			}

			public int value() {
				return p_v;
			}

			/**
			 * Only 0xaa is mapped back; every other code gives null.
			 */
			public static SLBCmdCodeE valueOf(int code) {
				switch (code) {
				case 0xaa: {
					return SLRMO_OP;
				}
				default: {
					return null;
				}
				}
			}
	}

	/**
	 * 16-bit sub-command codes, high byte 0xAA, placed after the fixed prefix in a sub-frame.
	 */
	public enum SLBSUBCmdCodeE {
		OEM_FORMAT(0xAA2A),
		OEM_WRITE(0xAA02),
		OEM_READ(0xAA03),
	    QuicklyRead(0xAA48),
	    QuicklyStop(0xAA49),
	    KUNRUI_ChangeAreaPwd(0xAAE8),
	    KUNRUI_ChangeAreaLock(0xAAE9),
	    KUNRUI_ChangeAreaLockwithoutPwd(0xAAEA),

		;
		int p_v;
		SLBSUBCmdCodeE(int code) {
			this.p_v = code;
		}

		public int value() {
			return p_v;
		}

		/**
		 * Reverse lookup covers only the three OEM codes; the rest give null.
		 */
		public static SLBSUBCmdCodeE valueOf(int code) {
			switch (code) {
			case 0xAA02:{return OEM_WRITE;}
			case 0xAA03:{return OEM_READ;}
			case 0xAA2A:{return OEM_FORMAT;}
			default: {
				return null;
			}
			}
		}
	}
	/**
	 * Module register addresses. Multi-register parameters take the following addresses as well.
	 * SELECT_FILTER_DATA uses 0x0406-0x040D, FREQUENCY uses 0x0413-0x0444, and BLUE_NAME uses
	 * 0x0500-0x0504.
	 */
	public enum ADDRESS {
		APP_SIGN(0x0400),
		WORK_MODE(0x0401),
		TIMEOUT(0x0402),
		SELECT_OPTION(0x0403),
		SELECT_ADDRESS(0x0404),
		SELECT_LENGTH(0x0405),
		SELECT_FILTER_DATA(0x0406),
		RFU(0x040E),
		XBUPDA(0x040F),
		POWER(0x0410),
		REGION(0x0411),
		RFU2(0x0412),
		FREQUENCY(0x0413),
		HIGH_RSSI(0x0445),
		SESSION(0x0446),
		TARGET(0x0447),
		SENDTIME(0x0448),
		Q_VALUE(0x0449),
		READ_BANK(0x044A),
	    READ_ADDRESS(0x044B),
	    READ_LENGTH(0x044C),
	    READ_PASSWORD(0x044D),
	    READ_MODE(0x0450),
	    BLUE_NAME(0x0500),
		
		;
		int p_v;
		ADDRESS(int code) {
			this.p_v = code;
		}

		public int value() {
			return p_v;
		}

		/**
		 * Maps a register address back to its constant; any address inside a multi-register block
		 * other than its first gives null.
		 */
		public static ADDRESS valueOf(int code) {
			switch (code) {
			case 0x0401:{return WORK_MODE;}
			case 0x0402:{return TIMEOUT;}
			case 0x0403:{return SELECT_OPTION;}
			case 0x0404:{return SELECT_ADDRESS;}
			case 0x0405:{return SELECT_LENGTH;}
			case 0x0406:{return SELECT_FILTER_DATA;}
			case 0x0400:{return APP_SIGN;}
			case 0x040E:{return RFU;}
			case 0x040F:{return XBUPDA;}
			case 0x0410:{return POWER;}
			case 0x0411:{return REGION;}
			case 0x0412:{return RFU2;}
			case 0x0413:{return FREQUENCY;}
			case 0x0445:{return HIGH_RSSI;}
			case 0x0446:{return SESSION;}
			case 0x0447:{return TARGET;}
			case 0x0448:{return SENDTIME;}
			case 0x0449:{return Q_VALUE;}
			case 0x044A:{return READ_BANK;}
			case 0x044B:{return READ_ADDRESS;}
			case 0x044C:{return READ_LENGTH;}
			case 0x044D:{return READ_PASSWORD;}
			case 0x0450:{return READ_MODE;}
			case 0x0500:{return BLUE_NAME;}
			default: {
				return null;
			}
			}
		}
	}
	/**
	 * Reader status codes; only codes listed here can be looked up by getEnumItem.
	 */
	public enum StatusE {
	    OK(0x0000),
		LEN_ERR(0x0100),
		INVAILDCMD(0x0101),
		INVAILDPAM(0x0105),
		INVAILDBAUD(0x010A),
		INVAILDREGION(0x010B),
		CRC_ERR(0x0200),
		FLASH_ERR(0x0302),
		NOFOUND(0x0400),
		PRO_ERR(0x0402),//PRO_ERR
	    USUALLY_ERR(0x040A),
	    LENGTH_ERR(0x040B),
        INVAILDKILLPWD(0x040C),
		GEN2OTHER_ERR(0x0420),//GEN2OTHER_ERR
		MEMORY_OVERRUN_BAD_PC(0x0423),//MEMORY_OVERRUN_BAD_PC
		MEM_LOCKED(0x0424),//MEM_LOCKED
		INSUFFICIENT_POWER(0x042B),//INSUFFICIENT_POWER
		NON_SPECIFIC_ERR(0x042F),//NON_SPECIFIC_ERR
		UNKNOWN_ERR(0x0430),//UNKNOWN_ERR

		INVALIED_FREQUENCY(0x0500),//INVALIED_FREQUENCY
		TIMP_ERR(0x0504),//TIMP_ERR
		HIGH_RETURN_LOSS(0x0505),//HIGH_RETURN_LOSS
		UNKNOW_ERR(0x7F00),
		OEM_FORMAT_FAILED(0xAA2A),
	    OEM_WRITE_FAILED(0xAA02),
	    OEM_READ_FAILED(0xAA03),
	    TEST_FAILED(0xAA04),
	    GROSS_GAIN_FAILED(0xAA1B),//0xAA1B
	    CMD_AA24_FAILED(0xAA24),//0xAA24
	    CMD_AA27_FAILED(0xAA27),//0xAA27
	    CMD_AA2C_FAILED(0xAA2C),//0xAA2C
	    MAC_WRITE_FAILED(0xAA2E),//0xAA2E
	    MAC_READ_FAILED(0xAA2F),//0xAA2F
	    MAC_TIMER_FAILED(0xFF01),
	    MAC_OEM_INIT_FAILED(0xFF02),
	    CMD_FF03_FAILED(0xFF03),//0xFF03
	    CMD_FF04_FAILED(0xFF04),//0xFF04
	    CMD_FF05_FAILED(0xFF05),//0xFF05
	    CMD_FF06_FAILED(0xFF06),//0xFF06
	    CMD_FF07_FAILED(0xFF07),//0xFF07
	    CMD_FF08_FAILED(0xFF08),//0xFF08
	    GPIO_SET_ERR(0xFF09),
	    QM100_INIT_FAILED(0xFF0A),//0xFF0A
	    CMD_FF0B_FAILED(0xFF0B),//0xFF0B
	    CMD_FF0C_FAILED(0xFF0C),//0xFF0C
	    CMD_FF0D_FAILED(0xFF0D),//0xFF0D
	    CMD_FF0E_FAILED(0xFF0E);//0xFF0E
	    
		int value;
		static Map<Integer, StatusE> hash = new HashMap<Integer, StatusE>();
		StatusE(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		private static void initEnumHash() {
			StatusE[] s = values();
			for (StatusE r : s)
				hash.put(r.value, r);
		}

		/**
		 * The code-to-constant map is built on the first lookup. Unknown codes give null.
		 */
		public static StatusE getEnumItem(int value) {

			if (hash.size() == 0)
				initEnumHash();

			return hash.get(value);

		}
	}
	/**
	 * Parses a reply laid out as header, length, command, two status bytes and data. The data is
	 * copied from index 5 for the length-byte count.
	 */
	public class DataCmdReturn {
		  private int headercode;
		  private int datalength;
		  private int command;
		  private int status;
		  private byte[] data;
		  private byte[]cmdcrc;
		  public int HeaderCode() {
			   return headercode;
		  }
		  public int Status() {
			   return status;
		  }
		  public int DataLength() {
			   return datalength;
		  }
		  public byte[] Data() {
			   return data;
		  }
		  public void  GetData(byte[] baseal) {
			   cmdcrc=new byte[2];
			   headercode=(int)baseal[0];
			   datalength=baseal[1] & 0xff;
			   command=(int)baseal[2];
			   status=baseal[3]<<8 | baseal[4];
			   data=new byte[datalength];
			   System.arraycopy(baseal, 5, data, 0, datalength);
			   cmdcrc[0]=baseal[baseal.length-2];
			   cmdcrc[1]=baseal[baseal.length-1];
		  }
	}
	/**
	 * Parsed reply used by the round-trip methods. Status starts at -1, so an object never filled
	 * counts as a failure.
	 */
	public class SLBDataCmdReturn {
		  private int headercode;
		  private int datalength;
		  private int command;
		  private int status=-1;
		  private byte[] data;
		  private byte[]cmdcrc;
		  public SLBDataCmdReturn() {
			  
		  }
		  public int HeaderCode() {
			   return headercode;
		  }
		  public int Status() {
			   return status;
		  }
		  public int Command() {
			   return command;
		  }
		  public int DataLength() {
			   return datalength;
		  }
		  public byte[] Data() {
			   return data;
		  }
		 /**
		  * Decodes the value of an OEM_READ reply. The first register's address is at bytes 12-13,
		  * after the 12 echoed prefix and sub-command bytes. Each register then takes six bytes:
		  * two of address, four of value. A non-zero status gives null.
		  */
		 public Object GetValue() throws Exception{
	              if (status != 0x0)
	              {
	                  return null;
	              }
	              ADDRESS add = ADDRESS.valueOf((data[12] << 8) | (data[13]));
	              switch (add)
	              {
	                  case FREQUENCY:
		            	   List<Integer> freqlist=new ArrayList<Integer>();
		            	   int len=50;
					        for(int i=1;i<=len;i++){
					        	// Slot i's record starts at 12+6(i-1); only slots whose first
					        	// value byte is the 0xA5 marker are kept, as the low 24 bits. A5
					        	// 0D C6 5E gives 902750.
					        	if((0xff&data[14+(i-1)*6])==0xa5)
					        		freqlist.add((Integer)((((0xff&data[15+(i-1)*6])<<16)|((0xff&data[16+(i-1)*6])<<8)|(0xff&data[17+(i-1)*6]))));
					        }
					        Integer[] retval=new Integer[freqlist.size()];
					        freqlist.toArray(retval);
					        return retval;
	                  case SELECT_FILTER_DATA:
	                	  // The register count is (data length - 12) / 6, and the four value bytes
	                	  // of each become hex text.
	                	  int payloaddatalen=data.length-12;
	                	  
	                	  int datalen=payloaddatalen/6;
	                	  List<Byte> datalist=new ArrayList<Byte>();
	                	  for(int i=1;i<=datalen;i++){
	                		  datalist.add(data[14+(i-1)*6]);
	  					      datalist.add(data[15+(i-1)*6]);
	  					      datalist.add(data[16+(i-1)*6]);
	  					      datalist.add(data[17+(i-1)*6]);
  					      }
	                	  Byte[] rdata=new Byte[datalist.size()];
	                	  int datalistLen=datalist.size();
	                	  byte[] bytedata=new byte[datalistLen];
	                	  datalist.toArray(rdata);
	                	  for(int i=0;i<datalistLen;i++){
	                		  bytedata[i]=rdata[i];
	                	  }
	                	  return bytes_Hexstr(bytedata);
	                  // Zero means no fixed Q and gives -1; otherwise the low byte is Q, undoing
	                  // the 0x10000 flag added on write.
	                  case Q_VALUE:
	                	  int qval=data[14]<<24|data[15]<<16|data[16]<<8|data[17];
			        		  qval=qval==0x0?-1:(0xff&qval);
	                      return qval;
	                  // Bit 16 set means codes 0/1, chosen by bit 0; bit 16 clear means codes 2/3,
	                  // the reverse of the write mapping.
	                  case TARGET:
	                   	   int targetval=data[14]<<24|data[15]<<16|data[16]<<8|data[17];
	                   	   
	                	   if((targetval&0x10000)!=0){
	                		   if((targetval&0x01)!=0)
	                			   targetval=1;
	                		   else targetval=0;
	                	   }
	                	   else 
	                	   {
	                		   if((targetval&0x01)!=0)
	                			   targetval=3;
	                		   else targetval=2; 
	                	   }
	                	   
	                	   return targetval;
	                  // The length is the low 16 bits of the header register. Characters come four
	                  // at a time from the values of the next registers, at 20-23, 26-29 and so
	                  // on. At most 16 are read.
	                  case BLUE_NAME:
	                	  int bluenamelen=(0xff&data[16])<<8|(0xff&data[17]);
	                	  List<Byte> blueNameList=new ArrayList<Byte>();

	                	   for(int i=0;i<bluenamelen;i++){
	                	     if(i>=0&&i<4){
	                	    	 blueNameList.add(data[20+i]);
	                	     }else if(i>=4&&i<8){
	                	    	 blueNameList.add(data[22+i]);
	                	     }else if(i>=8&&i<12){
	                	    	 blueNameList.add(data[24+i]);
	                	     }else if(i>=12&&i<16){
	                	    	 blueNameList.add(data[26+i]);
	                	     }
	                	   }
	                	  bluenamelen=blueNameList.size();
	                	  Byte[] rblueNameList=new Byte[bluenamelen];
	                	  byte[] bytert=new byte[bluenamelen];
	                	  blueNameList.toArray(rblueNameList);
	                	  for(int i=0;i<bluenamelen;i++){
	                		  bytert[i]=rblueNameList[i];
	                	  }
	                	  
	                	  return bytert;
		                  
	                  // Single-register values come back as the 32-bit value at bytes 14-17.
	                  default:
	                	  return data[14]<<24|data[15]<<16|data[16]<<8|(0xff&data[17]);
	              }
	              
	    }
		  /**
		   * Appends a later reply's data after the current data; either side may be null.
		   */
		  void AddData(byte[] adbyte){
			  List<Byte> tmpdata=new ArrayList<Byte>();
			  if(data!=null)
			  for(int i = 0; i < data.length; i++)
			  {
				  tmpdata.add(data[i]);
			  }
			  if(adbyte!=null)
			  for(int k = 0; k < adbyte.length; k++)
			  {
				  tmpdata.add(adbyte[k]);
			  }
			  this.data = new byte[tmpdata.size()];
			  for (int i = 0; i < tmpdata.size(); i++)
			  {
				  this.data[i] = (byte)tmpdata.get(i);
			  }
		  }
		  /**
		   * Same layout as DataCmdReturn.GetData: command at index 2, status word at 3-4, data
		   * from index 5.
		   */
		  public void  GetData(byte[] baseal) {
			   cmdcrc=new byte[2];
			   headercode=(int)baseal[0];
			   datalength=baseal[1] & 0xff;
			   command=(int)baseal[2];//指令代码
			   status=baseal[3]<<8 | baseal[4];//状态代码
			   data=new byte[datalength];
			   System.arraycopy(baseal, 5, data, 0, datalength);//命令执行数据内容
			   cmdcrc[0]=baseal[baseal.length-2];
			   cmdcrc[1]=baseal[baseal.length-1];
		  }
		/**
		 * Variant layout with a single status byte at index 3 and data from index 4.
		 */
		public void GetData_mt100(byte[] rcvbaseal) {
            
            cmdcrc = new byte[2];
            headercode = (int)rcvbaseal[0];
            datalength = (int)rcvbaseal[1] & 0xFF;
            command = (int)rcvbaseal[2];
            status = rcvbaseal[3];
            data = new byte[datalength];
            System.arraycopy(rcvbaseal, 4, data, 0, datalength);
            cmdcrc[0] = rcvbaseal[rcvbaseal.length - 2];
            cmdcrc[1] = rcvbaseal[rcvbaseal.length - 1];
        }
	}
	/**
	 * Reply contract used by OptoBth_Comm: fill from raw bytes, then decode.
	 */
	public interface DataCmdReturn_inf
	{  
		public void  GetData(byte[] baseal);
		public Object GetValue();
	}
	/**
	 * Configuration codes. In Set_AutoApp and Set_Baudrate they are the sub-command; in the Cmd_B
	 * calls they are the first data byte, and GetValue reads them back from reply byte 12.
	 */
	public enum SubCmdCodeE {
		RUNTOAPP(0x04),
		BAUDRATE(0x06),
		ANTNPOWER(0x91),
		FRENQENCY(0x95),
		REGION(0x97),
		READERCONFIG(0x9A),
		PROTOCOL(0x9B),
		RESET(0xAA),
		READYUPDATE(0xAB)
		;
		int p_v;
		SubCmdCodeE(int code) {
			this.p_v = code;
		}

		public int value() {
			return p_v;
		}

		public static SubCmdCodeE valueOf(int code) {
			switch (code) {
			case 0x04: {return RUNTOAPP;}
			case 0x06: {return BAUDRATE;}
			case 0x91: {return ANTNPOWER;}
			case 0x95: {return FRENQENCY;}
			case 0x97: {return REGION;}
			case 0x9A: {return READERCONFIG;}
			case 0x9B: {return PROTOCOL;}
			case 0xAA: {return RESET;}
			case 0xAB: {return READYUPDATE;}
			default: {
				return null;
			}
			}
		}
	}

	/**
	 * Parameter codes sent as the byte after the length in reader-config requests.
	 */
	public enum Param_ReaderConf {
		Antenna_Identifier(0x00),
		Transmit_Mode(0x01),
		Maximum_EPC_Length(0x02),
		GPIO_Antenna_Switch(0x03),
		Check_Antenna_Connection(0x04),
		Record_highest_RSSI(0x06),
		TagData_Identifier(0x08),
		;
		int p_v;
		Param_ReaderConf(int code) {
			this.p_v = code;
		}

		public int value() {
			return p_v;
		}
	}
	/**
	 * Gen2 parameter codes sent after length 5 in protocol requests and read back from reply byte
	 * 15.
	 */
	public enum Param_Protocol {
		Gen2_Session(0x00),
		Gen2_Target(0x01),
		Gen2_M(0x02),
		Gen2_Q(0x12)
		;
		int p_v;
		Param_Protocol(int code) {
			this.p_v = code;
		}

		public int value() {
			return p_v;
		}

		public static Param_Protocol valueOf(int code) {
			switch (code) {
			case 0: {return Gen2_Session;}
			case 1: {return Gen2_Target;}
			case 2: {return Gen2_M;}
			case 0x12: {return Gen2_Q;}
			default: {
				return null;
			}
			}
		}
	}
	
	/**
	 * Result of parsing continuous-read data: tag records, start/stop echoes and heartbeats.
	 * Errors are stored in isex and rex rather than thrown, so callers check isex first.
	 */
	public class RevdQuicklyInfo{
		boolean isex;
		boolean heartbeat;
		boolean istaginfo;
		short subcmd;
		boolean isstarted;
		boolean isstopped;
		SLBMetadataFlag slbmf;
		SLBTaginfo[] stag;
		Exception rex;

		/**
		 * Zero when no tags were parsed.
		 */
		public int Count(){
			if(stag!=null&&stag.length!=0)
				return stag.length;
			return 0;
		}
		public SLBTaginfo getTag(int index){
			if(stag==null)return null;
			if(index>=stag.length)return null;
			else return stag[index];
		}

		/**
		 * Parses one data block. A sub-frame echo yields its sub-command from bytes 10-11, and a
		 * heartbeat block sets heartbeat. Anything else is read as a single tag record: two flag
		 * bytes, the metadata, an EPC length byte, then the EPC.
		 */
		public RevdQuicklyInfo(byte[] data) throws Exception {
			try{
				isex=false;
				heartbeat=false;
				istaginfo=false;
				// The first four bytes are compared with the first four values of the getMTbytes
				// prefix.
				if(data[0]==77&&data[1]==111&&data[2]==100&&data[3]==117){
					subcmd=(short)((data[10]&0xff)<<8|data[11]);
					return;
				}
				if(data[0]==88&&data[1]==84&&data[2]==83&&data[3]==74){
					heartbeat=true;
					return;
				}
				istaginfo=true;
				byte[] metadata=new byte[2];
				System.arraycopy(data, 0, metadata, 0, 2);
				this.slbmf=new SLBMetadataFlag(metadata);
				this.stag=new SLBTaginfo[1];
				int tmpIndex = 2;
				for(int i=0;i<this.stag.length;i++){
					short emdlen=0;
					if(slbmf.emd){
						byte[] emdlenbyte=new byte[2];
						// The embedded-data length is the last two bytes of the metadata block,
						// and it counts bits, so it is divided by 8 below.
						System.arraycopy(data, slbmf.metadatalength+tmpIndex-2, emdlenbyte, 0, 2);
						emdlen=ReverseToShort(emdlenbyte);
					}
					// For example, flags with rssi and emd set give 1+2 = 3 metadata bytes; an
					// embedded length of 64 bits adds 8 more.
					int meta_inlen=slbmf.MetaDataLenth()+emdlen/8;
					byte[] metadatain=new byte[meta_inlen];
					System.arraycopy(data, tmpIndex, metadatain, 0, meta_inlen);
					tmpIndex=tmpIndex+meta_inlen;
					byte epclen=data[tmpIndex++];
					byte[] tmpepcbyte=new byte[epclen];
					System.arraycopy(data, tmpIndex, tmpepcbyte, 0, epclen);
					this.stag[i]=new SLBTaginfo(tmpepcbyte, epclen, metadatain, this.slbmf);
					tmpIndex=tmpIndex+epclen;
				}
			}catch(Exception e){
				isex=true;
				rex=e;
			}
		}

		/**
		 * Checks a frame whose length byte is at lenpos. The CRC covers len+4 bytes from there,
		 * and the two stored bytes follow at lenpos+len+4 and +5. On a mismatch it logs the whole
		 * frame and throws ReaderCommException.
		 */
		private void CrcCheck(SerialReader.Message message,int lenpos,int len) throws Exception{
			short crc=calcCrc(message.data, lenpos, len+4);
			int endpos=lenpos+len;
			if((byte)(message.data[endpos+4]&0xff)==(byte)((crc>>8)&0xff)&&(byte)(message.data[endpos+5]&0xff)==(byte)(crc&0xff))
				return;
			int framelen=len+7;
			LogD.LOGD("crc failed pos :"+lenpos+" len:"+framelen+" check data:"+bytes_Hexstr(message.data, lenpos-1, framelen));
			String errMessage=String.format("failed crc check.  Message crc 0x%X%X data crc 0x%X%X",
					message.data[endpos+4], message.data[endpos+5], (crc>>8)&0xff, crc&0xff);
			throw new ReaderCommException(errMessage);
		}

		/**
		 * Parses as many complete frames as the shared buffer holds, starting at its readIndex. An
		 * incomplete frame is moved to the front of the buffer and parsing returns, waiting for
		 * more bytes. Errors are stored in isex and rex, and the buffer cursors are updated for
		 * the next call.
		 */
		public RevdQuicklyInfo(SerialReader.Message message) throws ReaderException {
			String trace=" ";
			List<SLBTaginfo> taglist=new ArrayList<SLBTaginfo>();
			int readIndex=message.readIndex;
			LogD.LOGD("readindex:"+message.readIndex+"  writeIndex:"+message.writeIndex);
			isex=false;
			heartbeat=false;
			istaginfo=false;
			while(true){
				try{
					// The loop ends when every written byte has been consumed.
					if(readIndex>=message.writeIndex)
						break;
					String position="st pos:"+readIndex;
					boolean sofFound=false;
					// When the current byte is not 0xFF, it skips ahead to the next 0xFF and drops
					// the bytes in between.
					if((byte)(message.data[readIndex]&0xff)!=(byte)0xff){
						for(int i=readIndex+1;i<message.writeIndex;i++){
							if(message.data[i]==(byte)0xff){
								message.readIndex=i;
								LogD.LOGD("FF is not first,pos is "+i+" but at:"+i);
								readIndex=i;
								sofFound=true;
								break;
							}
						}
					}else{
						sofFound=true;
					}
					if(!sofFound){
						// In error-tolerant mode a buffer without any header is dropped, unless
						// the error allowance is used up. Past the allowance, or outside tolerant
						// mode, it raises an error.
						if(message.ErrisAllowdata_v){
							if(!message.ErrisOverAllow()){
								message.writeIndex=0;
								message.readIndex=0;
								LogD.LOGD("errdata pass no sof found");
								return;
							}
							LogD.LOGD("errdata too many 1++++++++++++");
						}
						int sum=0;
						for(int i=0;i<message.writeIndex;i++){
							sum+=message.data[i]&0xff;
						}
						String sofinfo=position+"="+Functional.byte_HexString(message.data[readIndex]);
						LogD.LOGD(sofinfo+" sofFound not");
						// A buffer of all zero bytes gets its own error message, separate from an
						// ordinary missing header.
						if(sum==0){
							String errMessage=String.format("blue set happend error\uff0creboot");
							throw new ReaderCommException(errMessage);
						}
						String errMessage=String.format("No FF Found");
						throw new ReaderCommException(errMessage);
					}
					int writeIndex=message.writeIndex;
					boolean lengthMissing;
					if(readIndex<writeIndex){
						readIndex++;
						lengthMissing=false;
					}else{
						lengthMissing=true;
					}
					int lenpos;
					int len;
					if(readIndex>=writeIndex){
						len=0;
						lenpos=0;
						lengthMissing=true;
					}else{
						len=message.data[readIndex]&0xff;
						lenpos=readIndex;
						readIndex++;
					}
					// A frame is the header, length, opcode, two status bytes, len data bytes and
					// a two-byte CRC: len+7 in all.
					int framelen=len+7;
					// The two bytes already passed (0xFF and length) plus the rest in the buffer
					// must reach framelen. With len 10 (17 bytes), a header at 0 and writeIndex 15
					// gives 15-2+2 = 15, so the frame is incomplete.
					if(framelen>writeIndex-readIndex+2||lengthMissing){
						// Waiting ends with an error once the message's own timeout has passed
						// since its start time.
						if(System.currentTimeMillis()-message.start>message.timeout){
							LogD.LOGD("length not enough and time out");
							throw new ReaderException("length not enough and time out");
						}
						if(istaginfo){
							stag=taglist.toArray(new SLBTaginfo[taglist.size()]);
							LogD.LOGD("get tag:"+stag.length);
						}
						// Moves the partial frame, from its 0xFF, to index 0 so the next read
						// appends after it; tags parsed so far are kept in stag.
						if(readIndex>2){
							// keep the incomplete frame for the next read
							System.arraycopy(message.data, readIndex-2, message.data, 0, message.writeIndex-readIndex+2);
							message.readIndex=0;
							message.writeIndex=message.writeIndex-readIndex+2;
							LogD.LOGD("move rest bytes first rdx:"+message.readIndex+"  wdx:"+message.writeIndex+" "
									+bytes_Hexstr(message.data, 0, message.writeIndex));
						}
						return;
					}
					int opcode=message.data[readIndex]&0xff;
					int statuspos=readIndex+1;
					// In tolerant mode a bad CRC does not end parsing. The code looks inside the
					// frame for the next 0xFF followed two bytes later by 0xAA, so it can resume
					// there.
					if(message.ErrisAllowdata_v){
						// look for the start of another frame inside this one
						int nextheader=lenpos+1;
						boolean nextFound=false;
						while(nextheader<framelen+lenpos){
							if((message.data[nextheader]&0xff)==255&&nextheader+2<framelen+lenpos&&(message.data[nextheader+2]&0xff)==170){
								nextFound=true;
								break;
							}
							nextheader++;
						}
						if(!nextFound)
							nextheader=0;
						try{
							CrcCheck(message, lenpos, len);
						}catch(Exception crcex){
							if(message.ErrisOverAllow()){
								LogD.LOGD("errdata too many 2++++++++++++++");
								readIndex=statuspos;
								throw crcex;
							}
							// It resumes at the inner header found, or else at statuspos+len+4:
							// past the two status bytes, the data and the CRC, where the next
							// frame starts.
							if(nextFound){
								LogD.LOGD("pass the errdata1:"+bytes_Hexstr(message.data, lenpos-1, nextheader-lenpos+1)+" and go on");
								readIndex=nextheader;
								continue;
							}
							readIndex=statuspos+len+4;
							LogD.LOGD("pass the errdata2:"+bytes_Hexstr(message.data, lenpos-1, readIndex-lenpos+1)+" and go on");
							continue;
						}
					}
					int status=message.getu16at(statuspos);
					int datapos=readIndex+3;
					// A non-zero status on any opcode other than 0xaa fails at once.
					if(opcode!=SLBCmdCodeE.SLRMO_OP.value()&&status!=0)
						throw new ReaderCodeException(status);
					// 0x7Fxx statuses are treated as fatal here too, and other non-zero ones as
					// reader codes.
					if((status&0x7f00)==0x7f00){
						readIndex++;
						LogD.LOGD("7FXX 7FXX pos:"+readIndex+"="+String.format("%x", status));
						String errMessage=String.format("Reader assert 0x%x", status);
						throw new ReaderFatalException(errMessage);
					}
					if(status!=0){
						readIndex++;
						LogD.LOGD("!TM_SUCCESS pos:"+readIndex+"="+String.format("%x", status));
						throw new ReaderCodeException(status);
					}
					byte[] data=message.data;
					byte first=data[datapos];
					// A sub-frame echo. The sub-command is at data offsets 10-11, and parsing then
					// advances 17 bytes from the opcode: opcode, status, twelve data bytes and
					// CRC.
					if(first==77&&data[readIndex+4]==111&&data[readIndex+5]==100&&data[readIndex+6]==117){
						int subcmdhigh=(data[readIndex+13]&0xff)<<8;
						this.subcmd=(short)(data[readIndex+14]|subcmdhigh);
						readIndex+=17;
						if(!message.ErrisAllowdata_v)
							CrcCheck(message, lenpos, len);
						// A QuicklyRead echo marks reading as started, and a QuicklyStop echo
						// marks it as stopped.
						if((subcmd&0xffff)==SLBSUBCmdCodeE.QuicklyRead.p_v){
							isstarted=true;
							continue;
						}
						if((subcmd&0xffff)==SLBSUBCmdCodeE.QuicklyStop.p_v)
							isstopped=true;
						continue;
					}
					// A heartbeat frame is skipped 11 bytes from the opcode; it only sets the
					// heartbeat flag.
					if(first==88&&data[readIndex+4]==84&&data[readIndex+5]==83&&data[readIndex+6]==74){
						heartbeat=true;
						readIndex+=7;
						byte heartbeatbyte=data[readIndex];
						readIndex+=4;
						if(!message.ErrisAllowdata_v)
							CrcCheck(message, lenpos, len);
						continue;
					}
					// Otherwise the frame is one tag record, and the two flag bytes decide which
					// metadata fields follow.
					byte[] metadata=new byte[2];
					System.arraycopy(data, datapos, metadata, 0, 2);
					readIndex+=5;
					SLBMetadataFlag flag=new SLBMetadataFlag(metadata);
					this.slbmf=flag;
					short emdlen;
					// The embedded-data length, in bits, is the last two bytes of the metadata
					// block.
					if(flag.emd){
						byte[] emdlenbyte=new byte[2];
						System.arraycopy(message.data, flag.metadatalength+readIndex-2, emdlenbyte, 0, 2);
						emdlen=ReverseToShort(emdlenbyte);
					}else{
						emdlen=0;
					}
					int meta_inlen=this.slbmf.MetaDataLenth()+emdlen/8;
					byte[] metadatain=new byte[meta_inlen];
					System.arraycopy(message.data, readIndex, metadatain, 0, meta_inlen);
					readIndex+=meta_inlen;
					if(readIndex>=message.writeIndex)
						break;
					// The EPC length byte counts the PC, EPC and tag CRC bytes that follow it.
					byte epclen=message.data[readIndex];
					byte[] tmpepcbyte=new byte[epclen];
					System.arraycopy(message.data, readIndex+1, tmpepcbyte, 0, epclen);
					SLBTaginfo taginfo=new SLBTaginfo(tmpepcbyte, epclen, metadatain, this.slbmf);
					int nextIndex=readIndex+1+epclen;
					// A record that ends exactly at the buffer end has no frame CRC left to skip,
					// so parsing stops there.
					if(nextIndex>=message.writeIndex){
						readIndex=nextIndex;
						break;
					}
					// Skips the two frame CRC bytes; outside tolerant mode the CRC is checked
					// before the tag is accepted.
					nextIndex+=2;
					readIndex=nextIndex;
					if(!message.ErrisAllowdata_v)
						CrcCheck(message, lenpos, len);
					taglist.add(taginfo);
					istaginfo=true;
					continue;
				}catch(ReaderException e){
					LogD.LOGD("A1-- "+e.getMessage());
					// After a CRC failure the cursor is saved at the failing position; after a
					// length timeout the whole buffer is discarded.
					if(e.getMessage().contains("failed crc check")){
						message.readIndex=readIndex;
					}
					if(e.getMessage().contains("length not enough")){
						message.writeIndex=0;
						message.readIndex=0;
					}
					if(istaginfo){
						stag=taglist.toArray(new SLBTaginfo[taglist.size()]);
					}
					LogD.LOGD_long("revd data:"+bytes_Hexstr(message.data, 0, message.writeIndex));
					isex=true;
					rex=e;
					return;
				}catch(Exception e){
					StackTraceElement[] stackTrace=e.getStackTrace();
					for(int i=0;i<stackTrace.length;i++){
						trace=trace+stackTrace[i].toString()+"\r\n";
					}
					LogD.LOGD("A2-- "+e.getMessage()+trace);
					LogD.LOGD_long("revd data:"+bytes_Hexstr(message.data, 0, message.writeIndex));
					isex=true;
					rex=e;
					return;
				}
			}
			// On normal exit the buffer is reset once fully consumed; otherwise the cursors are
			// updated from the last parse position.
			int writeIndex=message.writeIndex;
			if(readIndex>=writeIndex){
				message.writeIndex=0;
				message.readIndex=0;
			}else{
				message.readIndex=readIndex;
				message.writeIndex=writeIndex-readIndex;
			}
			stag=taglist.toArray(new SLBTaginfo[taglist.size()]);
			LogD.LOGD("ok tag:"+stag.length);
		}

		private Exception ReaderException(String s){
			return null;
		}
	}
	
	/**
	 * Parses an R902 inventory block: two flag bytes, a send-last byte, a tag count, then per tag
	 * the metadata, a two-byte big-endian EPC length and the EPC.
	 */
	public class R902TagsInvenInfo{
		boolean sendlast;
		R902MetadataFlag r902mf;
		R902Taginfo[] stag;
		public R902Taginfo getTag(int index){
			if(index>=stag.length)return null;
			else return stag[index];
		}
		public int Count(){
			return stag.length;
		}
		public boolean SendLast(){
			return sendlast;
		}

		public  R902TagsInvenInfo(byte[] data) throws Exception {
			byte[] metadata=new byte[2];
			System.arraycopy(data, 0, metadata, 0, 2);
			this.r902mf=new R902MetadataFlag(metadata);
			// Any non-zero byte at index 2 sets sendlast.
			if(data[2]==0x00)this.sendlast=false;
			else this.sendlast=true;
			// The count is a signed byte, so counts above 127 appear negative.
			int tagslen=data[3];

			this.stag=new R902Taginfo[tagslen];
			int tmpIndex = 4;
			if(this.stag.length>0){
			for(int i=0;i<this.stag.length;i++){
				int meta_inlen=0;
				byte[] metadatain;
				meta_inlen=r902mf.MetaDataLenth();
				metadatain=new byte[meta_inlen];
				System.arraycopy(data, tmpIndex, metadatain, 0, meta_inlen);
				tmpIndex=tmpIndex+meta_inlen;
				byte[] epclenbyte=new byte[2];
				System.arraycopy(data, tmpIndex, epclenbyte, 0, 2);
				tmpIndex+=2;
				short epclen=ReverseToShort(epclenbyte);
				byte[] tmpepcbyte=new byte[epclen];
				System.arraycopy(data, tmpIndex, tmpepcbyte, 0, tmpepcbyte.length);
				tmpIndex = tmpIndex + tmpepcbyte.length;
				this.stag[i]=new R902Taginfo(tmpepcbyte, (int)epclen, metadatain, this.r902mf);
			}
			}
		}
	}
	/**
	 * One R902 tag. The EPC bytes are PC (2), ID, then tag CRC (2), so the ID length is the total
	 * minus 4.
	 */
	public class R902Taginfo{
		R902TagMeta r902tm;
		byte[] pcbyte;
		byte[] tagcrcbyte;
		byte[] tagidbyte;
		int tagidlength;
		int tagreadcount;
		int frequcency;
		
		public short CRC(){
			return (short)((0xff&tagcrcbyte[0])<<8|0xff&tagcrcbyte[1]);
		}
		public short PC(){
			return (short)((0xff&pcbyte[0])<<8|0xff&pcbyte[1]);
		}
		public int Frequency(){
			return frequcency;
		}
		public int AntennaId(){
			return (int)r902tm.antennaid;
		}
		public int Rssi(){
			return (int)r902tm.rssi;
		}
		public int EPCLength(){
			return this.tagidlength;
		}
		public byte[] EPC(){
			return this.tagidbyte;
		}
		public int TagReadCount(){
			return this.tagreadcount;
		}
		
		/**
		 * Splits PC, ID and CRC only, leaving the metadata fields at their defaults.
		 */
		public R902Taginfo(byte[] data,int len){
			this.r902tm=new R902TagMeta();
			this.tagidlength=len-4;
			this.pcbyte=new byte[2];
			System.arraycopy(data, 0, this.pcbyte, 0, 2);
			this.tagidbyte=new byte[this.tagidlength];
			System.arraycopy(data, 2, this.tagidbyte, 0, this.tagidlength);
			this.tagcrcbyte=new byte[2];
			System.arraycopy(data, this.tagidlength+2, this.tagcrcbyte, 0, 2);
		}
		/**
		 * Also reads the metadata fields in the order read count (2 bytes), RSSI, antenna,
		 * frequency (4 bytes), each only when its flag is set.
		 */
		public R902Taginfo(byte[] data,int len,byte[] MetaData,R902MetadataFlag r902mf) throws Exception{
			this.r902tm=new R902TagMeta();
			this.tagidlength=len-4;
			this.pcbyte=new byte[2];
			System.arraycopy(data, 0, this.pcbyte, 0, 2);
			this.tagidbyte=new byte[this.tagidlength];
			System.arraycopy(data, 2, this.tagidbyte, 0, this.tagidlength);
			this.tagcrcbyte=new byte[2];
			System.arraycopy(data, this.tagidlength+2, this.tagcrcbyte, 0, 2);
			int idx=0;
			if(r902mf.TagReadDataCount()){
				r902tm.tagreadcountbyte = new byte[2];
				System.arraycopy(MetaData, idx, r902tm.tagreadcountbyte, 0, r902tm.tagreadcountbyte.length);
				idx+=r902tm.tagreadcountbyte.length;
				this.tagreadcount=ReverseToShort(r902tm.tagreadcountbyte);
				
			}
			if(r902mf.Rssi()){
				r902tm.rssi=MetaData[idx++];
			}
			if(r902mf.AntennaID()){
				r902tm.antennaid=MetaData[idx++];
			}
			if(r902mf.Frequency()){
				r902tm.frequencybyte = new byte[4];
				System.arraycopy(MetaData, idx, r902tm.frequencybyte, 0, r902tm.frequencybyte.length);
				idx+=r902tm.frequencybyte.length;
				this.frequcency=ReverseToInt(r902tm.frequencybyte);
			}
			
			
		}
	}
	/**
	 * Parses an SLB inventory block. With read option 0 it holds a list of tag records; otherwise
	 * it holds one tag plus the memory data read from it.
	 */
	public class SLBTagsInvenInfo{
		SLBMetadataFlag slbmf;
		int readoption;
		int readaddress;
		int readlen;
		byte[] readpc;
		byte[] readepc;
		byte[] readdata;

		SLBTaginfo[] stag;
		boolean sendlast;
		public int ReadOption(){
			return this.readoption;
		}
		public byte[] ReadPc(){
			return this.readpc;
		}
		public byte[] ReadEpc(){
			return this.readepc;
		}
		public byte[] ReadData(){
			return this.readdata;
		}
		public int Count(){
			return stag.length;
		}
		public SLBTaginfo getTag(int index){
			if(index>=this.stag.length)return null;
			else return this.stag[index];
		}
		public SLBTagsInvenInfo(byte[] data) throws Exception {
			byte[] metadata=new byte[2];
			System.arraycopy(data, 0, metadata, 0, 2);
			this.slbmf=new SLBMetadataFlag(metadata);
			this.readoption=data[2];
			if(this.readoption==0x00){
			int tagslen=data[3];

			this.stag=new SLBTaginfo[tagslen];
			int tmpIndex = 4;
			if(this.stag.length>0){
			for(int i=0;i<this.stag.length;i++){
				int meta_inlen=0;
				byte[] metadatain;
				short emdlen=0;
				if(slbmf.emd){
					byte[] emdlenbyte=new byte[2];
					System.arraycopy(data, slbmf.metadatalength+tmpIndex-2, emdlenbyte, 0, 2);
					emdlen=ReverseToShort(emdlenbyte);
				}
				meta_inlen=slbmf.MetaDataLenth()+emdlen/8;
				metadatain=new byte[meta_inlen];
				System.arraycopy(data, tmpIndex, metadatain, 0, meta_inlen);
				tmpIndex=tmpIndex+meta_inlen;
				byte[] epclenbyte=new byte[2];
				System.arraycopy(data, tmpIndex, epclenbyte, 0, 2);
				tmpIndex+=2;
				short epclen=ReverseToShort(epclenbyte);
				// The EPC length is given in bits and converted to bytes: 128 bits gives
				// (128-32)/8+4 = 16 bytes, PC, EPC and CRC included.
				epclen=(short) ((epclen-32)/8+4);
				byte[] tmpepcbyte=new byte[epclen];
				System.arraycopy(data, tmpIndex, tmpepcbyte, 0, tmpepcbyte.length);
				tmpIndex = tmpIndex + tmpepcbyte.length;
				this.stag[i]=new SLBTaginfo(tmpepcbyte, tmpepcbyte.length, metadatain, this.slbmf);
			}
			}
			}else{
				// The data-read form has a four-byte address at 3-7, a word count at 7 and a tag
				// count at 8. The tag data starts at 9, and only the first tag is parsed.
				this.readaddress=BytesToInt(data, 3);
				this.readlen=data[7];
				int tagslen=data[8];

				this.stag=new SLBTaginfo[tagslen];
				int tmpIndex = 9;
				if(this.stag.length>0){
					int meta_inlen=0;
					byte[] metadatain;
					meta_inlen=slbmf.MetaDataLenth();
					metadatain=new byte[meta_inlen];
					System.arraycopy(data, tmpIndex, metadatain, 0, metadatain.length);
					tmpIndex=tmpIndex+meta_inlen;
					byte epclen=data[tmpIndex];
					readpc=new byte[2];
					readepc=new byte[epclen-2];

					System.arraycopy(data, tmpIndex+1, readpc, 0, 2);
					System.arraycopy(data, tmpIndex+1+readpc.length, readepc, 0, readepc.length);
					tmpIndex = tmpIndex + 1 + readpc.length + readepc.length;
					// The read length counts 16-bit words, so 4 words give 8 data bytes after the
					// PC and EPC.
					readdata=new byte[readlen*2];
					System.arraycopy(data, tmpIndex, readdata, 0, readdata.length);
				}
			}
		}
	}
	/**
	 * One SLB tag, with PC, ID and tag CRC split from the EPC bytes and optional metadata. Getters
	 * return zero or an empty array when a field was not present.
	 */
	public class SLBTaginfo{
		SLBTagMeta slbtm;
		byte[] pcbyte;
		byte[] tagcrcbyte;
		byte[] tagidbyte;
		int tagidlength;
		public byte[] EMD(){
			if(slbtm.emdbyte!=null)
				return slbtm.emdbyte;
			else return new byte[0];
		}
		public short CRC(){
			if(this.tagcrcbyte!=null)
				return (short)((0xff&tagcrcbyte[0])<<8|0xff&tagcrcbyte[1]);
			else return 0;
		}
		public short PC(){
			if(this.pcbyte!=null)
				return (short)((0xff&pcbyte[0])<<8|0xff&pcbyte[1]);
			else return 0;
		}
		public byte[] PCb(){
			return this.pcbyte;
		}
		public byte[] CRCb(){
			return this.tagcrcbyte;
		}
		/**
		 * Frequency is a three-byte big-endian value: 0D C6 5E gives 902750.
		 */
		public int Frequency() throws Exception{
			if(slbtm.frequencybyte!=null)
				return ReverseToInt(this.slbtm.frequencybyte);
			else return 0;
		}
		public int AntennaId(){
			return (int)this.slbtm.antennaid;
		}
		public int Rssi(){
			return (int)this.slbtm.rssi;
		}
		public int EPCLength(){
			return this.tagidlength;
		}
		public byte[] EPC(){
			return this.tagidbyte;
		}
		/**
		 * The read count is one signed byte, so counts above 127 appear negative.
		 */
		public int TagReadCount(){
			if(this.slbtm.tagreadcountbyte!=null)
				return (int)this.slbtm.tagreadcountbyte[0];
			else return 0;
		}
		public int Timestamp() throws Exception{
			if(this.slbtm.timebyte!=null)
				return ReverseToInt(this.slbtm.timebyte);
			else return 0;
		}
		/**
		 * Splits PC, ID and CRC only; the metadata fields stay empty.
		 */
		public SLBTaginfo(byte[] data,int len){
			this.slbtm=new SLBTagMeta();
			this.tagidlength=len-4;
			this.pcbyte=new byte[2];
			System.arraycopy(data, 0, this.pcbyte, 0, 2);
			this.tagidbyte=new byte[this.tagidlength];
			System.arraycopy(data, 2, this.tagidbyte, 0, this.tagidlength);
			this.tagcrcbyte=new byte[2];
			System.arraycopy(data, this.tagidlength+2, this.tagcrcbyte, 0, 2);
		}
		/**
		 * Reads the metadata in flag-bit order: read count, RSSI, antenna, frequency, time, RFU,
		 * PRO and EMD. Each field is read only when its bit is set, so the offsets shift with the
		 * flags present.
		 */
		public SLBTaginfo(byte[] data,int len,byte[] MetaData,SLBMetadataFlag slbmf) throws Exception{
			this.slbtm=new SLBTagMeta();
			this.tagidlength=len-4;
			this.pcbyte=new byte[2];
			System.arraycopy(data, 0, this.pcbyte, 0, 2);
			this.tagidbyte=new byte[this.tagidlength];
			System.arraycopy(data, 2, this.tagidbyte, 0, this.tagidlength);
			this.tagcrcbyte=new byte[2];
			System.arraycopy(data, this.tagidlength+2, this.tagcrcbyte, 0, 2);
			int idx=0;
			if(slbmf.TagReadDataCount()){
				slbtm.tagreadcountbyte = new byte[1];
				System.arraycopy(MetaData, idx, slbtm.tagreadcountbyte, 0, slbtm.tagreadcountbyte.length);
				idx+=slbtm.tagreadcountbyte.length;
				
			}
			if(slbmf.Rssi()){
				slbtm.rssi=MetaData[idx++];
			}
			if(slbmf.AntennaID()){
				// Only the low four bits of the antenna byte are kept.
				slbtm.antennaid=(byte) (MetaData[idx++]&0x0f);
			}
			if(slbmf.Frequency()){
				slbtm.frequencybyte = new byte[3];
				System.arraycopy(MetaData, idx, slbtm.frequencybyte, 0, slbtm.frequencybyte.length);
				idx+=slbtm.frequencybyte.length;
			}
			if(slbmf.Time()){
				slbtm.timebyte = new byte[4];
				System.arraycopy(MetaData, idx, slbtm.timebyte, 0, slbtm.timebyte.length);
				idx+=slbtm.timebyte.length;
			}
			if(slbmf.RFU()){
				slbtm.rfubyte=new byte[2];
				System.arraycopy(MetaData, idx, slbtm.rfubyte, 0, slbtm.rfubyte.length);
				idx+=slbtm.rfubyte.length;
			}
			if(slbmf.PRO()){
				slbtm.probyte=new byte[1];
				slbtm.probyte[0]=MetaData[idx++];
			}
			// The embedded-data length is in bits; its bytes follow the length. A zero length
			// leaves the data null, and EMD() then returns an empty array.
			if(slbmf.EMD()){
				byte[] emdlenbyte=new byte[2];
				System.arraycopy(MetaData, idx, emdlenbyte, 0, 2);
				int emdlen=ReverseToShort(emdlenbyte);
				emdlen=emdlen/8;
				idx+=2;
				if(emdlen>0){
					slbtm.emdbyte=new byte[emdlen];
					System.arraycopy(MetaData, idx, slbtm.emdbyte, 0, emdlen);
				}
			}
		}
	}
	
	/**
	 * Raw optional per-tag fields filled by SLBTaginfo; arrays stay null when their flag was
	 * clear.
	 */
	private class SLBTagMeta{
		public byte[] frequencybyte;
		public byte[] tagreadcountbyte;
		public byte rssi;
		public byte antennaid;
		public byte[] timebyte;
		public byte[] rfubyte;
		public byte[] probyte;
		public byte[] emdbyte;
		public SLBTagMeta(byte[] frequency,byte[] tagreadcount,byte rssi,byte antennaid){
			this.frequencybyte=frequency;//3byte
			this.tagreadcountbyte=tagreadcount;//1byte
			this.rssi=rssi;//1 byte
			this.antennaid=antennaid;//1byte
		}
		public SLBTagMeta(){
			
		}
	}
	public class R902TagMeta{
		public byte[] frequencybyte;
		public byte[] tagreadcountbyte;
		public byte rssi;
		public byte antennaid;
		public R902TagMeta(byte[] frequency,byte[] tagreadcount,byte rssi,byte antennaid){
			this.frequencybyte=frequency;
			this.tagreadcountbyte=tagreadcount;
			this.rssi=rssi;
			this.antennaid=antennaid;
		}
		public R902TagMeta(){
			
		}
	}
	/**
	 * Decodes an SLB metadata flag word into field flags and the total metadata size. Bits 0-7
	 * stand for read count (1), RSSI (1), antenna (1), frequency (3), time (4), RFU (2), PRO (1)
	 * and EMD length (2).
	 */
	private class SLBMetadataFlag {
		int metadataflag;
		boolean tagreadcount;
		boolean rssi;
		boolean antenaid;
		boolean frequency;
		boolean time;
		boolean rfu;
		boolean pro;
		boolean emd;
		int metadatalength;
		public int MetaDataLenth() {
			return metadatalength;
		}

		public boolean TagReadDataCount() {
			return tagreadcount;
		}

		public boolean Rssi() {
			return rssi;
		}

		public boolean AntennaID() {
			return antenaid;
		}

		public boolean Frequency() {
			return frequency;
		}
		public boolean Time(){
			return time;
		}
		public boolean RFU(){
			return rfu;
		}
		public boolean PRO(){
			return pro;
		}
		public boolean EMD(){
			return emd;
		}
		/**
		 * The size is the sum of set fields: flag 0x000F gives 1+1+1+3 = 6 bytes, and 0x0086 gives
		 * 1+1+2 = 4.
		 */
		private void Sign_MetaH() {
			metadatalength = 0;
			for (int i = 0; i < 8; i++) {
				int tempsign = ((0x01 << i) & this.metadataflag);
				switch (i) {
				case 0:{
					if (tempsign > 0) {
						this.tagreadcount = true;
						this.metadatalength += 1;
					} else
						this.tagreadcount = false;
					break;}
				case 1:{
					if (tempsign > 0) {
						this.rssi = true;
						this.metadatalength += 1;
					} else
						this.rssi = false;
					break;}
				case 2:{
					if (tempsign > 0) {
						this.antenaid = true;
						this.metadatalength += 1;
					} else
						this.antenaid = false;
					break;}
				case 3:{
					if (tempsign > 0) {
						this.frequency = true;
						this.metadatalength += 3;
					} else
						this.frequency = false;
					break;}
				case 4:{
					if (tempsign > 0) {
						this.time = true;
						this.metadatalength += 4;
					} else
						this.time = false;
					break;}
				case 5:{
					if (tempsign > 0) {
						this.rfu = true;
						this.metadatalength += 2;
					} else
						this.rfu = false;
					break;}
				case 6:{
					if (tempsign > 0) {
						this.pro = true;
						this.metadatalength += 1;
					} else
						this.pro = false;
					break;}
				case 7:{
					if (tempsign > 0) {
						this.emd = true;
						this.metadatalength += 2;
					} else
						this.emd = false;
					break;}
				}
			}
		}

		public SLBMetadataFlag(int flag) {
			this.metadataflag = flag;
			Sign_MetaH();
		}

		public SLBMetadataFlag(byte[] flag) throws Exception {
			this.metadataflag = ReverseToShort(flag);
			Sign_MetaH();
		}

		/**
		 * Big-endian two bytes of the flag word, the form it had on the wire.
		 */
		public byte[] To_CmdData() {
			byte[] tmpmflag = new byte[2];
			tmpmflag[1] = (byte) (this.metadataflag & 0xff);
			tmpmflag[0] = (byte) ((this.metadataflag & 0xff00) >> 8);
			return tmpmflag;
		}

		public Byte[] To_CmdData_Byte() {
			byte[] tmpmflag = To_CmdData();
			Byte[] retflag = new Byte[tmpmflag.length];
			for (int i = 0; i < tmpmflag.length; i++) {
				retflag[i] = (Byte) tmpmflag[i];
			}
			return retflag;
		}

	}
	/**
	 * Decodes an R902 flag word. Bit 3 is frequency (4 bytes), bit 2 antenna (1), bit 1 RSSI (1)
	 * and bit 0 read count (2).
	 */
	public class R902MetadataFlag {
		int metadataflag;
		boolean tagreadcount;
		boolean rssi;
		boolean antenaid;
		boolean frequency;
		int metadatalength;
		public int MetaDataLenth() {
			return metadatalength;
		}

		public boolean TagReadDataCount() {
			return tagreadcount;
		}

		public boolean Rssi() {
			return rssi;
		}

		public boolean AntennaID() {
			return antenaid;
		}

		public boolean Frequency() {
			return frequency;
		}

		
		/**
		 * Walks the mask from 0x08 down to 0x01. Flag 0x0F therefore gives 4+1+1+2 = 8 metadata
		 * bytes.
		 */
		private void Sign_MetaH() {
			metadatalength = 0;
			for (int i = 0; i < 4; i++) {
				int tempsign = ((0x08 >> i) & this.metadataflag);
				switch (i) {
				case 0:{
					if (tempsign > 0) {
						this.frequency = true;
						this.metadatalength += 4;
					} else
						this.frequency = false;
					break;}
				case 1:{
					if (tempsign > 0) {
						this.antenaid = true;
						this.metadatalength += 1;
					} else
						this.antenaid = false;
					break;}
				case 2:{
					if (tempsign > 0) {
						this.rssi = true;
						this.metadatalength += 1;
					} else
						this.rssi = false;
					break;}
				case 3:{
					if (tempsign > 0) {
						this.tagreadcount = true;
						this.metadatalength += 2;
					} else
						this.tagreadcount = false;
					break;}
				}
			}
		}

		public R902MetadataFlag(int flag) {
			this.metadataflag = flag;
			Sign_MetaH();
		}

		public R902MetadataFlag(byte[] flag) throws Exception {
			this.metadataflag = ReverseToShort(flag);
			Sign_MetaH();
		}

		public byte[] To_CmdData() {
			byte[] tmpmflag = new byte[2];
			tmpmflag[1] = (byte) (this.metadataflag & 0xff);
			tmpmflag[0] = (byte) ((this.metadataflag & 0xff00) >> 8);
			return tmpmflag;
		}

		public Byte[] To_CmdData_Byte() {
			byte[] tmpmflag = To_CmdData();
			Byte[] retflag = new Byte[tmpmflag.length];
			for (int i = 0; i < tmpmflag.length; i++) {
				retflag[i] = (Byte) tmpmflag[i];
			}
			return retflag;
		}

	}

}
